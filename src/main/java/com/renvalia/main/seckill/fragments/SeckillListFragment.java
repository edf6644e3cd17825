/*
 * Shows one tab of flash-sale goods in a RecyclerView and handles taps on each row. The host
 * creates the fragment through instance(), which stores the tab type in the arguments. The host
 * later pushes rows and the activity id in with setDatas(), which refills the same list the
 * adapter was built on. A row tap opens the goods detail page; the row button opens it once the
 * sale has started, or else registers a reminder through setRemind() after a login check. Paging
 * is off in effect, because every load-more request is ended at once.
 */
package com.renvalia.main.seckill.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.renvalia.R;
import com.renvalia.center.ui.message.JumpToPageH5;
import com.renvalia.connect.C;
import com.renvalia.main.entity.SeckillEntity;
import com.renvalia.main.seckill.adapter.SeckillListAdapter;
import com.renvalia.publics.ClearMoreZeroUtil;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.StatisticAnalysisUtil;
import com.renvalia.publics.TimeUtilX;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.publics.sharepreference.SpProcessUtil;
import com.renvalia.publics.widgets.CustomLoadMoreView;
import com.renvalia.startLogin.LoginSkipUtil;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 秒杀 - 列表
 */
public class SeckillListFragment extends Fragment {

    private Context mContext;
    private int type;//对应的页签类型

    /**
     * Stores the tab type under the "type" key; onCreateView reads it back through getArguments(),
     * so the fragment must be created here for the arguments to be present.
     */
    public static SeckillListFragment instance(int type) {
        SeckillListFragment fragment = new SeckillListFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        type = getArguments().getInt("type");

        View v = inflater.inflate(R.layout.fragment_seckill_list, container, false);
        initView(v);
        return v;
    }

    private SeckillListAdapter adapter;
    private List<SeckillEntity.VoListBean> datas;
    /**
     * Sent with each reminder request; it stays empty until setDatas() supplies a value.
     */
    private String activityId = "";

    private void initView(View v) {
        // This list instance is handed to the adapter and never replaced, so setDatas() and the
        // click handlers work on it directly and adapter positions index into it.
        datas = new ArrayList<>();
        RecyclerView rvSeclist = v.findViewById(R.id.rv_seclist);

        adapter = new SeckillListAdapter(R.layout.list_seckill, datas);
        adapter.setEnableLoadMore(true);                 //开启加载更多
        adapter.setLoadMoreView(new CustomLoadMoreView());    //加载更多样式
        rvSeclist.setAdapter(adapter);

        //item点击
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (C.antiShake.check()) return;

                SeckillEntity.VoListBean bean = datas.get(position);

                //数量为100，则不跳转。
                int promoteStorage = 0;
                // Stock is parsed as an integer from the string ClearMoreZeroUtil returns; if
                // parsing throws, promoteStorage stays 0 and the tap goes on to the detail page.
                String promoteStorageStr = ClearMoreZeroUtil.subZeroAndDot(bean.getPromoteStorage());
                try {
                    promoteStorage = Integer.parseInt(promoteStorageStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only a parsed value of exactly 100 blocks the jump and the statistics event; any
                // other value, including 0 from a failed parse, goes on.
                if (100 == promoteStorage) return;

                //跳转商品详情
                jump2Details(bean);
                //埋点统计
                HashMap<String, String> map = new HashMap();
                map.put("goodName", bean.getGoodsName());
                map.put("eventName", "10334");
                StatisticAnalysisUtil.getInstance().buriedPoint(mContext, map);
            }
        });

        //item Child点击（提醒我）
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the button inside the row is handled; clicks on any other child view are
                // ignored.
                if (R.id.tv_button != view.getId()) return;

                SeckillEntity.VoListBean bean = datas.get(position);

                //活动是否开始
                final boolean isStarted = bean.isStarted();
                //是否提醒过
                final boolean isRemind = bean.isRemind();

