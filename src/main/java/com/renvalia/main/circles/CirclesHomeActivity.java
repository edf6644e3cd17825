/*
 * Shows one member's personal circle page: a header with the member's profile, follow and fan
 * counts and driving stats, above a paged feed of their posts inside a pull-to-refresh layout.
 * onCreate reads the member id and an optional caller type and sizes the feed cards; initView
 * builds the header, the empty view and the listeners; onStart reloads the first page and the
 * driving stats each time the screen becomes visible. The refresh and load-more listeners and the
 * getData callbacks share pageNumber and pageTotal, so a page request and its result must agree on
 * them. The follow button's text is also its follow state, and leaving the page can post a refresh
 * event back to the caller.
 */
package com.renvalia.main.circles;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.renvalia.R;
import com.renvalia.center.ui.CenterConfigActivity;
import com.renvalia.center.ui.message.LittleNotesActivity;
import com.renvalia.connect.C;
import com.renvalia.driverFiles.DriverFilesHomeActivity;
import com.renvalia.main.BaseActivity;
import com.renvalia.main.adapter.CirclesDataBeanType;
import com.renvalia.main.circles.entity.CirclesData;
import com.renvalia.main.circles.entity.CirclesHomeData;
import com.renvalia.main.circles.publishdynamic.PublishDynamicActivity;
import com.renvalia.main.event.NotifyRefreshDetail;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.StringUtils;
import com.renvalia.publics.Tools;
import com.renvalia.publics.UnlockAchiDialogUtil;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.OkGoUtil;
import com.renvalia.publics.okgoconfig.callback.JsonCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.publics.widgets.CircleImageView;
import com.renvalia.publics.widgets.FeedRootRecyclerView;
import com.renvalia.service.UserInfoService;
import com.renvalia.share.ShareBottomDialog;
import com.renvalia.startLogin.LoginSkipUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Header views are found by hand in initView because the header is inflated separately from the
 * content view and is not bound by ButterKnife.
 */
