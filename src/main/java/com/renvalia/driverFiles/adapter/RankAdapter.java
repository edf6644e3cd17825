/*
 * Binds rank entries into rows of a ranking list, and setType chooses which metric the right-hand
 * value shows. Each convert call gives the first row a larger top padding and shows an SVIP or VIP
 * badge, with SVIP checked first. It also loads the avatar with a default head image and fills the
 * value and its unit according to lableType. Pixel sizes and the font are computed on the first
 * bind and then cached in fields.
 */
package com.renvalia.driverFiles.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.center.ui.message.JumpToPageH5;
import com.renvalia.driverFiles.RankingFragment;
import com.renvalia.driverFiles.entity.RankDistanceResult;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.Tools;
import com.renvalia.publics.widgets.CircleImageView;

/**
 * 车排名
 */
public class RankAdapter extends BaseQuickAdapter<RankDistanceResult.Rank, BaseViewHolder> {

    Typeface type;
    private int lableType;
    private int dp_10;
    private int dp_25;

    /**
     * Rows already on screen keep their old value until they are bound again. A value that matches
     * none of RankingFragment's three constants leaves both value and unit blank.
     */
    public void setType(int type) {
        this.lableType = type;
    }

    public RankAdapter() {
        super(R.layout.item_distance_rank);
    }

    @Override
    protected void convert(BaseViewHolder helper, final RankDistanceResult.Rank item) {
        // A zero value means the sizes are not yet computed, so they are derived from mContext on
        // the first bind.
        if (dp_10 == 0 || dp_25 == 0) {
            dp_10 = Tools.dp2px(mContext, 10);
            dp_25 = Tools.dp2px(mContext, 25);
        }

        TextView tv_position = helper.getView(R.id.tv_position);
        CircleImageView iv_header = helper.getView(R.id.iv_header);
        TextView tv_account = helper.getView(R.id.tv_account);
        TextView tv_info = helper.getView(R.id.tv_info);
        ImageView iv_my_vip = helper.getView(R.id.iv_my_vip);
        TextView tv_info_lable = helper.getView(R.id.tv_info_lable);
        // The first row gets a top padding of dp_10 * 2 (20dp) instead of 10dp. The else branch
        // resets the padding on recycled views.
        if (helper.getAdapterPosition() == 0) {
            helper.itemView.setPadding(dp_25, dp_10 * 2, dp_25, dp_10);
        } else {
            helper.itemView.setPadding(dp_25, dp_10, dp_25, dp_10);
        }
        tv_position.setText(item.getPosition());
        //设置VIP标识
        if (item.getVipInfo().isSvip()) {
            iv_my_vip.setBackgroundResource(R.drawable.ic_svip);
            iv_my_vip.setVisibility(View.VISIBLE);
        } else if (item.getVipInfo().isVip()) {
            iv_my_vip.setBackgroundResource(R.drawable.ic_vip);
            iv_my_vip.setVisibility(View.VISIBLE);
        } else {
            iv_my_vip.setVisibility(View.GONE);
        }
        //头像
        GlideUtils.loadCustomCircle(mContext, AliCloudUtil.getThumbnail(item.getAvatorPath(),300,300), iv_header,R.drawable.default_user_head,R.drawable.default_user_head);
        tv_account.setText(item.getUserName());
        initTxtType(tv_info);
        String info = "";
        String lable = "";
        // TYPE_1 shows total drive distance in km, TYPE_2 shows distance in km, and TYPE_3 shows
        // total exp with a "天" label. Each value is formatted by Tools.keepDecimal.
        switch (lableType) {
            case RankingFragment.TYPE_1:
                info = Tools.keepDecimal(item.getTotalDriveDistance());
                lable = "km";
                break;
            case RankingFragment.TYPE_2:
                info = Tools.keepDecimal(item.getDistance());
                lable = "km";
                break;
            case RankingFragment.TYPE_3:
                info = Tools.keepDecimal(item.getTotalExp());
                lable = "天";
                break;
            default:
                break;
        }
        tv_info_lable.setText(lable);
        tv_info.setText(info);

        iv_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the tapped user's page by user id; unlike DriveDataRankAdapter, there is
                // no guest check here.
                JumpToPageH5.jump2PersonalPage(mContext, item.getUserID());
            }
        });
    }

    private void initTxtType(TextView tv) {
        if (type == null) {
            type = Typeface.createFromAsset(mContext.getAssets(), "AkzidenzGrotesk-MediumCond.otf");
        }
        tv.setTypeface(type);
    }
}