                //数量为100，则不跳转。
                int promoteStorage = 0;
                String promoteStorageStr = ClearMoreZeroUtil.subZeroAndDot(bean.getPromoteStorage());
                try {
                    promoteStorage = Integer.parseInt(promoteStorageStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // For a started sale the button acts like a row tap, with the same stock check and
                // event "10334". For a sale not yet started, an already reminded row does nothing.
                // A start time within 10 minutes, parsed as yyyy-MM-dd HH:mm:ss, only shows a
                // toast. In any other case the reminder is set after login.
                if (isStarted) {
                    if (100 == promoteStorage) return;
                    //跳转商品详情
                    jump2Details(bean);
                    //埋点统计
                    HashMap<String, String> map = new HashMap();
                    map.put("goodName", bean.getGoodsName());
                    map.put("eventName", "10334");
                    StatisticAnalysisUtil.getInstance().buriedPoint(mContext, map);
                } else {
                    if (isRemind) return;

                    //距开始10分钟以内的活动不可提醒
                    if (TimeUtilX.isInXMinute(10, bean.getStartTime(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA))) {
                        MyToast.show("活动马上开始，不要走开哦！");
                        return;
                    }

                    // The reminder request and event "10333" run only in alreadyLogin(); the path
                    // for a user who is not logged in is left to LoginSkipUtil.
                    LoginSkipUtil.checkLoginJump2Login(mContext, new LoginSkipUtil.LoginCheckListener() {
                        @Override
                        public void alreadyLogin() {
                            //登录设置提醒
                            setRemind(bean);

                            //埋点统计
                            HashMap<String, String> map = new HashMap();
                            map.put("goodName", bean.getGoodsName());
                            map.put("eventName", "10333");
                            StatisticAnalysisUtil.getInstance().buriedPoint(mContext, map);

                        }
                    });
                }
            }
        });

        //加载更多监听
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // No further pages are requested, so each load-more call is closed immediately and
                // the list shows only what setDatas() delivered.
                adapter.loadMoreEnd();
            }
        }, rvSeclist);
    }

    /**
     * 跳转商品详情
     *
     * @param bean
     */
    private void jump2Details(SeckillEntity.VoListBean bean) {
        // Passes the goods ids, name, price, image and store id to the detail page, empty strings
        // for fields this list does not fill, and "shop" as the last argument.
        JumpToPageH5.jump2GoodsDetail(mContext, bean.getGoodsCommonId(), bean.getGoodsId()
                , bean.getGoodsName(), bean.getGoodsPrice(), ""
                , bean.getGoodsImage(), "", bean.getStoreId(), "", "shop");
    }

    /**
     * 设置提醒
     *
     * @param bean
     */
    private void setRemind(SeckillEntity.VoListBean bean) {
        //网络请求
        Type resultType = new TypeToken<LzyResponse<String>>() {
        }.getType();
        // The request carries the member id from preferences, the activity id from the last
        // setDatas() call, the goods id and a fixed activity type of "3".
        HashMap<String, String> param = new HashMap<>();
        param.put("mid", SpProcessUtil.getInstance().getMemberId());
        param.put("activityId", activityId);
        param.put("goodsId", bean.getGoodsId());
        param.put("activityType", "3");
        MyHttpRequest.getDefault().postRequest(resultType, this, C.SECKILL_SETREMIND
                , param, true
                , new ObserverCallback<String>() {
                    @Override
                    public void onSuccess(String data) throws Exception {
                        MyToast.show("设置成功，将在活动开始前10分钟提醒您");
                        //更新内存中数据
                        bean.setRemind(true);
                        // The bean is changed in place and only its row is refreshed, looked up by
                        // its current index, so the adapter redraws that row from the updated bean
                        // without reloading the list.
                        adapter.notifyItemChanged(datas.indexOf(bean));
                    }

                    @Override
                    public void onError(String errorMsg) {
                        MyToast.show(errorMsg);
                    }
                });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Must be called after onCreateView, because it uses the adapter built in initView(); a null
     * or empty list leaves the tab empty.
     */
    public void setDatas(List<SeckillEntity.VoListBean> datas, String activityId) {
        this.activityId = activityId;

        // The old rows are cleared in place and the new ones copied in, so the adapter keeps the
        // same list; for example, 5 old rows and 3 new ones leave exactly those 3.
        if (this.datas != null && this.datas.size() > 0) this.datas.clear();
        if (datas != null && datas.size() > 0) this.datas.addAll(datas);
        adapter.notifyDataSetChanged();
        adapter.loadMoreEnd();
    }

}
