/*
 * Shows a list of frequent questions under a header with four category shortcuts and a steward
 * avatar, plus a bottom bar that opens a chat. onCreate builds the views and the adapter in
 * initView() and loads the questions with one GET request in processLogic(). It then attaches the
 * click listeners in initListen(), which rely on the adapter and list created first. Each question
 * or category tap opens an H5 page whose URL is built from a base string plus ids, and most taps
 * also record a statistics event.
 */
package com.renvalia.main.steward;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.renvalia.R;
import com.renvalia.center.ui.message.JumpToPageH5;
import com.renvalia.connect.C;
import com.renvalia.connect.Constants;
import com.renvalia.main.BaseActivity;
import com.renvalia.main.WXApplication;
import com.renvalia.main.entity.GuessyouaskItem;
import com.renvalia.main.steward.adapter.GuessyouaskAdapter;
import com.renvalia.main.util.EMClientUtil;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.NavigationUtil;
import com.renvalia.publics.StatisticAnalysisUtil;
import com.renvalia.publics.StringUtils;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.JsonCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.publics.sharepreference.SpProcessUtil;
import com.renvalia.publics.widgets.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 猜你想问
 */
public class GuessyouaskActivity extends BaseActivity {


    @BindView(R.id.common_title_txt)
    TextView commonTitleTxt;
    @BindView(R.id.common_title_back)
    LinearLayout commonTitleBack;
    @BindView(R.id.fl_bottom)
    FrameLayout flBottom;

    @BindView(R.id.rv_guessyouask)
    RecyclerView rvGuessyouask;

    /**
     * Created at the end of initView(); the request callbacks check it for null before showing or
     * dismissing it.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * Shared with the adapter; results are appended to it and never cleared, so it holds what the
     * single load returned.
     */
    private List<GuessyouaskItem.ResultBean> datas;
    private GuessyouaskAdapter mAdapter;

    /**
     * Built once in initView() and attached to the adapter only when the load returns no rows.
     */
    private View emptyView;

    private GuessyouaskActivity mContext;

    /**
     * Starts the screen with a plain intent that carries no extras.
     */
    public static void enter(Context mContext) {
        Intent intent = new Intent(mContext, GuessyouaskActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guessyouask);
        mContext = this;

        // initView() must run before processLogic() and initListen(), because the request
        // callbacks use datas, mAdapter and mLoadingDialog, and the item listener is set on
        // mAdapter.
        initState();
        initView();
        processLogic();
        initListen();
    }

    private void initListen() {

        commonTitleBack.setOnClickListener(v -> {
            finishWithAnim();
        });


        // Managers get a toast and no chat. If WXApplication.emcFlag is 0, a retry toast is shown
        // and a chat login is started instead of opening the chat. In any other case the chat
        // opens. Event "10073" is logged in all three cases.
        flBottom.setOnClickListener(v -> {
            if (SpProcessUtil.getInstance().isManager(mContext)) {
                MyToast.t(mContext, getResources().getString(R.string.steward_can_not_connect));
            } else if (WXApplication.emcFlag == 0) {
                showToast(getResources().getString(R.string.emc_login_retry));
                EMClientUtil.getInstance().login(mContext);
            } else {
                NavigationUtil.jump2Chat(mContext);
            }

            StatisticAnalysisUtil.getInstance().buriedPoint(mContext, "10073");
        });

        mAdapter.setOnItemClickListener((adapter, view, position) -> {


            if (C.antiShake.check(view.getId())) return;

            // The detail URL appends the item's infotype to the base and its infoid as tid; for
            // infotype "2" and infoid "35" the suffix is "2&tid=35".
            GuessyouaskItem.ResultBean item = datas.get(position);

            String infotype = item.getInfotype();
            String infoid = item.getInfoid();

            //根据不同的infotype和infoid跳转到猜你想问详情
            String url = C.guessyouask_detail + infotype + "&tid=" + infoid;

            JumpToPageH5.jump2Normal(mContext, url);

        });

    }

