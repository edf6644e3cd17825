/*
 * Binds a chat message that carries a JSON card to one list-item view. The card shows either shop
 * goods with VIP and original prices or an article text, along with the agent avatar and an
 * optional date header. The constructor looks up the child views once and stores the holder as the
 * view's tag. bindData parses everything after the first "{" into fields. The Shop click listener
 * reads those fields when the row is tapped, builds a goods URL from them and opens it through
 * ARouter.
 */
package com.kf5.sdk.im.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.kf5.sdk.R;
import com.kf5.sdk.im.db.IMSQLManager;
import com.kf5.sdk.im.entity.IMMessage;
import com.kf5.sdk.im.ui.KF5ChatActivity;
import com.kf5.sdk.im.utils.CalcPrice;
import com.kf5.sdk.im.widget.CircleImageView;
import com.kf5.sdk.im.widget.RoundCornerImageView;
import com.kf5.sdk.system.utils.SPUtilsYC;
import com.kf5.sdk.system.utils.Utils;

import java.util.Map;

import org.json.JSONObject;

/**
 * The card fields hold the values of the most recent bindData call, and the click listener set in
 * that call reads them when a click happens.
 */
class CardHolder {

    private static final String TAG = "cardHolder";
    private final TextView tvArticleContent;
    private final LinearLayout llGoods;
    private View view;
    private Context context;
    private RoundCornerImageView productImg;
    private TextView productTitle;
    private String imgUrl;
    private String goodName;
    private String goodPrice;
    private String vip_price;
    private TextView vipPrice;
    private TextView vipSavePrice;
    private TextView oldPrice;
    private TextView tvDate;
    private CircleImageView headImg;
    private final MessageAdapter messageAdapter;
    private String goodsCommonId;
    private String goodsId;
    private String type;
    private String url;
    private String agtSN;


    //构造函数
    CardHolder(MessageAdapter messageAdapter, View view) {
        this.context = view.getContext();
        this.view = view;
        this.messageAdapter = messageAdapter;
        //初始化 控件
        productImg = view.findViewById(R.id.kf5_message_item_product_img);
        productTitle = view.findViewById(R.id.kf5_message_item_product_product_name);
        vipPrice = view.findViewById(R.id.tv_vip_price);
        vipSavePrice = view.findViewById(R.id.tv_vip_save);
        oldPrice = view.findViewById(R.id.tv_old_price);
        tvDate = view.findViewById(R.id.kf5_tvDate);
        headImg = view.findViewById(R.id.kf5_message_head_img);
        llGoods = view.findViewById(R.id.ll_goods);
        tvArticleContent = view.findViewById(R.id.tv_article_content);
        // Tagging the view with this holder lets code that has only the view get the holder back
        // through getTag.
        view.setTag(this);
    }