public class CirclesHomeActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.circles_home_rcv)
    FeedRootRecyclerView circlesHomeRcv;
    @BindView(R.id.circles_home_title)
    RelativeLayout circles_home_title;
    @BindView(R.id.circles_home_back)
    LinearLayout circlesHomeBack;
    @BindView(R.id.circles_home_edit)
    ImageView circlesHomeEdit;
    private View header;
    LinearLayout circlesFocusLl;
    LinearLayout circlesFansLl;
    private LinearLayout circlesDriverLl;
    private List<CirclesData.ContentBean> circlesList = new ArrayList<CirclesData.ContentBean>();
    private CirclesNewAdapter circlesAdapter;
    /**
     * Feed card width in pixels, half of the screen width less 30dp of spacing; set once in
     * onCreate and used for every post in getData.
     */
    private int cardWidth;
    /**
     * Cap on a card's height, four thirds of cardWidth; posts with a missing, zero or unparsable
     * size also get this height.
     */
    private int maxHeight;
    TextView circlesFocusName, circlesFansName;
    @BindView(R.id.circles_home_bottom_ll)
    LinearLayout circlesHomeBottomLl;
    @BindView(R.id.circles_home_focus_tv)
    TextView circlesHomeFocusTv;
    @BindView(R.id.circles_home_share)
    ImageView circlesHomeShare;
    CircleImageView circlesHomeHead;
    TextView circlesHomeName, circlesHomeSign, circlesHomeGuangFangName, circlesHomeTagContent;
    ImageView circlesHomeCarIv, circlesHomeVip;
    private String userImg;
    private ShareBottomDialog dialog;
    private View emptyView;
    private TextView circlesHomeNoDataInit;
    /**
     * Zero-based page index sent as pageIndex; reset to 0 by refresh and onStart, raised by
     * load-more, and lowered again when a load-more request fails.
     */
    private int pageNumber = 0;
    /**
     * Last valid zero-based page index, one less than the page count the server returns; load-more
     * stops once pageNumber passes it.
     */
    private int pageTotal = 0;
    /**
     * Id of the member whose page is shown, from the "id" extra; comparing it with the stored
     * "cardid" tells whether the page is the viewer's own.
     */
    private String homeMemberId;
    private TextView circlesHomeGoPublish;
    private TextView circlesDriverKmTv;
    private TextView circlesDriverDayTv;
    private TextView circlesDriverTimeTv;
    private TextView circles_home_driver_time_tv_lable;
    @BindView(R.id.circles_home_srf)
    SmartRefreshLayout circlesHomeSrf;
    private LoadingDialog mLoadingDialog;
    /**
     * Scratch value for one post's scaled height; it is overwritten for each post in the getData
     * loop and holds no state between posts.
     */
    private int scaledHeight;
    /**
     * Caller tag from the "type" extra; enter() never sets it, so pages opened through enter()
     * post no event when they close.
     */
    private String type;

    /**
     * Opens the page for the given member id; the id travels as the "id" extra that onCreate reads
     * back.
     */
    public static void enter(Context mContext, String homeMemberId) {
        Intent intent = new Intent(mContext, CirclesHomeActivity.class);
        intent.putExtra("id", homeMemberId);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circles_home);
        initState();
        ButterKnife.bind(this);
        mLoadingDialog = new LoadingDialog(mContext);
        homeMemberId = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        // For example, a 1080 px wide screen at density 3 gives dp2px(30) = 90, so cardWidth =
        // (1080 - 90) / 2 = 495 and maxHeight = 495 * 4 / 3 = 660.
        cardWidth = Math.round((Tools.getScreenWidth(mContext) - Tools.dp2px(mContext, 30.0)) / 2.0F);
        maxHeight = Math.round(cardWidth * 4 / 3);
        initState();
        initView();

    }

    /**
     * Dismisses the loading dialog only when it is showing, so repeated calls from the success and
     * error paths are harmless.
     */
    private void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Shows the loading dialog only if it is not already up, so onStart can call it on every
     * return to the screen.
     */
    private void showLoading() {
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }


    /**
     * Builds the header and empty views before data arrives so getData only fills them in; the
     * adapter shares circlesList with this activity, and getData edits that list in place.
     */
    protected void initView() {
        dialog = new ShareBottomDialog(this);
        header = LayoutInflater.from(mContext).inflate(R.layout.circles_home_header, null, false);
        circlesHomeHead = header.findViewById(R.id.circles_home_head);
        circlesHomeTagContent = header.findViewById(R.id.circles_home_tagContent);
        circlesHomeName = header.findViewById(R.id.circles_home_name);
        circlesHomeCarIv = header.findViewById(R.id.circles_home_carIv);
        circlesHomeGuangFangName = header.findViewById(R.id.circles_home_guanfang_name);
        circlesHomeVip = header.findViewById(R.id.circles_home_vip);
        circlesHomeSign = header.findViewById(R.id.circles_home_sign);
        circlesFocusName = header.findViewById(R.id.circles_focus_name);
        circlesFansName = header.findViewById(R.id.circles_fans_name);
        circlesFocusLl = header.findViewById(R.id.circles_focus_ll);
        circlesFansLl = header.findViewById(R.id.circles_fans_ll);
        circlesDriverLl = header.findViewById(R.id.circles_home_driver_ll);
        circlesDriverKmTv = header.findViewById(R.id.circles_home_driver_km_tv);
        circlesDriverDayTv = header.findViewById(R.id.circles_home_driver_day_tv);
        circles_home_driver_time_tv_lable = header.findViewById(R.id.circles_home_driver_time_tv_lable);
        circlesDriverTimeTv = header.findViewById(R.id.circles_home_driver_time_tv);
        circlesFocusLl.setOnClickListener(this);
        circlesFansLl.setOnClickListener(this);
        circlesDriverLl.setOnClickListener(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        circlesHomeRcv.setLayoutManager(mLayoutManager);
        circlesHomeRcv.setNestedScrollingEnabled(false);
        circlesHomeRcv.setFocusable(false);
        circlesHomeRcv.setHasFixedSize(false);
        circlesAdapter = new CirclesNewAdapter(this, circlesList, homeMemberId);
        circlesHomeRcv.setAdapter(circlesAdapter);
        // The header is added after the adapter is set; setHeaderAndEmpty(true) lets the profile
        // header and the empty view show together when the member has no posts.
        circlesAdapter.addHeaderView(header);
        circlesAdapter.setHeaderAndEmpty(true);
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.circles_home_none, null, false);
        circlesHomeNoDataInit = emptyView.findViewById(R.id.circles_home_no_data_init);
        circlesHomeGoPublish = emptyView.findViewById(R.id.circles_home_go_publish);
        circlesHomeGoPublish.setOnClickListener(this);
        // A pull to refresh restarts from page 0, and getData then clears the list before adding
        // the new results.
        circlesHomeSrf.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNumber = 0;
                getData();
            }
        });
        // Load-more moves to the next page first; once it passes pageTotal it shows a last-page
        // toast and ends the load without a request. For example, 3 pages from the server give
        // pageTotal 2, so the request for pageNumber 3 is never sent.
        circlesHomeSrf.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                pageNumber++;
                if (pageNumber > pageTotal) {
                    showToast("已经是最后一页了");
                    circlesHomeSrf.finishLoadMore(true);
                    return;
                }
                getData();

            }
        });
        ((SimpleItemAnimator) circlesHomeRcv.getItemAnimator()).setSupportsChangeAnimations(false);
    }


    /**
     * Runs each time the activity becomes visible, so coming back from editing the profile or
     * publishing a post reloads page 0 and the driving stats.
     */
    @Override
    protected void onStart() {
        super.onStart();
        showLoading();
        pageNumber = 0;
        getData();
        getmemberHome();
        // When C.antiShake.check() returns true, the achievement card dialog is skipped for this
        // start.
        if (C.antiShake.check()) {
            return;
        }
        UnlockAchiDialogUtil.getInstance().showAchiCardDialog(this,"1009");
    }

    /**
     * Requests one page of posts together with the member's profile. The login user id lets the
     * server return follow state relative to the viewer, and the page size is fixed at 20.
     */
    private void getData() {
        String url = C.personalHomepageNew;
        Map<String, String> map = new HashMap<>();
        map.put("loginUserId", MySharedData.sharedata_ReadString(this, "cardid"));
        map.put("memberId", homeMemberId);
        map.put("pageIndex", "" + pageNumber);
        map.put("pageSize", "20");
        MyHttpRequest.getRequest(url, this, map, new JsonCallback<LzyResponse<CirclesHomeData>>() {
            @Override
            public void onSuccess(Response<LzyResponse<CirclesHomeData>> response) {
                // Skips all handling when the bound edit view is null, so no header or list
                // updates run on missing views.
                if (circlesHomeEdit == null) return;
                hideLoading();
                if (response.body().isSuccess) {
                    // A first-page result replaces the list, so refresh and onStart do not pile up
                    // duplicates; later pages are appended.
                    if (pageNumber == 0) {
                        circlesList.clear();
                        circlesAdapter.notifyDataSetChanged();
                    }
                    hideLoading();
                    CirclesHomeData circlesHomeData = response.body().resultData;
                    // The server's page count is made zero-based here to match pageNumber; a count
                    // of 1 gives pageTotal 0, so the first load-more already stops.
                    pageTotal = circlesHomeData.getResult().getPageTotal() - 1;
                    CirclesData circlesData = Tools.modelAconvertoB(circlesHomeData.getResult(), CirclesData.class);
                    // On the viewer's own page the edit button shows and the follow and message
                    // bar hides; on another member's page the bar shows and its follow label and
                    // colour come from isIsfollow.
                    if (circlesHomeData.getUserInfo().getMemberId().equals(MySharedData.sharedata_ReadString(CirclesHomeActivity.this, "cardid"))) {
                        circlesHomeEdit.setVisibility(View.VISIBLE);
                        circlesHomeBottomLl.setVisibility(View.GONE);
                    } else {
                        circlesHomeEdit.setVisibility(View.GONE);
                        circlesHomeBottomLl.setVisibility(View.VISIBLE);
                        if (circlesHomeData.getUserInfo().isIsfollow()) {
                            circlesHomeFocusTv.setText("已关注");
                            circlesHomeFocusTv.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color_26));
                        } else {
                            circlesHomeFocusTv.setText("关注TA");
                            circlesHomeFocusTv.setTextColor(ContextCompat.getColor(mContext, R.color.cfd5a3b));
                        }
                    }
                    // The avatar is loaded as a 300 x 300 thumbnail, and the same URL is kept in
                    // userImg for sharing.
                    userImg = AliCloudUtil.getThumbnail(circlesHomeData.getUserInfo().getUserImg(), 300, 300);
                    GlideUtils.loadCustomCircle(CirclesHomeActivity.this, userImg, circlesHomeHead, R.drawable.default_user_head, R.drawable.default_user_head);
                    circlesHomeName.setText(circlesHomeData.getUserInfo().getPublisherName());
                    String brand = "";
                    // With no brand image the car icon is hidden and an empty string is passed to
                    // the loader; otherwise a 120 x 120 thumbnail is used.
                    if (TextUtils.isEmpty(circlesHomeData.getUserInfo().getBrandImg())) {
                        circlesHomeCarIv.setVisibility(View.GONE);
                    } else {
                        circlesHomeCarIv.setVisibility(View.VISIBLE);
                        brand = AliCloudUtil.getThumbnail(circlesHomeData.getUserInfo().getBrandImg(), 120, 120);
                    }
                    GlideUtils.loadCarBrand(CirclesHomeActivity.this, brand, circlesHomeCarIv);
                    if (circlesHomeData.getUserInfo().isIsDaRen()) {
                        circlesHomeTagContent.setVisibility(View.VISIBLE);
                        circlesHomeTagContent.setText(circlesHomeData.getUserInfo().getDaRenTag());
                    } else {
                        circlesHomeTagContent.setVisibility(View.GONE);
                    }
                    // This check runs after the earlier visibility choices so an official account
                    // always hides the VIP badge, car icon, tag and edit button, even on its own
                    // page.
                    if (circlesHomeData.getUserInfo().isIsGuanFang()) {
                        circlesHomeVip.setVisibility(View.GONE);
                        circlesHomeCarIv.setVisibility(View.GONE);
                        circlesHomeGuangFangName.setVisibility(View.VISIBLE);
                        circlesHomeTagContent.setVisibility(View.GONE);
                        circlesHomeEdit.setVisibility(View.GONE);
                    } else {
                        circlesHomeGuangFangName.setVisibility(View.GONE);
                        // SVIP takes priority over VIP, so only one badge shows; with neither flag
                        // set the badge is hidden.
                        if (circlesHomeData.getUserInfo().isIsSVIP()) {
                            circlesHomeVip.setBackgroundResource(R.drawable.ic_svip);
                            circlesHomeVip.setVisibility(View.VISIBLE);
                        } else if (circlesHomeData.getUserInfo().isIsVIP()) {
                            circlesHomeVip.setBackgroundResource(R.drawable.ic_vip);
                            circlesHomeVip.setVisibility(View.VISIBLE);
                        } else
                            circlesHomeVip.setVisibility(View.GONE);
                    }
                    // An empty signature falls back to a default slogan, and the share dialog
                    // later reuses that text as its description.
                    if (TextUtils.isEmpty(circlesHomeData.getUserInfo().getSignature())) {
                        circlesHomeSign.setText("来这里，过有趣车生活");
                    } else {
                        circlesHomeSign.setText(circlesHomeData.getUserInfo().getSignature());
                    }
                    circlesFocusName.setText("" + circlesHomeData.getUserInfo().getFollowCount());
                    circlesFansName.setText("" + circlesHomeData.getUserInfo().getFollowMeCount());
                    // Each post gets its adapter item type from CirclesDataBeanType, the card
                    // width, and a height scaled from its stored size and capped at maxHeight; it
                    // is then appended to the shared list.
                    if (circlesData.getContent().size() > 0) {
                        for (int i = 0; i < circlesData.getContent().size(); i++) {
                            circlesData.getContent().get(i).itemType = CirclesDataBeanType.getType(circlesData.getContent().get(i));
                            circlesData.getContent().get(i).setTargetWidth(cardWidth);
                            if (TextUtils.isEmpty(circlesData.getContent().get(i).getHight()) || TextUtils.isEmpty(circlesData.getContent().get(i).getWideth())) {
                                circlesData.getContent().get(i).setTargetHeight(maxHeight);
                            } else {
                                // Scales the post's stored height to the card width, e.g. a 1080
                                // wide, 1920 high image on a 165 px card gives 1920 * 165 / 1080 =
                                // 293, which the next check caps at maxHeight (220). A zero width
                                // or a non-numeric size gets maxHeight.
                                try {
                                    double wideth = Double.parseDouble(circlesData.getContent().get(i).getWideth());
                                    scaledHeight = wideth == 0 ? maxHeight : (int) (Double.parseDouble(circlesData.getContent().get(i).getHight()) * cardWidth / wideth);
                                } catch (NumberFormatException e) {
                                    scaledHeight = maxHeight;
                                }
                                if (scaledHeight> maxHeight) {
                                    circlesData.getContent().get(i).setTargetHeight(maxHeight);
                                } else {
                                    circlesData.getContent().get(i).setTargetHeight(scaledHeight);
                                }
                            }
                            circlesList.add(circlesData.getContent().get(i));
                        }
                        circlesAdapter.notifyDataSetChanged();
                    } else {
                        // No posts on this page brings in the empty view; the member's own page
                        // gets the publish button and a prompt, while another member's page gets a
                        // short note and no button.
                        circlesAdapter.setEmptyView(emptyView);
                        if (circlesHomeData.getUserInfo().getMemberId().equals(MySharedData.sharedata_ReadString(CirclesHomeActivity.this, "cardid"))) {
                            circlesHomeGoPublish.setVisibility(View.VISIBLE);
                            circlesHomeNoDataInit.setText("赶快发布动态，和同城车友打个招呼");
                        } else {
                            circlesHomeGoPublish.setVisibility(View.GONE);
                            circlesHomeNoDataInit.setText("这位车友很低调~~");
                        }
                    }
                }
                // The refresh or load-more indicator is closed only if it is still running, so a
                // request started from onStart leaves the layout untouched.
                if (circlesHomeSrf != null && circlesHomeSrf.getState() == RefreshState.Refreshing) {
                    circlesHomeSrf.finishRefresh(true);
                }
                if (circlesHomeSrf != null && circlesHomeSrf.getState() == RefreshState.Loading) {
                    circlesHomeSrf.finishLoadMore(true);
                }
            }

            @Override
            public void onError(Response<LzyResponse<CirclesHomeData>> response) {
                hideLoading();
                OkGoUtil.onErrorTips(CirclesHomeActivity.this, response);
                if (circlesHomeSrf != null && circlesHomeSrf.getState() == RefreshState.Refreshing) {
                    circlesHomeSrf.finishRefresh(false);
                }
                if (circlesHomeSrf != null && circlesHomeSrf.getState() == RefreshState.Loading) {
                    // A failed load-more steps pageNumber back so the next pull asks for the same
                    // page again.
                    pageNumber--;
                    circlesHomeSrf.finishLoadMore(false);
                }

            }
        });
    }

    /**
     * @param type 1、关注 2、取消关注
     */
    private void toFocus(String type) {
        // Follows (type "1") or unfollows (type "2") homeMemberId for the stored login user. On
        // success it changes the button text, which is what onViewClicked reads as the current
        // follow state; on failure the button stays as it was.
        Map<String, String> map = new HashMap<>();
        String url = C.followOrCancel;
        map.put("memberId", MySharedData.sharedata_ReadString(this, "cardid"));
        map.put("sMemberId", homeMemberId);
        map.put("attentionType", type);
        MyHttpRequest.postRequest(url, this, map, new JsonCallback<LzyResponse>() {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                if (response.body().isSuccess) {
                    // Only a follow shows the success toast; an unfollow just restores the follow
                    // label and colour.
                    if ("1".equals(type)) {
                        circlesHomeFocusTv.setText("已关注");
                        circlesHomeFocusTv.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color_26));
                        MyToast.showFollow(mContext, getResources().getString(R.string.focus_success));
                    } else {
                        circlesHomeFocusTv.setText("关注TA");
                        circlesHomeFocusTv.setTextColor(ContextCompat.getColor(mContext, R.color.cfd5a3b));
                    }
                }
            }

            // A cached response is passed to onSuccess, so it updates the button the same way a
            // network one does.
            @Override
            public void onCacheSuccess(Response<LzyResponse> response) {
                onSuccess(response);
            }
        });
    }

    /**
     * Loads the member's driving stats into the header's driver row; the member id is appended to
     * the URL as a query string rather than passed in a map.
     */
    private void getmemberHome() {
        String url = C.getmemberHome + "userID=" + homeMemberId;
        MyHttpRequest.getRequest(url, this, null, new JsonCallback<LzyResponse>() {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                if (response.body().isSuccess) {
                    try {
                        JSONObject jsonobject = new JSONObject(response.body().toJsonString());
                        JSONObject object = jsonobject.getJSONObject("resultData");
                        String drivingTime = object.getString("drivingTime");
                        // Time and distance are written only when both are non-empty; otherwise
                        // the row keeps its layout defaults.
                        if (!TextUtils.isEmpty(drivingTime) && !TextUtils.isEmpty(object.getString("drivingDistance"))) {
                            int time = Integer.parseInt(drivingTime);
                            // Values under 1000 are shown as minutes; larger ones are divided by
                            // 60 with integer division and labelled in hours, e.g. 1500 shows 25
                            // and 1019 shows 16.
                            if (time < 1000) {
                                circlesDriverTimeTv.setText("" + drivingTime);
                                circles_home_driver_time_tv_lable.setText("分钟");
                            } else {
                                circlesDriverTimeTv.setText("" + time / 60);
                                circles_home_driver_time_tv_lable.setText("小时");
                            }
                            // Only the part before the first dot is shown, so "123.45" shows 123.
                            circlesDriverKmTv.setText(object.getString("drivingDistance").split("\\.")[0]);
                        }

                        // totalExp is shown as given unless Tools.isNull reports it as null, in
                        // which case 0 is shown; a missing key throws JSONException, is caught
                        // below, and leaves the rest of the row unchanged.
                        if (!Tools.isNull(object.getString("totalExp"))) {
                            circlesDriverDayTv.setText(object.getString("totalExp"));
                        } else {
                            circlesDriverDayTv.setText("0");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }


    /**
     * Asks the user to confirm before unfollowing; only the confirm button sends toFocus with the
     * given type, and both buttons close the dialog.
     */
    private void shortDialog(String attentionType) {
        final Dialog ldialog = new AlertDialog.Builder(mContext).create();
        View layout = LayoutInflater.from(mContext).inflate(R.layout.df_follow_dialog_init, null);
        ((TextView) layout.findViewById(R.id.tvTitle)).setText("确定不再关注?");
        Button btnCancel = layout.findViewById(R.id.btnCancel);
        Button btnConfirm = layout.findViewById(R.id.btnConfirm);
        btnConfirm.setText("确定");
        ldialog.show();
        // The custom layout is set on the window after show(), replacing the AlertDialog's default
        // content.
        ldialog.getWindow().setContentView(layout);
        btnConfirm.setOnClickListener(v -> {
            toFocus(attentionType);
            ldialog.dismiss();
        });
        btnCancel.setOnClickListener(view -> ldialog.dismiss());
    }

    /**
     * Back goes through finishWith so a hardware back press and the title back button notify the
     * caller the same way.
     */
    @Override
    public void onBackPressed() {
        finishWith();
    }

    /**
     * When a caller type was passed, it posts a NotifyRefreshDetail event before closing;
     * "dynamicDetail" and "articleDetail" each set their own refresh flag, and any other non-empty
     * type posts the event with no flag set.
     */
    private void finishWith() {
        if (!StringUtils.isEmpty(type)) {
            NotifyRefreshDetail bean = new NotifyRefreshDetail();
            if (TextUtils.equals("dynamicDetail", type)) {
                bean.setRefreshDynamic(true);
            } else if (TextUtils.equals("articleDetail", type)) {
                bean.setRefreshArticle(true);
            }
            EventBus.getDefault().post(bean);
        }
        finish();
    }

    @OnClick({R.id.circles_home_back, R.id.circles_home_edit, R.id.circles_home_focus_tv, R.id.circles_home_message_tv, R.id.circles_home_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.circles_home_back:
                finishWith();
                break;
            case R.id.circles_home_edit:
                startActivity(new Intent(this, CenterConfigActivity.class));
                break;
            // Guests with the fixed guest email are sent to login. Otherwise the current label
            // decides the action: the not-followed label follows at once, and any other label
            // opens the unfollow confirmation.
            case R.id.circles_home_focus_tv:
                if ("guest@mail.example".equals(UserInfoService.getInstance(this).getUserInfoById("email"))) {
                    LoginSkipUtil.gotoLogin(this);
                } else {
                    if (circlesHomeFocusTv.getText().toString().equals("关注TA")) {
                        toFocus("1");
                    } else {
                        shortDialog("2");
                    }
                }
                break;
            case R.id.circles_home_message_tv:
                if ("guest@mail.example".equals(UserInfoService.getInstance(this).getUserInfoById("email"))) {
                    LoginSkipUtil.gotoLogin(this);
                } else {
                    LittleNotesActivity.enterInto(this, circlesHomeName.getText().toString(), homeMemberId);
                }
                break;
            // Share data is set only after getData has filled userImg; the link is the member's H5
            // page, and the title and description come from the header's name and signature.
            case R.id.circles_home_share:
                if (!TextUtils.isEmpty(userImg)) {
                    dialog.setData(false, C.h5PersonalHomePage + homeMemberId, userImg, "@\"" + circlesHomeName.getText().toString() + "\"的个人主页", circlesHomeSign.getText().toString());
                }
                break;
        }
    }

    /**
     * Handles clicks on the header and empty-view items that initView registered on this activity.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.circles_home_driver_ll:
                // The driving records screen opens only on the viewer's own page; on other
                // members' pages the tap does nothing.
                if (homeMemberId.equals(MySharedData.sharedata_ReadString(this, "cardid")))
                    startActivity(new Intent(this, DriverFilesHomeActivity.class));
                break;
            case R.id.circles_focus_ll:
                // Index 0 opens the member's follow list and 1 opens the fan list, both for
                // homeMemberId.
                CirclesFocusFansActivity.enter(mContext, 0, homeMemberId);
                break;
            case R.id.circles_fans_ll:
                CirclesFocusFansActivity.enter(mContext, 1, homeMemberId);
                break;
            case R.id.circles_home_go_publish:
                // Starts a new post with empty arguments and the personal page as the source
                // label; this button shows only on the viewer's own empty page.
                PublishDynamicActivity.enter(this, "", "", "", "个人首页");
                break;
        }
    }

}
