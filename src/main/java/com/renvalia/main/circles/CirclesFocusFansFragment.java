/*
 * Shows a paged list of members for one profile: when type is 0 it requests the members that
 * profile follows ("type" 1), otherwise its fans ("type" 2), as seen by the logged-in member.
 * onCreateView binds the views, and init() wires up the list, the empty view and the refresh
 * listeners. onStart resets to page 1 and calls getData, whose callback replaces or extends
 * focusFansList, which the inner adapter renders. Each row's button either follows the member
 * directly through toFocus, or unfollows after a confirmation dialog. toFocus then rewrites that
 * row's relation code and the shared total shown in the header.
 */
package com.renvalia.main.circles;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.circles.entity.CirclesFocusfansData;
import com.renvalia.main.circles.publishdynamic.PublishDynamicActivity;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.RecycleViewDivider;
import com.renvalia.publics.Tools;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.OkGoUtil;
import com.renvalia.publics.okgoconfig.callback.JsonCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.publics.widgets.CircleImageView;
import com.renvalia.service.UserInfoService;
import com.renvalia.startLogin.LoginSkipUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Arguments live in fields set by the two-argument constructor rather than in a Bundle, so an
 * instance built through the no-argument constructor starts with type 0 and a null homeMemberId.
 */
@SuppressLint("ValidFragment")
public class CirclesFocusFansFragment extends Fragment {

    public Context mContext;
    /**
     * 0 selects the follow list and any other value selects the fan list; it picks the request's
     * "type" value, the empty-view texts and the empty-view button's target.
     */
    private int type;
    /**
     * Read in init from the shared-data key "cardid"; it is compared with each row's member id to
     * hide that row's button, and with homeMemberId to decide whether follow changes move the
     * header count.
     */
    private String loginMemberId;
    @BindView(R.id.circles_focusfans_rcv)
    RecyclerView circlesFocusfansRcv;
    Unbinder unbinder;
    @BindView(R.id.circles_focusfans_top_num)
    TextView circlesFocusfansNum;
    @BindView(R.id.circles_focusfans_srf)
    SmartRefreshLayout circlesFocusfansSrf;
    private CirclesFocusFansAdapter circlesFocusFansAdapter;
    /**
     * Shared with the adapter: cleared when page 1 arrives, appended to for later pages, and
     * edited in place by toFocus.
     */
    private ArrayList<CirclesFocusfansData.ContentBean> focusFansList = new ArrayList<>();
    private LoadingDialog mLoadingDialog;
    /**
     * 1-based page to request; load-more increments it before the request, and onError steps it
     * back when a load-more fails.
     */
    private int pageNumber = 1;
    /**
     * Set from each successful response; it starts at 1, so a load-more before any data stops at
     * page 2.
     */
    private int pageTotal = 1;
    private View emptyView;
    private String homeMemberId;
    /**
     * Recomputed by every convert call as the name's maximum width in pixels: 120dp, plus 18dp
     * when there is no car icon and plus 26dp when there is no VIP badge.
     */
    private int width = 0;
    private TextView emptyGoTxt, emptyInitTxt;
    /**
     * Header count: set from the response, then moved by one per follow or unfollow when the list
     * belongs to the logged-in member.
     */
    private int total = 0;

    public CirclesFocusFansFragment() {
    }


    @SuppressLint("ValidFragment")
    public CirclesFocusFansFragment(int type, String homeMemberId) {
        super();
        this.type = type;
        this.homeMemberId = homeMemberId;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.circles_focusfans_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Must run after ButterKnife.bind, because it uses the bound views; the listeners it sets all
     * funnel into getData with a chosen pageNumber.
     */
    private void init() {
        loginMemberId = MySharedData.sharedata_ReadString(mContext, "cardid");
        mLoadingDialog = new LoadingDialog(mContext);
        circlesFocusfansRcv.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, Tools.dp2px(mContext, 0.5), mContext.getResources().getColor(R.color.bg_line_color)));
        circlesFocusfansRcv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        circlesFocusFansAdapter = new CirclesFocusFansAdapter(R.layout.circles_focusfans_item, focusFansList);
        circlesFocusfansRcv.setAdapter(circlesFocusFansAdapter);
        circlesFocusfansRcv.setNestedScrollingEnabled(false);
        circlesFocusfansRcv.setFocusable(false);
        circlesFocusfansRcv.setHasFixedSize(false);

        // Inflated once and attached as the adapter's empty view only when a successful response
        // leaves the list empty.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.circles_focusfans_item_none, circlesFocusfansRcv, false);

