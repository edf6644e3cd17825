/*
 * Shows a paged list of follow notifications for the member whose id is read from shared data
 * under "cardid". It lets the user follow back, unfollow after a confirmation, or open a
 * follower's personal page. onCreate runs initView, which creates the shared list, adapter, empty
 * view and dialog; then processLogic, which loads page 1; then initListen, which marks follow
 * messages read and attaches the click, refresh and load-more listeners. Every load goes through
 * getFollowList, driven by currentPage and totalPages, and refreshLists resets both to 1. A
 * pull-to-refresh and a successful follow change therefore both reload from the first page.
 */
package com.renvalia.center.ui.message;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.renvalia.R;
import com.renvalia.center.ui.message.entity.FollowItem;
import com.renvalia.center.ui.message.event.Readed2MsgFresh;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.publics.widgets.CircleImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FollowListActivity extends BaseActivity {

    @BindView(R.id.common_title_txt)
    TextView mCommonTitleTxt;
    @BindView(R.id.common_right_iv)
    ImageView mCommonRightIv;
    @BindView(R.id.common_right_iv_ll)
    LinearLayout mCommonRightIvLl;
    @BindView(R.id.rv_follow)
    RecyclerView mRvComment;
    @BindView(R.id.srl_follow)
    SmartRefreshLayout mSrlComment;


    private LoadingDialog mLoadingDialog;

    /**
     * Backed by the same list instance as mFollowDatas, so every change to that list must be
     * followed by a notify call before the RecyclerView shows it.
     */
    private MyCommentAdapter mFollowAdapter;
    private FollowListActivity mContext;
    private ArrayList<FollowItem.ContentBean> mFollowDatas;
    /**
     * Sent unchanged as the "type" parameter on every list request.
     */
    private String type = "0";

    /**
     * 1-based page index sent as pageIndex. Load-more increments it before requesting, and a
     * failed load-more decrements it again.
     */
    private int currentPage = 1;
    private String pageSize = "10";
    /**
     * Page count from the last successful response. Load-more requests only while currentPage is
     * below it: with 3 pages and page 3 loaded, the next pull just ends the footer animation.
     */
    private int totalPages = 1;

    /**
     * Current user's id, set in initView. Methods with a memberId parameter shadow it, so
     * updateFollow uses this.memberId for the current user and the parameter for the other member.
     */
    private String memberId = "";
    private View emptyView;
    /**
     * A separate LoadingDialog that is handed only to the read-marking call in initListen; list
     * and follow requests use mLoadingDialog instead.
     */
    private LoadingDialog dialog;
    /**
     * Set by each follow-button click to "1" to follow back or "2" to unfollow. updateFollow sends
     * it, and its success callback reads the field again when the response arrives to decide on
     * the toast.
     */
    private String attentionType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_list);
        mContext = this;

        // Order matters: initView must run before processLogic and initListen, because it reads
        // memberId and creates mFollowAdapter, the data list and dialog that both of them use.
        initState();
        initView();
        processLogic();
        initListen();
    }

    /**
     * Creates the dialog lazily on first use and skips show() when it is already visible, so
     * repeated calls never stack dialogs.
     */
    public void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mContext);
        }
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onActivityDestroyBuried() {
        setBuried("P22");
    }

    /**
     * Called once from onCreate. It first reports follow messages as read, passing dialog, the
     * current memberId, the argument 3 and an empty string, and posts Readed2MsgFresh(true) on
     * EventBus when MsgReadedUtil calls back. It then registers the adapter and refresh listeners.
     */
    private void initListen() {

        //更新关注已读
        MsgReadedUtil.getDefault().updateReaded(dialog, memberId,3,"", new MsgReadedUtil.IEvent2Refresh() {
            @Override
            public void sendEvent() {
                EventBus.getDefault().post(new Readed2MsgFresh(true));
            }
        });

        mFollowAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        mFollowAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {

                // When C.antiShake.check returns true the handler returns at once, so the click is
                // dropped before any request or navigation.
                if (C.antiShake.check(view)){
                    return;
                }

                // The position indexes mFollowDatas directly, which works because the adapter
                // displays that same list. The row's fromMemberId is the member to follow,
                // unfollow or open.
                final FollowItem.ContentBean item = mFollowDatas.get(position);
                String memberId = item.getFromMemberId();

                switch (view.getId()) {
                    case R.id.tv_click_follow:
                        // If not yet following, the handler sends attentionType 1 immediately. If
                        // already following, it switches to 2 and asks for confirmation first
                        // through cancelFollow.
                        attentionType = "1";

                        if (!item.isIsFollow()) {
                            updateFollow(memberId,item);
                        } else {
                            attentionType = "2";
                            cancelFollow(memberId,item);
                        }
                        break;
                    case R.id.img_comment_left:
                        JumpToPageH5.jump2PersonalPage(mContext,memberId);
                        break;
                    default:
                        break;

                }
            }
        });

        mSrlComment.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshLists();
            }
        });

        mSrlComment.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {

                if (currentPage < totalPages) {
                    currentPage++;
                    getFollowList();
                } else {
                    // With no further page, only the footer animation is ended and no request is
                    // made, so the load-more indicator does not keep spinning.
                    if (mSrlComment != null && mSrlComment.getState() == RefreshState.Loading) {
                        mSrlComment.finishLoadMore(true);
                    }
                }
            }
        });
    }

    private void cancelFollow(String memberId, FollowItem.ContentBean item) {
        Dialog dialog = new AlertDialog.Builder(mContext).create();
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.df_follow_dialog_init, null);

        TextView tvTitle = (TextView) inflate.findViewById(R.id.tvTitle);
        tvTitle.setText("确定不再关注?");
        Button btnCancel = (Button) inflate.findViewById(R.id.btnCancel);
        Button btnConfirm = (Button) inflate.findViewById(R.id.btnConfirm);
        btnConfirm.setText("确定");

        // setContentView is called on the window after show(), because AlertDialog installs its
        // own layout when first shown and would otherwise replace the custom view.
        dialog.show();
        dialog.getWindow().setContentView(inflate);

        // Confirm sends the request with the attentionType 2 set by the click handler, then closes
        // the dialog. Cancel only closes it, leaving the follow state unchanged.
        btnConfirm.setOnClickListener(v1 -> {
            updateFollow(memberId,item);
            dialog.dismiss();
        });


        btnCancel.setOnClickListener(v1 -> {
            dialog.dismiss();
        });
    }

    /**
     * Resets paging so the next getFollowList fetches page 1. Its success path then clears the old
     * rows before adding the new ones.
     */
    private void refreshLists() {
        currentPage = 1;
        totalPages = 1;
        getFollowList();
    }

    private void updateFollow(String memberId, FollowItem.ContentBean item) {
        Map<String,String> map = new HashMap<>();
        map.put("memberId", this.memberId);
        map.put("sMemberId", memberId);
        map.put("attentionType", attentionType);
        map.put("versionName", "6.0.9");

        // onStart and onFinish show and dismiss the loading dialog around the request, whether it
        // succeeds or fails.
        OkGo.<String>post(C.followOrCancel)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        onErrorTips(response);
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        showLoading();
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();

                        if (!TextUtils.isEmpty(body)) {

                            // Only a body containing an isSuccess key is acted on. On success the
                            // whole list reloads from page 1, so each row's follow state comes
                            // from the server rather than being changed locally.
                            JSONObject jsonBack = JSON.parseObject(body);
                            if (jsonBack.containsKey("isSuccess")) {
                                Boolean isSuccess = jsonBack.getBoolean("isSuccess");
                                String resultData = jsonBack.getString("resultData");

                                //更新列表
                                if (isSuccess) {
                                    refreshLists();
                                }

                                // The toast appears only for a follow (attentionType other than
                                // 2); an unfollow succeeds silently.
                                if (isSuccess && !TextUtils.equals("2", attentionType)) {
                                    MyToast.showFollow(mContext, getResources().getString(R.string.focus_success));
                                }

                            }

                        }

                    }
                });
    }

    private void processLogic() {
        refreshLists();

    }

    private void getFollowList() {
        Map<String,String> mapParams = new HashMap<>();
        mapParams.put("memberId",memberId);
        mapParams.put("type",type);
        mapParams.put("pageIndex",String.valueOf(currentPage));
        mapParams.put("pageSize",pageSize);

        Type mType = new TypeToken<LzyResponse<FollowItem>>() {}.getType();

        // The blocking dialog is shown only when no pull gesture started the load, such as the
        // first load or a reload after a follow change. During a refresh or load-more, the
        // SmartRefreshLayout header or footer already shows progress.
        if (mSrlComment.getState() != RefreshState.Refreshing && mSrlComment.getState() != RefreshState.Loading) {
            showLoading();
        }

        MyHttpRequest.getDefault().getRequest(mType, this, C.followLists, mapParams, false, new ObserverCallback<FollowItem>() {
            @Override
            public void onSuccess(FollowItem followItem) throws Exception {

                // Repeats the state test made before the request, so the dialog is dismissed only
                // on the path that could have shown it.
                if (mSrlComment.getState() != RefreshState.Refreshing && mSrlComment.getState() != RefreshState.Loading) {
                    dismissLoading();
                }


                // A null result ends whichever refresh or load-more is running and leaves both the
                // list and totalPages unchanged.
                if (followItem == null){
                    if (mSrlComment != null && mSrlComment.getState() == RefreshState.Refreshing) {
                        mSrlComment.finishRefresh(true);
                    }
                    if (mSrlComment != null && mSrlComment.getState() == RefreshState.Loading) {
                        mSrlComment.finishLoadMore(true);
                    }
                    return;
                }

                int pageTotalCurrent = followItem.getPageTotal();
                totalPages = pageTotalCurrent;
                List<FollowItem.ContentBean> datas = followItem.getContent();
                // The list is cleared only when page 1 returns rows, so page 1 replaces the list
                // and later pages append to it. For example, a refresh returning 10 rows leaves
                // those 10, and loading page 2 then brings the list to 20.
                if (null != datas && datas.size() > 0) {
                    if (currentPage == 1) {
                        if (mFollowDatas != null && mFollowDatas.size() > 0) {
                            mFollowDatas.clear();
                            mFollowAdapter.notifyDataSetChanged();
                        }
                    }

                    mFollowDatas.addAll(datas);
                    mFollowAdapter.notifyDataSetChanged();

                    if (currentPage == pageTotalCurrent) {
                        if (mSrlComment != null && mSrlComment.getState() == RefreshState.Refreshing) {
                            mSrlComment.finishRefresh(true);
                        }

                    }

                }

                // The empty view is attached only when the list ends up with no rows at all.
                if (mFollowDatas.size() <= 0){
                    mFollowAdapter.setEmptyView(emptyView);
                }


                // Both indicators are closed here whether or not this page had rows, so neither
                // gesture is left running.
                if (mSrlComment != null && mSrlComment.getState() == RefreshState.Refreshing) {
                    mSrlComment.finishRefresh(true);
                }
                if (mSrlComment != null && mSrlComment.getState() == RefreshState.Loading) {
                    mSrlComment.finishLoadMore(true);
                }


            }

            @Override
            public void onError(String msg) {
                if (mSrlComment.getState() != RefreshState.Refreshing && mSrlComment.getState() != RefreshState.Loading) {
                    dismissLoading();
                }

                if (mSrlComment != null && mSrlComment.getState() == RefreshState.Refreshing) {
                    mSrlComment.finishRefresh(true);
                }
                // A failed load-more undoes the increment made before the request, so the next
                // pull asks for the same page again. For example, if page 2 fails, currentPage
                // returns to 1 and the next load-more requests 2 again.
                if (mSrlComment != null && mSrlComment.getState() == RefreshState.Loading) {
                    currentPage--;
                    mSrlComment.finishLoadMore(true);
                }
            }
        });

    }

    private void initView() {
        // Read before any request, since processLogic and initListen both send it.
        memberId = MySharedData.sharedata_ReadString(this, "cardid");
        mSrlComment.setEnableLoadMore(true);

        mFollowDatas = new ArrayList<>();

        mCommonTitleTxt.setText("关注");

        mRvComment.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mFollowAdapter = new MyCommentAdapter(R.layout.item_msg_follow, mFollowDatas);
        mRvComment.setAdapter(mFollowAdapter);

        // Inflated without a parent; getFollowList attaches it to the adapter only when the list
        // is empty.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_view_normal,null,false);
        TextView tvEmptyTips = emptyView.findViewById(R.id.tv_empty_tips);
        tvEmptyTips.setText("暂无关注消息");

        dialog = new LoadingDialog(mContext);

    }

    @OnClick({R.id.common_title_back})
    void onBack(){
        finish();

    }

    /**
     * Binds one follow row. The button and avatar ids are registered as child clicks, so the
     * listener in initListen receives them together with the row position.
     */
    private class MyCommentAdapter extends BaseQuickAdapter<FollowItem.ContentBean, BaseViewHolder> {

        public MyCommentAdapter(int layoutResId, @Nullable List<FollowItem.ContentBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FollowItem.ContentBean item) {

            TextView tvClickFollow = helper.getView(R.id.tv_click_follow);

            Context context = tvClickFollow.getContext();

            //关注内容
            TextView followContent = helper.getView(R.id.tv_content_comment);
            followContent.setText("关注了你");

            // If not following back, the button reads "follow" and is selected; if already
            // following, it reads "mutual follow" and is deselected. Both branches set text and
            // state because rows are recycled.
            boolean isFollow = item.isIsFollow();
            if (!isFollow) {
                tvClickFollow.setText("关注");
                tvClickFollow.setSelected(true);
            } else {
                tvClickFollow.setText("互相关注");
                tvClickFollow.setSelected(false);
            }

            String headUrl= item.getMemberAvatar();

            CircleImageView civHead = helper.getView(R.id.img_comment_left);

            // A non-empty avatar URL is loaded as a 180x180 thumbnail from
            // AliCloudUtil.getThumbnail, falling back to the default head on error. An empty URL
            // loads the default head directly.
            if (!TextUtils.isEmpty(headUrl)) {

                String thumbnail = AliCloudUtil.getThumbnail(headUrl, 180, 180);
                RequestOptions options = new RequestOptions()
                        .override(180, 180)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .error(R.drawable.default_user_head);
                Glide.with(context).load(thumbnail).apply(options).into(civHead);

            } else {
                Glide.with(context).load(R.drawable.default_user_head).into(civHead);
            }

            ImageView vipImage = helper.getView(R.id.img_comment_vip);
            boolean isVip = item.isIsVip();
            boolean isSVip = item.isIsSVip();
            // SVIP takes precedence over VIP when both flags are set. Otherwise the badge is
            // hidden, so a recycled row does not keep an old icon.
            if (isSVip) {
                vipImage.setVisibility(View.VISIBLE);
                vipImage.setImageResource(R.drawable.ic_svip);
            } else if (isVip) {
                vipImage.setVisibility(View.VISIBLE);
                vipImage.setImageResource(R.drawable.ic_vip);
            } else {
                vipImage.setVisibility(View.GONE);
            }

            ImageView typeImage = helper.getView(R.id.img_comment_chebiao);
            String carImg = item.getCarImg();
            // The car image is shown and loaded at 100x100 only when its URL is non-empty, with
            // the default car icon as placeholder and on error; otherwise the view is hidden.
            if (!TextUtils.isEmpty(carImg)) {
                typeImage.setVisibility(View.VISIBLE);

                RequestOptions options = new RequestOptions()
                        .override(100, 100)
                        .placeholder(R.drawable.ic_default_car_18)
                        .error(R.drawable.ic_default_car_18)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

                Glide.with(context).load(carImg).apply(options).into(typeImage);

            } else {
                typeImage.setVisibility(View.GONE);
            }

            TextView title = helper.getView(R.id.tv_title_comment);
            String titleText = item.getMemberName();
            // An empty name or time writes an empty string instead of skipping the view, so a
            // recycled row cannot keep another member's text.
            if (!TextUtils.isEmpty(titleText)) {
                title.setText(titleText);
            } else {
                title.setText("");
            }

            //时间
            TextView time = helper.getView(R.id.tv_time_comment);

            String timeText = item.getDealDate();
            if (!TextUtils.isEmpty(timeText)) {
                time.setText(timeText);
            } else {
                time.setText("");
            }


            helper.addOnClickListener(R.id.tv_click_follow);
            helper.addOnClickListener(R.id.img_comment_left);
        }
    }
}
