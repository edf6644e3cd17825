/*
 * Lists a user's prizes in a grid, building each cell from a RewardBean.PrizesBean. A prize is
 * either a fragment prize (isDebris "true" or "True") or a received one. A fragment prize with an
 * owned count shows owned against required fragments and an exchange button; other prizes show a
 * plain image. Received prizes also get a button that opens the page for their prize type.
 * Pressing exchange either opens MyRewardGoods with the prize as JSON, for type "1", or posts an
 * exchange request through upload, which broadcasts a "refresh" action on success. The list is
 * read by position, so changes to it must be followed by notifying the adapter.
 */
package com.renvalia.center.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renvalia.R;
import com.renvalia.center.entity.RewardBean;
import com.renvalia.center.ui.MyCouponActivity;
import com.renvalia.center.ui.MyRewardGoods;
import com.renvalia.connect.C;
import com.renvalia.oilcard.ui.OilBagActivity;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.GlideRoundTransform;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.XJson;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.widgets.RoundCornerImageView;
import com.renvalia.shop.ui.MyOrderActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的奖品
 */
public class RewardAdapter extends BaseAdapter {
    /**
     * The prizes shown, held by reference; getCount, getItem, getView and upload all index into it
     * by position.
     */
    private List<RewardBean.PrizesBean> list;
    /**
     * Used to inflate cells, load images, start activities, send the refresh broadcast and read
     * the stored user id.
     */
    private Context context;

