/*
 * Shows a full-screen, transparent dialog that previews one map item as a card: either a road
 * report (MapRoadDetail) or a topic post (MapThemeDetail.DetailBean), with avatar, badges, text,
 * up to four images, and praise and comment counts. The constructor inflates the layout and binds
 * every view once. setMapRoadDetail or setMapThemeDetail then fills those views, rewires the click
 * listeners for that item and calls show(). Praise taps go through praise() or praiseTheme(),
 * which send a network request and, on success, update the held model and the counter; both are
 * guarded by the shared isNowPraise flag. Both setters share the same views and listeners, so the
 * last setter called decides what the dialog shows and which request a praise tap sends.
 */
package com.renvalia.near.social;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.model.Response;
import com.renvalia.R;
import com.renvalia.center.ui.message.JumpToPageH5;
import com.renvalia.center.ui.message.emojikeyboard.SpanStringUtils;
import com.renvalia.connect.C;
import com.renvalia.near.social.adapter.SocialMessageGridAdapter;
import com.renvalia.near.social.entity.MapRoadDetail;
import com.renvalia.near.social.entity.MapThemeDetail;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.MyEvent;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.Tools;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.JsonCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.publics.widgets.CircleImageView;
import com.renvalia.publics.MyGridView;
import com.renvalia.service.UserInfoService;
import com.renvalia.startLogin.LoginSkipUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps one set of bound views for both item kinds; each setter call overwrites their content,
 * visibility and listeners rather than building new ones.
 */
public class SocialBottomDialog extends Dialog {

    private Context mcontext;


    private CircleImageView iv;
    private TextView name;
    private ImageView carIV;
    private TextView init_tv;
    private TextView content;


    /**
     * The praise row, the comment row and the address row. The address row is hidden for topic
     * posts, and for road reports that have neither an address nor a road trend.
     */
    private LinearLayout zan_ll, pl_ll, address_ll;

    private TextView zan, pl;
    private TextView address_tv;
    private TextView city;


    private ImageView vip, jingxuan, hot, sex, zan_iv;
    private TextView label;
    /**
     * Only the model passed to the latest setter matters. The praise callbacks read these fields,
     * not the setter parameters, when their request returns.
     */
    private MapRoadDetail mapRoadDetail = null;
    private MapThemeDetail.DetailBean mapThemeDetail = null;
    private MyGridView gv;
    private RelativeLayout bottom_ll;
    /**
     * Full-screen root of the layout. Its click listener closes the dialog, so taps outside the
     * card act as a dismiss.
     */
    RelativeLayout near_bottom_all;
    /**
     * Loaded once from resources and placed on both sides of the topic name, between the # marks.
     */
    private String narrow_blank_space;

