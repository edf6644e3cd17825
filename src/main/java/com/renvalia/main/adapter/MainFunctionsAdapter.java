/*
 * Binds home-screen function tiles: title, subtitle, a 110px icon, and a label shown only for
 * tiles the user lacks, when a VIP-status check allows it. The check result is cached in
 * showLabel, so callers must call refreshVipStatus after that status changes to update every row.
 */
package com.renvalia.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.entity.HomeFunctionsEntity;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.AppUtil;
import com.renvalia.publics.JudgeUtil;

import java.util.List;

public class MainFunctionsAdapter extends BaseQuickAdapter<HomeFunctionsEntity, BaseViewHolder> {
    private boolean showLabel;
    private RequestOptions options;

    public MainFunctionsAdapter(int layoutResId, List<HomeFunctionsEntity> data) {
        super(layoutResId, data);
        refreshVipStatus();
    }

    /**
     * Recomputes the cached flag and rebinds every row; the constructor also calls it once.
     */
    public void refreshVipStatus() {
        showLabel = JudgeUtil.instance().judgeHomeFunctionsLabelShow(AppUtil.getApp());
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeFunctionsEntity item) {
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        TextView tvLabel = helper.getView(R.id.iv_label);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvDescr = helper.getView(R.id.tv_descr);

        // getIsHave must be non-null because equalsIgnoreCase is called on it. INVISIBLE keeps the
        // label's space in the layout.
        if (item.getIsHave().equalsIgnoreCase("false") && showLabel) {
            tvLabel.setVisibility(View.VISIBLE);
        } else {
            tvLabel.setVisibility(View.INVISIBLE);
        }

        // Built once and reused for all rows. The 110x110 override matches the requested thumbnail
        // size, and thumbnail(0.2f) shows a fifth-size version first.
        if (options == null) {
            options = new RequestOptions()
                    .override(110, 110)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .dontAnimate();
        }
        Glide.with(mContext)
                .load(AliCloudUtil.getThumbnail(item.getMainImage(), 110, 110))
                .apply(options)
                .thumbnail(0.2f)
                .into(ivIcon);
        tvTitle.setText(item.getInterestName());
        tvDescr.setText(item.getInterestSubTitle());
    }
}
