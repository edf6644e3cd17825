/*
 * Fills list rows with social posts of one of two kinds and handles taps on them. type decides how
 * getView reads the list: 0 casts each element to MapRoadList.ListDataBean and any other value
 * casts it to MapThemeList.ContentBean, so the list must hold only the kind that matches type.
 * getView binds a row through a ViewHolder cached in the view tag, builds the content as a
 * SpannableString with a bold topic prefix and an optional icon placeholder, and sets listeners
 * for the avatar, the comment area, the praise area and the whole row. The praise listener calls
 * zanRoad or zanTheme; these send the request, mark the matching item by id and call
 * notifyDataSetChanged so the rows redraw.
 */
package com.renvalia.near.social.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lzy.okgo.model.Response;
import com.renvalia.R;
import com.renvalia.center.ui.message.JumpToPageH5;
import com.renvalia.center.ui.message.emojikeyboard.MyEmotionUtils;
import com.renvalia.center.ui.message.emojikeyboard.SpanStringUtils;
import com.renvalia.connect.C;
import com.renvalia.main.circles.details.DynamicDetailActivity;
import com.renvalia.near.social.entity.MapRoadList;
import com.renvalia.near.social.entity.MapThemeList;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.Tools;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.JsonCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.publics.widgets.CircleImageView;
import com.renvalia.service.UserInfoService;
import com.renvalia.startLogin.LoginSkipUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SocialHomeAdapter extends BaseAdapter {

    private Context context;

    /**
     * Holds the caller's list by reference, so the praise callbacks change its elements in place
     * and getCount reflects the caller's changes.
     */
    private List<?> list;

    public static int select = -1;

    /**
     * setType must be called before theme items are shown, since the default 0 casts every element
     * to a road item.
     */
    private int type = 0; //0-路况动态  1-主题动态

    /**
     * This is a single flag for the whole adapter, not one per row. While any praise request is
     * still pending, a praise tap on any row only shows the thanks toast. It is cleared in
     * onSuccess and in onError, so a failed request does not keep praising blocked.
     */
    private boolean isNowPraise = false;

    /**
     * Scratch references that getView, the listeners and the praise callbacks each reassign to the
     * item they handle before reading it. No method relies on a value left here by an earlier
     * call.
     */
    private MapRoadList.ListDataBean listDataBean = null;

    private MapThemeList.ContentBean contentBean = null;

    /**
     * Read once from resources in the constructor. It separates the topic, the icon placeholder
     * and the content in the built text.
     */
    private String narrow_blank_space;

    public SocialHomeAdapter(Context context, List<?> list) {
        this.list = list;
        this.context = context;
        narrow_blank_space = context.getResources().getString(R.string.narrow_blank_space);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow items when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        // A row is inflated only when there is no view to reuse. Its ViewHolder is stored in the
        // tag, so reused rows skip the id lookups.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.social_home_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The first row gets 10dp of top padding and the others get 20dp. Both branches set the
        // padding because a reused view may come from either position.
        if(position == 0){
            holder.socialHomeItemTopLl.setPadding(Tools.dp2px(context, 15), Tools.dp2px(context, 10), Tools.dp2px(context, 15), 0);
        }else{
            holder.socialHomeItemTopLl.setPadding(Tools.dp2px(context, 15), Tools.dp2px(context, 20), Tools.dp2px(context, 15), 0);
        }
        // Only the last row hides its divider; for example, with 5 items, position 4 hides it and
        // positions 0 to 3 show it.
        if(position == list.size()-1){
            holder.socialHomeItemLine.setVisibility(View.GONE);
        }else{
            holder.socialHomeItemLine.setVisibility(View.VISIBLE);
        }
        if (type == 0) {
            listDataBean = (MapRoadList.ListDataBean) list.get(position);
            /*伙伴头像*/
            try {
                // The avatar URL is passed through AliCloudUtil.getThumbnail with 300 by 300. Any
                // exception from these image loads is caught and ignored, so getView goes on
                // binding the rest of the row.
                String json = AliCloudUtil.getThumbnail(listDataBean.getUserInfo().getAvatorPath(), 300, 300);
                Glide.with(context).load(json).into(holder.socialHomeItemIv);

                String carImg = listDataBean.getUserInfo().getCarImg();
                // An empty car image hides the car icon; otherwise the path is appended to
                // C.picUrl and loaded.
                if (Tools.isNull(carImg)) {
                    holder.socialHomeItemCarIv.setVisibility(View.GONE);
                } else {
                    holder.socialHomeItemCarIv.setVisibility(View.VISIBLE);
                    Glide.with(context).load(C.picUrl + carImg).into(holder.socialHomeItemCarIv);
                }
            } catch (Exception e) {

            }
            /*性别*/
            if (listDataBean.getUserInfo().getGender() == 0) { //男
                // Gender 0 and 1 each pick an icon, and any other value hides the icon.
                holder.socialHomeItemSex.setVisibility(View.VISIBLE);
                holder.socialHomeItemSex.setImageResource(R.drawable.social_man_28);
            } else if (listDataBean.getUserInfo().getGender() == 1) {
                holder.socialHomeItemSex.setVisibility(View.VISIBLE);
                holder.socialHomeItemSex.setImageResource(R.drawable.social_woman_28);
            } else {
                holder.socialHomeItemSex.setVisibility(View.GONE);
            }

            /*伙伴名字*/
            holder.socialHomeItemName.setText(listDataBean.getUserInfo().getUserName());

            /*vip*/
            if (listDataBean.getVipInfo().isSvip()) {
                // SVIP is checked first and wins over VIP; with neither flag set the badge is
                // hidden.
                holder.socialHomeItemVip.setBackgroundResource(R.drawable.ic_svip);
                holder.socialHomeItemVip.setVisibility(View.VISIBLE);
            } else if (listDataBean.getVipInfo().isIsVip()) {
                holder.socialHomeItemVip.setBackgroundResource(R.drawable.ic_vip);
                holder.socialHomeItemVip.setVisibility(View.VISIBLE);
            } else {
                holder.socialHomeItemVip.setVisibility(View.GONE);
            }
            // Road items always hide the hot and jingxuan badges.
            holder.socialHomeItemHot.setVisibility(View.GONE);
            holder.socialHomeItemJingxuan.setVisibility(View.GONE);

            /*发布时间*/
            holder.socialHomeItemInit.setText(Tools.getDate(listDataBean.getCreateTime() + ""));

            /*内容*/
            SpannableString spannableString;
            // The category name plus a narrow space forms the topic prefix, which is made bold
            // below.
            String topic = listDataBean.getCategory().getCategoryName() + narrow_blank_space;
            // Without attachments the text is topic plus content. With attachments, a
            // one-character placeholder follows the topic and an image span replaces it. If the
            // topic string has length 4, the span covers index 4 to 5, exactly the placeholder.
            if (listDataBean.getAttachments() == null || listDataBean.getAttachments().size() == 0) {
                String content = listDataBean.getContent();
                spannableString = new SpannableString(topic + content);
            } else {
                String content = narrow_blank_space + listDataBean.getContent();
                spannableString = new SpannableString(topic + "图" + content);
                //为了能居中显示，用img来占位
                //需要展示的真实图片
                Drawable drawable = context.getResources().getDrawable(R.drawable.social_pic_green);
                // The bounds must be set for the drawable to draw at all; they fix the icon at
                // 15dp by 12dp, and MyImageSpan uses the bottom bound to center the icon.
                drawable.setBounds(0, 0, Tools.dp2px(context, 15), Tools.dp2px(context, 12));
                spannableString.setSpan(new MyImageSpan(drawable), topic.length(), topic.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            //话题加粗
            StyleSpan colorSpan = new StyleSpan(Typeface.BOLD);
            // Bold covers only the range from 0 to the topic length, so the content after the
            // topic keeps the normal style.
            spannableString.setSpan(colorSpan, 0, topic.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.socialHomeItemContent.setText(spannableString);

            /*评论数*/
            holder.socialHomeItemPlTv.setText(listDataBean.getCommentCount() + "");
            /*点赞数*/
            holder.socialHomeItemZanTv.setText(listDataBean.getPraisedCount() + "");
            /*位置*/
            holder.socialHomeItemAddressLl.setVisibility(View.VISIBLE);
            // When both address and road trend are present they are joined by a space, and when
            // only one is present it is shown alone. When both are empty the whole address row is
            // hidden. The row is set VISIBLE first so that a reused row hidden earlier appears
            // again.
            if (!Tools.isNull(listDataBean.getRoadTrend()) && !Tools.isNull(listDataBean.getAddress())) {
                holder.socialHomeItemAddressTv.setText(listDataBean.getAddress() + " " + listDataBean.getRoadTrend());
            } else if (!Tools.isNull(listDataBean.getRoadTrend()) && Tools.isNull(listDataBean.getAddress())) {
                holder.socialHomeItemAddressTv.setText(listDataBean.getRoadTrend());
            } else if (Tools.isNull(listDataBean.getRoadTrend()) && !Tools.isNull(listDataBean.getAddress())) {
                holder.socialHomeItemAddressTv.setText(listDataBean.getAddress());
            } else {
                holder.socialHomeItemAddressLl.setVisibility(View.GONE);
            }

            /*是否已赞过*/
            if (listDataBean.isPraisedByMe()) {
                // The icon follows the item's praised flag, which zanRoad sets to true after a
                // successful request.
                holder.socialHomeItemZanIv.setBackgroundResource(R.drawable.social_zan_green_24);
            } else {
                holder.socialHomeItemZanIv.setBackgroundResource(R.drawable.social_zan_grey_24);
            }
        } else {
            // Theme items store sex and SVIP as strings. The constant-first equals calls send a
            // null value to the else branch instead of throwing.
            contentBean = (MapThemeList.ContentBean) list.get(position);

            /*伙伴头像*/
            try {
                // Avatar and brand images are loaded as given, without the thumbnail call or the
                // prefix used for road items.
                String userImg = contentBean.getUserImg();
                Glide.with(context).load(userImg).into(holder.socialHomeItemIv);

                String brandImg = contentBean.getBrandImg();
                if (Tools.isNull(brandImg)) {
                    holder.socialHomeItemCarIv.setVisibility(View.GONE);
                } else {
                    holder.socialHomeItemCarIv.setVisibility(View.VISIBLE);
                    Glide.with(context).load(brandImg).into(holder.socialHomeItemCarIv);
                }
            } catch (Exception e) {

            }
            /*性别*/
            if ("0".equals(contentBean.getSex())) { //男
                holder.socialHomeItemSex.setVisibility(View.VISIBLE);
                holder.socialHomeItemSex.setImageResource(R.drawable.social_man_28);
            } else if ("1".equals(contentBean.getSex())) {
                holder.socialHomeItemSex.setVisibility(View.VISIBLE);
                holder.socialHomeItemSex.setImageResource(R.drawable.social_woman_28);
            } else {
                holder.socialHomeItemSex.setVisibility(View.GONE);
            }

            /*伙伴名字*/
            holder.socialHomeItemName.setText(contentBean.getUserName());

            /*vip*/
            if ("true".equals(contentBean.getIsSVIP())) {
                holder.socialHomeItemVip.setBackgroundResource(R.drawable.ic_svip);
                holder.socialHomeItemVip.setVisibility(View.VISIBLE);
            } else if (contentBean.isIsVIP()) {
                holder.socialHomeItemVip.setBackgroundResource(R.drawable.ic_vip);
                holder.socialHomeItemVip.setVisibility(View.VISIBLE);
            } else {
                holder.socialHomeItemVip.setVisibility(View.GONE);
            }

            /*精选*/
            if (contentBean.getType() == 1) {
                // Type 1 shows the jingxuan badge, and any other value hides it.
                holder.socialHomeItemJingxuan.setVisibility(View.VISIBLE);
            } else {
                holder.socialHomeItemJingxuan.setVisibility(View.GONE);
            }
            /*热门*/
            if (contentBean.isIsHeat()) {
                holder.socialHomeItemHot.setVisibility(View.VISIBLE);
            } else {
                holder.socialHomeItemHot.setVisibility(View.GONE);
            }

            /*发布时间*/
            holder.socialHomeItemInit.setText(Tools.getAccurateDate(contentBean.getCreateTime()));

            /*内容*/
            String topic = "";
            // There is no topic prefix when the topic name is empty or equals the fixed free-topic
            // name. Otherwise the name is wrapped in two # marks, with narrow spaces between each
            // part.
            if (!TextUtils.isEmpty(contentBean.getTopicName()) && !"自由话题".equals(contentBean.getTopicName())) {
                topic = "#" + narrow_blank_space + contentBean.getTopicName() + narrow_blank_space + "#" + narrow_blank_space;
            }
            SpannableString contentSpannable;
            if (contentBean.getImgPath() == null || contentBean.getImgPath().size() == 0) {
                String content = contentBean.getContent();
                // The text goes through SpanStringUtils.getEmotionContent. The size argument is
                // measureTextViewHeight for 14sp text over the screen width minus 80dp, plus 3.
                contentSpannable = SpanStringUtils.getEmotionContent(MyEmotionUtils.EMOTION_CLASSIC_TYPE, context, holder.socialHomeItemContent, measureTextViewHeight(14, Tools.getScreenWidth(context) - Tools.dp2px(context, 80)) + 3, topic + content);
            } else {
                String content = narrow_blank_space + contentBean.getContent();
                contentSpannable = SpanStringUtils.getEmotionContent(MyEmotionUtils.EMOTION_CLASSIC_TYPE, context, holder.socialHomeItemContent, measureTextViewHeight(14, Tools.getScreenWidth(context) - Tools.dp2px(context, 80)) + 3, topic + "图" + content);
                //为了能居中显示，用img来占位
                //需要展示的真实图片
                Drawable drawable = null;
                // File type "1" picks the video icon; any other value, including null, picks the
                // picture icon.
                if ("1".equals(contentBean.getFileType())) {
                    drawable = context.getResources().getDrawable(R.drawable.social_video_green);
                } else {
                    drawable = context.getResources().getDrawable(R.drawable.social_pic_green);
                }
                drawable.setBounds(0, 0, Tools.dp2px(context, 15), Tools.dp2px(context, 12));
                // The span is placed at the topic length, which is where the placeholder sits in
                // the string passed to getEmotionContent. This requires the returned text to keep
                // those offsets.
                contentSpannable.setSpan(new MyImageSpan(drawable), topic.length(), topic.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            StyleSpan colorSpan = new StyleSpan(Typeface.BOLD);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#27c084"));
            // Bold and the color span both cover only the topic. With an empty topic both ranges
            // are empty and no text is styled.
            contentSpannable.setSpan(colorSpan, 0, topic.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            contentSpannable.setSpan(foregroundColorSpan, 0, topic.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.socialHomeItemContent.setText(contentSpannable);

            /*评论数*/
            holder.socialHomeItemPlTv.setText(contentBean.getReplyCount() + "");
            /*点赞数*/
            holder.socialHomeItemZanTv.setText(contentBean.getPraisedCount() + "");
            /*位置*/
            holder.socialHomeItemAddressLl.setVisibility(View.GONE);

            /*是否已赞过*/
            if (contentBean.isIsPraised()) {
                holder.socialHomeItemZanIv.setBackgroundResource(R.drawable.social_zan_green_24);
            } else {
                holder.socialHomeItemZanIv.setBackgroundResource(R.drawable.social_zan_grey_24);
            }
        }

        /*点击头像去个人主页*/
        holder.socialHomeItemIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the personal page using the road item's user id or the theme item's member
                // id.
                if (type == 0) {
                    listDataBean = (MapRoadList.ListDataBean) list.get(position);
                    JumpToPageH5.jump2PersonalPage(context, listDataBean.getUserInfo().getId());
                } else {
                    contentBean = (MapThemeList.ContentBean) list.get(position);
                    JumpToPageH5.jump2PersonalPage(context, contentBean.getMemberId());
                }
            }
        });

        /*评论*/
        holder.socialHomeItemPlLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A road item opens C.trafficDetail followed by the item id. A theme item opens
                // DynamicDetailActivity with its id as a string and the member id.
                if (type == 0) {
                    listDataBean = (MapRoadList.ListDataBean) list.get(position);
                    JumpToPageH5.jump2Normal(context, C.trafficDetail + listDataBean.getId());
                } else {
                    contentBean = (MapThemeList.ContentBean) list.get(position);
                    DynamicDetailActivity.enter(context, contentBean.getId()+"", contentBean.getMemberId());
                }
            }
        });

        /*点赞*/
        holder.socialHomeItemZanLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = UserInfoService.getInstance(context).getUserInfoById("email");
                //游客账号需先登录
                if ("guest@mail.example".equals(email)) {
                    LoginSkipUtil.gotoLogin(context);
                } else {
                    if (type == 0) {
                        listDataBean = (MapRoadList.ListDataBean) list.get(position);
                        // An item already praised, or any request still pending, only shows the
                        // thanks toast. Otherwise the flag is set before the request, so further
                        // taps before the reply are ignored.
                        if (listDataBean.isPraisedByMe() || isNowPraise) {
                            MyToast.t(context, "谢谢你的喜欢~");
                        } else {
                            isNowPraise = true;
                            zanRoad(position, listDataBean.getId());
                        }
                    } else if(type == 1){
                        contentBean = (MapThemeList.ContentBean) list.get(position);
                        if (contentBean.isIsPraised() || isNowPraise) {
                            MyToast.t(context, "谢谢你的喜欢~");
                        } else {
                            isNowPraise = true;
                            zanTheme(position, contentBean.getId() + "", contentBean.getPublisherId());
                        }
                    }else{
                        // A type other than 0 or 1 cannot praise and only shows the toast.
                        MyToast.t(context, "谢谢你的喜欢~");
                    }
                }
            }
        });

        /*跳详情*/
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the row opens the same target as the comment area.
                if (type == 0) {
                    listDataBean = (MapRoadList.ListDataBean) list.get(position);
                    JumpToPageH5.jump2Normal(context, C.trafficDetail + listDataBean.getId());
                } else {
                    contentBean = (MapThemeList.ContentBean) list.get(position);
                    DynamicDetailActivity.enter(context, contentBean.getId()+"",contentBean.getMemberId());
                }
            }
        });
        return view;
    }

    /**
     * 路况动态点赞
     */
    private void zanRoad(final int position, String socialId) {
        // The GET URL is C.socialpraised, then the item id, a slash, and the stored cardid value.
        String url = C.socialpraised + socialId + "/" + MySharedData.sharedata_ReadString(context, "cardid");
        MyHttpRequest.getRequest(url, context, null, new JsonCallback<LzyResponse>() {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                // The flag is cleared before the result is checked, so a failed result also lets
                // new praise taps through.
                isNowPraise = false;
                if (response.body().isSuccess) {
                    // The local item is updated instead of reloaded, and the count is raised by
                    // one. The item is found by id, since the list may have been reloaded
                    // meanwhile.
                    for (Object item : list) {
                        // The item is found by id rather than by position, so the update reaches
                        // the right element even if the list order changed. If no element matches,
                        // nothing is changed.
                        if (item instanceof MapRoadList.ListDataBean && socialId.equals(((MapRoadList.ListDataBean) item).getId())) {
                            listDataBean = (MapRoadList.ListDataBean) item;
                            listDataBean.setPraisedByMe(true);
                            listDataBean.setPraisedCount(listDataBean.getPraisedCount() + 1);
                            break;
                        }
                    }
                    // Redraws all rows so that the green icon and the count raised by one appear.
                    notifyDataSetChanged();
                } else {
                    // On a failed result the server's message is shown and the item is left
                    // unchanged.
                    MyToast.t(context, response.body().message);
                }
            }

            @Override
            public void onError(Response<LzyResponse> response) {
                // The callback's own error handling runs first, then the flag is cleared.
                super.onError(response);
                isNowPraise = false;
            }
        });
    }

    /**
     * 主题动态点赞
     */
    private void zanTheme(final int position, String socialId, String publisherId) {
        // Sent as a POST with the stored cardid as memberId, the item id, praisedType "1" and the
        // publisher id.
        String url = C.themeSetPraised;
        Map<String, String> paramer = new HashMap<>();
        paramer.put("memberId", MySharedData.sharedata_ReadString(context, "cardid"));
        paramer.put("id", socialId);
        paramer.put("praisedType", "1");
        paramer.put("publisherId", publisherId);
        MyHttpRequest.postRequest(url, context, paramer, new JsonCallback<LzyResponse>() {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                isNowPraise = false;
                if (response.body().isSuccess) {
                    for (Object item : list) {
                        // Ids are compared as strings, because the theme id was turned into a
                        // string with + "" both here and when the request was built.
                        if (item instanceof MapThemeList.ContentBean && socialId.equals(((MapThemeList.ContentBean) item).getId() + "")) {
                            contentBean = (MapThemeList.ContentBean) item;
                            contentBean.setIsPraised(true);
                            contentBean.setPraisedCount(contentBean.getPraisedCount() + 1);
                            break;
                        }
                    }
                    notifyDataSetChanged();
                } else {
                    MyToast.t(context, response.body().message);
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
     * Holds the row's views. ButterKnife.bind fills the fields through the matching ViewBinding
     * class.
     */
    static class ViewHolder {
        @BindView(R.id.social_home_item_top_ll)
        LinearLayout socialHomeItemTopLl;
        @BindView(R.id.social_home_item_iv)
        CircleImageView socialHomeItemIv;
        @BindView(R.id.social_home_item_sex)
        ImageView socialHomeItemSex;
        @BindView(R.id.social_home_item_name)
        TextView socialHomeItemName;
        @BindView(R.id.social_home_item_carIv)
        ImageView socialHomeItemCarIv;
        @BindView(R.id.social_home_item_vip)
        ImageView socialHomeItemVip;
        @BindView(R.id.social_home_item_hot)
        ImageView socialHomeItemHot;
        @BindView(R.id.social_home_item_jingxuan)
        ImageView socialHomeItemJingxuan;
        @BindView(R.id.social_home_item_init)
        TextView socialHomeItemInit;
        @BindView(R.id.social_home_item_content)
        TextView socialHomeItemContent;
        @BindView(R.id.social_home_item_address_tv)
        TextView socialHomeItemAddressTv;
        @BindView(R.id.social_home_item_address_ll)
        LinearLayout socialHomeItemAddressLl;
        @BindView(R.id.social_home_item_zan_iv)
        ImageView socialHomeItemZanIv;
        @BindView(R.id.social_home_item_zan_tv)
        TextView socialHomeItemZanTv;
        @BindView(R.id.social_home_item_zan_ll)
        LinearLayout socialHomeItemZanLl;
        @BindView(R.id.social_home_item_pl_iv)
        ImageView socialHomeItemPlIv;
        @BindView(R.id.social_home_item_pl_tv)
        TextView socialHomeItemPlTv;
        @BindView(R.id.social_home_item_pl_ll)
        LinearLayout socialHomeItemPlLl;
        @BindView(R.id.social_home_item_line)
        View socialHomeItemLine;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 按单字宽度估算一行能放下的字数，再乘以2
     */
    private int measureTextViewHeight(int textSizeSp, int desiredWidth) {
        // Measures one sample character at textSizeSp, with no font padding and no height limit.
        // It then divides the width by that character's measured width and doubles the result.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(desiredWidth, View.MeasureSpec.AT_MOST);
        //UNSPECIFIED 表示父容器没有对子View做出约束,
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        TextView textView = new TextView(context);
        textView.setText("你");
        textView.setIncludeFontPadding(false);//默认为true 文本上边和下边都会有些空白
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        textView.measure(widthSpec, heightSpec);
        // Integer division truncates: a 1000 px width over a 42 px character gives 23, which is
        // returned as 46.
        int row = desiredWidth / textView.getMeasuredWidth();
        return row * 2;
    }

    /**
     * Draws its drawable centered on the text line, whereas a default ImageSpan aligns it to the
     * bottom.
     */
    class MyImageSpan extends ImageSpan {
        public MyImageSpan(Drawable d) {
            super(d);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            // transY puts the drawable's middle at the midpoint between ascent and descent. For
            // example, with baseline y 100, ascent -30, descent 8 and a bounds bottom of 36:
            // (8+100+100-30)/2 = 89, and 89 - 18 = 71. The icon then spans 71 to 107, centered on
            // 89.
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            Drawable b = getDrawable();
            //用于调整文本和图片的位置
            int transY = ((fm.descent + y + y + fm.ascent) / 2 - b.getBounds().bottom / 2);

            // Save and restore keep the translation from shifting anything drawn later on the same
            // canvas.
            canvas.save();
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }
    }
}
