/*
 * Binds VIP activity cards from the fixed item_vip_active layout: image, title, participant count,
 * a row of overlapping participant avatars, date, state text and a registered badge.
 * initJoinPeopleHeaders rebuilds the avatar row from scratch on each bind, inflating one view per
 * head URL.
 */
package com.renvalia.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.main.entity.AdvertisementData;
import com.renvalia.main.type.VipTypeUtil;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.Tools;
import com.renvalia.publics.widgets.BevelTextView;
import com.renvalia.publics.widgets.CircleImageView;

import java.util.List;

public class VipActiveAdapter extends BaseQuickAdapter<AdvertisementData.ActivitysBean, BaseViewHolder> {
    public VipActiveAdapter(List<AdvertisementData.ActivitysBean> data) {
        super(R.layout.item_vip_active, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdvertisementData.ActivitysBean item) {
        ImageView iv_img = helper.getView(R.id.iv_img);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_join_count = helper.getView(R.id.tv_join_count);//参加人数
        TextView tv_join_state = helper.getView(R.id.tv_join_state);//参加状态，正在进行中。报名中
        LinearLayout ll_headers = helper.getView(R.id.ll_headers);
        TextView tv_date = helper.getView(R.id.tv_date);
        BevelTextView tv_active_lable = helper.getView(R.id.tv_active_lable);//已报名

        GlideUtils.load(mContext, item.getActivityImg(),
                iv_img);
        tv_title.setText(item.getActivityName());
        tv_join_count.setText(item.getPartiCount() + "\u4eba\u53c2\u4e0e");
        initJoinPeopleHeaders(ll_headers, item.getMemberHeadsURL());
        //获取活动日期
        String activityDate = "|\t" + "\t" + item.getActivityDate();
        // The date is shown after a bar and two tab characters.
        tv_date.setText(activityDate);
        tv_join_state.setText(VipTypeUtil.getVipState(item.getState()));
        String state = item.getState();
        // Only state "4" shows the badge; VipTypeUtil.getVipState maps the same state to the
        // status text set above.
        if ("4".equals(state)) {
            tv_active_lable.setVisibility(View.VISIBLE);
        } else {
            tv_active_lable.setVisibility(View.GONE);
        }
    }


    /**
     * 加载本次参与人员头像
     *
     * @param lin_headers
     */
    private void initJoinPeopleHeaders(LinearLayout lin_headers, List<String> headlist) {
        // Clearing first is required because a recycled row still holds the previous item's
        // avatars; a null or empty list then leaves the row empty.
        lin_headers.removeAllViews();
        if ((headlist == null) || (headlist.size() == 0)) {
            return;
        }
        int i = 0;
        CircleImageView avatar;
        LinearLayout.LayoutParams params2 = null;
        // Each avatar is a 20dp square, converted to pixels once per bind.
        int width_20 = Tools.dp2px(mContext, 20);//设置头像固定宽(高)度

        for (String head : headlist) {
            // Inflated without a parent, so layout params are set explicitly below; the layout's
            // root must be a CircleImageView for this cast to succeed.
            avatar = (CircleImageView) LayoutInflater.from(mContext).inflate(R.layout.fragment_home_social_item,
                    null);//获取资源实例
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.width = width_20;                    //设置显示头像的布局参数
            params.height = width_20;
            // Every avatar after the first gets a -6dp left margin and overlaps its neighbour, so
            // n avatars span 20 + 14 × (n − 1) dp; three avatars take 48dp.
            if (i != 0) {
                params2 = new LinearLayout.LayoutParams(params);
                params2.setMargins(-Tools.dp2px(mContext, 6), 0, 0, 0);
                avatar.setLayoutParams(params2);    //重叠显示
            } else {
                avatar.setLayoutParams(params);
            }
            Glide.with(mContext).load(head).into(avatar);
            lin_headers.addView(avatar);        //将头像放入布局
            i++;
        }
    }


}
