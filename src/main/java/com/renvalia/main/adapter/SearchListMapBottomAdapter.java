/*
 * Binds search-result shops into the bottom list of the map page, in a vertical or horizontal mode
 * fixed at construction. In vertical mode every row after the first gets a negative top margin, so
 * it overlaps the row above. Horizontal mode sets widths and backgrounds by position: first and
 * last items get the screen width minus 37.5dp, middle items minus 45dp. Each row then gets a
 * thumbnail, name, address and sales count, a praise rate rounded to a whole number, and the
 * distance divided by 1000. Category and image labels are chosen from the shop's fields, and the
 * navigation icon is registered for child clicks.
 */
package com.renvalia.main.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.main.entity.SearchResult;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.AppUtil;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.ParseUtil;
import com.renvalia.publics.Tools;
import com.renvalia.publics.UICalcUtil;
import com.renvalia.publics.widgets.RoundCornerImageView;

import java.math.BigDecimal;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * 搜索结果地图页底部商家列表 适配器
 */

public class SearchListMapBottomAdapter extends BaseQuickAdapter<SearchResult.Shop, BaseViewHolder> {
    /**
     * Serves both as the thumbnail size requested from AliCloudUtil and as the square size given
     * to GlideUtils.loadSquare.
     */
    private static final int WIDTH_PIC = 160;
    public static final int TYPE_HORIZONTAL = 1;
    public static final int TYPE_VERTICAL = 2;
    /**
     * Should be TYPE_HORIZONTAL or TYPE_VERTICAL; any other value skips all position-based layout
     * in convert.
     */
    private int type = TYPE_VERTICAL;
    private final int itemWidth;
    private final int itemWidth2;
    private int screenWidth;
    private int dp45;
    private int dp37_5;

    public SearchListMapBottomAdapter(int layoutResId, @Nullable List<SearchResult.Shop> data, int type) {
        super(layoutResId, data);
        this.type = type;
        screenWidth = UIUtil.getScreenWidth(AppUtil.getApp());
        dp45 = UIUtil.dip2px(AppUtil.getApp(), 45);
        dp37_5 = UIUtil.dip2px(AppUtil.getApp(), 37.5);
        itemWidth = screenWidth - dp45;
        // For example, on a 1080px screen at density 3, middle items are 1080 - 135 = 945px wide.
        itemWidth2 = screenWidth - dp37_5;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResult.Shop item) {
        int position = helper.getAdapterPosition();
        if (type == TYPE_VERTICAL) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
            if (position == 0) {
                // Resetting to zero is needed because a recycled view may still carry the negative
                // margin from a later position.
                params.setMargins(0, 0, 0, 0);
            } else {
                // The cast applies to dip2px(1) before the multiplication. If dip2px(1) returned
                // 2.75, the cast would give 2, making the margin -18px rather than about -25px.
                params.setMargins(0, 0 - (int) UICalcUtil.dip2px(1) * 9, 0, 0);
            }
            helper.itemView.setLayoutParams(params);

        } else if (type == TYPE_HORIZONTAL) { // 水平型
            ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
            // Position 0 is tested first, so a single-item list gets the first-item width and
            // background.
            if (position == 0) {
                layoutParams.width = itemWidth2;
                helper.itemView.setBackground(ContextCompat.getDrawable(mContext.getApplicationContext(), R.drawable.bg_map_horizontal_first));
            } else {
                if (getItemCount() - 1 == position) {
                    layoutParams.width = itemWidth2;
                    helper.itemView.setBackground(ContextCompat.getDrawable(mContext.getApplicationContext(), R.drawable.bg_map_horizontal_last));
                } else {
                    layoutParams.width = itemWidth;
                    helper.itemView.setBackground(ContextCompat.getDrawable(mContext.getApplicationContext(), R.drawable.bg_map_horizontal_middle));
                }
            }
            // The width was set on the existing params object. Setting it back makes the item lay
            // out again.
            helper.itemView.setLayoutParams(layoutParams);
        }


        RoundCornerImageView iv = helper.getView(R.id.iv_logo);
        ImageView ivLabelLeft = helper.getView(R.id.iv_label_left);
        ImageView ivLabelRight = helper.getView(R.id.iv_label_right);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvAddress = helper.getView(R.id.tv_address);
        TextView tvKm = helper.getView(R.id.tv_km);
        TextView tvLabel1 = helper.getView(R.id.tv_label1);
        TextView tvStar = helper.getView(R.id.tv_star);
        TextView tvOrderNums = helper.getView(R.id.tv_orderNums);

        helper.addOnClickListener(R.id.iv_navigation);

        // The thumbnail URL is requested at 160 by 160 and loaded at the same square size.
        String pic = AliCloudUtil.getThumbnail(item.getStoreImage(),WIDTH_PIC,WIDTH_PIC);
        GlideUtils.loadSquare(mContext, pic, iv, WIDTH_PIC, WIDTH_PIC);

        // 赋值
        tvAddress.setText(item.getStoreAddress());
        tvName.setText(item.getStoreName());
        tvOrderNums.setText("订单" + item.getStoreSales());
        // A null or blank praiseRate shows as empty text. Otherwise it must be numeric once spaces
        // are removed, or the BigDecimal constructor throws and binding fails.
        String praiseRate = item.getPraiseRate();
        String replace = praiseRate == null ? "" : praiseRate.replace(" ", "");
        if (TextUtils.isEmpty(replace)) {
            tvStar.setText("");
        } else {
            BigDecimal bigDecimal = new BigDecimal(replace);
            // For example, "92.5" becomes "93" and "92.4" becomes "92".
            String s = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP).toString();// 四舍五入取整
            tvStar.setText(s);
        }
        // The parsed distance is divided by 1000 and turned back into a string before formatting.
        // For example, "1500" becomes 1.5 and is passed on as "1.5".
        tvKm.setText(Tools.changeDistance("" + ParseUtil.parseDouble(item.getDistance()) / 1000));

        // 商家类型
        String sct = item.getStcName();
        if (!TextUtils.isEmpty(sct)) {
            tvLabel1.setVisibility(View.VISIBLE);
            tvLabel1.setText(sct);
        } else {
            tvLabel1.setVisibility(View.GONE);
            // The text is cleared as well as hidden, so a recycled row keeps no old category.
            tvLabel1.setText("");
        }
        // 标签：只显示一个

        String sgName = item.getSgName();
        // The left label appears only when sgName contains "严选". Otherwise its drawable is cleared
        // so a recycled view shows nothing stale.
        if (!TextUtils.isEmpty(sgName) && sgName.contains("严选")) {
            ivLabelLeft.setVisibility(View.VISIBLE);
            ivLabelLeft.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.label_yanxuan));
        } else {
            ivLabelLeft.setVisibility(View.GONE);
            ivLabelLeft.setImageDrawable(null);
        }

        String fs = item.getIsFs();
        String storeCategory = item.getStoreCatagory();

        // isFs equal to "1" takes priority and shows the 4S label. Failing that, a non-empty
        // category shows the view, with "0" and "1" each selecting an image. Any other non-empty
        // value shows the view with its image left unchanged.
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
    }
}
