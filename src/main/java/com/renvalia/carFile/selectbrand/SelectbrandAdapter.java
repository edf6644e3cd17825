/*
 * Multi-type adapter for the brand list: type 0 rows show a brand name and logo, and type 1 rows
 * show a letter as a section header. The type comes from each BrandslistBean, for example the
 * headers that SelectBrandActivity creates with setType(1).
 */
package com.renvalia.carFile.selectbrand;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.publics.GlideUtils;

import java.util.List;

public class SelectbrandAdapter extends BaseMultiItemQuickAdapter<BrandsEntity.BrandslistBean, BaseViewHolder> {

    public SelectbrandAdapter(List<BrandsEntity.BrandslistBean> data) {
        super(data);
        addItemType(0, R.layout.item_selectbrand);//正常内容
        addItemType(1, R.layout.pinned_header_char);//悬浮头部
    }

    @Override
    protected void convert(BaseViewHolder helper, BrandsEntity.BrandslistBean item) {
        // View types other than 0 and 1 bind nothing.
        switch (helper.getItemViewType()){
            case 0:
                helper.setText(R.id.tv_brandname,item.getBrandName());
                ImageView img=helper.getView(R.id.iv_brand);
                GlideUtils.loadCarBrand(helper.itemView.getContext(),C.picUrl+item.getImage(),img);
                break;
            case 1:
                helper.setText(R.id.tv_pinned_title,item.getInitials());
                break;
        }
    }
}
