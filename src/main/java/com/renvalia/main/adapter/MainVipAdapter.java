/*
 * Shows activity banners in a row of rounded images whose margins depend on position. A click on
 * an image goes through an anti-shake check first. It then hands the item's link, ad type, native
 * type, content id and activity name to BannerUtil.enter.
 */
package com.renvalia.main.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.entity.AdvertisementData;
import com.renvalia.main.util.BannerUtil;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.Tools;

import java.util.List;

public class MainVipAdapter extends BaseQuickAdapter<AdvertisementData.ActivitysBean, BaseViewHolder> {
    public MainVipAdapter(int layoutResId, @Nullable List<AdvertisementData.ActivitysBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AdvertisementData.ActivitysBean item) {
        ImageView icon = helper.getView(R.id.vip_iv);
        int position = helper.getAdapterPosition();

        // 左右留白，15dp，10dp，间隔10dp
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) icon.getLayoutParams();
        // Position 0 is tested first, so in a single-item list the only banner gets the first-item
        // margins: 15dp on the left and 10dp on the right. The last item gets 15dp on the right
        // only. Each middle item gets 10dp on the right, which is the gap between images.
        if (position == 0) {
            params.setMargins(Tools.dp2px(mContext, 15), 0, Tools.dp2px(mContext, 10), 0);
        } else if (position == getData().size() - 1) {
            params.setMargins(0, 0, Tools.dp2px(mContext, 15), 0);
        } else {
            params.setMargins(0, 0, Tools.dp2px(mContext, 10), 0);
        }
        icon.setLayoutParams(params);

        // 设置活动图片
        GlideUtils.loadCustomRound(mContext, item.getActivityImg(),
                icon, R.drawable.banner_default_180, R.drawable.banner_default_180, 4);
        // A new listener is set on each bind, replacing the one from the view's earlier item. The
        // captured final item is therefore always the one currently shown.
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the check for this view id returns true, the click is dropped and nothing
                // opens.
                if (C.antiShake.check(v.getId())) {
                    return;
                }
                BannerUtil.enter(mContext, item.getAdPropLink(),
                        item.getAdType(), item.getNativeType(), item.getContentId(), item.getActivityName());
            }
        });
    }
}
