/*
 * Shows one page of a three-column grid of feature shortcuts, picked by the index argument (0, 1
 * or 2). lazyLoad builds the items from resource arrays, and clickItem2Detail opens a screen for a
 * tapped item by matching its title. The city comes from the arguments and then from HomeCityEvent
 * posts to switchCity. Any city containing BEIJING greys out or drops some items, and switchCity
 * edits the shared datas list in place. On page 0 a looping AnimatorSet wiggles the corner labels
 * that MyAdapter sets; onDestroy cancels it.
 */
package com.renvalia.main;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.renvalia.R;
import com.renvalia.carFile.baoyang.CarBaoyangHome;
import com.renvalia.carFile.violation.CarViolationOtherHomeActivity;
import com.renvalia.carFile.yearCheck.CarYearCheckInfoActivity;
import com.renvalia.center.ui.message.JumpToPageH5;
import com.renvalia.connect.C;
import com.renvalia.entity.HomeCityEvent;
import com.renvalia.entity.KeyfuncEntity;
import com.renvalia.main.circles.LazyLoadFragment;
import com.renvalia.main.mall.MallSearchListActivity;
import com.renvalia.main.mall.MallSurroundActivity;
import com.renvalia.near.ui.RoadRescueActivity;
import com.renvalia.oilcard.ui.OilSaveActivity;
import com.renvalia.publics.KeyfunctionGridSpacingDecoration;
import com.renvalia.publics.StatisticAnalysisUtil;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.sharepreference.SpProcessUtil;
import com.renvalia.service.UserInfoService;
import com.renvalia.shop.ui.WebCommonActivity;
import com.renvalia.startLogin.LoginSkipUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KeyFunctionsFragment extends LazyLoadFragment {

    private static final String TAG = "keyfunction";

    private Context mContext;
    /**
     * Selects which of the three item groups this page shows: 0, 1 or 2, read from the arguments
     * in initView; any other value leaves datas empty.
     */
    private int index;
    private RecyclerView recyclerView;
    private List<KeyfuncEntity> datas;
    private MyAdapter myAdapter;
    /**
     * City last applied. It is tested with contains(BEIJING) throughout, so any city name
     * containing it counts as Beijing. The default stays when the arguments carry no city.
     */
    private String city = "郑州";
    /**
     * City that the current list was built or edited for; switchCity edits datas only when the new
     * city differs from it, and then updates it.
     */
    private String oldCity = "郑州";
    /**
     * Filled from SpProcessUtil on each tap of the '车辆检测' item, with a fixed fallback when that
     * value is empty.
     */
    private String goodsCommonid; // 车俩检修的商品goodsCommonid

    private static final String BEIJING = "北京";
    private static final String COMMING_SOON = "敬请期待";

    /**
     * Becomes true only when the first delayed label animation starts, so a city switch before
     * then does not start another animator set.
     */
    private boolean firstStarted = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Stores the page index and starting city in the arguments; initView reads them back under the
     * same keys, so the keys must match there.
     */
    public static KeyFunctionsFragment newInstance(int i, String city) {
        Bundle args = new Bundle();
        args.putInt("index", i);
        args.putString("city", city);
        KeyFunctionsFragment f = new KeyFunctionsFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so switchCity receives events only
        // while the view exists; a recreated view registers again.
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.fragment_key_functions, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Cancels the looping label animation; without this the end listener in animSetStart would
        // keep restarting it.
        stopAdapterAnims();
        super.onDestroy();
    }

    @Override
    @SuppressLint("CheckResult")
    public void onStart() {
        super.onStart();
    }

    @SuppressLint("CheckResult")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchCity(HomeCityEvent event) {
        city = event.city;
        // An event repeating the current city changes no items; oldCity is still updated below.
        if (!city.equals(oldCity)) {
            if (index == 0) {
                // datas is null until lazyLoad runs, so an early event only updates city, and
                // lazyLoad then builds the list for that city.
                if (datas != null && datas.size() > 0) {
                    KeyfuncEntity adddata0 = datas.get(0); // 加油优惠
                    if (city.contains(BEIJING)) {
                        adddata0.setClickable(false);
                        adddata0.setResId(R.drawable.keyfunc_addoil_gray);
                        adddata0.setSubTitle(COMMING_SOON);
                    } else {
                        adddata0.setClickable(true);
                        adddata0.setResId(R.drawable.keyfunc_addoil);
                        adddata0.setSubTitle("每升省一毛");
                    }

                    // Example: outside Beijing position 3 holds '优惠车险'. Switching to Beijing
                    // removes it, so the item that was at 4 moves to 3. Switching back finds
                    // another title at 3 and inserts a new '优惠车险' item there.
                    String chexianTitle = datas.get(3).getTitle(); // 优惠车险
                    if (city.contains(BEIJING)) {   // 北京
                        if (chexianTitle.equals("优惠车险")) {
                            datas.remove(3);
                        }
                    } else {    // 非北京
                        if (!chexianTitle.equals("优惠车险")) {
                            KeyfuncEntity chexianData = new KeyfuncEntity();
                            chexianData.setClickable(true);
                            chexianData.setTitle("优惠车险");
                            chexianData.setSubTitle("接受价格PK");
                            chexianData.setResId(R.drawable.keyfunc_chexian);
                            datas.add(3, chexianData);
                        }
                    }
                    myAdapter.notifyDataSetChanged();
                }

                // 切换到或离开北京时角标位置会变，重启角标动画
                if (firstStarted && (oldCity.contains(BEIJING) || city.contains(BEIJING)) ) {
                    stopAdapterAnims();
                    // The restart waits 520 ms, runs on the main thread and is dropped on DESTROY,
                    // so the label views are looked up after the list change above has reached the
                    // grid.
                    Observable.timer(520, TimeUnit.MILLISECONDS)
                            .compose(bindUntilEvent(FragmentEvent.DESTROY))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    startAdapterAnim();
                                }
                            });
                }
            } else if (1 == index) {
                if (datas != null && datas.size() > 0) {
                    // Page 1 toggles the item at position 2 the way page 0 toggles position 3; no
                    // label animation runs on this page.
                    String jingcheTitle = datas.get(2).getTitle(); // 快捷审车
                    if (city.contains(BEIJING)) {
                        if (jingcheTitle.equals("快捷审车")) {
                            datas.remove(2);
                        }
                    } else {
                        if (!jingcheTitle.equals("快捷审车")) {
                            KeyfuncEntity jingcheData = new KeyfuncEntity();
                            jingcheData.setClickable(true);
                            jingcheData.setTitle("快捷审车");
                            jingcheData.setSubTitle("专场快速过审");
                            jingcheData.setResId(R.drawable.keyfunc_shenche);
                            datas.add(2, jingcheData);
                        }
                    }
                    myAdapter.notifyDataSetChanged();
                }
            } else if (2 == index) {
                if (datas != null && datas.size() > 0) {
                    // Position 1 stays in the list and is only greyed out and made unclickable in
                    // Beijing, so clickItem2Detail ignores taps on it.
                    KeyfuncEntity nuocheData = datas.get(1);
                    if (city.contains(BEIJING)) {
                        nuocheData.setClickable(false);
                        nuocheData.setResId(R.drawable.keyfunc_nuoche_gray);
                        nuocheData.setSubTitle(COMMING_SOON);
                    } else {
                        nuocheData.setClickable(true);
                        nuocheData.setResId(R.drawable.keyfunc_nuoche);
                        nuocheData.setSubTitle("保护隐私速领");
                    }
                    String xiche = datas.get(2).getTitle(); // 免费玻璃水
                    if (city.contains(BEIJING)) {
                        // In Beijing the item at position 3 gets a new subtitle before position 2
                        // is removed; the size check avoids an index error on a shorter list.
                        if (datas.size() >= 4) {
                            KeyfuncEntity cailiangData = datas.get(3);
                            cailiangData.setSubTitle("每月甄选2家");
                        }

                        if (xiche.equals("免费玻璃水")) {
                            datas.remove(2);
                        }
                    } else {
                        if (!xiche.equals("免费玻璃水")) {
                            KeyfuncEntity xicheData = new KeyfuncEntity();
                            xicheData.setClickable(true);
                            xicheData.setTitle("免费玻璃水");
                            xicheData.setSubTitle("全年不限次数");
                            xicheData.setResId(R.drawable.keyfunc_glasswater);
                            datas.add(2, xicheData);
                        }
                    }

                    myAdapter.notifyDataSetChanged();
                }
            }
        }

        // Recorded even when nothing above ran, so the next event is compared against the latest
        // city.
        oldCity = city;
    }

    @Override
    protected void initView(View mContentView) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            index = bundle.getInt("index");
            // The current city field is the fallback when the arguments hold no city; oldCity is
            // aligned so a first HomeCityEvent for the same city changes nothing.
            city = bundle.getString("city", city);
            oldCity = city;
        }

        // Only looked up here; lazyLoad attaches the layout manager, decoration and adapter later.
        recyclerView = mContentView.findViewById(R.id.rv_keyfunc);
    }

    // 点击item跳转详情
    private void clickItem2Detail(int position) {
        KeyfuncEntity entity = datas.get(position);
        String title = entity.getTitle();
        // Greyed-out Beijing items are unclickable and stop here, so no screen opens and no event
        // is recorded.
        if (!entity.isClickable()) return;

        if ("加油优惠".equals(title)) {
            // Items that need an account compare the stored user's "email" with a fixed guest
            // value; on a match the user is sent to login instead of the feature screen.
            if ("guest@company.example".equals(UserInfoService.getInstance(mContext).getUserInfoById("email"))) {
                LoginSkipUtil.gotoLogin(mContext);
            } else {
                Intent intent = new Intent(mContext, OilSaveActivity.class);
                startActivity(intent);
            }

            StatisticAnalysisUtil.getInstance().buriedPoint(mContext,"10295");
        } else if ("底价保养".equals(title)) {
            if ("guest@company.example".equals(UserInfoService.getInstance(mContext).getUserInfoById("email"))) {
                LoginSkipUtil.gotoLogin(mContext);
            } else {
                Intent intent = new Intent(mContext, CarBaoyangHome.class);
                startActivity(intent);
            }

            StatisticAnalysisUtil.getInstance().buriedPoint(mContext,"10296");
        } else if ("低价洗车".equals(title)) {
            MallSearchListActivity.enterLargeclass(mContext, "洗车美容");

            StatisticAnalysisUtil.getInstance().buriedPoint(mContext,"10297");
        } else if ("优惠车险".equals(title)) {
            Intent intent = new Intent(mContext, WebCommonActivity.class);
            String url = C.carInsuranceIndrouce + "from=chexian";
            intent.putExtra("url", url);
            intent.putExtra("title", "特惠保险");
            startActivity(intent);

            StatisticAnalysisUtil.getInstance().buriedPoint(mContext,"10298");
        } else if ("福利商品".equals(title)) {
            Intent intent = new Intent(mContext, MallSurroundActivity.class);
            intent.putExtra("GCPARENTNAME", "福利商品");
            startActivity(intent);

            StatisticAnalysisUtil.getInstance().buriedPoint(mContext,"10299");
        } else if ("违章提醒".equals(title)) {
            if ("guest@company.example".equals(UserInfoService.getInstance(mContext).getUserInfoById("email"))) {
                LoginSkipUtil.gotoLogin(mContext);
            } else {
                Intent intent = new Intent(mContext, CarViolationOtherHomeActivity.class);
                startActivity(intent);
            }

            StatisticAnalysisUtil.getInstance().buriedPoint(mContext,"10300");
        } else if ("道路救援".equals(title)) {
            // The same item opens a native screen in Beijing and a web page built from
            // C.FREE_ACTIVITY elsewhere.
            if (city.contains("北京")) {
                Intent intent1 = new Intent(mContext, RoadRescueActivity.class);
                startActivity(intent1);
            } else {
                Intent intent = new Intent(mContext, WebCommonActivity.class);
                intent.putExtra("url", C.FREE_ACTIVITY + "09&agtSN=");
                intent.putExtra("title", "道路救援");
                startActivity(intent);
            }
            StatisticAnalysisUtil.getInstance().buriedPoint(mContext,"10301");
        } else if ("快捷审车".equals(title)) {
            if ("guest@company.example".equals(UserInfoService.getInstance(mContext).getUserInfoById("email"))) {
                LoginSkipUtil.gotoLogin(mContext);
            } else {
                Intent intent = new Intent(mContext, CarYearCheckInfoActivity.class);
                startActivity(intent);
            }
            StatisticAnalysisUtil.getInstance().buriedPoint(mContext,"10302");
        } else if ("车辆检测".equals(title)) {
            // Read from shared preferences on every tap; when it is null or empty the fixed
            // fallback id below is used.
            goodsCommonid = SpProcessUtil.getInstance().getCarcheckGoodsCommonid();
            KLog.e("goodsCommonId: " + goodsCommonid);
            if (TextUtils.isEmpty(goodsCommonid)) {
                goodsCommonid = "103482";
            }
            MallSearchListActivity.enterGoodsCommonid(mContext, "车辆检测", goodsCommonid);
            StatisticAnalysisUtil.getInstance().buriedPoint(mContext,"10303");
        } else if ("车主金融".equals(title)) {
            Intent intent = new Intent(mContext, WebCommonActivity.class);
            intent.putExtra("url", C.carInsuranceIndrouce);
            intent.putExtra("title", "汽车金融");
            startActivity(intent);

            StatisticAnalysisUtil.getInstance().buriedPoint(mContext,"10304");
        } else if ("免费ETC".equals(title)) {
            String url = "http://etc.partner.example:8089/etc3/homePage?channelNo=YOUR_CHANNEL_NO&" +
                    "promoterNo=YOUR_PROMOTER_NO&checkCode=YOUR_CHECK_CODE";
            JumpToPageH5.jump2Normal(mContext, url);

            StatisticAnalysisUtil.getInstance().buriedPoint(mContext,"10305");
        } else if ("免费挪车贴".equals(title)) {
            Intent intent = new Intent(mContext, WebCommonActivity.class);
            intent.putExtra("url", C.FREE_ACTIVITY + "12&agtSN=");
            intent.putExtra("title", "免费挪车贴");
            startActivity(intent);

            StatisticAnalysisUtil.getInstance().buriedPoint(mContext,"10306");
        } else if ("免费玻璃水".equals(title)) {
            Intent intent = new Intent(mContext, WebCommonActivity.class);
            intent.putExtra("url", C.FREE_ACTIVITY + "13&agtSN=");
            intent.putExtra("title", "免费玻璃水");
            startActivity(intent);

            StatisticAnalysisUtil.getInstance().buriedPoint(mContext,"10307");
        } else if ("景区免票游".equals(title)) {
            Intent intent = new Intent(mContext, WebCommonActivity.class);
            intent.putExtra("url", C.webUrl + "/webApp/vip/list/activity?tabIndex=1");
            intent.putExtra("title", "景区免票游");
            startActivity(intent);

            StatisticAnalysisUtil.getInstance().buriedPoint(mContext,"10308");
        }
    }

    @SuppressLint("CheckResult")
    @Override
    protected void lazyLoad() {
        // Each call makes a new list; the adapter below wraps this same list, which is the one
        // switchCity edits.
        datas = new ArrayList<>(6);
        if (index == 0) {
            TypedArray imgs = getResources().obtainTypedArray(R.array.keyfunc_0_img);
            String[] titles = getResources().getStringArray(R.array.keyfunc_0_title);
            String[] subts = getResources().getStringArray(R.array.keyfunc_0_subt);

            // The title array drives the loop, so the image and subtitle arrays need at least as
            // many entries.
            for (int i = 0; i < titles.length; i++) {
                KeyfuncEntity entity = new KeyfuncEntity();
                // Position 0 keeps its slot in Beijing but is greyed, unclickable and shows the
                // shared coming-soon subtitle instead of the array's.
                if (i == 0) { // 加油优惠
                    if (city.contains(BEIJING)) {
                        entity.setClickable(false);
                        entity.setResId(R.drawable.keyfunc_addoil_gray);
                        entity.setSubTitle(COMMING_SOON);
                    } else {
                        entity.setClickable(true);
                        entity.setResId(imgs.getResourceId(i, 0));
                        entity.setSubTitle(subts[i]);
                    }
                } else if (3 == i) { // 优惠车险
                    if (city.contains(BEIJING)) {
                        // continue skips the item, so in Beijing every later item lands one
                        // position earlier; switchCity and startAdapterAnim rely on this shift.
                        continue;
                    } else {
                        entity.setClickable(true);
                        entity.setResId(imgs.getResourceId(i, 0));
                        entity.setSubTitle(subts[i]);
                    }
                } else {
                    entity.setClickable(true);
                    entity.setResId(imgs.getResourceId(i, 0));
                    entity.setSubTitle(subts[i]);
                }
                entity.setTitle(titles[i]);
                datas.add(entity);
            }

            // 延时启动角标动画
            Observable.timer(4, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            startAdapterAnim();
                            firstStarted = true;
                        }
                    });
        } else if (1 == index) {
            TypedArray imgs = getResources().obtainTypedArray(R.array.keyfunc_1_img);
            String[] titles = getResources().getStringArray(R.array.keyfunc_1_title);
            String[] subts = getResources().getStringArray(R.array.keyfunc_1_subt);

            for (int i = 0; i < titles.length; i++) {
                KeyfuncEntity entity = new KeyfuncEntity();
                // Position 2 is added only outside Beijing, matching the insert and remove in
                // switchCity.
                if (2 == i) {
                    if (!(city.contains(BEIJING))) {
                        entity.setClickable(true);
                        entity.setResId(imgs.getResourceId(i, 0));
                        entity.setSubTitle(subts[i]);
                        entity.setTitle(titles[i]);
                        datas.add(entity);
                    }
                } else {
                    entity.setClickable(true);
                    entity.setResId(imgs.getResourceId(i, 0));
                    entity.setSubTitle(subts[i]);
                    entity.setTitle(titles[i]);
                    datas.add(entity);
                }
            }
        } else if (2 == index) {
            TypedArray imgs = getResources().obtainTypedArray(R.array.keyfunc_2_img);
            String[] titles = getResources().getStringArray(R.array.keyfunc_2_title);
            String[] subts = getResources().getStringArray(R.array.keyfunc_2_subt);

            for (int i = 0; i < titles.length; i++) {
                KeyfuncEntity entity = new KeyfuncEntity();
                if (i == 0) {
                    entity.setClickable(true);
                    entity.setResId(imgs.getResourceId(i, 0));
                    entity.setSubTitle(subts[i]);
                } else if (1 == i) {
                    if (city.contains(BEIJING)) {
                        entity.setClickable(false);
                        entity.setResId(R.drawable.keyfunc_nuoche_gray);
                        entity.setSubTitle(COMMING_SOON);
                    } else {
                        entity.setClickable(true);
                        entity.setResId(imgs.getResourceId(i, 0));
                        entity.setSubTitle(subts[i]);
                    }

                } else if (2 == i) {
                    // Like position 3 on page 0, this slot is skipped in Beijing, so later items
                    // move up one place and switchCity's check at position 2 sees the next title.
                    if (city.contains(BEIJING)) {
                        continue;
                    } else {
                        entity.setClickable(true);
                        entity.setResId(imgs.getResourceId(i, 0));
                        entity.setSubTitle(subts[i]);
                    }
                } else {
                    entity.setClickable(true);
                    entity.setResId(imgs.getResourceId(i, 0));
                    entity.setSubTitle(subts[i]);
                }
                entity.setTitle(titles[i]);
                datas.add(entity);
            }
        }

        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);
        // 10 dp converted to pixels for the screen density before it is passed to the decoration.
        int spacing = UIUtil.dip2px(mContext, 10);
        recyclerView.addItemDecoration(new KeyfunctionGridSpacingDecoration(3, 0, 0, spacing));
        myAdapter = new MyAdapter(R.layout.item_keyfunc, datas);
        recyclerView.setAdapter(myAdapter);
        // A click is dropped when C.antiShake.check returns true for the view id, before any
        // navigation.
        myAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (C.antiShake.check(view.getId())) {
                return;
            }
            clickItem2Detail(position);
        });
    }

    /**
     * Binds each item's title, subtitle, icon and corner label. It reads the outer city field, so
     * the '加油优惠' label follows the current city whenever switchCity notifies a change.
     */
    private class MyAdapter extends BaseQuickAdapter<KeyfuncEntity, BaseViewHolder> {

        public MyAdapter(int layoutResId, @Nullable List<KeyfuncEntity> data) {
            super(layoutResId, data);
        }

        @SuppressLint("CheckResult")
        @Override
        protected void convert(BaseViewHolder helper, KeyfuncEntity item) {
            helper.setText(R.id.tv_title, item.getTitle());
            helper.setText(R.id.tv_subt, item.getSubTitle());
            ImageView ivLabel = helper.getView(R.id.iv_label);
            // Only these three titles carry a corner label; these are the views startAdapterAnim
            // rotates. In Beijing the '加油优惠' label is blank, which is why startAdapterAnim leaves
            // ivLabel0 out there.
            if (item.getTitle().equals("加油优惠")) { // 省
                if (city.contains(BEIJING)) {
                    ivLabel.setImageResource(0);
                } else {
                    ivLabel.setImageResource(R.mipmap.ic_sheng);
                }
            } else if (item.getTitle().equals("底价保养")) { // 整
                ivLabel.setImageResource(R.mipmap.ic_zheng);
            } else if (item.getTitle().equals("福利商品")) { // 专
                ivLabel.setImageResource(R.mipmap.ic_zhuan);
            } else {
                // Holders are recycled, so an item without a label gets its image cleared and any
                // view animation left on it cancelled.
                ivLabel.setImageResource(0);
                if (ivLabel.getAnimation() != null) {
                    ivLabel.getAnimation().cancel();
                    ivLabel.clearAnimation();
                }
            }
            ImageView iv = helper.getView(R.id.iv_img);
            iv.setImageResource(item.getResId());
        }
    }

    @Override
    protected void initListener() {
    }

    /**
     * Looks up the label views of the current grid and starts the looping animation. It acts only
     * on page 0 and returns early until lazyLoad has built the list and adapter.
     */
    public void startAdapterAnim() {
        if (datas == null || datas.size() <= 0) {
            return;
        }

        if (myAdapter == null || recyclerView == null) {
            return;
        }

        if (index == 0) {
            // Outside Beijing the labelled items sit at positions 0, 1 and 4. In Beijing position
            // 3 was skipped, so the item from 4 sits at 3 and the blank label at 0 is not
            // animated.
            if (!city.contains(BEIJING)) {
                try {
                    // A null result is left out by animSetStart; an exception stops the lookups
                    // after it, leaving those fields with their earlier values.
                    ivLabel0 = (ImageView) myAdapter.getViewByPosition(recyclerView, 0, R.id.iv_label);
                    ivLabel1 = (ImageView) myAdapter.getViewByPosition(recyclerView, 1, R.id.iv_label);
                    ivLabel4 = (ImageView) myAdapter.getViewByPosition(recyclerView, 4, R.id.iv_label);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ivLabel0 = null;

                try {
                    ivLabel1 = (ImageView) myAdapter.getViewByPosition(recyclerView, 1, R.id.iv_label);
                    ivLabel4 = (ImageView) myAdapter.getViewByPosition(recyclerView, 3, R.id.iv_label);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            animSetStart();
        }
    }

    /**
     * Label views found by startAdapterAnim; a null entry is left out of the animation.
     */
    private ImageView ivLabel0;
    private ImageView ivLabel1;
    private ImageView ivLabel4;
    /**
     * Replaced on every animSetStart; stopAdapterAnims cancels whichever set is current.
     */
    private AnimatorSet animatorSet;
    /**
     * Builds one wiggle per found label and plays them one after another in a loop. Each wiggle
     * rotates 0, -15, 0, 15, 0 degrees in 250 ms and repeats twice, so it runs three times (750
     * ms) after a 3000 ms start delay. With all three labels one cycle takes 3 × (3000 + 750) =
     * 11250 ms, then the end listener starts the set again.
     */
    private void animSetStart() {
        animatorSet = new AnimatorSet();
        ObjectAnimator objectAnimatorLabel0 = null;
        if (ivLabel0 != null) {
            objectAnimatorLabel0 = ObjectAnimator.ofFloat(ivLabel0, "rotation", 0f, -15f, 0f, 15f, 0f);
            objectAnimatorLabel0.setDuration(250);
            objectAnimatorLabel0.setInterpolator(new AccelerateDecelerateInterpolator());
            objectAnimatorLabel0.setRepeatCount(2);
            objectAnimatorLabel0.setStartDelay(3000);
        }

        ObjectAnimator objectAnimatorLabel1 = null;
        if (ivLabel1 != null) {
            objectAnimatorLabel1 = ObjectAnimator.ofFloat(ivLabel1, "rotation", 0f, -15f, 0f, 15f, 0f);
            objectAnimatorLabel1.setDuration(250);
            objectAnimatorLabel1.setInterpolator(new AccelerateDecelerateInterpolator());
            objectAnimatorLabel1.setRepeatCount(2);
            objectAnimatorLabel1.setStartDelay(3000);
        }

        ObjectAnimator objectAnimatorLabel4 = null;
        if (ivLabel4 != null) {
            objectAnimatorLabel4 = ObjectAnimator.ofFloat(ivLabel4, "rotation", 0f, -15f, 0f, 15f, 0f);
            objectAnimatorLabel4.setDuration(250);
            objectAnimatorLabel4.setInterpolator(new AccelerateDecelerateInterpolator());
            objectAnimatorLabel4.setRepeatCount(2);
            objectAnimatorLabel4.setStartDelay(3000);
        }

        // Only the labels that were found are played, in the order 0, 1, 4.
        List<Animator> labelAnims = new ArrayList<>();
        for (Animator anim : new Animator[]{objectAnimatorLabel0, objectAnimatorLabel1, objectAnimatorLabel4}) {
            if (anim != null) labelAnims.add(anim);
        }
        // With no labels found nothing starts, and animatorSet holds an empty set that
        // stopAdapterAnims can still cancel.
        if (labelAnims.isEmpty()) return;
        animatorSet.playSequentially(labelAnims);
        // Clears any listener first, so this set has exactly one restart listener.
        animatorSet.removeAllListeners();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Restarting from the end callback is what keeps the animation looping until it is
                // cancelled.
                animatorSet.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                // Removes the listeners, this one included, from the set, which detaches the
                // restart above.
                animator.removeAllListeners();
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        try {
            animatorSet.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopAdapterAnims() {
        // Does nothing before the first animSetStart, while animatorSet is still null.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }
}
