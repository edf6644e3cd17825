/*
 * Shows a paged, pull-to-refresh member list for one of two kinds picked by type. Type "0" queries
 * C.aroundUser with the stored location; any other value queries C.allTalent. init sets up the
 * RecyclerView and SmartRefreshLayout and loads page 0. Refresh and load-more change pageNumber
 * and call getData, whose callback fills circlesPersonList, updates pageTotal and ends the refresh
 * or load state. Each row's follow button calls toFocus, either directly or through a confirm
 * dialog, and toFocus updates that row's isPraised value and redraws it.
 */
package com.renvalia.main.circles;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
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
import com.renvalia.main.circles.entity.CirclesPersonData;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.RecycleViewDivider;
import com.renvalia.publics.Tools;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.JsonCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.publics.widgets.CircleImageView;
import com.renvalia.service.UserInfoService;
import com.renvalia.startLogin.LoginSkipUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Lint's warning about a non-default constructor is suppressed. When the system re-creates this
 * fragment it uses the empty constructor, so type is restored from the saved state in onCreate.
 */
@SuppressLint("ValidFragment")
public class CirclesPersonFragment extends Fragment {
    @BindView(R.id.circles_person_rcv)
    RecyclerView circlesPersonRcv;
    @BindView(R.id.circles_person_srf)
    SmartRefreshLayout circlesPersonSrf;
    Unbinder unbinder;

    /**
     * Backing list shared with the adapter: getData appends to or clears it in place, and toFocus
     * edits entries by position. Replacing the list object would cut it off from the adapter.
     */
    private ArrayList<CirclesPersonData.ContentBean> circlesPersonList = new ArrayList<>();

    private CirclesPersonAdapter circlesPersonAdapter;


    /**
     * Zero-based page index sent as pageIndex. It is reset to 0 on refresh, increased on
     * load-more, and stepped back when a request fails.
     */
    private int pageNumber = 0;
    /**
     * Last valid zero-based page index: the server's page count minus one. For a count of 3 it is
     * 2.
     */
    private int pageTotal = 0;
    public Context mContext;
    private LoadingDialog mLoadingDialog;

    //0 附近，1 人气
    private String type;
    /**
     * Chosen inside getData on each call from type, so it always matches the list kind being
     * loaded.
     */
    private String url;

    public CirclesPersonFragment() {

    }

    /**
     * Used when the activity builds its pages; the value is saved in onSaveInstanceState so a
     * re-created instance can get it back.
     */
    public CirclesPersonFragment(String type) {
        this.type = type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // Only fills type when the constructor did not, which is the case for an instance rebuilt
        // through the empty constructor.
        if (savedInstanceState != null && type == null) {
            type = savedInstanceState.getString("type");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("type", type);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.circles_person_fragment, container, false);
        // The Unbinder is kept so onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, view);



        init();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void init() {
        mLoadingDialog = new LoadingDialog(mContext);
        // Adds a 0.5dp divider in the line colour between rows.
        circlesPersonRcv.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, Tools.dp2px(mContext, 0.5), mContext.getResources().getColor(R.color.bg_line_color)));
        circlesPersonRcv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The adapter is given circlesPersonList itself, so notifyDataSetChanged after getData
        // edits the list is enough to refresh the rows.
        circlesPersonAdapter = new CirclesPersonAdapter(R.layout.circles_person_item, circlesPersonList);
        circlesPersonRcv.setAdapter(circlesPersonAdapter);

        circlesPersonRcv.setNestedScrollingEnabled(false);
        circlesPersonRcv.setFocusable(false);
        circlesPersonRcv.setHasFixedSize(false);


