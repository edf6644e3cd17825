/*
 * Fills a home-screen panel with a weather picture for the chosen city, a ticking crowd count, a
 * row of overlapping random avatars and a flipper of recent user posts. lazyLoad reads the saved
 * city, fetches the weather picture and post list, and starts a timer that updates the count;
 * onStart recomputes the count base and reshuffles avatars each time the fragment starts. A
 * HomeCityEvent from EventBus swaps the weather picture when the city changes. Network callbacks
 * and the timer check for null views because ButterKnife clears the bound fields when the view is
 * unbound.
 */
package com.renvalia.main;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.entity.CarlifeHeaderEntity;
import com.renvalia.entity.HomeCityEvent;
import com.renvalia.entity.HomeWeatherEntity;
import com.renvalia.main.circles.LazyLoadFragment;
import com.renvalia.near.social.RoadPublishActivity;
import com.renvalia.near.social.SocialHomeActivity;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.MyEvent;
import com.renvalia.publics.TimeUtils;
import com.renvalia.publics.Tools;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.publics.sharepreference.SpProcessUtil;
import com.renvalia.publics.widgets.CircleImageView;
import com.renvalia.publics.widgets.RoundCornerImageView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The five view fields below are filled by ButterKnife in initView and reset to null by its
 * unbinder.
 */
public class HotTalkFragment extends LazyLoadFragment {
    private Unbinder unbinder;
    @BindView(R.id.home_weather_iv)
    RoundCornerImageView homeWeatherIv;
    @BindView(R.id.home_play)
    ImageView homePlay;
    @BindView(R.id.home_renqi)
    TextView homeRenqiTxt;
    @BindView(R.id.home_social_ll)
    LinearLayout homeSocialLl;
    @BindView(R.id.home_flip_one)
    ViewFlipper homeFlipOne;
    private Context mContext;
    /**
     * Stays null until lazyLoad runs, and the weather callback loads no picture while it is null.
     */
    private RequestOptions options_weather;
    /**
     * city is the latest city received; oldCity is the last one handled, so a repeated event for
     * the same city makes no request.
     */
    private String city = "郑州";
    private String oldCity = "郑州";
    private String picUrl;
    /**
     * Base value for the crowd count, refreshed only by randomNumbers(0) and reused by every timer
     * tick.
     */
    private int ramdomRenq;
    private TypedArray socialArray;
    /**
     * Holds five distinct indexes into socialArray, rebuilt on each setSocialHead call.
     */
    private Set<Integer> headersSet;
    /**
     * Drawable resource ids of the avatars currently shown, in the order they were added.
     */
    private int[] socialHeads = new int[5];

