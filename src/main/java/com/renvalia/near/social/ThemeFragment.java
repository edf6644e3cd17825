/*
 * Shows a paged, pull-to-refresh list of topic posts and lets the user like them. onCreateView
 * wires a RecyclerView and a SmartRefreshLayout: refresh resets pageNumber to 0 and load-more
 * advances it, and both then call getData. getData fetches 10 rows for that page and either
 * replaces newsList (page 0) or appends to it, and ThemeListAdapter reads that same list.
 * ThemeListAdapter.covert binds its own view fields to the row being shown, then fills avatar,
 * badges, counts, media and text, and caches the text-truncation decision on the item. A like tap
 * goes through praise, which uses isNowPraise to allow one request at a time and marks the liked
 * item in newsList on success.
 */
package com.renvalia.near.social;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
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
import com.renvalia.center.ui.message.emojikeyboard.MyEmotionUtils;
import com.renvalia.center.ui.message.emojikeyboard.SpanStringUtils;
import com.renvalia.connect.C;
import com.renvalia.main.circles.details.DynamicDetailActivity;
import com.renvalia.near.social.adapter.SocialMessageGridAdapter;
import com.renvalia.near.social.entity.ThemeList;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.Tools;
import com.renvalia.publics.adapter.BaseRecycAdapter;
import com.renvalia.publics.adapter.BaseViewHolder;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.JsonCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.publics.widgets.CircleImageView;
import com.renvalia.publics.MyGridView;
import com.renvalia.publics.widgets.RoundCornerImageView;
import com.renvalia.service.UserInfoService;
import com.renvalia.startLogin.LoginSkipUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThemeFragment extends Fragment {

    public Context mContext;
    Unbinder unbinder;
    @BindView(R.id.social_fragment_rcv)
    RecyclerView socialFragmentRcv;
    @BindView(R.id.social_fragment_srf)
    SmartRefreshLayout socialFragmentScf;

    private ThemeListAdapter adapter;
    private SocialMessageGridAdapter gridAdapter;
    /**
     * Zero-based page index sent as pageIndex. Load-more raises it before requesting, and a failed
     * request rolls it back.
     */
    private int pageNumber = 0;
    /**
     * Taken from the last successful response. Load-more stops asking once pageNumber goes past
     * it.
     */
    private int pageTotal = 0;
    /**
     * This same list object is handed to ThemeListAdapter, so clearing or appending here is what
     * the adapter shows after a notify.
     */
    private List<ThemeList.ContentBean> newsList = new ArrayList<>();
    /**
     * Side length in pixels of the single-image thumbnail, set in onCreateView to two thirds of
     * 275dp. For example, at density 3: 825 * 2 / 3 = 550.
     */
    private int width = 0;
    /**
     * One flag for the whole list, so a tap on any row is ignored while a like request is still
     * pending.
     */
    private boolean isNowPraise = false;//正在点赞
    /**
     * Read from resources in onCreateView and placed on both sides of the topic name inside the #
     * marks.
     */
    private String narrow_blank_space;

    public ThemeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreateView passes mContext to the adapter, so it has to be set here first.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.social_message_fragment, container, false);
        // Fills socialFragmentRcv and socialFragmentScf. The returned unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, inflate);

        // The adapter gets newsList itself rather than a copy made here.
        adapter = new ThemeListAdapter(newsList, mContext);
        socialFragmentRcv.setAdapter(adapter);
        socialFragmentRcv.setNestedScrollingEnabled(false);
        socialFragmentRcv.setFocusable(false);
        socialFragmentRcv.setHasFixedSize(false);
        socialFragmentRcv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        //刷新
        socialFragmentScf.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 0 makes getData's success clear the list before adding, so
                // refreshed data replaces old rows.
                pageNumber = 0;
                getData();
                KLog.i("===");

            }
        });
        //加载
        socialFragmentScf.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNumber += 1;
                KLog.i("+++");
                // For example, with pageTotal 2, pages 0, 1 and 2 are fetched. The next pull
                // raises pageNumber to 3, and only the indicator is closed.
                if (pageNumber > pageTotal) {
                    MyToast.t(mContext, "已经是最后一页了");
                    socialFragmentScf.finishLoadMore(true);
                } else {
                    getData();
                }
            }
        });
        ((SimpleItemAnimator) socialFragmentRcv.getItemAnimator()).setSupportsChangeAnimations(false);
        // When scrolling stops, all rows are rebound. setSupportsChangeAnimations(false) just
        // above stops each notify from cross-fading the rows.
        socialFragmentRcv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // autoRefresh shows the refresh header, and the direct getData call starts the first page
        // request.
        socialFragmentScf.autoRefresh();
        getData();
        // covert reads width and narrow_blank_space, and the list stays empty until a getData
        // response adds rows.
        width = Tools.dp2px(mContext, 275) * 2 / 3;
        narrow_blank_space = getResources().getString(R.string.narrow_blank_space);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Requests a page with topicType=2, the memberId stored under "cardid", the current pageNumber
     * as pageIndex and a page size of 10. The fragment is passed as the request's tag.
     */
    private void getData() {
        KLog.i("getData");
        MyHttpRequest.getRequest(C.socialCycle + "topicType=2" + "&memberId=" + MySharedData.sharedata_ReadString(mContext, "cardid") + "&pageIndex=" + pageNumber + "&pageSize=10"
                , this, null, new JsonCallback<LzyResponse<ThemeList>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<ThemeList>> response) {
                        if (response.body().isSuccess) {
                            // Page 0 replaces the list, and any other page is appended after the
                            // rows already shown.
                            if (pageNumber == 0) {
                                newsList.clear();
                            }
                            newsList.addAll(response.body().resultData.getContent());
                            pageTotal = response.body().resultData.getPageTotal();
                            adapter.notifyDataSetChanged();

                        } else {
                            // A server-side failure rolls back the raised page, just as a network
                            // error does, and shows the server's message.
                            if (pageNumber > 0) {
                                pageNumber -= 1;
                            }
                            MyToast.t(mContext, response.body().message);
                        }
                        // The null check covers a response that arrives after the view's bindings
                        // are cleared. The state check picks which indicator, refresh or
                        // load-more, to close.
                        if (socialFragmentScf != null && socialFragmentScf.getState() == RefreshState.Refreshing) {
                            socialFragmentScf.finishRefresh(true);
                        }
                        if (socialFragmentScf != null && socialFragmentScf.getState() == RefreshState.Loading) {
                            socialFragmentScf.finishLoadMore(true);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<ThemeList>> response) {
                        super.onError(response);
                        // On failure the list and pageTotal stay as they were, and a raised
                        // pageNumber is rolled back so the next load-more asks for the same page.
                        if (pageNumber > 0) {
                            pageNumber -= 1;
                        }
                        if (socialFragmentScf != null && socialFragmentScf.getState() == RefreshState.Refreshing) {
                            socialFragmentScf.finishRefresh(true);
                        }
                        if (socialFragmentScf != null && socialFragmentScf.getState() == RefreshState.Loading) {
                            socialFragmentScf.finishLoadMore(true);
                        }
                    }
                });
    }

    /**
     * 设置内容显示行数
     *
     * @param textView
     * @param autoAdapter
     */
    private void setTextViewLines(TextView textView, boolean autoAdapter) {
        // When autoAdapter is false, the height is capped at the screen height. When it is true,
        // the text is limited to 3 lines.
        DisplayMetrics display = getResources().getDisplayMetrics();
        if (!autoAdapter) {
            textView.setMaxHeight(display.heightPixels);
        } else {
            textView.setMaxLines(3);
        }
    }

    /**
     * 判断文字是否超过三行宽度
     */
    private boolean ellipsizeString(TextView textView, String str, int maxWidth) {
        Paint textPaint = textView.getPaint();
        KLog.i(textPaint.measureText(str) + "---");
        // Measures str as one unbroken line and returns true when that width reaches three times
        // maxWidth. For example, maxWidth 500 and a 1600 px measure gives true.
        return !(textPaint.measureText(str) < maxWidth * 3);
    }

    /**
     * 计算一段文字的高度
     */
    private int measureTextViewHeight1(String str, int textSize, int maxWidth) {
        // A throwaway TextView without font padding is measured with width AT_MOST maxWidth and
        // unbounded height. The result is the wrapped height of str. covert passes a two-character
        // string to get the height of one line.
        TextView textView = new TextView(mContext);
        textView.setText(str);
        textView.setIncludeFontPadding(false);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.measure(View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return textView.getMeasuredHeight();
    }

    /**
     * 计算三行文字的个数
     */
    private int measureTextViewNum(int textSize, int maxWidth) {
        TextView textView = new TextView(mContext);
        textView.setText("你");
        textView.setIncludeFontPadding(false);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.measure(View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Integer division happens before the multiplication. For example, maxWidth 825 and a 42
        // px character give 825 / 42 = 19, then 19 * 3 = 57 characters.
        return maxWidth / textView.getMeasuredWidth() * 3;
    }

    /**
     * 计算TextView的高度
     */
    private int measureTextViewHeight(TextView textView, int textSize, int maxWidth) {
        // Measures the passed view in place. The view keeps the new text size afterwards.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.measure(View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return textView.getMeasuredHeight();

    }

    /**
     * 点赞
     */
    private void praise(int id, int position) {
        // Posts memberId, the item id, praisedType 1 and publisherId. publisherId is read from
        // newsList at position when the request is built.
        String url = C.themeSetPraised;
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("memberId", MySharedData.sharedata_ReadString(mContext, "cardid"));
        paramsMap.put("id", id + "");
        paramsMap.put("praisedType", "1");
        paramsMap.put("publisherId", newsList.get(position).getPublisherId());
        MyHttpRequest.postRequest(url, this, paramsMap, new JsonCallback<LzyResponse>() {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                // The flag is cleared on both success and error, so a later tap can send a new
                // request.
                isNowPraise = false;
                if (response.body().isSuccess) {
                    // Updates the row locally, adding 1 to the count, instead of reloading the
                    // page. The row is found by id, since newsList may have been reloaded
                    // meanwhile.
                    for (ThemeList.ContentBean item : newsList) {
                        if (item.getId() == id) {
                            item.setIsPraised(true);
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the fragment's own bindings, which nulls socialFragmentRcv and
        // socialFragmentScf. That is why the getData callbacks check for null.
        unbinder.unbind();
    }

    /**
     * 话题列表
     */
    class ThemeListAdapter extends BaseRecycAdapter<ThemeList.ContentBean> {
        /**
         * These fields are rebound to the current row's views at the start of each covert call.
         * Outside a call they still point at the last row bound.
         */
        @BindView(R.id.social_fragment_item_address)
        TextView socialFragmentItemAddress;
        @BindView(R.id.social_fragment_item_address_ll)
        LinearLayout socialFragmentItemAddressLl;
        @BindView(R.id.social_fragment_item_carIv)
        ImageView socialFragmentItemCarIv;
        @BindView(R.id.social_fragment_item_city)
        TextView socialFragmentItemCity;
        @BindView(R.id.social_fragment_item_content)
        TextView socialFragmentItemContent;
        @BindView(R.id.social_fragment_item_gv)
        MyGridView socialFragmentItemGv;
        @BindView(R.id.social_fragment_item_hot)
        ImageView socialFragmentItemHot;
        @BindView(R.id.social_fragment_item_init)
        TextView socialFragmentItemInit;
        @BindView(R.id.social_fragment_item_iv)
        CircleImageView socialFragmentItemIv;
        @BindView(R.id.social_fragment_item_jingxuan)
        ImageView socialFragmentItemJingxuan;
        @BindView(R.id.social_fragment_item_label)
        TextView socialFragmentItemLabel;
        @BindView(R.id.social_fragment_item_more)
        TextView socialFragmentItemMore;
        @BindView(R.id.social_fragment_item_name)
        TextView socialFragmentItemName;
        @BindView(R.id.social_fragment_item_pl_tv)
        TextView socialFragmentItemPlTv;
        @BindView(R.id.social_fragment_item_sex)
        ImageView socialFragmentItemSex;
        @BindView(R.id.social_fragment_item_single_iv)
        RoundCornerImageView socialFragmentItemSingleIv;
        @BindView(R.id.social_fragment_item_single_rl)
        RelativeLayout socialFragmentItemSingleRl;
        @BindView(R.id.social_fragment_item_single_video)
        ImageView socialFragmentItemSingleVideo;
        @BindView(R.id.social_fragment_item_vip)
        ImageView socialFragmentItemVip;
        @BindView(R.id.social_fragment_item_zan_iv)
        ImageView socialFragmentItemZanIv;
        @BindView(R.id.social_fragment_item_zan_ll)
        LinearLayout socialFragmentItemZanLl;
        @BindView(R.id.social_fragment_item_zan_tv)
        TextView socialFragmentItemZanTv;
        /**
         * After construction this is the list passed in, newsList, so covert reads rows by
         * position straight from the fragment's data.
         */
        private List<ThemeList.ContentBean> adapterList = new ArrayList<>();

        @Override
        protected int getContentView(int viewType) {
            return R.layout.social_message_fragment_item;
        }

        public ThemeListAdapter(List<ThemeList.ContentBean> list, Context context) {
            super(list, context);
            adapterList = list;
        }

        @Override
        protected void covert(BaseViewHolder holder, ThemeList.ContentBean item, int position) {
            // This points the adapter's fields at this row's views. Everything below writes to the
            // row being bound.
            ButterKnife.bind(this, holder.getView());
            final ThemeList.ContentBean contentBean = adapterList.get(position);
            //动态信息
            try {
                // If either image load throws, the exception is printed and the rest of the row
                // still binds. A blank brand image hides its view.
                Glide.with(mContext).load(contentBean.getUserImg()).into(socialFragmentItemIv);
                if (Tools.isNull(contentBean.getBrandImg())) {
                    socialFragmentItemCarIv.setVisibility(View.GONE);
                } else {
                    socialFragmentItemCarIv.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(contentBean.getBrandImg()).into(socialFragmentItemCarIv);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            socialFragmentItemName.setText(contentBean.getUserName());
            // Sex code "0" shows the man icon and "1" the woman icon. Any other value, null
            // included, hides the icon.
            if ("0".equals(contentBean.getSex())) {
                socialFragmentItemSex.setVisibility(View.VISIBLE);
                socialFragmentItemSex.setImageResource(R.drawable.social_man_28);
            } else if ("1".equals(contentBean.getSex())) {
                socialFragmentItemSex.setVisibility(View.VISIBLE);
                socialFragmentItemSex.setImageResource(R.drawable.social_woman_28);
            } else {
                socialFragmentItemSex.setVisibility(View.GONE);
            }

            //是否是svip
            if (contentBean.isIsSVIP()) {
                // SVIP is checked first, so an item that is both SVIP and VIP shows only the SVIP
                // badge.
                socialFragmentItemVip.setBackgroundResource(R.drawable.ic_svip);
                socialFragmentItemVip.setVisibility(View.VISIBLE);
            } else if (contentBean.isIsVIP()) {//是否是vip
                socialFragmentItemVip.setBackgroundResource(R.drawable.ic_vip);
                socialFragmentItemVip.setVisibility(View.VISIBLE);
            } else {
                socialFragmentItemVip.setVisibility(View.GONE);
            }

            if (contentBean.isIsHeat()) {
                socialFragmentItemHot.setVisibility(View.VISIBLE);
            } else {
                socialFragmentItemHot.setVisibility(View.GONE);
            }

            // Only type 1 shows socialFragmentItemJingxuan. Every other type hides it.
            if (contentBean.getType() == 1) {
                socialFragmentItemJingxuan.setVisibility(View.VISIBLE);
            } else {
                socialFragmentItemJingxuan.setVisibility(View.GONE);
            }

            // The counts are concatenated into Strings, because setText with a bare int would
            // treat the number as a resource id.
            socialFragmentItemPlTv.setText("" + contentBean.getReplyCount());
            socialFragmentItemZanTv.setText("" + contentBean.getPraisedCount());

            if (contentBean.isIsPraised()) {
                socialFragmentItemZanIv.setBackgroundResource(R.drawable.social_zan_green_24);
            } else {
                socialFragmentItemZanIv.setBackgroundResource(R.drawable.social_zan_grey_24);
            }

            // No images hides all media views, one image uses the single view, and two or more use
            // the grid.
            if (contentBean.getImgPath() != null && contentBean.getImgPath().size() != 0) {
                if (contentBean.getImgPath().size() > 1) {
                    socialFragmentItemGv.setVisibility(View.VISIBLE);
                    socialFragmentItemSingleRl.setVisibility(View.GONE);
                    socialFragmentItemSingleVideo.setVisibility(View.GONE);
                    // A new grid adapter is built on every bind of a multi-image row.
                    gridAdapter = new SocialMessageGridAdapter(mContext, contentBean.getImgPath(), 3, 0);
                    socialFragmentItemGv.setAdapter(gridAdapter);
                } else {
                    socialFragmentItemGv.setVisibility(View.GONE);
                    socialFragmentItemSingleRl.setVisibility(View.VISIBLE);
                    String imgUrl = "";//全路径
                    // fileType "1" is shown as a video: the play overlay is shown and the URL asks
                    // for a snapshot frame. Anything else gets a resized-image URL. Both ask for
                    // width by width.
                    if ("1".equals(contentBean.getFileType())) {
                        //视频
                        socialFragmentItemSingleVideo.setVisibility(View.VISIBLE);
                        //拼接，在不影响原图的情况下截取视频帧
                        imgUrl = contentBean.getImgPath().get(0) + "?x-oss-process=video/snapshot,t_1000,f_jpg,h_" + width + ",w_" + width;
                    } else {
                        //图片
                        socialFragmentItemSingleVideo.setVisibility(View.GONE);
                        //使用OSS图片处理缩放，不影响原图
                        imgUrl = contentBean.getImgPath().get(0) + "?x-oss-process=image/resize,m_lfit,h_" + width + ",w_" + width;
                    }
                    //tag 防止加载闪烁
                    if (!imgUrl.equals(socialFragmentItemSingleIv.getTag(R.drawable.common_default_220))) {
                        // The image is loaded without animation, with a placeholder, sized to
                        // width by width with fitCenter, and fully disk-cached.
                        RequestOptions options = new RequestOptions()
                                .dontAnimate()
                                .placeholder(R.drawable.common_default_220)
                                .override(width, width)
                                .fitCenter()
                                .diskCacheStrategy(DiskCacheStrategy.ALL);
                        Glide.with(mContext).load(imgUrl)
                                .apply(options)
                                .into(socialFragmentItemSingleIv);
                        // Records the URL under the placeholder's id used as a tag key. A rebind
                        // with the same URL, such as the idle-scroll notify, then skips the
                        // reload.
                        socialFragmentItemSingleIv.setTag(R.drawable.common_default_220, imgUrl);
                    }
                }
            } else {
                socialFragmentItemGv.setVisibility(View.GONE);
                socialFragmentItemSingleRl.setVisibility(View.GONE);
                socialFragmentItemSingleVideo.setVisibility(View.GONE);
            }

            // The address row is always hidden. The city text shows the place, or an empty string
            // when Tools.isNull reports it empty.
            socialFragmentItemAddressLl.setVisibility(View.GONE);
            socialFragmentItemCity.setVisibility(View.VISIBLE);
            if (Tools.isNull(contentBean.getPlace())) {
                socialFragmentItemCity.setText("");
            } else {
                socialFragmentItemCity.setText(contentBean.getPlace());
            }

            // An empty topic name and one fixed name hide the label. Any other name shows as "#",
            // space, name, space, "#".
            if (TextUtils.isEmpty(contentBean.getTopicName()) || "自由话题".equals(contentBean.getTopicName())) {
                socialFragmentItemLabel.setVisibility(View.GONE);
            } else {
                socialFragmentItemLabel.setVisibility(View.VISIBLE);
                socialFragmentItemLabel.setText("#" + narrow_blank_space + contentBean.getTopicName() + narrow_blank_space + "#");

            }

            socialFragmentItemInit.setText(Tools.getAccurateDate(contentBean.getStrCreateTime()));

            // The listeners below are set again on each bind and capture this row's contentBean
            // and position. They stay correct after the adapter fields move on to other rows.
            socialFragmentItemZanLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点赞
                    String email = UserInfoService.getInstance(getActivity()).getUserInfoById("email");
                    // A user whose stored email equals this fixed guest address is sent to login
                    // instead of liking.
                    if ("guest@demo.example".equals(email)) {
                        //跳转到登录页
                        LoginSkipUtil.gotoLogin(mContext);
                    } else {
                        // An item already liked only shows a thank-you toast and sends no request.
                        if (contentBean.isIsPraised()) {
                            MyToast.t(mContext, "谢谢你的喜欢~");
                        } else {
                            if (!isNowPraise) {
                                isNowPraise = true;
                                praise(contentBean.getId(), position);
                            }

                        }

                    }

                }
            });
            //进入详情
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DynamicDetailActivity.enter(mContext, contentBean.getId() + "", contentBean.getMemberId());
                }
            });
            socialFragmentItemIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpToPageH5.jump2PersonalPage(mContext, contentBean.getMemberId());
                }
            });

            // A recycled view may still carry a 3-line cap and 3dp spacing from another row.
            // Resetting them here lets the measurement below see the full text height.
            socialFragmentItemContent.setText("");
            socialFragmentItemContent.setMaxLines(Integer.MAX_VALUE);
            socialFragmentItemContent.setLineSpacing(0, 1);
            socialFragmentItemMore.setVisibility(View.GONE);

            // The third argument is the estimated number of characters in three lines at 14sp,
            // across the screen width minus 85dp.
            socialFragmentItemContent.setText(SpanStringUtils.getEmotionContent(MyEmotionUtils.EMOTION_CLASSIC_TYPE, mContext, socialFragmentItemContent, measureTextViewNum(14, (Tools.getScreenWidth(mContext) - Tools.dp2px(mContext, 85))), contentBean.getContent()));

            // hasEllipsis caches the truncation check on the item: below 1 means not measured yet,
            // 1 means the text fits, and 2 means it is cut to three lines. So each item is
            // measured once.
            if (contentBean.getHasEllipsis() < 1) {
                // Measured at a width of 275dp while line spacing is still the reset value from
                // above, so no extra spacing is counted.
                int textviewHeight = measureTextViewHeight(socialFragmentItemContent, 14, Tools.dp2px(mContext, 275));
                int textviewHeight1 = measureTextViewHeight1("你好", 14, Tools.dp2px(mContext, 275));
                // The 3dp spacing is applied only after measuring and is allowed for by the 4dp
                // per line added in the threshold below.
                socialFragmentItemContent.setLineSpacing(Tools.dp2px(mContext, 3), 1);
                // For example, with a one-line height of 50 px and 4dp = 12 px, the limit is (50 +
                // 12) * 3 = 186 px. Taller text is cut to three lines and shows the "more" view.
                if (textviewHeight > (textviewHeight1 + Tools.dp2px(mContext, 4)) * 3) {
                    socialFragmentItemMore.setVisibility(View.VISIBLE);
                    socialFragmentItemContent.setMaxLines(3);
                    socialFragmentItemContent.requestLayout();
                    contentBean.setHasEllipsis(2);
                } else {
                    socialFragmentItemMore.setVisibility(View.GONE);
                    socialFragmentItemContent.setMaxLines(Integer.MAX_VALUE);
                    contentBean.setHasEllipsis(1);
                }
            } else {
                // Later binds reuse the cached decision and skip measuring, but they reapply the
                // spacing and line cap the reset above cleared.
                socialFragmentItemContent.setLineSpacing(Tools.dp2px(mContext, 3), 1);
                if (contentBean.getHasEllipsis() > 1) {
                    socialFragmentItemMore.setVisibility(View.VISIBLE);
                    socialFragmentItemContent.setMaxLines(3);
                    socialFragmentItemContent.requestLayout();
                } else {
                    socialFragmentItemMore.setVisibility(View.GONE);
                    socialFragmentItemContent.setMaxLines(Integer.MAX_VALUE);
                }
            }

            //图片
            socialFragmentItemGv.setClickable(false);
            // Every bind ends with the grid set to not pressed and disabled, along with
            // setClickable(false) above, after its adapter and visibility are set.
            socialFragmentItemGv.setPressed(false);
            socialFragmentItemGv.setEnabled(false);
        }
    }
}