        emptyGoTxt = emptyView.findViewById(R.id.circles_focusfans_item_none_go);
        emptyInitTxt = emptyView.findViewById(R.id.circles_focusfans_item_none_init);
        // Lets the empty view appear together with any header, instead of the header suppressing
        // it.
        circlesFocusFansAdapter.setHeaderAndEmpty(true);
        if (type == 0) {
            emptyInitTxt.setText("你还没有关注任何人，认识下附近的车友吧");
            emptyGoTxt.setText("去看看");
        } else {

            emptyInitTxt.setText("还没有人关注过你，不妨发布点儿动态吧");
            emptyGoTxt.setText("去发布");
        }

        // The button reads type at click time: for 0 it opens the member browsing screen,
        // otherwise the publish screen with empty fields and a source label.
        emptyGoTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 0) {
                    Intent intent = new Intent(mContext, CirclesPersonActivity.class);
                    mContext.startActivity(intent);
                } else {
                    PublishDynamicActivity.enter(getActivity(), "", "", "", "关注粉丝-粉丝首页");
                }

            }
        });


        circlesFocusfansSrf.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNumber = 1;
                getData();
            }
        });

        circlesFocusfansSrf.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the check: with pageTotal 3 and pageNumber 3 it becomes 4 >
                // 3, so only the toast and finishLoadMore run. The stale 4 is reset by the next
                // refresh or onStart.
                pageNumber++;
                if (pageNumber > pageTotal) {
                    MyToast.t(mContext, "已经是最后一页了");
                    circlesFocusfansSrf.finishLoadMore(true);
                } else {
                    getData();
                }
            }
        });


        ((SimpleItemAnimator) circlesFocusfansRcv.getItemAnimator()).setSupportsChangeAnimations(false);
    }


    /**
     * Reloads from the first page whenever the fragment becomes visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        pageNumber = 1;
        // Only this path shows the dialog; refresh and load-more rely on the refresh layout's own
        // header and footer states.
        showLoading();
        getData();
    }

    private void hideLoading() {
        // Any exception from dismissing is printed and swallowed, so the network callbacks and
        // onDestroyView go on past it.
        try {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private void showLoading() {
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }


    /**
     * Builds the query from the current pageNumber, type and member ids, and sends it with this
     * fragment as the request tag. The success callback is the only place focusFansList is
     * replaced or extended.
     */
    private void getData() {
        String url = C.followLists;
        Map<String, String> map = new HashMap<>();
        map.put("currentLoginMemberId", loginMemberId);
        map.put("pageIndex", pageNumber + "");
        // Fixed page size of 20; pageTotal from the server must agree with it.
        map.put("pageSize", "20");
        map.put("memberId", homeMemberId);
        if (type == 0) {
            map.put("type", "1");
        } else {
            map.put("type", "2");
        }

        MyHttpRequest.getRequest(url, this, map, new JsonCallback<LzyResponse<CirclesFocusfansData>>() {
            @Override
            public void onSuccess(Response<LzyResponse<CirclesFocusfansData>> response) {
                hideLoading();
                // On a failed body the list is untouched; the loading dialog and the refresh and
                // load-more states below are closed.
                if (response.body().isSuccess) {
                    // Page 1 means onStart or a refresh, so the old rows are dropped before the
                    // new page is appended.
                    if (pageNumber == 1) {
                        focusFansList.clear();
                    }
                    hideLoading();
                    CirclesFocusfansData resultData = response.body().resultData;
                    pageTotal = resultData.getPageTotal();
                    focusFansList.addAll(resultData.getContent());
                    circlesFocusFansAdapter.notifyDataSetChanged();
                    // A null header means the view was unbound; the method returns here, so the
                    // refresh states below are not finished either.
                    if (circlesFocusfansNum == null) {
                        return;
                    }
                    // Checked after appending, so a later empty page still shows the count as long
                    // as earlier rows remain.
                    if (focusFansList.size() > 0) {
                        circlesFocusfansNum.setVisibility(View.VISIBLE);
                        total = resultData.getTotal();
                        circlesFocusfansNum.setText("共" + total + "位用户");

                    } else {
                        total = 0;
                        circlesFocusfansNum.setVisibility(View.GONE);

                        circlesFocusFansAdapter.setEmptyView(emptyView);
                    }

                }
                // Each finish call runs only in its matching state, so the same callback serves
                // onStart, refresh and load-more.
                if (circlesFocusfansSrf != null && circlesFocusfansSrf.getState() == RefreshState.Refreshing) {
                    circlesFocusfansSrf.finishRefresh(true);
                }
                if (circlesFocusfansSrf != null && circlesFocusfansSrf.getState() == RefreshState.Loading) {
                    circlesFocusfansSrf.finishLoadMore(true);
                }

            }

            @Override
            public void onError(Response<LzyResponse<CirclesFocusfansData>> response) {
                hideLoading();
                OkGoUtil.onErrorTips(mContext, response);
                if (circlesFocusfansSrf != null && circlesFocusfansSrf.getState() == RefreshState.Refreshing) {
                    circlesFocusfansSrf.finishRefresh(true);
                }
                if (circlesFocusfansSrf != null && circlesFocusfansSrf.getState() == RefreshState.Loading) {
                    // Undoes load-more's increment so the same page is requested again on the next
                    // pull.
                    pageNumber--;
                    circlesFocusfansSrf.finishLoadMore(true);
                }
            }
        });
    }


    //取消关注确认
    private void shortDialog(String focusType, int position, String memberId) {

        // Unfollow confirmation: on confirm it calls toFocus with the given tag and row, then
        // closes; cancel only closes.
        final Dialog simpleDialog = new AlertDialog.Builder(mContext).create();
        View shortDialog = LayoutInflater.from(mContext).inflate(R.layout.df_follow_dialog_init, null);
        TextView tvTitle = shortDialog.findViewById(R.id.tvTitle);

        tvTitle.setText("确定不再关注?");
        Button btnCancel = shortDialog.findViewById(R.id.btnCancel);
        Button btnConfirm = shortDialog.findViewById(R.id.btnConfirm);
        btnConfirm.setText("确定");
        simpleDialog.show();
        // The custom layout is placed into the dialog window after show(), replacing the alert's
        // own content.
        simpleDialog.getWindow().setContentView(shortDialog);
        btnConfirm.setOnClickListener(v -> {
            //具体关注逻辑方法
            toFocus(focusType, position, memberId);

            simpleDialog.dismiss();
        });
        btnCancel.setOnClickListener(v -> simpleDialog.dismiss());

    }


    /**
     * tag "1" follows and "2" unfollows memberId; position must still index focusFansList when the
     * response arrives, because the row is rewritten there.
     */
    private void toFocus(final String tag, int position, String memberId) {

        Map<String, String> map = new HashMap<>();
        String url = C.followOrCancel;
        map.put("memberId", MySharedData.sharedata_ReadString(mContext, "cardid"));
        map.put("sMemberId", memberId);
        map.put("attentionType", tag);

        MyHttpRequest.postRequest(url, this, map, new JsonCallback<LzyResponse>() {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                if (response.body().isSuccess) {
                    //关注
                    if ("1".equals(tag)) {

                        // The count only tracks the logged-in member's own list; on another
                        // member's list their totals are unaffected.
                        if (TextUtils.equals(homeMemberId, loginMemberId)) {
                            total++;
                            if (circlesFocusfansNum != null) {
                                circlesFocusfansNum.setText("共" + total + "位用户");
                            }
                        }

                        // Codes as the adapter labels them: "0" or "2" show follow, "1" followed
                        // and "3" mutual. Following a "2" row gives "3", otherwise "1";
                        // unfollowing a "3" row gives "2", otherwise "0".
                        if ("2".equals(focusFansList.get(position).getLoginFollowCompare())) {
                            focusFansList.get(position).setLoginFollowCompare("3");
                        } else {
                            focusFansList.get(position).setLoginFollowCompare("1");
                        }

                        MyToast.showFollow(mContext, mContext.getResources().getString(R.string.focus_success));
                    }
                    //取消关注
                    if ("2".equals(tag)) {

                        if (TextUtils.equals(homeMemberId, loginMemberId)) {
                            total--;
                            if (circlesFocusfansNum != null) {
                                circlesFocusfansNum.setText("共" + total + "位用户");
                            }
                        }

                        if ("3".equals(focusFansList.get(position).getLoginFollowCompare())) {
                            focusFansList.get(position).setLoginFollowCompare("2");
                        } else {
                            focusFansList.get(position).setLoginFollowCompare("0");
                        }

                    }
                    // Redraws only this row, so convert re-reads the new code and picks the button
                    // label and style.
                    circlesFocusFansAdapter.notifyItemChanged(position);
                } else {
                    MyToast.show(response.message());
                }
            }

            @Override
            public void onError(Response<LzyResponse> response) {
                OkGoUtil.onErrorTips(mContext, response);
            }
        });


    }

    /**
     * Binds each row from a ContentBean; its listeners call back into the fragment's toFocus,
     * shortDialog and mContext.
     */
    private class CirclesFocusFansAdapter extends BaseQuickAdapter<CirclesFocusfansData.ContentBean, BaseViewHolder> {

        public CirclesFocusFansAdapter(int layoutResId, @Nullable ArrayList<CirclesFocusfansData.ContentBean> datas) {
            super(layoutResId, datas);
        }

        /**
         * Sizes the name around the optional car and VIP icons, shows the sign or a default text,
         * sets up the follow button from the relation code, and wires the button and avatar
         * clicks.
         */
        @Override
        protected void convert(final BaseViewHolder helper, final CirclesFocusfansData.ContentBean item) {

            CircleImageView head = helper.getView(R.id.circles_focusfans_item_head);
            final TextView name = helper.getView(R.id.circles_focusfans_item_name);

            ImageView carIv = helper.getView(R.id.circles_focusfans_item_carIv);
            ImageView vipIv = helper.getView(R.id.circles_focusfans_item_vip);
            TextView sign = helper.getView(R.id.circles_focusfans_item_sign);
            TextView focusTv = helper.getView(R.id.circles_focusfans_item_focus);
            carIv.setVisibility(View.VISIBLE);
            // Reset on every bind, because the icon checks below add to it per row.
            width = Tools.dp2px(mContext, 120);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) name.getLayoutParams();

            // Server-side thumbnails: 300x300 for the avatar and 120x120 for the car image.
            String headAvatar = AliCloudUtil.getThumbnail(item.getMemberAvatar(), 300, 300);

            String carImg;
            // With no car image the icon is hidden and its 18dp goes to the name.
            if (Tools.isNull(item.getCarImg())) {
                carIv.setVisibility(View.GONE);
                width += Tools.dp2px(mContext, 18);
                carImg = "";
            } else {
                carImg = AliCloudUtil.getThumbnail(item.getCarImg(), 120, 120);
            }

            if (item.isIsSVip()) {
                vipIv.setBackgroundResource(R.drawable.ic_svip);
                vipIv.setVisibility(View.VISIBLE);
            } else {
                if (item.isIsVip()) {
                    vipIv.setBackgroundResource(R.drawable.ic_vip);
                    vipIv.setVisibility(View.VISIBLE);
                } else {
                    width += Tools.dp2px(mContext, 26);
                    vipIv.setVisibility(View.GONE);
                }
            }

            if (TextUtils.isEmpty(item.getMemberSign())) {
                sign.setText("来这里，过有趣车生活");
            } else {
                sign.setText(item.getMemberSign());
            }

            name.setMaxWidth(width);
            GlideUtils.loadAvatar(mContext, headAvatar, head);
            GlideUtils.loadCarBrand(mContext, carImg, carIv);
            name.setText(item.getMemberName());
            //名字过长  偏移
            if (ellipsizeString(name, item.getMemberName(), width)) {
                layoutParams.setMargins(0, 0, 0, 0);
            } else {
                layoutParams.setMargins(0, 0, Tools.dp2px(mContext, 5), 0);
            }
            name.setLayoutParams(layoutParams);


            // The logged-in member's own row gets no follow button.
            if (loginMemberId.equals(item.getFromMemberId())) {
                focusTv.setVisibility(View.GONE);
            } else {
                focusTv.setVisibility(View.VISIBLE);
                // "0" and "2" share the bold, selected follow style; any other code leaves the
                // button as it was last set.
                if ("0".equals(item.getLoginFollowCompare()) || "2".equals(item.getLoginFollowCompare())) {
                    focusTv.setText("关注");
                    focusTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    focusTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    focusTv.setSelected(true);

                } else if ("1".equals(item.getLoginFollowCompare())) {
                    focusTv.setText("已关注");
                    focusTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    focusTv.setSelected(false);
                    focusTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                } else if ("3".equals(item.getLoginFollowCompare())) {
                    focusTv.setText("相互关注");
                    focusTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    focusTv.setSelected(false);
                    focusTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                }


            }


            // The code is read at click time, so after toFocus rewrites it the same listener
            // switches between follow and unfollow.
            focusTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A session whose stored email equals the fixed guest value is sent to login
                    // instead of following.
                    if ("guest@demo.example".equals(UserInfoService.getInstance(mContext).getUserInfoById("email"))) {
                        LoginSkipUtil.gotoLogin(mContext);//先登录

                    } else {

                        if ("0".equals(item.getLoginFollowCompare()) || "2".equals(item.getLoginFollowCompare())) {
                            // getAdapterPosition gives the row's current index, not the one
                            // captured when the row was bound.
                            toFocus("1", helper.getAdapterPosition(), item.getFromMemberId());
                        } else if ("1".equals(item.getLoginFollowCompare()) || "3".equals(item.getLoginFollowCompare())) {
                            shortDialog("2", helper.getAdapterPosition(), item.getFromMemberId());
                        }

                    }
                }
            });

            head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CirclesHomeActivity.class);
                    intent.putExtra("id", item.getFromMemberId());
                    mContext.startActivity(intent);
                }
            });


        }
    }


    /**
     * Returns true when the text's measured pixel width reaches width. For example, 120dp at
     * density 3 is 360px, so a name measuring 400px counts as overflowing.
     */
    private boolean ellipsizeString(TextView textView, String text, int width) {
        Paint paint = textView.getPaint();
        KLog.i(paint.measureText(text) + "---");
        if (paint.measureText(text) < width) {
            // 未超出长度
            return false;
        }

        return true;
    }


    /**
     * After unbind the bound view fields are null; the response callbacks test these fields before
     * touching them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideLoading();
        unbinder.unbind();
    }
}