    @Override
    public void onDestroy() {
        // Unregisters the subscription made in createView so later city events no longer reach
        // this instance.
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            // Clears every bound view field, which the null checks in the callbacks and the timer
            // depend on.
            unbinder.unbind();
        }
        if (homeFlipOne != null) {
            homeFlipOne.stopFlipping();
            homeFlipOne.clearAnimation();
            homeFlipOne.removeAllViews();
            homeFlipOne=null;
        }
       if (homeWeatherIv!=null){
          homeWeatherIv=null;
       }
        super.onDestroy();
    }

    public static HotTalkFragment newInstance() {
        return new HotTalkFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This registers with EventBus once per instance, even when the view is recreated. It
        // unregisters in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return inflater.inflate(R.layout.fragment_hot_talk, container, false);
    }

    @Override
    protected void initView(View view) {
        // Binding has to come first: the flipper setup below uses homeFlipOne, which is null until
        // bound.
        unbinder = ButterKnife.bind(this, view);
        view.findViewById(R.id.home_weather_rel).setOnClickListener(v -> {
            // Posts a MyEvent with the tag "circles_bottom_2" for whichever EventBus subscriber
            // handles it.
            EventBus.getDefault().post(new MyEvent("circles_bottom_2"));
        });
        view.findViewById(R.id.tv_publish).setOnClickListener(v -> {
            //启动话题页面
            mContext.startActivity(new Intent(mContext, RoadPublishActivity.class));
        });
        // The in and out animations come from the slide_bottom_in and slide_up_out resources.
        homeFlipOne.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_bottom_in));
        homeFlipOne.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_up_out));
        // Flipping starts before any post views exist; getCarlifeHeaders adds them later.
        homeFlipOne.startFlipping();
        homeFlipOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, SocialHomeActivity.class));
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchCity(HomeCityEvent jpushEntity) {
        city = jpushEntity.city;
        KLog.e("hottalk 此处是热门讨论 " + city);
        // Skips the request when the city is unchanged or the view is already unbound.
        if (!TextUtils.equals(oldCity, city) && homeWeatherIv != null) {
            getWeatherImage(city);
        }
        // Updated even when no request was made, so a later event carrying this same city also
        // makes none.
        oldCity = city;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Flag 0 recomputes the count base, so each start gets a fresh base while timer ticks keep
        // it.
        randomNumbers(0);
        setSocialHead();
    }

    private String getNowCity() {
        return SpProcessUtil.getInstance().getCitySwitch();
    }

    @Override
    protected void lazyLoad() {
        // Reads the city from shared preferences and marks it handled, so a matching HomeCityEvent
        // afterwards makes no duplicate request.
        city = getNowCity();
        oldCity = city;
        // The 690x360 size matches the thumbnail size requested in getWeatherImage; the bundled
        // day image also serves as the error fallback.
        options_weather = new RequestOptions().error(R.drawable.home_img_day).override(690, 360)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // Shows the bundled day image at once so the card is not blank while the network picture
        // loads.
        Glide.with(mContext).load(R.drawable.home_img_day).apply(options_weather).thumbnail(0.5f).into(homeWeatherIv);
        getWeatherImage(city);
        Glide.with(mContext).asGif().load(R.drawable.home_play).into(homePlay);
        // Same lazy set-up as in setSocialHead, since onStart may already have run it.
        if (socialArray == null || socialArray.length() <= 0) {
            socialArray = mContext.getResources().obtainTypedArray(R.array.home_social_heads);
        }
        if (headersSet == null) {
            headersSet = new HashSet<>();
        }
        // Starts the timer that refreshes the crowd count, then fetches the post list for the
        // flipper.
        startTimer();
        getCarlifeHeaders();
    }

    private void startTimer() {
        // First tick after 10 seconds, then every 12 (10 s, 22 s, 34 s…); the subscription is
        // disposed when the view is destroyed.
        Observable.interval(10, 12, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).compose(this.<Long>bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) {
                // Flag 1 keeps the stored base and only draws a new value from it.
                randomNumbers(1);
            }
        });
    }

    private void setSocialHead() {
        if (socialArray == null || socialArray.length() <= 0) {
            socialArray = mContext.getResources().obtainTypedArray(R.array.home_social_heads);
        }
        if (headersSet == null) {
            headersSet = new HashSet<>();
        }
        // Clears the previous pick so each call starts from an empty set.
        if (!headersSet.isEmpty()) {
            headersSet.clear();
        }
        if (homeSocialLl != null) {
            homeSocialLl.removeAllViews();
        }
        // Adding a number already in the set does not grow it, so the loop ends only with five
        // distinct values, each from 1 to 19; array index 0 is never used.
        while (headersSet.size() < 5) {
            headersSet.add(new Random().nextInt(19) + 1);
        }
        int index = 0;
        for (Integer key : headersSet) {
            // Integer.hashCode returns the int itself, so key is used directly as the array index.
            socialHeads[index] = socialArray.getResourceId(key.hashCode(), 0);
            CircleImageView icon = (CircleImageView) LayoutInflater.from(mContext).inflate(R.layout.fragment_home_social_item, null);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every icon after the first gets a negative left margin of 10 dp, so it overlaps the
            // one before it.
            if (index != 0) {
                params1.setMargins(-Tools.dp2px(mContext, 10.0), 0, 0, 0);
                icon.setLayoutParams(params1);
            }
            icon.setImageDrawable(ContextCompat.getDrawable(mContext, socialHeads[index]));
            if (homeSocialLl != null) {
                homeSocialLl.addView(icon);
            }
            index++;
        }
    }

    private void randomNumbers(int flag) {
        // Returns when the view is unbound, since a timer tick or onStart can arrive then.
        if (homeRenqiTxt == null) {
            return;
        }
        if (flag == 0) {
            ramdomRenq = TimeUtils.isCurrentInTimeScope(0);
        }
        int randomValue = TimeUtils.randomValue(ramdomRenq);
        // Shows the value followed by the character 人, e.g. 1234 becomes "1234人".
        homeRenqiTxt.setText(randomValue + "人");
    }

    public void getWeatherImage(String cityName) {
        try {
            // Percent-encodes the city for the URL path (e.g. "New York" becomes "New+York"); if
            // encoding throws, the raw name is used.
            cityName = URLEncoder.encode(cityName, "UTF-8");
        } catch (UnsupportedEncodingException e) {

        }
        // Produces the weather base URL, a slash, the encoded city, then a trailing "?".
        String urlPath = C.weraherPic + "/" + cityName + "?";
        Type type = new TypeToken<LzyResponse<HomeWeatherEntity>>() {
        }.getType();
        // OkGo's IF_NONE_CACHE_REQUEST mode returns a cached response when there is one and
        // otherwise fetches from the network; this variant shows no toast.
        MyHttpRequest.getDefault().getCacheRequestHideToast(CacheMode.IF_NONE_CACHE_REQUEST,
                type, getView(), urlPath, null, false, new ObserverCallback<HomeWeatherEntity>() {
                    @Override
                    public void onError(String message) {

                    }

                    @Override
                    public void onSuccess(HomeWeatherEntity homeWeatherEntity) {
                        if (homeWeatherIv == null) {
                            return;
                        }
                        String pic = homeWeatherEntity.getPic();
                        // An absolute URL is passed to AliCloudUtil.getThumbnail at 690x360; a
                        // relative path such as "img/a.jpg" becomes C.picUrl + "img/a.jpg".
                        if (pic.startsWith("http")) {
                            picUrl = AliCloudUtil.getThumbnail(pic, 690, 360);
                        } else {
                            picUrl = C.picUrl + pic;
                        }

                        if (options_weather != null) {
                            Glide.with(mContext).load(picUrl).apply(options_weather).thumbnail(0.4f).into(homeWeatherIv);
                        }
                    }
                }
        );
    }

    /**
     * 获取汽车生活头部拼图个人信息
     */
    public void getCarlifeHeaders() {
        String urlPath = C.homeTs;
        Type type = new TypeToken<LzyResponse<List<CarlifeHeaderEntity>>>() {
        }.getType();
        MyHttpRequest.getDefault().getCacheRequest(CacheMode.IF_NONE_CACHE_REQUEST,
                type, getView(), urlPath, null, false, new ObserverCallback<List<CarlifeHeaderEntity>>() {
                    @Override
                    public void onError(String message) {

                    }

                    @Override
                    public void onSuccess(List<CarlifeHeaderEntity> carlifeHeaderEntityList) {
                        // The response can arrive after unbinding, so it is dropped when the
                        // flipper is gone.
                        if (homeFlipOne == null) {
                            return;
                        }
                        // Removes the old posts first, so a null or empty list leaves the flipper
                        // empty.
                        homeFlipOne.removeAllViews();
                        if (carlifeHeaderEntityList != null && carlifeHeaderEntityList.size() > 0) {
                            for (CarlifeHeaderEntity bean : carlifeHeaderEntityList) {
                                View view = LayoutInflater.from(mContext).inflate(R.layout.home_flip_item, null);
                                ImageView icon = (ImageView) view.findViewById(R.id.home_flip_item_iv);
                                TextView name = (TextView) view.findViewById(R.id.home_flip_item_name);
                                TextView type = (TextView) view.findViewById(R.id.home_flip_item_type);
                                name.setText(bean.getMemberName() + "，发布了");
                                String categoryId = bean.getCategoryId();
                                if ("2".equals(categoryId)) {
                                    type.setText("“拥堵”");
                                } else if ("4".equals(categoryId) || categoryId.startsWith("4")) {
                                    type.setText("“酒驾”");
                                } else if ("5".equals(categoryId)) {
                                    type.setText("“顺畅”");
                                }
                                // Avatars are requested as 300x300 thumbnails through
                                // AliCloudUtil.
                                String thumbnail = AliCloudUtil.getThumbnail(bean.getMemberAvatar(), 300, 300);
                                Glide.with(mContext).load(thumbnail).into(icon);
                                homeFlipOne.addView(view);
                            }
                        }
                    }
                }
        );
    }
}
