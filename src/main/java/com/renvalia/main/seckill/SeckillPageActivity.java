/*
 * Shows a flash-sale page with one title tab and one SeckillListFragment page per sale session,
 * plus a countdown for the selected session. refreshDatas fetches all sessions into the shared
 * datas list, then initFragments rebuilds the pages, picks the start tab, starts a one-second
 * ticker that advances the server time held in nowL, and calls initSeckillCountDown. That method
 * works out leftTime from nowL to the session's start or end and runs a countdown. When the
 * countdown runs out, or leftTime is already not positive, it calls refreshDatas again.
 * oldPosition stops the countdown being rebuilt for a tab that is already showing; it is reset to
 * -1 on reload, pause and stop.
 */
package com.renvalia.main.seckill;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.entity.SeckillEntity;
import com.renvalia.main.seckill.adapter.SeckillTitleAdapter;
import com.renvalia.main.seckill.fragments.SeckillListFragment;
import com.renvalia.mvp.MvpBaseActivity;
import com.renvalia.publics.ActivityReleaseMemoryUtil;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.NoScrollViewPager;
import com.renvalia.publics.RxCountDown;
import com.renvalia.publics.StatisticAnalysisUtil;
import com.renvalia.publics.TimeUtilX;
import com.renvalia.publics.TimeUtils;
import com.renvalia.publics.WechatMiniprogramUtil;
import com.renvalia.publics.countdown.CalcCountdownTimeUtil;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.publics.sharepreference.SpProcessUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class SeckillPageActivity extends MvpBaseActivity {
    private Handler handler;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewPager;
    @BindView(R.id.rv_seckill_title)
    RecyclerView rvSecTitle;

    @BindView(R.id.tv_hour)
    TextView tvHour;
    @BindView(R.id.tv_minute)
    TextView tvMinute;
    @BindView(R.id.tv_second)
    TextView tvSecond;
    @BindView(R.id.tv1)
    TextView tvSeckillName;
    @BindView(R.id.tv2)
    TextView tvSeckillDesc;
    @BindView(R.id.tv3)
    TextView tvTopTime;
    @BindView(R.id.rl_countdown)
    RelativeLayout rlCountDown;

    /**
     * One list instance, created in initView and handed to the title adapter. It is cleared and
     * refilled in place so the title adapter and the pager count see every reload.
     */
    private List<SeckillEntity> datas;
    /**
     * Kept index-aligned with datas: initFragments adds exactly one fragment per session, and
     * setFragmentDatas and MyPagerAdapter look both lists up by the same position.
     */
    private List<Fragment> fragments = new ArrayList<>(4);
    private SeckillTitleAdapter seckillTitleAdapter;

    /**
     * Tab to select after a load. It starts from the "index" intent extra and is clamped to 0 when
     * it is past the end of datas.
     */
    private int index;
    // 前一个
    private int oldPosition = -1;

    private final String STATE_ROB = "距开抢";
    private final String STATE_END = "距结束";

    /**
     * Milliseconds from nowL to the selected session's start or end, set by initSeckillCountDown.
     */
    private long leftTime = 0L;
    /**
     * Ticker that advances nowL each second.
     */
    private Disposable disposable;
    /**
     * Countdown for the selected session; replaced whenever another session's countdown starts.
     */
    private Disposable disposable2;
    private final int ONE_SECOND = 1000;
    private static final String TAG = "seckill";
    /**
     * Server time taken from the first loaded session. It is read only while nowDate is empty, and
     * afterwards only the ticker moves nowL forward.
     */
    private String nowDate;
    private long nowL;
    private LinearLayout llSeckillTime;
    private TextView tvSeckillTime;
    /**
     * Set from the PUSH_IN extra in initView and onNewIntent. When true, initFragments prefers a
     * session that is currently on sale.
     */
    private boolean isPushIn;
    // 推送跳转过来的
    public static final String PUSH_IN = "push_in";

    @Override
    protected void onActivityDestroyBuried() {
        setBuried("P31");
    }

    @OnClick({R.id.ll_goback, R.id.iv_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_goback:
                finish();
                break;
            case R.id.iv_share:
                shareLittleApp();
                break;
        }
    }

    /**
     * Shares a fixed WeChat mini-program page and records analytics event 10332.
     */
    private void shareLittleApp() {
        {
            WechatMiniprogramUtil.getInstance().share(mContext,
                    "https://www.shop.example", "优品汇限时秒杀，多款底价好货正在抢，手慢无哦~", "", "YOUR_MINIPROGRAM_ORIGINAL_ID",
                    "mall/pages/killActivity/killActivity?currentData=0", "秒杀分享");
            StatisticAnalysisUtil.getInstance().buriedPoint(mContext, "10332");
        }
    }

    @Override
    protected void processLogic() {
        refreshDatas();
    }

    /**
     * 数据从网络获取
     */
    private void refreshDatas() {
        Type type = new TypeToken<LzyResponse<List<SeckillEntity>>>() {
        }.getType();
        HashMap<String, String> params = new HashMap<>();
        String memberId = SpProcessUtil.getInstance().getMemberId();
        // 这里需要把全部活动都拉下来
        params.put("activityId", "");
        params.put("memberId", memberId);
        params.put("showPlatform", "0");
        // The callback runs against this activity's views. The error path hides the countdown bar
        // and the success path shows it again.
        MyHttpRequest.getDefault().getRequestHideToast(type, mContext, C.SECKILL_LIST, params, true, new ObserverCallback<List<SeckillEntity>>() {
            @Override
            public void onSuccess(List<SeckillEntity> resultModel) throws Exception {
                if (rlCountDown.getVisibility() == View.GONE) {
                    rlCountDown.setVisibility(View.VISIBLE);
                }

                // 置空position
                oldPosition = -1;
                // A null or empty result only shows a toast, so sessions already loaded stay on
                // screen.
                if (resultModel != null && resultModel.size() > 0) {
                    //本来的数据集合有数据，说明是二次请求，那么在添加之前，先清空
                    if (datas != null && datas.size() > 0) {
                        datas.clear();
                        seckillTitleAdapter.notifyDataSetChanged();
                    }

                    for (SeckillEntity entity : resultModel) {
                        String beginTime = entity.getBeginTime();
                        long timeLong = TimeUtils.getLong(beginTime);
                        List<SeckillEntity.VoListBean> voList = entity.getVoList();
                        // This uses the device clock, not nowL. Each item in a session whose begin
                        // time has already passed is marked started; in both branches every item
                        // gets the session's begin time. For example, a begin time five minutes
                        // ago gives started = true.
                        if (System.currentTimeMillis() - timeLong > 0) {
                            for (SeckillEntity.VoListBean bean : voList) {
                                bean.setStarted(true);
                                bean.setStartTime(beginTime);
                            }
                        } else {
                            for (SeckillEntity.VoListBean bean : voList) {
                                bean.setStarted(false);
                                bean.setStartTime(beginTime);
                            }
                        }
                    }


                    // This adds into the same list the adapters hold instead of assigning a new
                    // list.
                    datas.addAll(resultModel);
                    seckillTitleAdapter.notifyDataSetChanged();
                    initFragments();
                } else {
                    MyToast.show("服务器异常");
                }
            }

            @Override
            public void onError(String errMessage) {
                if (rlCountDown.getVisibility() == View.VISIBLE) {
                    rlCountDown.setVisibility(View.GONE);
                }
                showToast(errMessage);
            }
        });
    }

    /**
     * Requires datas to be non-empty, because datas.get(index) below would throw on an empty list.
     * Both callers check this first.
     */
    private void initFragments() {
        if (viewPager == null) return;
        if (fragments.size() > 0) fragments.clear();

        for (int i = 0; i < datas.size(); i++) {
            SeckillListFragment seckillFragment = SeckillListFragment.instance(i);
            fragments.add(seckillFragment);
        }

        // A new adapter on each call makes the pager drop its old pages and build them from the
        // new fragments list.
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        // Example: index 5 with 3 sessions falls back to 0.
        if (datas.size() <= index) {
            index = 0;
        }

        // 如果是push进来的
        if (isPushIn) {
            // 且，如果是抢货中的
            for (int i = 0; i < datas.size(); i++) {
                String startStr = datas.get(i).getBeginStr();
                try {
                    if (startStr.contains("抢购中")) {
                        index = i;
                        break;
                    } else {
                        index = 0;
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        }

        viewPager.setCurrentItem(index, false);
        seckillTitleAdapter.setOldPosition(-1);
        seckillTitleAdapter.setSelected(index);
        setFragmentDatas(index);

        SeckillEntity seckillEntity = datas.get(index);
        // Later reloads keep the ticking nowL instead of re-reading the server time.
        if (TextUtils.isEmpty(nowDate)) {
            nowDate = seckillEntity.getNowDate();
            nowL = TimeUtils.getLong(nowDate);
        }

        // Without this, each reload would add another ticker, and nowL would gain two or more
        // seconds per real second.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // 每秒推进一次服务器当前时间
        disposable = RxCountDown.interval()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<Long>() {

                    @Override
                    public void accept(Long aLong) {
                        // nowL is advanced only once a positive server time is held.
                        if (nowL > 0) {
                            nowL = nowL + ONE_SECOND;
                        }
                    }
                });

        // oldPosition was set to -1 before this call in onSuccess, so the countdown is always
        // rebuilt after a load.
        initSeckillCountDown(index);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_seckill_page;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).statusBarColorInt(Color.parseColor("#FE2727")).init();
        // The index extra chooses the first tab, clamped later in initFragments.
        index = getIntent().getIntExtra("index", 0);
        datas = new ArrayList<>();
        llSeckillTime = findViewById(R.id.ll_seckill_time);
        tvSeckillTime = findViewById(R.id.tv_seckill_time);
        viewPager.setOffscreenPageLimit(3);
        // The title adapter gets the same datas instance, so filling datas in refreshDatas fills
        // the tabs.
        seckillTitleAdapter = new SeckillTitleAdapter(R.layout.seckill_title, datas, 0);
        RecyclerView.ItemAnimator itemAnimator = rvSecTitle.getItemAnimator();
        ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        rvSecTitle.setAdapter(seckillTitleAdapter);
        // Order on a tab click: mark the tab, switch the page, rebuild the countdown, then give
        // the page its items.
        seckillTitleAdapter.setOnItemClickListener((adapter, view, position) -> {
            seckillTitleAdapter.setSelected(position);
            viewPager.setCurrentItem(position, false);
            initSeckillCountDown(position);
            setFragmentDatas(position);
        });

        isPushIn = getIntent().getBooleanExtra(PUSH_IN,false);

    }

    /**
     * When the activity receives a new intent, it rebuilds the pages from the sessions already
     * loaded, with the new push flag. It does not fetch again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        isPushIn = intent.getBooleanExtra(PUSH_IN,false);
        // Before the first load there is nothing to rebuild. The pending request's onSuccess will
        // call initFragments itself.
        if (datas == null || datas.isEmpty()) {
            return;
        }
        initFragments();
    }

    /**
     * 初始化秒杀倒计时
     */

    private void initSeckillCountDown(int position) {
        if (oldPosition != position) {
            // onDestroy sets these views to null. This early return stops a late load callback
            // from touching views that are gone.
            if (tvHour == null) {
                return;
            }

            tvHour.setText(mContext.getResources().getString(R.string.zerozero));
            tvMinute.setText(mContext.getResources().getString(R.string.zerozero));
            tvSecond.setText(mContext.getResources().getString(R.string.zerozero));
            SeckillEntity seckillEntity = datas.get(position);

            String beginTime = seckillEntity.getBeginTime();
            String endTime = seckillEntity.getEndTime();


            /**
             * 说明和描述
             */
            tvSeckillName.setText(seckillEntity.getActivityName());
            tvSeckillDesc.setText(seckillEntity.getActivityDesc());

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            long beginL = TimeUtils.getLong(beginTime);
            long endL = TimeUtils.getLong(endTime);
            /**判断是否是明天*/
            boolean tomorrow = TimeUtilX.isTomorrow(beginTime, sdf, nowL);
            boolean afterTomorrow = TimeUtilX.isAfterTomorrow(beginTime,sdf,nowL);

            /**开始时间的小时:分钟 */
            String time = "";
            // Takes HH:mm from the begin time: the part after the space, first five characters.
            // For example, "10:00:00" gives "10:00". With no space the time stays empty.
            if (!TextUtils.isEmpty(beginTime)) {
                String[] split = beginTime.split(" ");
                if (split.length > 1) {
                    String s = split[1];
                    time = s.substring(0, 5);
                }
            }

            /**判断长度显示*/
            if(afterTomorrow){
                KLog.e(TAG,"后天以后");
                llSeckillTime.setVisibility(View.INVISIBLE);
                tvSeckillTime.setText("");
                tvTopTime.setText(seckillEntity.getBeginStr());
                // Example: a begin time 3,600,000 ms after nowL gives a one-hour countdown to the
                // start.
                leftTime = beginL - nowL;

            }else if (tomorrow) {
                KLog.e(TAG,"明天");
                llSeckillTime.setVisibility(View.VISIBLE);
                tvSeckillTime.setText(STATE_ROB);
                leftTime = beginL - nowL;
                tvTopTime.setText(String.format("明日%s开抢", time));
            } else {
                llSeckillTime.setVisibility(View.VISIBLE);

                boolean isStart = TimeUtilX.isStart(beginTime, sdf, nowL);
                KLog.e(TAG, "今天的" + isStart);
                // Once a session has started, the countdown runs to its end time instead of its
                // start.
                if (isStart) {
                    // 已开抢到结束时间的倒计时
                    tvSeckillTime.setText(STATE_END);
                    leftTime = endL - nowL;
                    KLog.e(TAG, "已开抢" + leftTime);
                    tvTopTime.setText("抢购中 先到先得哦");
                } else {
                    tvSeckillTime.setText(STATE_ROB);
                    leftTime = beginL - nowL;
                    // 开抢提示
                    tvTopTime.setText(String.format("%s即将开抢", time));
                }
            }
            KLog.e("left22  : " + leftTime);

            // Any countdown already running is disposed first, so only one stream writes the digit
            // views.
            if (leftTime > 0) {
                if (disposable2 != null && !disposable2.isDisposed()) {
                    disposable2.dispose();
                }
                disposable2 = RxCountDown.countdown(leftTime)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                // calc returns "hours,minutes,seconds" separated by commas. Each
                                // part of one digit gets a leading zero; for example, "5" becomes
                                // "05". A negative value is taken as the end of the countdown and
                                // reloads the sessions. That reload resets oldPosition, so the
                                // next state is shown.
                                if (aLong >= 0) {
                                    String time = CalcCountdownTimeUtil.create().calc(aLong);
                                    String[] s1 = time.split(",");
                                    String hour = s1[0];
                                    String minute = s1[1];

                                    // 补零
                                    if (hour.length() == 1)
                                        hour = "0" + hour;
                                    if (minute.length() == 1)
                                        minute = "0" + minute;

                                    try {
                                        tvHour.setText(hour);
                                        tvMinute.setText(minute);
                                        // Reading the seconds part sits inside the try, so a
                                        // result with fewer than three parts leaves the seconds
                                        // view unchanged instead of crashing.
                                        String seconds = s1[2];
                                        if (seconds.length() == 1) {
                                            seconds = "0" + seconds;
                                        }
                                        tvSecond.setText(seconds);
                                    } catch (Exception e) {

                                        e.printStackTrace();
                                    }
                                } else {
                                    KLog.e(TAG,"倒计时结束了重新请求接口数据刷新最新数据");
                                    refreshDatas();
                                }
                            }
                        });

            } else {
                // The target time has already passed. The digits show zero and the sessions are
                // fetched again to get current data.
                tvHour.setText(mContext.getResources().getString(R.string.zerozero));
                tvMinute.setText(mContext.getResources().getString(R.string.zerozero));
                tvSecond.setText(mContext.getResources().getString(R.string.zerozero));
                KLog.e("seckill","判断时秒杀时间已结束，就重新请求接口");
                // 重新请求接口
                refreshDatas();
            }
        }
        // Recorded even on the early-return path, so the next call for this position is skipped
        // until something resets it to -1.
        oldPosition = position;
    }

    /**
     * 设置fragment的数据
     */
    private void setFragmentDatas(int position) {
        if (fragments != null && fragments.size() > 0) {
            SeckillListFragment fragment = (SeckillListFragment) fragments.get(position);
            fragment.setDatas(datas.get(position).getVoList(), datas.get(position).getActivityId());
        }
    }

    /**
     * Setting the digit views to null makes a late initSeckillCountDown call return early.
     * Disposing both streams stops the ticker and the countdown after the activity is gone.
     * super.onDestroy runs last.
     */
    @Override
    public void onDestroy() {
        KLog.e(TAG,"onDestroy");
        leftTime = 0L;
        if (tvHour != null) {
            tvHour = null;
            tvMinute = null;
            tvSecond = null;
        }

        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        if (disposable2 != null && !disposable2.isDisposed()) {
            disposable2.dispose();
        }

        ActivityReleaseMemoryUtil.getInstance().clearList(datas, fragments);
        ActivityReleaseMemoryUtil.getInstance().traverse((ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Nothing here restarts the countdown. The reset only makes the next initSeckillCountDown
        // call for the current tab, from a click or a reload, rebuild it instead of skipping.
        super.onStop();
        // 重新进入时重新初始化倒计时
        oldPosition = -1;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 重新进入时重新初始化倒计时
        oldPosition = -1;
    }

    /**
     * Serves pages from the fragments list but takes its count from datas, so both lists must be
     * the same length whenever the pager asks for pages.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return datas.size();
        }


    }


}
