/*
 * Binds activity beans to item_vip_selling cards. Entries flagged by isZhanwei show a bundled
 * drawable and no count, while the others load their remote activity image and a click-count
 * label. Each card also gets 15dp margins set according to its position.
 */
package com.renvalia.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.renvalia.R;
import com.renvalia.main.entity.AdvertisementData;
import com.renvalia.publics.GlideUtils;

import java.util.List;


public class VipSellingAdapter extends BaseQuickAdapter<AdvertisementData.ActivitysBean, BaseViewHolder> {

    public VipSellingAdapter(List<AdvertisementData.ActivitysBean> data) {
        super(R.layout.item_vip_selling, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdvertisementData.ActivitysBean item) {
        ImageView iv_img = helper.getView(R.id.iv_img);
        TextView tv_join_count = helper.getView(R.id.tv_join_count);

        // When isZhanwei is true, the count view is hidden and bg_zhanwei_sell is shown instead of
        // a remote image. The other branch makes the count visible again for reused rows.
        if (item.isZhanwei()) {
            tv_join_count.setVisibility(View.GONE);
            Glide
                    .with(mContext)
                    .load(R.drawable.bg_zhanwei_sell)
                    .into(iv_img);

        } else {
            GlideUtils.load(mContext, item.getActivityImg(), iv_img);
            tv_join_count.setVisibility(View.VISIBLE);
            tv_join_count.setText(item.getAdClickCount() + "人参与");

        }

        // Margins are only changed when the params are RecyclerView params. Every card gets 15dp
        // left, top and bottom margins, and only the last position (size - 1) also gets a 15dp
        // right margin. With 3 items, only position 2 has a right margin.
        if (helper.itemView.getLayoutParams() instanceof RecyclerView.LayoutParams) {
            int margin = DensityUtil.dp2px(15);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
            if (helper.getAdapterPosition() == getData().size() - 1) {
                lp.setMargins(margin, margin, margin, margin);
            } else {
                lp.setMargins(margin, margin, 0, margin);
            }
        }
    }
}
