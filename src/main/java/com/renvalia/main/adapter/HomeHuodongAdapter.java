package com.renvalia.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.entity.AdvertisementData;
import com.renvalia.main.util.BannerUtil;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.Tools;
import com.renvalia.publics.adapter.BaseRecycAdapter;
import com.renvalia.publics.adapter.BaseViewHolder;

import java.util.List;

/**
 * Activity cards of the home page (ad slot A3) in the paged grid: two cards share the screen
 * width; a tap opens the card's target.
 */
public class HomeHuodongAdapter extends BaseRecycAdapter<AdvertisementData.ActivitysBean> {

    protected final Context mContext;
    private final int layoutId;
    private final int imageId;
    private final int nameId;

    public HomeHuodongAdapter(List<AdvertisementData.ActivitysBean> data, Context context) {
        this(data, context, R.layout.home_huodong_item, R.id.home_huodong_item_iv, R.id.home_huodong_item_name);
    }

    /** The same card in another layout (HomeYangcheAdapter) */
    HomeHuodongAdapter(List<AdvertisementData.ActivitysBean> data, Context context, int layoutId, int imageId, int nameId) {
        super(data, context);
        this.mContext = context;
        this.layoutId = layoutId;
        this.imageId = imageId;
        this.nameId = nameId;
    }

    @Override
    protected int getContentView(int viewType) {
        return layoutId;
    }

    /** two cards side by side, 15dp outside and between them */
    protected int cardWidth() {
        return (Tools.getScreenWidth(mContext) - Tools.dp2px(mContext, 45)) / 2;
    }

    @Override
    protected void covert(BaseViewHolder holder, final AdvertisementData.ActivitysBean item, int position) {
        View itemView = holder.getView();
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        params.width = cardWidth();
        itemView.setLayoutParams(params);
        ImageView image = (ImageView) itemView.findViewById(imageId);
        TextView name = (TextView) itemView.findViewById(nameId);
        GlideUtils.loadCustomRound(mContext, item.getActivityImg(), image,
                R.drawable.banner_default_180, R.drawable.banner_default_180, 4);
        name.setText(item.getActivityName());
        itemView.setOnClickListener(v -> {
            if (C.antiShake.check(v.getId())) {
                return;
            }
            BannerUtil.enter(mContext, item.getAdPropLink(), item.getAdType(), item.getNativeType(),
                    item.getContentId(), item.getActivityName());
        });
    }
}