    /**
     * Inflates and binds all views up front, so either setter can be called right after
     * construction; the setters assume these fields are already non-null.
     */
    public SocialBottomDialog(Context context) {
        super(context, R.style.loadinganimdialog);
        this.mcontext = context;
        narrow_blank_space = mcontext.getResources().getString(R.string.narrow_blank_space);
        setContentView(R.layout.near_social_bottom);
        near_bottom_all = (RelativeLayout) findViewById(R.id.near_social_bottom_all);
        bottom_ll = (RelativeLayout) findViewById(R.id.near_social_bottom_rel);
        iv = (CircleImageView) findViewById(R.id.near_social_bottom_iv);
        sex = (ImageView) findViewById(R.id.near_social_bottom_sex);
        name = (TextView) findViewById(R.id.near_social_bottom_name);
        carIV = (ImageView) findViewById(R.id.near_social_bottom_carIv);
        vip = (ImageView) findViewById(R.id.near_social_bottom_vip);
        hot = (ImageView) findViewById(R.id.near_social_bottom_hot);
        jingxuan = (ImageView) findViewById(R.id.near_social_bottom_jingxuan);
        init_tv = (TextView) findViewById(R.id.near_social_bottom_init_tv);
        label = (TextView) findViewById(R.id.near_social_bottom_label);
        content = (TextView) findViewById(R.id.near_social_bottom_content);

        gv = (MyGridView) findViewById(R.id.near_social_bottom_gv);

        zan_ll = (LinearLayout) findViewById(R.id.near_social_bottom_zan_ll);
        zan_iv = (ImageView) findViewById(R.id.near_social_bottom_zan_iv);
        zan = (TextView) findViewById(R.id.near_social_bottom_zan_tv);
        pl_ll = (LinearLayout) findViewById(R.id.near_social_bottom_pl_ll);
        pl = (TextView) findViewById(R.id.near_social_bottom_pl_tv);
        address_ll = (LinearLayout) findViewById(R.id.near_social_bottom_address_ll);
        address_tv = (TextView) findViewById(R.id.social_home_item_address_tv);
        city = (TextView) findViewById(R.id.near_social_bottom_city);


        // This setup makes the dialog cover the screen. The transparent background and zero decor
        // padding remove the default dialog frame and inset. MATCH_PARENT on both axes lets
        // near_bottom_all receive taps anywhere outside the card.
        Window dialogWindow = this.getWindow();

        //background
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        //noinspection ConstantConditions
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        //位置
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Views are already bound in the constructor, so nothing extra is done at creation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Not reset when a new item is set. A praise still in flight for one item therefore also
     * blocks taps after switching to another item, until its callback runs.
     */
    private boolean isNowPraise = false;

    /**
     * Fills the card in this order: images, text, badges, address, image grid, praise state, then
     * listeners. show() is called last so the dialog appears only after every view is set.
     * Listeners capture the parameter, while praise() reads the field of the same name.
     */
    public void setMapRoadDetail(final MapRoadDetail mapRoadDetail) {
        this.mapRoadDetail = mapRoadDetail;


        // Image loading is wrapped so that an exception thrown here skips only the avatar and
        // vehicle images; the rest of the method still runs.
        try {
            // The avatar is a 300x300 thumbnail URL from AliCloudUtil. The placeholder shows until
            // it loads, and CircleCrop rounds it.
            String userImg = AliCloudUtil.getThumbnail(mapRoadDetail.getUserInfo().getAvatorPath(), 300, 300);
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.default_user_head)
                    .dontAnimate()
                    .transform(new CircleCrop());
            Glide.with(mcontext).load(userImg).apply(options).into(iv);
            // The vehicle image is hidden when Tools.isNull reports its path empty. Otherwise the
            // relative path is prefixed with C.picUrl.
            if (Tools.isNull(mapRoadDetail.getUserInfo().getCarImg())) {
                carIV.setVisibility(View.GONE);
            } else {
                carIV.setVisibility(View.VISIBLE);
                RequestOptions option = new RequestOptions()
                        .dontAnimate()
                        .transform(new CircleCrop());
                Glide.with(mcontext).load(C.picUrl + mapRoadDetail.getUserInfo().getCarImg())
                        .apply(option).into(carIV);
            }
        } catch (Exception e) {
        }


        name.setText(mapRoadDetail.getUserInfo().getUserName());
        // The numeric creation time is concatenated into a string before Tools.getDate formats it.
        init_tv.setText(Tools.getDate("" + mapRoadDetail.getCreateTime()));

        // SVIP is checked first, so an account flagged as both SVIP and VIP shows only the SVIP
        // badge.
        if (mapRoadDetail.getVipInfo().isSvip()) {
            vip.setBackgroundResource(R.drawable.ic_svip);
            vip.setVisibility(View.VISIBLE);
        } else if (mapRoadDetail.getVipInfo().isIsVip()) {
            vip.setBackgroundResource(R.drawable.ic_vip);
            vip.setVisibility(View.VISIBLE);
        } else {
            vip.setVisibility(View.GONE);
        }

        // The topic label, hot and featured views are hidden explicitly for road reports, so state
        // left from an earlier topic post in the same dialog does not carry over.
        label.setVisibility(View.GONE);

        // This gray colours the report body, while the font tag in the HTML string overrides it
        // for the bold category name. For example, category "Jam" with content "slow near exit"
        // renders "Jam" bold and dark, then "slow near exit" in gray.
        content.setTextColor(Color.parseColor("#666666"));

        String messageString = "<strong><font color=\"#333333\">" + mapRoadDetail.getCategory().getCategoryName() + "</font></strong> " + mapRoadDetail.getContent();
        content.setText(Html.fromHtml(messageString));

        // The address row is shown and the city line hidden first; only the final fallback branch
        // below reverses that.
        address_ll.setVisibility(View.VISIBLE);
        city.setVisibility(View.GONE);


        // Four cases, depending on which of road trend and address are present. Both present gives
        // "address trend" (address "A" with trend "northbound" gives "A northbound"). One alone
        // shows just that one. Neither hides the address row and shows a blank city line instead.
        if (!Tools.isNull(mapRoadDetail.getRoadTrend()) && !Tools.isNull(mapRoadDetail.getAddress())) {
            address_tv.setText(mapRoadDetail.getAddress() + " " + mapRoadDetail.getRoadTrend());
        } else if (!Tools.isNull(mapRoadDetail.getRoadTrend()) && Tools.isNull(mapRoadDetail.getAddress())) {
            address_tv.setText(mapRoadDetail.getRoadTrend());
        } else if (Tools.isNull(mapRoadDetail.getRoadTrend()) && !Tools.isNull(mapRoadDetail.getAddress())) {
            address_tv.setText(mapRoadDetail.getAddress());
        } else {
            city.setVisibility(View.VISIBLE);
            city.setText("");
            address_ll.setVisibility(View.GONE);
        }

        List<String> images = new ArrayList<>();

        // Null or empty attachments hide the grid. No adapter is set in that case, so any earlier
        // adapter stays attached but hidden.
        if (mapRoadDetail.getAttachments() == null || mapRoadDetail.getAttachments().size() == 0) {
            gv.setVisibility(View.GONE);
        } else {
            images.addAll(mapRoadDetail.getAttachments());
            gv.setVisibility(View.VISIBLE);
            SocialMessageGridAdapter socialMessageGridAdapter;
            // At most four thumbnails are shown. With more images, the first four are passed
            // together with the total count; for example, 7 images give subList(0, 4) and 7.
            // Otherwise all images are passed with 0.
            if (images.size() > 4) {
                socialMessageGridAdapter = new SocialMessageGridAdapter(mcontext, images.subList(0, 4), 0, images.size());
            } else {
                socialMessageGridAdapter = new SocialMessageGridAdapter(mcontext, images, 0, 0);
            }
            gv.setAdapter(socialMessageGridAdapter);
        }
        // The grid is disabled so its items do not react to touches in this preview; navigation
        // goes through the card's own listener.
        gv.setClickable(false);
        gv.setPressed(false);
        gv.setEnabled(false);


        // Counts are concatenated into strings, because setText with a plain int would be read as
        // a string resource id.
        zan.setText("" + mapRoadDetail.getPraisedCount());
        pl.setText("" + mapRoadDetail.getCommentCount());
        // The praised state is shown by both the selected state of the count text and the green or
        // grey icon; a successful praise sets the same pair.
        if (mapRoadDetail.isPraisedByMe()) {
            zan.setSelected(true);
            zan_iv.setBackgroundResource(R.drawable.social_zan_green_24);
        } else {
            zan_iv.setBackgroundResource(R.drawable.social_zan_grey_24);
            zan.setSelected(false);
        }


        // Gender 0 shows the man icon, 1 the woman icon, and any other value hides the icon.
        if (mapRoadDetail.getUserInfo().getGender() == 0) {
            sex.setVisibility(View.VISIBLE);
            sex.setBackgroundResource(R.drawable.social_man_28);
        } else if (mapRoadDetail.getUserInfo().getGender() == 1) {
            sex.setVisibility(View.VISIBLE);
            sex.setBackgroundResource(R.drawable.social_woman_28);
        } else {
            sex.setVisibility(View.GONE);
        }
        hot.setVisibility(View.GONE);
        jingxuan.setVisibility(View.GONE);

        // Opens the traffic detail page for this report, closes the dialog, then posts a
        // SocialBottomDialog_dismiss event on the default EventBus so subscribers learn it closed.
        bottom_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpToPageH5.jump2Normal(mcontext, C.trafficDetail + mapRoadDetail.getId());
                SocialBottomDialog.this.dismiss();
                EventBus.getDefault().post(new MyEvent("SocialBottomDialog_dismiss"));
            }
        });

        zan_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A user whose stored email equals the fixed guest email is sent to login instead
                // of praising. The comment row uses the same check.
                if ("guest@mail.example".equals(UserInfoService.getInstance(mcontext).getUserInfoById("email"))) {
                    LoginSkipUtil.gotoLogin(mcontext);
                } else {
                    // An already praised report only shows a thank-you toast, so no second request
                    // is sent for it.
                    if (mapRoadDetail.isPraisedByMe()) {
                        MyToast.t(mcontext, "谢谢你的喜欢~");
                    } else {
                        // isNowPraise blocks repeat taps while a praise request is in flight. It
                        // is cleared in onSuccess and in onError.
                        // The flag is shared by both the road and theme handlers.
                        if (isNowPraise) return;
                        isNowPraise = true;
                        praise();
                    }
                }
            }
        });
        pl_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("guest@mail.example".equals(UserInfoService.getInstance(mcontext).getUserInfoById("email"))) {
                    LoginSkipUtil.gotoLogin(mcontext);
                } else {
                    // Non-guests go to the same traffic detail page as the card tap, but here the
                    // dialog stays open and no event is posted.
                    JumpToPageH5.jump2Normal(mcontext, C.trafficDetail + mapRoadDetail.getId());
                }
            }
        });
        // Backdrop tap: closes the dialog and posts the same dismiss event, without opening any
        // page.
        near_bottom_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SocialBottomDialog.this.dismiss();
                EventBus.getDefault().post(new MyEvent("SocialBottomDialog_dismiss"));
            }
        });
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the author's personal page by user id; the dialog is not dismissed.
                JumpToPageH5.jump2PersonalPage(mcontext, mapRoadDetail.getUserInfo().getId());
            }
        });

        // An exception from show() is printed and not rethrown, so the caller continues.
        try {
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as setMapRoadDetail, with these differences for a topic post: a string creation
     * date, a possible topic label and hot or featured badges, the place shown in the city line
     * instead of the address row, and a single snapshot for video posts.
     */
    public void setMapThemeDetail(final MapThemeDetail.DetailBean mapThemeDetail) {
        this.mapThemeDetail = mapThemeDetail;


        try {
            String userImg = AliCloudUtil.getThumbnail(mapThemeDetail.getUserImg(), 300, 300);
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.default_user_head)
                    .dontAnimate()
                    .transform(new CircleCrop());
            Glide.with(mcontext).load(userImg).apply(options).into(iv);
            if (Tools.isNull(mapThemeDetail.getBrandImg())) {
                carIV.setVisibility(View.GONE);
            } else {
                carIV.setVisibility(View.VISIBLE);
                RequestOptions option = new RequestOptions()
                        .dontAnimate()
                        .transform(new CircleCrop());
                // The brand image path is loaded as given, with no C.picUrl prefix, unlike the
                // road report's car image.
                Glide.with(mcontext).load(mapThemeDetail.getBrandImg()).apply(option).into(carIV);
            }
        } catch (Exception e) {
        }

        name.setText(mapThemeDetail.getUserName());

        // Formats the post's string creation time with Tools.getAccurateDate, rather than the
        // numeric time used for road reports.
        init_tv.setText(Tools.getAccurateDate(mapThemeDetail.getStrCreateTime()));

        if (mapThemeDetail.isIsSVIP()) {
            vip.setBackgroundResource(R.drawable.ic_svip);
            vip.setVisibility(View.VISIBLE);
        } else if (mapThemeDetail.isIsVIP()) {
            vip.setBackgroundResource(R.drawable.ic_vip);
            vip.setVisibility(View.VISIBLE);
        } else {
            vip.setVisibility(View.GONE);
        }


        // The label shows only for a non-empty topic name other than one fixed default name. For
        // example, topic "Cars" becomes "#", a narrow space, "Cars", a narrow space, "#".
        if (!Tools.isNull(mapThemeDetail.getTopicName()) && !"自由话题".equals(mapThemeDetail.getTopicName())) {
            label.setVisibility(View.VISIBLE);

            label.setText("#" + narrow_blank_space + mapThemeDetail.getTopicName() + narrow_blank_space +"#");
        } else {
            label.setVisibility(View.GONE);
        }

        content.setTextColor(Color.parseColor("#666666"));

        // The shown text comes from SpanStringUtils.getEmotionContent. It is given a character
        // count from measureTextViewNum, measured at 14sp across the screen width minus 60dp.
        content.setText(SpanStringUtils.getEmotionContent(
                1,
                mcontext, content,
                measureTextViewNum(14, Tools.getScreenWidth(mcontext) - Tools.dp2px(mcontext, 60.0)),
                mapThemeDetail.getContent()));
        // Topic posts always use the city line and hide the address row. An empty place leaves the
        // city line visible but blank.
        city.setVisibility(View.VISIBLE);
        address_ll.setVisibility(View.GONE);
        if (Tools.isNull(mapThemeDetail.getPlace())) {
            city.setText("");
        } else {
            city.setText(mapThemeDetail.getPlace());
        }

        List<String> images = new ArrayList<>();

        if (mapThemeDetail.getImgPath() == null || mapThemeDetail.getImgPath().size() == 0) {
            gv.setVisibility(View.GONE);
        } else {
            // For fileType "1", only the first path is used, with a video-snapshot processing
            // query appended so the grid loads a JPEG still frame instead of the video. Other
            // types use all paths.
            if ("1".equals(mapThemeDetail.getFileType())) {
                images.add(mapThemeDetail.getImgPath().get(0) + "?x-oss-process=video/snapshot,t_1000,f_jpg");
            } else {
                images.addAll(mapThemeDetail.getImgPath());
            }
            gv.setVisibility(View.VISIBLE);
            SocialMessageGridAdapter socialMessageGridAdapter;
            if (images.size() > 4) {
                socialMessageGridAdapter = new SocialMessageGridAdapter(mcontext, images.subList(0, 4), 0, images.size());
            } else {
                socialMessageGridAdapter = new SocialMessageGridAdapter(mcontext, images, 0, 0);
            }
            gv.setAdapter(socialMessageGridAdapter);
        }
        gv.setClickable(false);
        gv.setPressed(false);
        gv.setEnabled(false);


        zan.setText("" + mapThemeDetail.getPraisedCount());
        // The comment counter shows the post's reply count.
        pl.setText("" + mapThemeDetail.getReplyCount());
        if (mapThemeDetail.isIsPraised()) {
            zan.setSelected(true);
            zan_iv.setBackgroundResource(R.drawable.social_zan_green_24);
        } else {
            zan_iv.setBackgroundResource(R.drawable.social_zan_grey_24);
            zan.setSelected(false);
        }

        // isHeat is compared with the literal "true", so any other value, including null, hides
        // the hot badge without throwing.
        if ("true".equals(mapThemeDetail.getIsHeat())) {
            hot.setVisibility(View.VISIBLE);
        } else {
            hot.setVisibility(View.GONE);
        }
        // The featured badge shows only for type 1.
        if (mapThemeDetail.getType() == 1) {
            jingxuan.setVisibility(View.VISIBLE);
        } else {
            jingxuan.setVisibility(View.GONE);
        }

        // Sex is a string here: "0" shows the man icon, "1" the woman icon, and anything else,
        // including null, hides it.
        if ("0".equals(mapThemeDetail.getSex())) {
            sex.setVisibility(View.VISIBLE);
            sex.setBackgroundResource(R.drawable.social_man_28);
        } else if ("1".equals(mapThemeDetail.getSex())) {
            sex.setVisibility(View.VISIBLE);
            sex.setBackgroundResource(R.drawable.social_woman_28);
        } else {
            sex.setVisibility(View.GONE);
        }
        // Opens the topic detail page, closes the dialog and posts the same dismiss event as the
        // road version.
        bottom_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                JumpToPageH5.jump2Normal(mcontext, C.topicDetail + mapThemeDetail.getId());
                SocialBottomDialog.this.dismiss();
                EventBus.getDefault().post(new MyEvent("SocialBottomDialog_dismiss"));

            }
        });

        zan_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if ("guest@mail.example".equals(UserInfoService.getInstance(mcontext).getUserInfoById("email"))) {
                    LoginSkipUtil.gotoLogin(mcontext);
                } else {
                    // Mirrors the road handler. A praised post gets only the toast; otherwise the
                    // shared isNowPraise flag is checked and set before praiseTheme() runs.
                    if (mapThemeDetail.isIsPraised()) {
                        MyToast.t(mcontext, "谢谢你的喜欢~");
                    } else {
                        if (isNowPraise) return;
                        isNowPraise = true;
                        praiseTheme();
                    }
                }

            }
        });
        pl_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("guest@mail.example".equals(UserInfoService.getInstance(mcontext).getUserInfoById("email"))) {
                    LoginSkipUtil.gotoLogin(mcontext);
                } else {
                    JumpToPageH5.jump2Normal(mcontext, C.topicDetail + mapThemeDetail.getId());
                }

            }
        });
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the post's memberId as the profile id.
                JumpToPageH5.jump2PersonalPage(mcontext, mapThemeDetail.getMemberId());
            }
        });
        near_bottom_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SocialBottomDialog.this.dismiss();
                EventBus.getDefault().post(new MyEvent("SocialBottomDialog_dismiss"));
            }
        });
        try {
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a GET to C.socialpraised with the report id and the stored cardid as path segments; id
     * 42 and cardid 7 give socialpraised + "42/7". On success the model and views are updated
     * locally without reloading the report; for example, a count of 5 becomes 6.
     */
    private void praise() {
        MyHttpRequest.getRequest(C.socialpraised + mapRoadDetail.getId() + "/" + MySharedData.sharedata_ReadString(mcontext, "cardid"), mcontext, null, new JsonCallback<LzyResponse>() {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                // The flag is cleared before the body is checked, so a rejected praise still
                // allows another tap.
                isNowPraise = false;
                if (response.body().isSuccess) {
                    mapRoadDetail.setPraisedByMe(true);
                    mapRoadDetail.setPraisedCount(mapRoadDetail.getPraisedCount() + 1);
                    zan.setText("" + mapRoadDetail.getPraisedCount());
                    zan_iv.setBackgroundResource(R.drawable.social_zan_green_24);
                    zan.setSelected(true);
                } else {
                    MyToast.t(mcontext, response.body().message);
                }
            }

            @Override
            public void onError(Response<LzyResponse> response) {
                isNowPraise = false;
                // Clears the flag first, then leaves the rest of the error handling to
                // JsonCallback.
                super.onError(response);
            }
        });

    }

    /**
     * Posts a form to C.themeSetPraised with the member id, post id, praisedType "1" and publisher
     * id, passing the dialog itself as the second argument. On success it applies the same local
     * update as praise(), but to the topic model.
     */
    private void praiseTheme() {
        String url = C.themeSetPraised;
        Map<String, String> map = new HashMap<>();
        map.put("memberId", MySharedData.sharedata_ReadString(mcontext, "cardid"));
        map.put("id", "" + mapThemeDetail.getId());
        map.put("praisedType", "1");
        map.put("publisherId", mapThemeDetail.getPublisherId());
        MyHttpRequest.postRequest(url, this, map, new JsonCallback<LzyResponse>() {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                isNowPraise = false;
                if (response.body().isSuccess) {
                    mapThemeDetail.setIsPraised(true);
                    mapThemeDetail.setPraisedCount(mapThemeDetail.getPraisedCount() + 1);
                    zan.setText("" + mapThemeDetail.getPraisedCount());
                    zan_iv.setBackgroundResource(R.drawable.social_zan_green_24);
                    zan.setSelected(true);
                } else {
                    MyToast.t(mcontext, response.body().message);
                }
            }

            @Override
            public void onError(Response<LzyResponse> response) {
                isNowPraise = false;
                super.onError(response);
            }
        });
    }

    /**
     * @param textSize      textView的字体大小
     * @param paraWidth      textView的宽度
     *
     * @return int 两行可容纳的字符个数
     */
    private int measureTextViewNum(int textSize, int paraWidth) {
        // A throwaway TextView holding one CJK character measures the width of a single glyph at
        // the given sp size, with font padding turned off.
        TextView tv = new TextView(mcontext);
        tv.setText("你");
        tv.setIncludeFontPadding(false);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // AT_MOST caps the width at paraWidth while UNSPECIFIED leaves the height free, so the
        // measured width is the glyph's natural width.
        int spec = View.MeasureSpec.makeMeasureSpec(paraWidth, View.MeasureSpec.AT_MOST);

        int spec2 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);


        tv.measure(spec, spec2);

        // Characters per line times two lines. For example, paraWidth 1000 px with a 42 px glyph
        // gives 1000 / 42 = 23 per line and 46 in total. Integer division rounds down, so a full
        // line of characters still fits within the width.
        int perHeight=2;
        int perWidth = tv.getMeasuredWidth();

        int maxNum=paraWidth/perWidth;

        return maxNum *perHeight;


    }

}
