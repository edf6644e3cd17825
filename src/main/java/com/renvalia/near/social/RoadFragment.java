/*
 * Shows a paged, pull-to-refresh list of traffic posts for the card id kept in shared data, and
 * lets the user like a post. onCreateView wires the RecyclerView and refresh layout, shows a
 * loading dialog and fetches page 0. Refresh resets pageNumber to 0 and load-more raises it before
 * calling getData, whose callbacks replace or extend newsList, roll pageNumber back on failure and
 * stop the active indicators. RoadListAdapter renders straight from newsList, and praise updates
 * the liked post in place, with isNowPraise allowing one like request at a time.
 */
package com.renvalia.near.social;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.renvalia.R;
import com.renvalia.center.ui.message.JumpToPageH5;
import com.renvalia.connect.C;
import com.renvalia.near.social.adapter.SocialMessageGridAdapter;
import com.renvalia.near.social.entity.RoadList;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.Tools;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.JsonCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.publics.widgets.CircleImageView;
import com.renvalia.publics.MyGridView;
import com.renvalia.publics.widgets.RoundCornerImageView;
import com.renvalia.service.UserInfoService;
import com.renvalia.startLogin.LoginSkipUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 路况动态列表
 */
public class RoadFragment extends Fragment {
    @BindView(R.id.social_fragment_rcv)
    RecyclerView socialFragmentRcv;
    /**
     * Filled by RoadFragment_ViewBinding and set to null by unbind in onDestroyView, which is why
     * the network callbacks check it before use.
     */
    @BindView(R.id.social_fragment_srf)
    SmartRefreshLayout socialFragmentScf;

    /**
     * Shown before the first request and dismissed by whichever getData callback returns first, or
     * in onDestroyView.
     */
    private LoadingDialog dialog;
    Unbinder unbinder;
    public Context mContext;

