/*
 * Binds nearby-store entries for the bottom list of the map page, in a vertical or horizontal mode
 * fixed at construction. Vertical mode picks a shadow background from the row's position.
 * Horizontal mode also sets each item's width, with the first and last items wider than the middle
 * ones, and picks a matching background. Every row is then filled with the store's name, address,
 * sales, rating and distance, a category label, two image labels and a 160 by 160 thumbnail.
 * Clicks on the navigation icon are registered as child clicks, to be handled by whoever listens
 * on the adapter.
 */
package com.renvalia.main.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.entity.NearbyStoreEntity;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.AppUtil;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.Tools;
import com.renvalia.publics.widgets.RoundCornerImageView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * 地图页底部附近商家列表 适配器
 */

public class MerchantMapBottomAdapter extends BaseQuickAdapter<NearbyStoreEntity.ContentBean, BaseViewHolder> {
    /**
     * Used both as the size requested from AliCloudUtil for the thumbnail and as the target size
     * given to GlideUtils.loadSquare.
     */
    private static final int WIDTH_PIC = 160;
    public static final int TYPE_HORIZONTAL = 1;
    public static final int TYPE_VERTICAL = 2;

    /**
     * Should be TYPE_HORIZONTAL or TYPE_VERTICAL. Any other value skips both background blocks in
     * convert and only binds the content.
     */
    private int type = TYPE_VERTICAL;
    private final int itemWidth;
    private final int itemWidth2;
    private int screenWidth;
    private int dp45;
    private int dp37_5;

    public MerchantMapBottomAdapter(int layoutResId, @Nullable List<NearbyStoreEntity.ContentBean> data, int type) {
        super(layoutResId, data);
        this.type = type;
        screenWidth = UIUtil.getScreenWidth(AppUtil.getApp());
        // Inner items are narrower than the first and last by 7.5dp.
        dp45 = UIUtil.dip2px(AppUtil.getApp(), 45);
        dp37_5 = UIUtil.dip2px(AppUtil.getApp(), 37.5);
        // For example, on a 1080px screen at density 3, dp45 is 135px, so middle items are 945px
        // wide.
        itemWidth = screenWidth - dp45;
        itemWidth2 = screenWidth - dp37_5;
    }

    @Override
    protected void convert(BaseViewHolder helper, NearbyStoreEntity.ContentBean item) {
        int position = helper.getAdapterPosition();
        if (type == TYPE_VERTICAL) {
            // Position 0 is checked before the last-item test. A single-item list therefore gets
            // the first-item shadow, never the last-item one.
            if (position == 0) {
                helper.itemView.setBackground(ContextCompat.getDrawable(AppUtil.getApp(), R.drawable.shadow_top12_bot75_lr15));
            } else {
                if (getItemCount() - 1 == position) {
                    helper.itemView.setBackground(ContextCompat.getDrawable(AppUtil.getApp(), R.drawable.shadow_top75_bot15_lr15));
                } else {
                    helper.itemView.setBackground(ContextCompat.getDrawable(AppUtil.getApp(), R.drawable.shadow_top75_bot75_lr15));
                }
            }
        } else if (type == TYPE_HORIZONTAL) { // 水平型
            // The params object is changed in place and then set back on the view, so the item
            // lays out again at the new width.
            ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
            if (position == 0) {
                layoutParams.width = itemWidth2;
                helper.itemView.setBackground(ContextCompat.getDrawable(AppUtil.getApp(), R.drawable.bg_map_horizontal_first));
            } else {
                if (getItemCount() - 1 == position) {
                    layoutParams.width = itemWidth2;
                    helper.itemView.setBackground(ContextCompat.getDrawable(AppUtil.getApp(), R.drawable.bg_map_horizontal_last));
                } else {
                    layoutParams.width = itemWidth;
                    helper.itemView.setBackground(ContextCompat.getDrawable(AppUtil.getApp(), R.drawable.bg_map_horizontal_middle));
                }
            }
            helper.itemView.setLayoutParams(layoutParams);
        }


        RoundCornerImageView ivLogo = helper.getView(R.id.iv_logo);
        ImageView ivLabelLeft = helper.getView(R.id.iv_label_left);
        ImageView ivLabelRight = helper.getView(R.id.iv_label_right);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvAddress = helper.getView(R.id.tv_address);
        TextView tvKm = helper.getView(R.id.tv_km);
        TextView tvLabel1 = helper.getView(R.id.tv_label1);
        TextView tvStar = helper.getView(R.id.tv_star);
        TextView tvOrderNums = helper.getView(R.id.tv_orderNums);

        // Only registers the view id here; the click itself is delivered to the adapter's
        // item-child click listener.
        helper.addOnClickListener(R.id.iv_navigation);

        // 赋值
        tvAddress.setText(item.getStoreAddress());
        tvName.setText(item.getStoreName());
        tvOrderNums.setText("订单" + item.getStoreSales());
        tvStar.setText(item.getGoodRate());
        // The raw getKillm value is passed to Tools.changeDistance with no unit conversion here.
        tvKm.setText(Tools.changeDistance(item.getKillm()));

        // 商家类型
        String sct = item.getScName();
        if (!TextUtils.isEmpty(sct)) {
            tvLabel1.setVisibility(View.VISIBLE);
            tvLabel1.setText(sct);
        } else {
            // Only the visibility changes, so a hidden label may still hold text from an earlier
            // binding.
            tvLabel1.setVisibility(View.GONE);
        }
        // 标签：只显示一个

        String sgName = item.getSgName();
        // The left label appears only when sgName contains "严选". Otherwise the drawable is cleared
        // as well as hidden, so a recycled view does not carry an old image.
        if (!TextUtils.isEmpty(sgName) && sgName.contains("严选")) {
            ivLabelLeft.setVisibility(View.VISIBLE);
            ivLabelLeft.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.label_yanxuan));
        } else {
            ivLabelLeft.setVisibility(View.GONE);
            ivLabelLeft.setImageDrawable(null);
        }

        String fs = item.getFs();
        String storeCategory = item.getStoreCatagory();

        // fs equal to "1" wins and shows the 4S label whatever the category is. Failing that, a
        // non-empty category shows the view, with "0" and "1" each choosing an image. Any other
        // non-empty value shows the view but leaves its current image unchanged.
        if (TextUtils.equals("1", fs)) {
            ivLabelRight.setVisibility(View.VISIBLE);
            ivLabelRight.setImageResource(R.mipmap.label_4s);
        } else if (!TextUtils.isEmpty(storeCategory)) {
            ivLabelRight.setVisibility(View.VISIBLE);

            if (TextUtils.equals("0", storeCategory)) {
                ivLabelRight.setImageResource(R.mipmap.label_kuaijie);
            } else if (TextUtils.equals("1", storeCategory)) {
                ivLabelRight.setImageResource(R.mipmap.label_liansuo);
            }
        } else {
            ivLabelRight.setVisibility(View.GONE);
        }


        // 图片大小：设置成定值
        String slideUrl =AliCloudUtil.getThumbnail(item.getStoreSlideUrl(),WIDTH_PIC,WIDTH_PIC);
        GlideUtils.loadSquare(mContext, slideUrl, ivLogo, WIDTH_PIC, WIDTH_PIC);
    }

    /**
     * Replaces the backing list with a new ArrayList holding the same elements, so later changes
     * to the caller's list do not reach the adapter. Nothing here notifies the view, so the caller
     * must refresh it. A null argument throws NullPointerException from the ArrayList constructor.
     */
    public void setDatas(List<NearbyStoreEntity.ContentBean> datas) {
        this.mData = new ArrayList<>(datas);
    }
}
