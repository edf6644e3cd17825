/*
 * Shows the driving-data reward list, one string map per reward, read by keys such as "levelName",
 * "prizeName", "prizeType", "prizeImg" and "receiveRecordID". A reward without a receive record id
 * is drawn greyed out with a disabled upgrade button. A reward with an id gets a green claim
 * button that, for non-guest users, calls duihuan. duihuan sends a GET request built from stored
 * ids. On success it removes the claimed item from the list, redraws all rows, and posts an
 * EventBus event once the list is empty.
 */
package com.renvalia.driverFiles.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.model.Response;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.MyEvent;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.Tools;
import com.renvalia.publics.adapter.BaseRecycAdapter;
import com.renvalia.publics.adapter.BaseViewHolder;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.JsonCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.service.UserInfoService;
import com.renvalia.startLogin.LoginSkipUtil;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe:个人中心驾照详情adapter
 */
public class DriveDataRewardAdapter extends BaseRecycAdapter<Map<String, String>> {
    @BindView(R.id.drive_data_reward_item_title)
    TextView driveDataRewardItemTitle;
    @BindView(R.id.drive_data_reward_item_iv)
    ImageView driveDataRewardItemIv;
    @BindView(R.id.drive_data_reward_item_name)
    TextView driveDataRewardItemName;
    @BindView(R.id.drive_data_reward_item_receive)
    TextView driveDataRewardItemReceive;
    private Context mContext;
    private ColorMatrixColorFilter filter;
    /**
     * This is the list given to the constructor; duihuan removes claimed rewards from it and
     * checks whether it is empty.
     */
    private List<Map<String, String>> list;

    public DriveDataRewardAdapter(List<Map<String, String>> list, Context context) {
        super(list, context);
        this.mContext = context;
        this.list = list;
        // Saturation 0 makes the colour matrix a greyscale filter. It is built once and applied to
        // the images of rewards that cannot be claimed.
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        filter = new ColorMatrixColorFilter(cm);
    }


    @Override
    protected int getContentView(int viewType) {
        return R.layout.df_drive_data_reward_item;
    }

    @Override
    protected void covert(BaseViewHolder holder, Map<String, String> rewardMap, final int position) {
        // Rebinds the shared view fields to this holder before any of them are touched.
        ButterKnife.bind(this, holder.getView());
        driveDataRewardItemTitle.setText(rewardMap.get("levelName"));
        driveDataRewardItemName.setText(rewardMap.get("prizeName"));
        // prizeType "4" uses a bundled drawable. Every other type loads prizeImg through
        // AliCloudUtil.getThumbnail(…, 300, 300), with a placeholder shown meanwhile.
        if ("4".equals(rewardMap.get("prizeType"))) {
            Glide.with(mContext).load(R.drawable.rewad_gift_oil_200).into(driveDataRewardItemIv);
        } else {
            try {
                String imgUrl = rewardMap.get("prizeImg");
                String url = AliCloudUtil.getThumbnail(imgUrl, 300, 300);
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.default_img_200);
                Glide.with(mContext).load(url).apply(options).into(driveDataRewardItemIv);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // When Tools.isNull reports no receiveRecordID, the reward is treated as not yet
        // claimable.
        if (Tools.isNull(rewardMap.get("receiveRecordID"))) {
            driveDataRewardItemIv.setColorFilter(filter);
            driveDataRewardItemName.setTextColor(Color.parseColor("#cccccc"));

            driveDataRewardItemReceive.setText("升级领取");
            driveDataRewardItemReceive.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            // The click listener is cleared, so a recycled row does not keep the claim listener
            // from an earlier claimable row.
            driveDataRewardItemReceive.setBackgroundResource(R.drawable.drive_data_reward_grey);
            driveDataRewardItemReceive.setOnClickListener(null);
            driveDataRewardItemReceive.setClickable(false);
        } else {
            // The filter and colours are reset here because this view may be recycled from a
            // greyed-out row.
            driveDataRewardItemIv.setColorFilter(null);
            driveDataRewardItemName.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color333));

            driveDataRewardItemReceive.setText("立即领取");
            driveDataRewardItemReceive.setTextColor(Color.parseColor("#27c084"));
            driveDataRewardItemReceive.setBackgroundResource(R.drawable.drive_data_reward_green);
            driveDataRewardItemReceive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ("guest@mail.example".equals(UserInfoService.getInstance(mContext).getUserInfoById("email"))) {
                        LoginSkipUtil.gotoLogin(mContext);
                    } else {
                        // The record id comes from the map captured for this binding, and position
                        // is the adapter position at bind time.
                        duihuan(position, rewardMap.get("receiveRecordID"));
                    }
                }
            });
        }
        // A click on the whole row only redirects the guest account to login; for other users it
        // does nothing.
        holder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("guest@mail.example".equals(UserInfoService.getInstance(mContext).getUserInfoById("email"))) {
                    LoginSkipUtil.gotoLogin(mContext);
                }
            }
        });
    }


    //兑奖
    private void duihuan(final int position, String receiveRecordId) {
        // Builds the claim URL by appending fileID, userId and receiveRecordID to C.getPickReward,
        // reading the first two from shared data under "driverFilesId" and "cardid".
        String url = C.getPickReward + "fileID=" + MySharedData.sharedata_ReadString(mContext, "driverFilesId") + "&userId=" + MySharedData.sharedata_ReadString(mContext, "cardid") + "&receiveRecordID=" + receiveRecordId;
        MyHttpRequest.getRequest(url, this, null, new JsonCallback<LzyResponse>() {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                if (response.body().isSuccess) {
                    MyToast.t(mContext, "领取成功");
                    // Removes the claimed entry at the bind-time position and redraws every row.
                    // When no entries remain, it posts "driverDataReward_remove" to any EventBus
                    // subscriber.
                    list.remove(position);
                    notifyDataSetChanged();
                    if (list.size() == 0) {
                        EventBus.getDefault().post(new MyEvent("driverDataReward_remove"));
                    }
                } else {
                    // When the result is not a success, the server's message is shown and the list
                    // stays unchanged.
                    MyToast.t(mContext, response.body().message);
                }
            }
        });
    }
}