    public RewardAdapter(List<RewardBean.PrizesBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids do not stay the same when the list changes.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHold hold = null;
        // A new cell is inflated and its views are looked up once and kept in a ViewHold tag. A
        // recycled cell reuses that tag, so every branch below must reset any visibility, text and
        // listener it changes.
        if (view == null) {
            hold = new ViewHold();
            // Inflated with a null parent, so the layout_* attributes on the item's root element
            // are ignored.
            view = LayoutInflater.from(context).inflate(R.layout.my_rewards_gridview_item, null);
            hold.shop_iv = (ImageView) view.findViewById(R.id.reward_item_shop_iv);
            hold.suipian_rel = (RelativeLayout) view.findViewById(R.id.reward_item_suipian_rel);
            hold.suipian_iv = (RoundCornerImageView) view.findViewById(R.id.reward_item_suipian_iv);
            hold.name = (TextView) view.findViewById(R.id.reward_item_name);
            hold.name_init = (TextView) view.findViewById(R.id.reward_item_name_init);
            hold.duihuan_rel = (RelativeLayout) view.findViewById(R.id.reward_item_duihuan_rel);
            hold.duihuan = (TextView) view.findViewById(R.id.reward_item_duihuan);
            hold.look_rel = (RelativeLayout) view.findViewById(R.id.reward_item_look_rel);
            hold.suipian_num_ll = (LinearLayout) view.findViewById(R.id.reward_item_suipian_num_ll);
            hold.suipian_ownCount = (TextView) view.findViewById(R.id.reward_item_suipian_ownCount);
            hold.suipian_exchangecount = (TextView) view.findViewById(R.id.reward_item_suipian_exchangecount);

            view.setTag(hold);
        } else {
            hold = (ViewHold) view.getTag();
        }
        final RewardBean.PrizesBean prizesBean = list.get(i);
        if (!TextUtils.isEmpty(prizesBean.getPrizeType())) {
            Integer.parseInt(prizesBean.getPrizeType());
        }
        // Only the exact strings "true" and "True" mark a fragment prize; null or any other value
        // takes the received-prize branch.
        if ("true".equals(prizesBean.getIsDebris()) || "True".equals(prizesBean.getIsDebris())) {
            hold.look_rel.setVisibility(View.GONE);
            // A fragment prize with no owned count is shown like a received prize: the full image,
            // with no counts and no exchange button.
            if (TextUtils.isEmpty(prizesBean.getOwnCount()) ) {
                hold.duihuan_rel.setVisibility(View.GONE);
                hold.suipian_num_ll.setVisibility(View.GONE);
                hold.shop_iv.setVisibility(View.VISIBLE);
                hold.suipian_rel.setVisibility(View.GONE);
                try {
                    RequestOptions options = new RequestOptions().centerCrop()
                            .placeholder(R.drawable.default_img_200);
                    String prizeImg = prizesBean.getPrizeImg();
                    // The image is requested through AliCloudUtil.getThumbnail with size argument
                    // 400; any exception while building the request is only printed.
                    Glide.with(context).load(AliCloudUtil.getThumbnail(prizeImg, 400)).apply(options).into(hold.shop_iv);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                hold.duihuan_rel.setVisibility(View.VISIBLE);
                hold.suipian_num_ll.setVisibility(View.VISIBLE);

                hold.shop_iv.setVisibility(View.GONE);
                hold.suipian_rel.setVisibility(View.VISIBLE);
                hold.suipian_ownCount.setText(prizesBean.getOwnCount());
                // The counts are shown as raw strings. getDebrisInfo must be non-null here and in
                // every later use for fragment prizes.
                hold.suipian_exchangecount.setText(prizesBean.getDebrisInfo().getExchangeCount());
                // Missing counts fall back to 0 owned and 1 required, so an empty required count
                // means one fragment is enough. With owned "3" and required "5", 3 < 5, so the
                // button gets the disabled background and no listener.
                int ownCount = 0;
                if (!TextUtils.isEmpty(prizesBean.getOwnCount())) ownCount = Integer.parseInt(prizesBean.getOwnCount());
                int exchangecount = 1;
                if (!TextUtils.isEmpty(prizesBean.getDebrisInfo().getExchangeCount())) exchangecount = Integer.parseInt(prizesBean.getDebrisInfo().getExchangeCount());
                if (ownCount >= exchangecount) {
                    hold.duihuan_rel.setBackgroundResource(R.drawable.bg_duihuan);
                    // The listener captures this position and prize, so it is replaced or cleared
                    // on every bind of the cell.
                    hold.duihuan_rel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Type "1" opens MyRewardGoods with the prize fields packed into a
                            // JSON object under "data"; every other type is exchanged at once
                            // through upload.
                            if ("1".equals(prizesBean.getPrizeType())) {
                                //实物

                                Intent intent = new Intent(context, MyRewardGoods.class);
                                Map<String,String> map = new HashMap<>();
                                map.put("driverFileID",prizesBean.getDriverFileID());
                                map.put("reveivedPrizeID",prizesBean.getReceivedPrizeID());
                                map.put("prizeName",prizesBean.getPrizeName());
                                map.put("description",prizesBean.getDescription());
                                map.put("exchangeCount",prizesBean.getDebrisInfo().getExchangeCount());
                                map.put("prizeImg",prizesBean.getPrizeImg());
                                intent.putExtra("data", XJson.mapToJsonObj(map));
                                context.startActivity(intent);
                            } else {
                                //优惠券 积分

                                upload(i);
                            }
                        }
                    });
                } else {
                    hold.duihuan_rel.setBackgroundResource(R.drawable.bg_noduihuan);
                    // a recycled view may still carry the exchange listener of another prize
                    hold.duihuan_rel.setOnClickListener(null);
                }


                try {
                    // Fragment images use a rounded transform with radius argument 5 and a
                    // thumbnail size argument of 300.
                    RequestOptions options = new RequestOptions().transform(
                            new GlideRoundTransform(context, 5))
                            .placeholder(R.drawable.default_img_200);
                    String prizeImg = prizesBean.getPrizeImg();
                    Glide.with(context).load(AliCloudUtil.getThumbnail(prizeImg, 300)).apply(options).into(hold.suipian_iv);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Type "4" prizes show a fixed hint about withdrawing to the oil card once 50 yuan is
            // reached. Other fragment prizes show how many fragments the exchange needs.
            if ("4".equals(prizesBean.getPrizeType())) {
                hold.name_init.setText("满50元即可提现至油卡");
            }else {
                hold.name_init.setText("集齐" + prizesBean.getDebrisInfo().getExchangeCount() + "个碎片可免费兑换");
            }


        } else {
            // Received prizes show the same type "4" hint or "exchanged". They hide the fragment
            // views and the exchange button and show the look button instead.
            if ("4".equals(prizesBean.getPrizeType())) {
                hold.name_init.setText("满50元即可提现至油卡");
            }else {
                hold.name_init.setText("已兑换");
            }
            hold.duihuan_rel.setVisibility(View.GONE);
            hold.look_rel.setVisibility(View.VISIBLE);
            hold.suipian_num_ll.setVisibility(View.GONE);
            hold.shop_iv.setVisibility(View.VISIBLE);
            hold.suipian_rel.setVisibility(View.GONE);

            if ("4".equals(prizesBean.getPrizeType())) {
                // Type "4" always shows a bundled drawable instead of the prize image.
                Glide.with(context).load(R.drawable.rewad_gift_oil_200).into(hold.shop_iv);
            }else {
                try {
                    RequestOptions options = new RequestOptions().centerCrop()
                            .placeholder(R.drawable.default_img_200);
                    String prizeImg = prizesBean.getPrizeImg();
                    Glide.with(context).load(AliCloudUtil.getThumbnail(prizeImg, 400)).apply(options).into(hold.shop_iv);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        hold.name.setText(prizesBean.getPrizeName());

        // Set on every cell, even when look_rel is hidden. Types "1" and "2" open MyOrderActivity,
        // "3" opens MyCouponActivity, "4" opens OilBagActivity, and any other type does nothing.
        hold.look_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(prizesBean.getPrizeType())) {
                    Intent intent = new Intent(context, MyOrderActivity.class);
                    context.startActivity(intent);
                } else if ("2".equals(prizesBean.getPrizeType())) {
                    Intent intent = new Intent(context, MyOrderActivity.class);
                    context.startActivity(intent);
                } else if ("3".equals(prizesBean.getPrizeType())) {
                    Intent intent = new Intent(context, MyCouponActivity.class);
                    context.startActivity(intent);
                } else if ("4".equals(prizesBean.getPrizeType())) {
                    Intent intent = new Intent(context, OilBagActivity.class);
                    context.startActivity(intent);
                }
            }
        });

