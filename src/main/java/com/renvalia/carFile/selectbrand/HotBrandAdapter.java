/*
 * Binds each hot-brand entry in a grid cell: the brand logo is loaded through GlideUtils from
 * C.picUrl joined with the entry's image value, and the brand name is set as the cell's text.
 */
package com.renvalia.carFile.selectbrand;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.publics.GlideUtils;

import java.util.List;

public class HotBrandAdapter extends BaseQuickAdapter<BrandsEntity.BrandslistBean,BaseViewHolder> {
    public HotBrandAdapter(int layoutResId, @Nullable List<BrandsEntity.BrandslistBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrandsEntity.BrandslistBean item) {
        ImageView imgIcon=helper.getView(R.id.iv_hotbrand);
        // The image value is concatenated directly onto C.picUrl, with no separator added between
        // them.
        GlideUtils.loadCarBrand(helper.itemView.getContext(),C.picUrl+item.getImage(),imgIcon);
        helper.setText(R.id.tv_hotbrand,item.getBrandName());
    }
}
