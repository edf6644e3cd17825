/*
 * Binds activity beans to item_vip_travel cards, showing the name, the goods text, a reformatted
 * date, the image and two optional labels. The scenic grade and the supported area are each hidden
 * when the bean has no value for them.
 */
package com.renvalia.main.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.main.entity.AdvertisementData;
import com.renvalia.publics.GlideUtils;

import java.util.List;

/**
 * <p> 功    能描述： VIP酒店旅游　适配器
 */

public class VipTravelAdapter extends BaseQuickAdapter<AdvertisementData.ActivitysBean, BaseViewHolder> {

    public VipTravelAdapter(List<AdvertisementData.ActivitysBean> data) {
        super(R.layout.item_vip_travel, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdvertisementData.ActivitysBean item) {
        ImageView iv_img = helper.getView(R.id.iv_img);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_content = helper.getView(R.id.tv_content);
        TextView tv_scenic_level = helper.getView(R.id.tv_scenic_level);
        TextView tv_scenic_area = helper.getView(R.id.tv_scenic_area);
        TextView tv_date = helper.getView(R.id.tv_date);

        tv_title.setText(item.getActivityName());
        tv_content.setText(item.getGoodsJingle());

        // Every "-" becomes "/" first, and then every "," becomes "-". For example, "a-b,c-d"
        // becomes "a/b-c/d". Swapping the two steps would turn the new dash into a slash as well.
        // A null or empty date is passed through unchanged.
        String date = item.getAdversingDate();
        if(!TextUtils.isEmpty(date)) {
            if (date.contains("-")) {
                date = date.replace("-", "/");
            }
            if (date.contains(",")) {
                date = date.replace(",", "-");
            }
        }
        tv_date.setText(date);

        // Each optional label is shown only with a non-empty value. Visibility is set in both
        // branches so a reused view does not keep the previous item's label.
        if (!TextUtils.isEmpty(item.getScenicAreaGrade())) {
            tv_scenic_level.setText(item.getScenicAreaGrade());
            tv_scenic_level.setVisibility(View.VISIBLE);
        } else {
            tv_scenic_level.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getSupportArea())) {
            tv_scenic_area.setText(item.getSupportArea());
            tv_scenic_area.setVisibility(View.VISIBLE);
        } else {
            tv_scenic_area.setVisibility(View.GONE);
        }

        GlideUtils.load(mContext, item.getActivityImg(), iv_img);

    }
}