        return view;
    }

    /**
     * Holds the cell's looked-up views, so getView skips findViewById on recycled cells.
     */
    private class ViewHold {
        private TextView status;
        private ImageView shop_iv;

        private TextView name;
        private TextView name_init;
        private RelativeLayout duihuan_rel;
        private TextView duihuan;
        private RelativeLayout look_rel;
        private RelativeLayout suipian_rel;
        private RoundCornerImageView suipian_iv;

        private LinearLayout suipian_num_ll;
        private TextView suipian_ownCount;
        private TextView suipian_exchangecount;

    }

    /**
     * Posts an exchange request for the prize at position i, sending the stored "cardid" as userId
     * and an empty addressId. If the response's isSuccess is true, it broadcasts the "refresh"
     * action and shows a success toast. If isSuccess is false, nothing is shown; if the request
     * fails, a failure toast appears.
     */
    private void upload(int i) {

        String getRewardrExchange = C.getRewardrExchange;
        Map<String, String> map = new HashMap<>();
        map.put("userId", MySharedData.sharedata_ReadString(context, "cardid"));
        map.put("driverFileId", list.get(i).getDriverFileID());
        map.put("addressId", "");
        map.put("receivedPrizedId", list.get(i).getReceivedPrizeID());

        MyHttpRequest.getDefault().postRequestCompat(this, getRewardrExchange, map, true, new ObserverCallback<String>() {
            @Override
            public void onSuccess(String result) throws Exception {
                JSONObject jsonObject = new JSONObject(result);
                // getBoolean throws JSONException when isSuccess is missing or cannot be read as a
                // boolean.
                boolean isSuccess = jsonObject.getBoolean("isSuccess");
                if (isSuccess) {
                    Intent intent = new Intent();
                    // The broadcast carries only the action "refresh", with no extras.
                    intent.setAction("refresh");
                    context.sendBroadcast(intent);
                    MyToast.t(context, "兑换成功");
                }
            }

            @Override
            public void onError(final String error) {
                MyToast.show("兑换失败");
            }
        });

    }

}