    //滑动加载参数
    private int pageNumber = 0;
    private RoadListAdapter adapter;
    /**
     * Backing list read by the adapter and written by both network callbacks; a page 0 response
     * replaces its contents, later pages are appended.
     */
    private List<RoadList> newsList = new ArrayList<>();
    /**
     * Edge length in pixels of the square single-image thumbnail; stays 0 until onCreateView sets
     * it.
     */
    private int width = 0;
    /**
     * True while a like request is outstanding; the click handler starts no new like until a
     * praise callback sets it back to false.
     */
    private boolean isNowPraise = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here so it is ready before onCreateView, the adapter and the callbacks read it.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.social_message_fragment, container, false);
        // Must run before socialFragmentRcv and socialFragmentScf are touched below, since they
        // are null until bound.
        unbinder = ButterKnife.bind(this, view);

        dialog = new LoadingDialog(mContext);
        // Created before the first getData call so the response's notifyDataSetChanged always has
        // an adapter to notify.
        adapter = new RoadListAdapter();
        socialFragmentRcv.setAdapter(adapter);
        // A grid with one column lays the posts out as a plain vertical list.
        GridLayoutManager manager = new GridLayoutManager(mContext, 1);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        socialFragmentRcv.setLayoutManager(manager);
        socialFragmentRcv.setNestedScrollingEnabled(false);
        socialFragmentRcv.setFocusable(false);
        socialFragmentRcv.setHasFixedSize(false);

        socialFragmentScf.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 0 makes onSuccess clear newsList before adding the fresh first
                // page.
                pageNumber = 0;
                getData();

            }
        });
        socialFragmentScf.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageNumber is advanced before the request and rolled back on error, so a
                // failed load-more asks for the same page on the next attempt.
                pageNumber++;
                getData();
            }
        });
        //避免出现异常，加一个判断，确保一定不为null
        if (dialog != null) {
            dialog.show();
        }
        // Loads page 0, which also dismisses the dialog shown just above when it answers.
        getData();
        //防止刷新闪烁
        SimpleItemAnimator animator = (SimpleItemAnimator) socialFragmentRcv.getItemAnimator();
        // The cast assumes the RecyclerView's item animator is a SimpleItemAnimator; any other
        // animator would make this line throw ClassCastException.
        animator.setSupportsChangeAnimations(false);
        socialFragmentRcv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Each time scrolling stops, every visible row is rebound from newsList; the
                    // single-image tag check below keeps these rebinds from reloading an image
                    // already shown.
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // Two thirds of 275dp, with the integer division dropping the fraction: if dp2px returns
        // 550, width becomes 1100 / 3 = 366.
        width = Tools.dp2px(mContext, 275.0) * 2 / 3;
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


    //获取数据
    private void getData() {
        // Builds the path from C.socialList, the stored cardid, a slash and pageNumber, so cardid
        // "abc" on page 2 gives a path ending in "abc/2".
        MyHttpRequest.getRequest(C.socialList + MySharedData.sharedata_ReadString(mContext, "cardid")
                + "/" + pageNumber, RoadFragment.this, null, new JsonCallback<LzyResponse<List<RoadList>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<List<RoadList>>> response) {
                if (response.body().isSuccess == true) {
                    // A page 0 answer replaces the list, so pull-to-refresh discards all pages
                    // loaded before.
                    if (pageNumber == 0) {
                        newsList.clear();
                    }
                    // An empty later page only shows a toast; pageNumber keeps its raised value,
                    // so the next load-more asks for the page after it.
                    if (pageNumber != 0 && response.body().resultData.size() == 0) {
                        MyToast.t(mContext, "已经是最后一页了");
                    }
                    newsList.addAll(response.body().resultData);
                    adapter.notifyDataSetChanged();
                } else {
                    // A rejected answer undoes load-more's increment, so the same page is asked
                    // for again; page 0 stays at 0.
                    if (pageNumber > 0) {
                        pageNumber -= 1;
                    }
                    MyToast.t(mContext, response.body().message);
                }
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                // The view may have been destroyed before the answer arrived, leaving this null;
                // only the indicator that is active at the moment is finished.
                if (socialFragmentScf != null) {
                    if (socialFragmentScf.getState() == RefreshState.Refreshing) {
                        socialFragmentScf.finishRefresh(true);
                    }
                }
                if (socialFragmentScf != null) {
                    if (socialFragmentScf.getState() == RefreshState.Loading) {
                        socialFragmentScf.finishLoadMore(true);
                    }
                }
            }

            @Override
            public void onError(Response<LzyResponse<List<RoadList>>> response) {
                super.onError(response);
                // On error the loading dialog shown in onCreateView is dismissed along with the
                // refresh and load-more indicators, and a raised pageNumber is rolled back.
                if (pageNumber > 0) {
                    pageNumber -= 1;
                }
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                if (socialFragmentScf != null) {
                    if (socialFragmentScf.getState() == RefreshState.Refreshing) {
                        socialFragmentScf.finishRefresh(true);
                    }
                }
                if (socialFragmentScf != null) {
                    if (socialFragmentScf.getState() == RefreshState.Loading) {
                        socialFragmentScf.finishLoadMore(true);
                    }
                }
            }
        });
    }

    //点赞
    private void praise(String id, int position) {
        // The like path is C.socialpraised followed by the post id, a slash and the stored cardid.
        MyHttpRequest.getRequest(C.socialpraised + id + "/" + MySharedData.sharedata_ReadString(mContext
                , "cardid"), mContext, null, new JsonCallback<LzyResponse>() {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                // Cleared before the result is checked, so a rejected like still allows a new
                // attempt.
                isNowPraise = false;
                if (response.body().isSuccess == true) {
                    // The post is looked up by id, since newsList may have been replaced
                    // meanwhile and the bind-time position may no longer match.
                    for (RoadList item : newsList) {
                        if (id.equals(item.getId())) {
                            item.setPraisedByMe(true);
                            // The count is raised locally rather than reloading the page, so the
                            // row shows the new total at the next bind.
                            item.setPraisedCount(item.getPraisedCount() + 1);
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    MyToast.t(mContext, response.body().message);
                }
            }

            @Override
            public void onError(Response<LzyResponse> response) {
                super.onError(response);
                isNowPraise = false;
            }
        });
    }


    /**
     * Renders each RoadList in newsList by position and keeps no copy of the data, so every change
     * to newsList needs a notify call before the rows match it.
     */
    class RoadListAdapter extends RecyclerView.Adapter<RoadListAdapter.MainViewHolder> {
        /**
         * Overwritten on each bind of a multi-image row with a new SocialMessageGridAdapter for
         * that row's attachments; the last one created is what it holds.
         */
        SocialMessageGridAdapter adapter = null;

        public RoadListAdapter() {
        }

        @Override
        public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating against parent without attaching keeps the item's layout params while
            // RecyclerView adds the view itself.
            View view = LayoutInflater.from(mContext).inflate(R.layout.social_message_fragment_item, parent, false);
            return new MainViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MainViewHolder holder, final int position) {
            //用户头像
            try {
                // Image loading sits in a try so that a failure is printed and the rest of the row
                // is still filled in; if this avatar line throws, the car image keeps whatever
                // visibility the recycled row had.
                String imagePath_ = AliCloudUtil.getThumbnail(newsList.get(position).getUserInfo().getAvatorPath(), 300, 300);
                Glide.with(mContext).load(imagePath_).into(holder.head_iv);
                //车辆
                if (Tools.isNull(newsList.get(position).getUserInfo().getCarImg())) {
                    holder.car_iv.setVisibility(View.GONE);
                } else {
                    holder.car_iv.setVisibility(View.VISIBLE);
                    String car_ = AliCloudUtil.getThumbnail(newsList.get(position).getUserInfo().getCarImg(), 300);
                    Glide.with(mContext).load(car_).into(holder.car_iv);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            //用户姓名
            holder.name_tv.setText(newsList.get(position).getUserInfo().getUserName());
            //性别0男1女，其他不显示
            if (newsList.get(position).getUserInfo().getGender() == 0) {
                holder.sex_iv.setVisibility(View.VISIBLE);
                holder.sex_iv.setImageResource(R.drawable.social_man_28);
            } else if (newsList.get(position).getUserInfo().getGender() == 1) {
                holder.sex_iv.setVisibility(View.VISIBLE);
                holder.sex_iv.setImageResource(R.drawable.social_woman_28);
            } else {
                holder.sex_iv.setVisibility(View.GONE);
            }
            //用户vip
            if (newsList.get(position).getVipInfo().isSvip()) {
                holder.vip_iv.setBackgroundResource(R.drawable.ic_svip);
                holder.vip_iv.setVisibility(View.VISIBLE);
            } else if (newsList.get(position).getVipInfo().isIsVip()) {
                holder.vip_iv.setBackgroundResource(R.drawable.ic_vip);
                holder.vip_iv.setVisibility(View.VISIBLE);
            } else {
                holder.vip_iv.setVisibility(View.GONE);
            }
            //标签和内容
            String text = "<strong><font color=\"#333333\">" + newsList.get(position).getCategory().getCategoryName() + "</font></strong>  "
                    + newsList.get(position).getContent();
            holder.content_tv.setText(Html.fromHtml(text));
            //评论数
            holder.pl_tv.setText(newsList.get(position).getCommentCount() + "");
            //点赞数
            holder.zan_tv.setText(newsList.get(position).getPraisedCount() + "");
            //是否点赞
            if (newsList.get(position).isPraisedByMe()) {
                holder.zan_iv.setBackgroundResource(R.drawable.social_zan_green_24);
            } else {
                holder.zan_iv.setBackgroundResource(R.drawable.social_zan_grey_24);
            }
            //图片列表 大于1是九宫格 1为一张图片 0不显示
            if (newsList.get(position).getAttachments() == null || newsList.get(position).getAttachments().size() == 0) {
                holder.gv.setVisibility(View.GONE);
                holder.single_rl.setVisibility(View.GONE);
            } else {
                if (newsList.get(position).getAttachments().size() > 1) {
                    holder.gv.setVisibility(View.VISIBLE);
                    holder.single_rl.setVisibility(View.GONE);
                    adapter = new SocialMessageGridAdapter(mContext, newsList.get(position).getAttachments(), 3, 0);
                    holder.gv.setAdapter(adapter);
                } else {
                    holder.gv.setVisibility(View.GONE);
                    holder.single_rl.setVisibility(View.VISIBLE);
                    String url = newsList.get(position).getAttachments().get(0);
                    // Both sides use width, so the single image is requested as the square sized
                    // in onCreateView.
                    String thumbnail = AliCloudUtil.getThumbnail(url, width, width);
                    // The last loaded URL is kept as a tag keyed by the placeholder's resource id,
                    // since setTag with a key needs a resource id; a row already showing this URL
                    // skips the reload, so the scroll-idle rebinds do not flash the placeholder.
                    if (!thumbnail.equals(holder.single_iv.getTag(R.drawable.common_default_220))) {
                        RequestOptions requestOptions = new RequestOptions().dontAnimate()
                                .placeholder(R.drawable.common_default_220).override(width, width)
                                .fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL);
                        // Placeholder, fixed size, no animation and full disk caching together
                        // keep a recycled row from showing the old image while the new one loads.
                        Glide.with(mContext).load(thumbnail).apply(requestOptions).into(holder.single_iv);
                        holder.single_iv.setTag(R.drawable.common_default_220, thumbnail);
                    }
                }
            }
            //只显示地址和道路信息
            holder.address_ll.setVisibility(View.VISIBLE);
            holder.hot_iv.setVisibility(View.GONE);
            holder.jingxuan_iv.setVisibility(View.GONE);
            holder.more_tv.setVisibility(View.GONE);
            holder.city_tv.setVisibility(View.GONE);
            holder.label_tv.setVisibility(View.GONE);
            // Address and road trend are joined by one space when both exist, so "Main St" and
            // "Congested" give "Main St Congested"; with just one present it is shown alone.
            if (Tools.isNull(newsList.get(position).getRoadTrend()) == false && Tools.isNull(newsList.get(position).getAddress()) == false) {
                //所有地址都有
                holder.address_tv.setText(newsList.get(position).getAddress() + " " + newsList.get(position).getRoadTrend());
            } else if (Tools.isNull(newsList.get(position).getRoadTrend()) == true && Tools.isNull(newsList.get(position).getAddress()) == false) {
                //只有显示地址
                holder.address_tv.setText(newsList.get(position).getAddress());
            } else if (Tools.isNull(newsList.get(position).getRoadTrend()) == false && Tools.isNull(newsList.get(position).getAddress()) == true) {
                //只有道路信息
                holder.address_tv.setText(newsList.get(position).getRoadTrend());
            } else {
                //全都没有
                holder.address_ll.setVisibility(View.GONE);
                // With neither value present, the address row is hidden and an empty city label is
                // shown in its place.
                holder.city_tv.setVisibility(View.VISIBLE);
                holder.city_tv.setText("");
            }
            //发布时间
            holder.init_tv.setText(Tools.getDate("" + newsList.get(position).getCreateTime()));
            //点赞
            holder.zan_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //没有登录
                    if ("guest@mail.example".equals(UserInfoService.getInstance(getActivity()).getUserInfoById("email"))) {
                        LoginSkipUtil.gotoLogin(mContext);
                    } else {
                        if (newsList.get(position).isPraisedByMe()) {
                            MyToast.t(mContext, "谢谢你的喜欢~");
                        } else {
                            // The flag is shared by all rows, so while one like is in flight, taps
                            // on any row are ignored.
                            if (isNowPraise == false) {
                                isNowPraise = true;
                                praise(newsList.get(position).getId(), position);
                            }
                        }
                    }
                }
            });
            //点击跳转
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the post's detail page, addressed by C.trafficDetail followed by the
                    // post id.
                    JumpToPageH5.jump2Normal(mContext, C.trafficDetail+newsList.get(position).getId());
                }
            });
            //跳转个人中心
            holder.head_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpToPageH5.jump2PersonalPage(mContext, newsList.get(position).getUserInfo().getId());
                }
            });

            //防止焦点问题导致点击gv触发item
            holder.gv.setClickable(false);
            // Taken together, these make the grid ignore touches, so the tap reaches the row's own
            // listener and opens the detail page.
            holder.gv.setPressed(false);
            holder.gv.setEnabled(false);
        }

        @Override
        public int getItemCount() {
            return newsList.size();
        }

        /**
         * Looks each row view up once when the holder is created, so recycled rows reuse those
         * lookups on every bind.
         */
        public class MainViewHolder extends RecyclerView.ViewHolder {
            CircleImageView head_iv;
            TextView name_tv;
            ImageView sex_iv;
            ImageView car_iv;
            ImageView vip_iv;
            ImageView level_iv;
            ImageView hot_iv;
            ImageView jingxuan_iv;
            TextView init_tv;
            TextView label_tv;
            TextView content_tv;
            TextView more_tv;
            RelativeLayout single_rl;
            RoundCornerImageView single_iv;
            MyGridView gv;
            LinearLayout address_ll;
            LinearLayout zan_ll;
            TextView address_tv;
            TextView city_tv;
            ImageView zan_iv;
            TextView zan_tv;
            TextView pl_tv;

            public MainViewHolder(@NonNull View itemView) {
                super(itemView);
                head_iv = itemView.findViewById(R.id.social_fragment_item_iv);
                name_tv = itemView.findViewById(R.id.social_fragment_item_name);
                sex_iv = itemView.findViewById(R.id.social_fragment_item_sex);
                car_iv = itemView.findViewById(R.id.social_fragment_item_carIv);
                vip_iv = itemView.findViewById(R.id.social_fragment_item_vip);
                hot_iv = itemView.findViewById(R.id.social_fragment_item_hot);
                jingxuan_iv = itemView.findViewById(R.id.social_fragment_item_jingxuan);
                init_tv = itemView.findViewById(R.id.social_fragment_item_init);
                label_tv = itemView.findViewById(R.id.social_fragment_item_label);
                content_tv = itemView.findViewById(R.id.social_fragment_item_content);
                more_tv = itemView.findViewById(R.id.social_fragment_item_more);
                single_rl = itemView.findViewById(R.id.social_fragment_item_single_rl);
                single_iv = itemView.findViewById(R.id.social_fragment_item_single_iv);
                gv = itemView.findViewById(R.id.social_fragment_item_gv);
                address_ll = itemView.findViewById(R.id.social_fragment_item_address_ll);
                zan_ll = itemView.findViewById(R.id.social_fragment_item_zan_ll);
                address_tv = itemView.findViewById(R.id.social_fragment_item_address);
                city_tv = itemView.findViewById(R.id.social_fragment_item_city);
                zan_iv = itemView.findViewById(R.id.social_fragment_item_zan_iv);
                zan_tv = itemView.findViewById(R.id.social_fragment_item_zan_tv);
                pl_tv = itemView.findViewById(R.id.social_fragment_item_pl_tv);
            }
        }
    }


    //销毁view
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the bound views are null, so a response that arrives later skips the refresh
        // layout through its null checks.
        unbinder.unbind();
        if (dialog != null) {
            // The dialog is dismissed here so it does not outlive the view if the first response
            // never came back.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

}