    public void bindData(final IMMessage msg, int position, IMMessage preMsg) {
        try {
            Log.e(TAG, "bindData: " + msg.getMessage());
            String message = msg.getMessage();
            // Any text before the first "{" is dropped. If there is no "{", indexOf gives -1 and
            // substring throws; a null message throws as well. The catch block below swallows both
            // cases, so the row stays unbound.
            message = message.substring(message.indexOf("{"));
            JSONObject jsonObject = new JSONObject(message);
            // Each missing key falls back to an empty string, so later concatenation and TextUtils
            // checks never see null. getString also turns non-string values into text, so 12.5
            // becomes "12.5".
            if (jsonObject.has("imageUrl")) {
                imgUrl = jsonObject.getString("imageUrl");
            } else {
                imgUrl = "";
            }
            if (jsonObject.has("goodsName")) {
                goodName = jsonObject.getString("goodsName");
            } else {
                goodName = "";
            }
            if (jsonObject.has("goodsPrice")) {
                goodPrice = jsonObject.getString("goodsPrice");
            } else {
                goodPrice = "";
            }
            if (jsonObject.has("goodsVipPrice")) {
                vip_price = jsonObject.getString("goodsVipPrice");
            } else {
                vip_price = "";
            }
            if (jsonObject.has("goodsCommonId")) {
                goodsCommonId = jsonObject.getString("goodsCommonId");
            } else {
                goodsCommonId = "";
            }
            if (jsonObject.has("goodsId")) {
                goodsId = jsonObject.getString("goodsId");
            } else {
                goodsId = "";
            }
            if (jsonObject.has("type")) {
                type = jsonObject.getString("type");
            } else {
                type = "";
            }
            if (jsonObject.has("url")) {
                url = jsonObject.getString("url");
            } else {
                url = "";
            }
            if (jsonObject.has("agtSN")) {
                agtSN = jsonObject.getString("agtSN");
            } else {
                agtSN = "";
            }

            Object avatar = null;
            String manaAvatar = SPUtilsYC.getManagerAvatar();
            // The avatar is always the stored manager avatar, whatever userId the message has.
            avatar = manaAvatar;
            //获取agent 头像 URL  然后判断 HeadView 是否需要设置
            int userId = msg.getUserId();
            // Only positive user ids are handled. The first time an id is seen,
            // IMSQLManager.getAgent is called and the manager avatar is stored under that id in
            // the adapter's urlMap, so later binds for the same id skip both steps.
            if (userId > 0) {
                if (!messageAdapter.urlMap.containsKey(userId)) {
                    IMSQLManager.getAgent(context, userId);
                    ((Map) messageAdapter.urlMap).put(userId, avatar);
                }
            }
            // TextUtils.isEmpty is true for both null and empty, and in either case the bundled
            // kf5_agent drawable is loaded instead of a URL.
            Glide.with(context).load((TextUtils.isEmpty(manaAvatar))?R.drawable.kf5_agent: avatar).into(headImg);

            // The type decides the layout. "Article" shows the text and hides the goods row, and
            // "Shop" does the opposite. Any other type leaves visibility and the click listener as
            // the previous bind of this view set them.
            if (TextUtils.equals("Article", type)) {
                tvArticleContent.setVisibility(View.VISIBLE);
                llGoods.setVisibility(View.GONE);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getContext() instanceof KF5ChatActivity) {
                        }
                    }
                });
                tvArticleContent.setText(".....................");
            } else if (TextUtils.equals("Shop", type)) {
                tvArticleContent.setVisibility(View.GONE);
                llGoods.setVisibility(View.VISIBLE);
                // The saving comes from the VIP price and original price strings through
                // CalcPrice, and the + "" turns the result into a String.
                String savePrice = CalcPrice.minus(vip_price, goodPrice) + "";
                vipPrice.setText(CalcPrice.keep2Points(vip_price));
                oldPrice.setText("原价¥" + CalcPrice.keep2Points(goodPrice));
                vipSavePrice.setText("可省¥" + savePrice + "");
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Navigation happens only when the row sits inside KF5ChatActivity.
                        if (v.getContext() instanceof KF5ChatActivity) {
                            //这里进入商品详情
                            String url = CardHolder.this.url;
                            // The parameters are joined with "&" when the url already has a query
                            // and with "?" otherwise. For example, "/p" with goodsCommonId 7,
                            // goodsId 9 and agtSN A becomes
                            // "/p?goodsCommonId=7&goodsId=9&storeName=&storeId=&busiType=&fromId=&agtSN=A".
                            if (url.contains("?")) {
                                url += "&goodsCommonId=" + goodsCommonId + "&goodsId=" + goodsId + "&storeName=&storeId=&busiType=&fromId=&agtSN=" + agtSN;
                            } else {
                                url += "?goodsCommonId=" + goodsCommonId + "&goodsId=" + goodsId + "&storeName=&storeId=&busiType=&fromId=&agtSN=" + agtSN;
                            }
                            // The goods name is passed as the page title along with the built url.
                            ARouter.getInstance().build("/app/WebCommonActivity")
                                    .withString("url",url)
                                    .withString("title",goodName)
                                    .navigation();

                        }
                    }
                });

            }

            //设置图片属性
            int mWidth = 500;
            int mHeight = 500;

            // The image is decoded at 500 by 500, the transformed resource is kept in the disk
            // cache, and animation is turned off for the load.
            RequestOptions requestOptions =
                    new RequestOptions()
                            .override(mWidth, mHeight)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .dontAnimate();

            Glide.with(context).load(imgUrl).apply(requestOptions).into(productImg);

            productTitle.setVisibility(View.VISIBLE);
            productTitle.setText(goodName);

            // The first item always shows a date, and a created value below 1 counts as missing,
            // so the current time is used instead.
            if (position == 0) {
                if (msg.getCreated() < 1) {
                    tvDate.setText(Utils.getAllTime(System.currentTimeMillis()));
                } else {
                    tvDate.setText(Utils.getAllTime(msg.getCreated()));
                }
                tvDate.setVisibility(View.VISIBLE);
                tvDate.setBackgroundResource(R.drawable.kf5_message_item_with_date_bg);
            } else {
                // Later items show a date only when the gap since the previous message is more
                // than 120 in getCreated units. For example, 1000 then 1121 shows a date, while
                // 1000 then 1120 hides it, as does a null preMsg.
                if (preMsg != null && msg.getCreated() - preMsg.getCreated() > 120) {
                    tvDate.setText(Utils.getAllTime(msg.getCreated()));
                    tvDate.setVisibility(View.VISIBLE);
                    tvDate.setBackgroundResource(R.drawable.kf5_message_item_with_date_bg);
                } else {
                    tvDate.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            // A failure anywhere in parsing or binding is only printed, and the remaining view
            // updates are skipped, so the row keeps its earlier content.
            e.printStackTrace();
        }

    }


}
