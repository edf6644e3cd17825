/*
 * Shows a swipeable pager of achievements taken from the launching Intent ("list" and a starting
 * "position"). For the page in focus it fills the name, rule, remark and the share of users who
 * hold it. It then shows either the date the achievement was earned or a progress bar. onCreate
 * must run initVpData before initView, because the adapter and the offscreen limit read the lists
 * it fills. Each page selection goes through setVPCurrent, which calls switchVpState. The main
 * button's label set there is also the state that onClickv reads to choose between sharing and
 * unlocking.
 */
package com.renvalia.main.credit.achievements;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.entity.DifficultyLevelBean;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.NavigationUtil;
import com.renvalia.publics.StringUtils;
import com.renvalia.publics.Tools;
import com.renvalia.publics.ZoomOutPageTransformer2;
import com.renvalia.publics.klogutil.KLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 成就详情
 */
public class AchievementDetailActivity extends BaseActivity {


    @BindView(R.id.viewpager_achieve)
    ViewPager mVp;
    @BindView(R.id.tv_get_date)
    TextView mTvGetDate;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;

    @BindView(R.id.tv_flaunt)
    TextView mTvRight;
    @BindView(R.id.tv_desc_title)
    TextView mTvDescTitle;
    @BindView(R.id.tv_signature)
    TextView mTvSignature;
    @BindView(R.id.tv_already_get)
    TextView mTvAlreadyGet;
    @BindView(R.id.iv_shadow)
    ImageView mIvShadow;
    @BindView(R.id.ll_progress)
    LinearLayout mLlProgress;
    @BindView(R.id.tv_progress)
    TextView mTvProgress;
    @BindView(R.id.pb_achi)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_showachi)
    TextView mBtn;

    private int position;
    /**
     * A copy of datas that backs the adapter and setVPCurrent; onClickv and shareDatas index datas
     * instead, with the same positions.
     */
    private List<DifficultyLevelBean> vpItemEntities;//显示在viewpager的数据
    private MyAchievementPagerAdapter mVpAdapter;
    private List<DifficultyLevelBean> datas;
    private static final String SHARE_ACHIE = "晒出我的成就";
    private static final String UNLOCK_ACHIE = "开始解锁";


    /**
     * The bundle should carry "list" (a parcelable list of DifficultyLevelBean) and "position"
     * (the index to open at).
     */
    public static void enter(BaseActivity context, Bundle bundle) {
        Intent intent = new Intent(context, AchievementDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achievement_detail);
        initState();
        initVpData();
        initView();
        processLogic();
    }


    private void initVpData() {
        Intent intent = getIntent();
        // Defaults to the first page when no position is passed.
        position = intent.getIntExtra("position", 0);
        datas = intent.getParcelableArrayListExtra("list");
        // 10 is only the initial capacity; any number of items is copied.
        vpItemEntities = new ArrayList<>(10);
        if (datas != null && datas.size() > 0) {
            vpItemEntities.addAll(datas);
        }
    }

    private void initView() {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "AkzidenzGrotesk-MediumCond.otf");
        mTvProgress.setTypeface(typeface);
        getWindow().getDecorView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mVpAdapter = new MyAchievementPagerAdapter();
        mVp.setAdapter(mVpAdapter);
        // Keeps every page in memory so pages are not re-inflated while swiping. This reads datas
        // directly, so the launching Intent must carry the list.
        mVp.setOffscreenPageLimit(datas.size());
        // A negative margin makes neighbouring pages overlap, so their edges peek in at the sides.
        mVp.setPageMargin(-getResources().getDimensionPixelSize(R.dimen.achievement_detail_vp_marigin));//viewpager左右缩小的距离
        mVp.setPageTransformer(true, new ZoomOutPageTransformer2());

        // Forwards every touch on the outer container to the pager, so swipes that start beside
        // the narrowed pages still scroll it. The value the pager returns becomes this listener's
        // result.
        findViewById(R.id.fl_container).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                        // Reports a click on finger-up so accessibility services see the touch as
                        // a click.
                        v.performClick();
                        break;
                    default:
                        break;
                }
                return mVp.dispatchTouchEvent(event);
            }
        });
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setVPCurrent(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // When position is 0 the pager is already on that item and onPageSelected does not fire.
        // The direct call below makes sure the first page is always filled. An empty list or an
        // out-of-range position makes vpItemEntities.get throw.
        mVp.setCurrentItem(position);
        setVPCurrent(position);
    }

    private void setVPCurrent(int position) {//反显当前item的数据
        // Refreshes every detail view from the item at the given index; it is called on start and
        // on each page selection.
        DifficultyLevelBean difficultyLevelBean = vpItemEntities.get(position);
        mTvDescTitle.setText(difficultyLevelBean.getRemark());
        String presentPercent = difficultyLevelBean.getAcquisitionAchieve();
        int percent = Tools.calculatePercent(presentPercent);
        mTvDesc.setText(difficultyLevelBean.getAchieveName());
        mTvSignature.setText(difficultyLevelBean.getRuleDes());
        mTvAlreadyGet.setText("已有" + percent + "%的车友获得");
        String isAcquisition = difficultyLevelBean.getIsAcquisition();
        KLog.e("isAcquisition   " + isAcquisition);
        // Compared as text, ignoring case; null or any value other than "true" counts as not yet
        // earned.
        if ("true".equalsIgnoreCase(isAcquisition)) {//已经获得
            switchVpState(true);
            mTvGetDate.setVisibility(View.VISIBLE);
            String achieveTime = difficultyLevelBean.getAchieveTime();
            // A time missing or shorter than 10 characters leaves the date view visible with its
            // previous text. Otherwise only the first 10 characters are shown, followed by the
            // earned suffix.
            if (StringUtils.isEmpty(achieveTime) || achieveTime.length() < 10) {
            } else {
                achieveTime = achieveTime.substring(0, 10);
                mTvGetDate.setText(achieveTime + "获得");
            }
        } else {
            switchVpState(false);//未获得
            mTvGetDate.setVisibility(View.INVISIBLE);
            String completePercent = difficultyLevelBean.getCompletePercent();
            KLog.e(" comp " + completePercent);
            // Stays 0 when no completion value is given, so the bar and label read "0%".
            int progress = 0;
            if (!StringUtils.isEmpty(completePercent)) {
                // Keeps at most the first 3 characters, e.g. "100" stays 100 and "4567" becomes
                // 456; a fractional part is dropped, and text that is not a number makes parsing throw.
                if (completePercent.length() > 3) {
                    completePercent = completePercent.substring(0, 3);
                }
                progress = (int) Double.parseDouble(completePercent);
                // Animated progress is only available from API 24 (N); older versions set the
                // value directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mProgressBar.setProgress(progress, true);
                } else {
                    mProgressBar.setProgress(progress);
                }
                mTvProgress.setText(progress + "%");
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mProgressBar.setProgress(progress, true);
                } else {
                    mProgressBar.setProgress(progress);
                }
                mTvProgress.setText(progress + "%");
            }
        }
    }

    /**
     * Switches between the earned layout (share link shown, progress hidden) and the not-earned
     * layout. The button text set here is later compared in onClickv.
     */
    private void switchVpState(boolean isGot) {
        if (isGot) {
            mLlProgress.setVisibility(View.GONE);
            mTvRight.setVisibility(View.VISIBLE);
            mBtn.setText(SHARE_ACHIE);

        } else {
            mLlProgress.setVisibility(View.VISIBLE);
            mTvRight.setVisibility(View.GONE);
            mBtn.setText(UNLOCK_ACHIE);
        }
    }


    @OnClick({R.id.tv_flaunt, R.id.iv_back, R.id.btn_show_achie})
    public void onClickv(View view) {
        if (C.antiShake.check(view.getId())) { // 判断是否多次点击
            return;
        }
        String btnText;
        // This local shadows the field and holds the pager's current page at click time.
        int position;
        /**成就id*/
        String achieveId;
        switch (view.getId()) {
            case R.id.btn_show_achie:
                btnText = mBtn.getText().toString();
                // The action is picked from the button's current label, which switchVpState set
                // for the page in focus.
                if (SHARE_ACHIE.equals(btnText)) {//晒出成就
                    shareDatas();
                } else if (UNLOCK_ACHIE.equals(btnText)) {//开始解锁
                    if (datas == null || datas.size() <= 0) {
                        return;
                    }
                    position = mVp.getCurrentItem();
                    // Indexes datas with the pager position, which matches vpItemEntities because
                    // it is a copy of datas.
                    achieveId = datas.get(position).getAchieveId();
                    KLog.e("achieveId  " + achieveId);
                    NavigationUtil.unlockAchievement(mContext, achieveId);
                    // Closes this screen once navigation to the unlock flow has started.
                    finish();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_flaunt:
                shareDatas();
                break;
            default:
                break;
        }
    }

    private void shareDatas() {
        Bundle bundle = new Bundle();
        int position = mVp.getCurrentItem();
        // Shares the bean of the page currently in focus under the key "bean".
        bundle.putParcelable("bean", datas.get(position));
        NavigationUtil.goShareAchievements(mContext, bundle);
    }

    /**
     * Each page is a single image view holding the achievement image, requested as a 250 by 250
     * thumbnail with a default placeholder for loading and errors.
     */
    private class MyAchievementPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return vpItemEntities.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View rootView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_vp_achi_detail, container, false);
            DifficultyLevelBean difficultyLevelBean = vpItemEntities.get(position);
            ImageView ivAchi = rootView.findViewById(R.id.iv_vp_item);
            String thumbnail = AliCloudUtil.getThumbnail(difficultyLevelBean.getAchieveImg(),250,250);
            GlideUtils.loadCustom(ivAchi.getContext(), thumbnail, ivAchi,R.drawable.default_img_200,R.drawable.default_img_200,250,250);
            container.addView(rootView);
            return rootView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are added in instantiateItem, so the page view itself is the key object
            // removed here and matched in isViewFromObject.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

    }

    private void processLogic() {

    }
}