    private void processLogic() {
        // Sends no parameters. onStart shows the loading dialog only if it is not already showing,
        // and onFinish dismisses it only if it is showing.
        MyHttpRequest.getRequest(C.normal_problems, this, null, new JsonCallback<LzyResponse<GuessyouaskItem>>() {
            @Override
            public void onStart(Request<LzyResponse<GuessyouaskItem>, ? extends Request> request) {
                if (mLoadingDialog != null)
                    if (!mLoadingDialog.isShowing()) mLoadingDialog.show();
            }

            @Override
            public void onFinish() {
                if (mLoadingDialog != null)
                    if (mLoadingDialog.isShowing()) mLoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<LzyResponse<GuessyouaskItem>> response) {

                // When resultData is null, the result is treated as empty.
                GuessyouaskItem mDatas = response.body().resultData;

                // A null resultData, a null result list and an empty result list all lead to the
                // empty view; otherwise the rows are appended and the whole list is refreshed.
                List<GuessyouaskItem.ResultBean> result = mDatas == null ? null : mDatas.getResult();

                if (result != null && result.size() > 0) {

                    datas.addAll(result);
                    mAdapter.notifyDataSetChanged();
                } else   //空视图
                    mAdapter.setEmptyView(emptyView);
            }

            @Override
            public void onError(Response<LzyResponse<GuessyouaskItem>> response) {
                // Error display is delegated to onErrorTips from BaseActivity.
                onErrorTips(response);
            }
        });

    }

    private void initView() {
        commonTitleTxt.setText(getResources().getString(R.string.guess_you_ask));


        // The steward avatar URL is read from shared data under Constants.managerAvatar; an empty
        // value shows the default drawable instead of loading an image.
        String icon = MySharedData.sharedata_ReadString(mContext, Constants.managerAvatar);

        View view = LayoutInflater.from(this).inflate(R.layout.header_guessyouask, null, false);

        CircleImageView civ_index_steward = view.findViewById(R.id.civ_index_steward);

        LinearLayout ll_drive = view.findViewById(R.id.ll_drive);

        // The four category entries build the same kind of URL with category ids 17 to 20 and a
        // catName from string resources, then log events "10069" to "10072" in that order.
        ll_drive.setOnClickListener(v -> {

            String url = C.guessyouask_tab_url + 17 + "&catName=" + getResources().getString(R.string.drive_make_money);

            JumpToPageH5.jump2Normal(mContext, url);
            StatisticAnalysisUtil.getInstance().buriedPoint(mContext,"10069");
        });
        view.findViewById(R.id.ll_oilcard).setOnClickListener(v -> {
            String url = C.guessyouask_tab_url + 18 + "&catName=" + getResources().getString(R.string.oilcard_problems);

            JumpToPageH5.jump2Normal(mContext, url);
            StatisticAnalysisUtil.getInstance().buriedPoint(mContext,"10070");
        });
        view.findViewById(R.id.ll_base).setOnClickListener(v -> {
            String url = C.guessyouask_tab_url + 19 + "&catName=" + getResources().getString(R.string.base_function);
            JumpToPageH5.jump2Normal(mContext, url);
            StatisticAnalysisUtil.getInstance().buriedPoint(mContext,"10071");
        });
        view.findViewById(R.id.ll_others).setOnClickListener(v -> {
            String url = C.guessyouask_tab_url + 20 + "&catName=" + getResources().getString(R.string.other_problems);

            JumpToPageH5.jump2Normal(mContext, url);
            StatisticAnalysisUtil.getInstance().buriedPoint(mContext,"10072");
        });


        if (!StringUtils.isEmpty(icon)) {
            // Loads the avatar at 160 by 160 pixels without animation, caches the decoded resource
            // on disk and falls back to the default image on error.
            RequestOptions options = new RequestOptions().override(160, 160)
                    .dontAnimate()
                    .error(R.drawable.default_head_steward)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            Glide.with(mContext).load(icon).apply(options).into(civ_index_steward);
        } else {
            civ_index_steward.setImageResource(R.drawable.default_head_steward);
        }

        // The capacity of 20 only sizes the backing array; the list grows if more rows arrive.
        datas = new ArrayList<>(20);

        rvGuessyouask.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new GuessyouaskAdapter(R.layout.item_rv_guessyouask, datas);
        rvGuessyouask.setAdapter(mAdapter);
        mAdapter.openLoadAnimation(3);
        // The header is added only after its own click listeners are set, and it sits above the
        // question rows.
        mAdapter.addHeaderView(view);


        //构建空视图
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_view_normal, null, false);

        TextView tv_empty_tips = emptyView.findViewById(R.id.tv_empty_tips);

        tv_empty_tips.setText("暂无常见问题数据");

        //构建网络加载中
        mLoadingDialog = new LoadingDialog(mContext);


    }


    @Override
    public void onBackPressed() {
        finishWithAnim();
    }

    /**
     * Only calls finish(); both the system back button and the title back button route here.
     */
    private void finishWithAnim() {
        this.finish();
    }
}
