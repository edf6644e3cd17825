/*
 * Binds category shortcut cells, each with an image and a title, and opens a page on tap. A cell
 * titled "全部分类" is special: it shows a bundled drawable and opens the all-category page instead of
 * a single category.
 */
package com.renvalia.main.mall.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.mall.MallSurroundActivity;
import com.renvalia.main.mall.entity.MallCategoriesEntity;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.NavigationUtil;
import com.renvalia.publics.Tools;
import com.renvalia.publics.widgets.CircleImageView;

import java.util.List;

public class MallCategoriesAdapter extends BaseQuickAdapter<MallCategoriesEntity,BaseViewHolder> {
    public MallCategoriesAdapter(int layoutResId, @Nullable List<MallCategoriesEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MallCategoriesEntity item) {
        CircleImageView imageView = helper.getView(R.id.item_mall_categories_iv);
        TextView textView = helper.getView(R.id.item_mall_categories_tv);
        // This exact title match drives both the image chosen here and the tap target below.
        if ("全部分类".equals(item.getNgTitle())) {
            Glide.with(mContext).load(R.drawable.iv_mall_more).into(imageView);
        }else {
            GlideUtils.load(mContext,item.getGcImage(),imageView);
        }
        textView.setText(item.getNgTitle());
        helper.itemView.setOnClickListener((view -> {
            // Taps are dropped while C.antiShake.check() returns true.
            if (C.antiShake.check()) return;
            if ("全部分类".equals(item.getNgTitle())){
                NavigationUtil.gotoAllCategoryPage(mContext);
            }else {
                // When Tools.isNull reports no category name, the page is opened by the parent
                // name alone. Otherwise it is opened by category id and parent id.
                if (Tools.isNull(item.getGcName())){
                    MallSurroundActivity.enterLargeclass(mContext,item.getGcParentName());
                }else {
                    MallSurroundActivity.enterLargeclass(mContext,item.getGcId(),item.getGcParentId());
                }
            }
        }));
    }
}