        circlesPersonSrf.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts at page 0, and getData's callback then clears the list
                // before adding the new page.
                pageNumber = 0;
                getData();
            }
        });
        circlesPersonSrf.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The next page is counted first and then checked. With pageTotal 2 and pageNumber
                // 2, it becomes 3, which is past the last page, so a toast shows and the load
                // state is ended without a request.
                pageNumber++;
                if (pageNumber > pageTotal) {
                    MyToast.t(mContext, "已经是最后一页了");
                    circlesPersonSrf.finishLoadMore(true);
                } else {
                    getData();
                }
            }
        });


        ((SimpleItemAnimator) circlesPersonRcv.getItemAnimator()).setSupportsChangeAnimations(false);
        // The dialog is shown only for this first load; hideLoading in the response callback
        // closes it.
        showLoading();
        getData();
    }

    /**
     * Dismissal is wrapped in try/catch so that closing the dialog while the fragment is torn down
     * cannot crash.
     */
    private void hideLoading() {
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
     * Builds query parameters for the current type and pageNumber and requests one page of 20. On
     * success it merges the page into circlesPersonList; on failure it steps pageNumber back so
     * the next load-more asks for the same page again.
     */
    private void getData() {

        Map<String, String> map = new HashMap<>();
        // Type "0" sends the stored card id as oracleMid plus the saved longitude and latitude.
        // Any other type sends only memberId.
        if ("0".equals(type)) {
            url = C.aroundUser;
            map.put("oracleMid", MySharedData.sharedata_ReadString(mContext, "cardid"));
            map.put("longitude", MySharedData.sharedata_ReadString(mContext, "lon_"));
            map.put("latitude", MySharedData.sharedata_ReadString(mContext, "lat_"));

        } else {
            url = C.allTalent;
            map.put("memberId", MySharedData.sharedata_ReadString(mContext, "cardid"));
        }
        map.put("pageIndex", "" + pageNumber);
        map.put("pageSize", "20");

        MyHttpRequest.getRequest(url, this, map, new JsonCallback<LzyResponse<CirclesPersonData>>() {
            @Override
            public void onSuccess(Response<LzyResponse<CirclesPersonData>> response) {
                hideLoading();
                if (response.body().isSuccess) {
                    KLog.i("-----");
                    // Page 0 means a first load or a refresh, so old rows are dropped before the
                    // new page is added; later pages are appended.
                    if (pageNumber == 0) {
                        circlesPersonList.clear();
                    }
                    CirclesPersonData personData = response.body().resultData;
                    // Recomputed on every response, so the page limit follows the server's latest
                    // count.
                    pageTotal = personData.getPageTotal() - 1;

                    for (int i = 0; i < personData.getContent().size(); i++) {
                        // Official accounts are skipped, so a page can add fewer than 20 rows.
                        if (!personData.getContent().get(i).isIsofficial()) {
                            circlesPersonList.add(personData.getContent().get(i));
                        }
                    }
                    circlesPersonAdapter.notifyDataSetChanged();
                } else if (pageNumber > 0) {
                    pageNumber--;
                }

                // Ends whichever indicator is active, a pull-to-refresh or a load-more. The null
                // checks cover a response that arrives after the view has been released.
                if (circlesPersonSrf != null && circlesPersonSrf.getState() == RefreshState.Refreshing) {
                    circlesPersonSrf.finishRefresh(true);
                }
                if (circlesPersonSrf != null && circlesPersonSrf.getState() == RefreshState.Loading) {
                    circlesPersonSrf.finishLoadMore(true);
                }
            }

            @Override
            public void onError(Response<LzyResponse<CirclesPersonData>> response) {
                super.onError(response);
                // Mirrors the rollback in onSuccess for transport errors, so pageNumber never
                // stays ahead of the pages actually loaded.
                if (pageNumber > 0) {
                    pageNumber--;
                }
            }
        });
    }

    /**
     * 提示不再关注弹窗
     */
    private void shortDialog(String attentionType, int position, String memberId) {
        // Asks for confirmation before an unfollow; toFocus runs only when the confirm button is
        // pressed.
        AlertDialog mDialog = new AlertDialog.Builder(mContext).create();
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.df_follow_dialog_init, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
        Button btnConfirm = (Button) view.findViewById(R.id.btnConfirm);
        tvTitle.setText("确定不再关注?");
        btnConfirm.setText("确定");
        mDialog.show();
        // The custom content view is set after show(), once the dialog's window has been created.
        mDialog.getWindow().setContentView(view);
        // The position and memberId are captured when the dialog opens, so the request targets the
        // row that was tapped.
        btnConfirm.setOnClickListener(view1 -> {
            toFocus(attentionType, position, memberId);
            mDialog.dismiss();
        });

        btnCancel.setOnClickListener(view1 -> mDialog.dismiss());
    }

    /**
     * 关注、取消
     *
     * @param attentionType 1 关注， 2 不再关注
     */
    private void toFocus(String attentionType, int position, String memberId) {
        // Sends follow ("1") or unfollow ("2") from the stored card id to memberId. On success it
        // sets the row's isPraised to "1" or "0" and redraws only that row.
        Map<String, String> map = new HashMap<>();
        String followOrCancel = C.followOrCancel;
        map.put("memberId", MySharedData.sharedata_ReadString(mContext, "cardid"));
        map.put("sMemberId", memberId);
        map.put("attentionType", attentionType);
        MyHttpRequest.postRequest(followOrCancel, CirclesPersonFragment.this, map, new JsonCallback<LzyResponse>() {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                if (response.body().isSuccess) {
                    // A success toast is shown only for a follow; an unfollow updates the row
                    // silently.
                    if ("1".equals(attentionType)) {
                        circlesPersonList.get(position).setIsPraised("1");
                        MyToast.showFollow(mContext,mContext.getResources().getString(R.string.focus_success));
                    } else {
                        circlesPersonList.get(position).setIsPraised("0");
                    }
                    // notifyItemChanged redraws only that row, and disabling change animations in
                    // init avoids a flash when it does.
                    circlesPersonAdapter.notifyItemChanged(position);
                }
            }

            @Override
            public void onCacheSuccess(Response<LzyResponse> response) {
                // A cached response is handled the same way as a fresh one.
                onSuccess(response);
            }
        });
    }
    /**
     * Binds one member row. Field names differ by list kind: type "0" uses oracleId, headimgUrl,
     * brandImg, signature and distance; other types use memberId, memberAvatar, carImg, memberSign
     * and tagContent.
     */
    private class CirclesPersonAdapter extends BaseQuickAdapter<CirclesPersonData.ContentBean, BaseViewHolder> {

        public CirclesPersonAdapter(int layoutResId, @Nullable ArrayList<CirclesPersonData.ContentBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CirclesPersonData.ContentBean item) {

            CircleImageView head = helper.getView(R.id.circles_person_item_head);
            TextView name = helper.getView(R.id.circles_person_item_name);
            ImageView carLogo = helper.getView(R.id.circles_person_item_carIv);
            ImageView vipLogo = helper.getView(R.id.circles_person_item_vip);
            TextView sign = helper.getView(R.id.circles_person_item_sign);
            TextView quhao = helper.getView(R.id.circles_person_item_near);
            TextView typeTv = helper.getView(R.id.circles_person_item_type);
            TextView focus = helper.getView(R.id.circles_person_item_focus);

            String headUrl;
            String logoUrl;
            // Visibility is set back to visible first because recycled rows may still have it
            // hidden from an earlier item.
            carLogo.setVisibility(View.VISIBLE);
            if ("0".equals(CirclesPersonFragment.this.type)) {
                // Avatars are requested as 300x300 thumbnails and car logos as 120x120.
                headUrl = AliCloudUtil.getThumbnail(item.getHeadimgUrl(), 300, 300);
                if (TextUtils.isEmpty(item.getBrandImg())) {
                    carLogo.setVisibility(View.GONE);
                    logoUrl = "";
                } else {
                    logoUrl = AliCloudUtil.getThumbnail(item.getBrandImg(), 120, 120);
                }
                if (item.isIsSVIP()) {
                    vipLogo.setBackgroundResource(R.drawable.ic_svip);
                    vipLogo.setVisibility(View.VISIBLE);
                } else if (item.isIsVIP()) {
                    vipLogo.setBackgroundResource(R.drawable.ic_vip);
                    vipLogo.setVisibility(View.VISIBLE);
                } else {
                    vipLogo.setVisibility(View.GONE);
                }

                if (TextUtils.isEmpty(item.getSignature())) {
                    // Rows without a signature show a fixed default line instead of an empty one.
                    sign.setText("来这里，过有趣车生活");
                } else {
                    sign.setText(item.getSignature());
                }
                quhao.setVisibility(View.VISIBLE);
                typeTv.setVisibility(View.GONE);
                // Shows the distance in km followed by the formatted update time. For example, a
                // distance of 1.2 gives text starting "1.2km   ".
                quhao.setText(item.getDistance() + "km   " + Tools.getAccurateDate2(item.getUpdateTime()));

                // In the nearby list, the user's own row is marked "1", which shows as followed.
                if (item.getOracleId().equals(MySharedData.sharedata_ReadString(mContext, "cardid"))) {
                    item.setIsPraised("1");
                }
            } else {
                headUrl = AliCloudUtil.getThumbnail(item.getMemberAvatar(), 300, 300);
                if (TextUtils.isEmpty(item.getCarImg())) {
                    carLogo.setVisibility(View.GONE);
                    logoUrl = "";
                } else {
                    logoUrl = AliCloudUtil.getThumbnail(item.getCarImg(), 120, 120);
                }
                if (item.isSVIP()) {
                    vipLogo.setBackgroundResource(R.drawable.ic_svip);
                    vipLogo.setVisibility(View.VISIBLE);
                } else if (item.isVIP()) {
                    vipLogo.setBackgroundResource(R.drawable.ic_vip);
                    vipLogo.setVisibility(View.VISIBLE);
                } else {
                    vipLogo.setVisibility(View.GONE);
                }

                if (TextUtils.isEmpty(item.getMemberSign())) {
                    sign.setText("来这里，过有趣车生活");
                } else {
                    sign.setText(item.getMemberSign());
                }
                quhao.setVisibility(View.GONE);
                typeTv.setVisibility(View.VISIBLE);
                typeTv.setText(item.getTagContent());
                // In the other list, the user's own row is marked "3": it shows as followed, and
                // the click handler below ignores it.
                if (item.getMemberId().equals(MySharedData.sharedata_ReadString(mContext, "cardid"))) {
                    item.setIsPraised("3");
                }
            }


            GlideUtils.loadAvatar(mContext, headUrl, head);
            GlideUtils.loadCarBrand(mContext, logoUrl, carLogo);

            name.setText(item.getMemberName());

            // isPraised drives the button: "0" shows a selected 15sp follow label, "1" and "3"
            // show a 12sp followed label, and any other value shows a 12sp mutual-follow label.
            if ("0".equals(item.getIsPraised())) {
                focus.setText("关注");
                focus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                focus.setSelected(true);

            } else if ("1".equals(item.getIsPraised()) || "3".equals(item.getIsPraised())) {
                focus.setText("已关注");
                focus.setSelected(false);
                focus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            } else {
                focus.setText("相互关注");
                focus.setSelected(false);
                focus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            }

            focus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A session whose stored email equals this fixed guest address is sent to
                    // login instead of following.
                    if ("guest@mail.example".equals(UserInfoService.getInstance(mContext).getUserInfoById("email"))) {
                        LoginSkipUtil.gotoLogin(mContext);
                    } else {


                        // A not-followed row is followed at once, using oracleId in the nearby
                        // list and memberId otherwise. helper.getAdapterPosition() is read at
                        // click time, so it gives the row's current position.
                        if ("0".equals(item.getIsPraised())) {

                            if ("0".equals(CirclesPersonFragment.this.type)) {
                                toFocus("1", helper.getAdapterPosition(), item.getOracleId());
                            } else {
                                toFocus("1", helper.getAdapterPosition(), item.getMemberId());
                            }

                        } else if ("1".equals(item.getIsPraised()) || "2".equals(item.getIsPraised())) {
                            if ("0".equals(CirclesPersonFragment.this.type)) {
                                shortDialog("2", helper.getAdapterPosition(), item.getOracleId());
                            } else {
                                shortDialog("2", helper.getAdapterPosition(), item.getMemberId());
                            }
                        } else if ("3".equals(item.getIsPraised())) {

                        }
                    }

                }
            });

            // Tapping the avatar opens CirclesHomeActivity with the row's id, taken from the same
            // field the follow request uses for that list kind.
            head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, CirclesHomeActivity.class);
                    if ("0".equals(CirclesPersonFragment.this.type)) {
                        intent.putExtra("id", item.getOracleId());
                    } else {
                        intent.putExtra("id", item.getMemberId());
                    }
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The loading dialog is closed before the views are unbound, so it does not outlive the
        // view.
        hideLoading();
        // After this the bound views are released, which is why the response callback null-checks
        // circlesPersonSrf.
        unbinder.unbind();
    }
}
