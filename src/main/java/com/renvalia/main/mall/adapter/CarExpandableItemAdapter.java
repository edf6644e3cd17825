/*
 * Binds a brand picker list with four row kinds: section labels, brand rows with logos, factory
 * rows under a brand, and an "all" row. Brand and "all" rows report taps through Level0Listener,
 * and factory rows through FinalSelctListener. Both listeners are optional and are set through the
 * setters. The highlight comes from each entity's isSelected flag, so callers change that flag and
 * refresh the adapter to move it.
 */
package com.renvalia.main.mall.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.mall.entity.BrandsResult;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.GlideUtils;

import java.util.List;

public class CarExpandableItemAdapter extends BaseMultiItemQuickAdapter<BrandsResult.BrandslistBean,BaseViewHolder> {

    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LABEL = 1;
    public static final int TYPE_CARBRAND = 2;
    public static final int TYPE_ALL = 3;
    /**
     * 设置品牌点击监听
     */
    private Level0Listener listener0;
    public interface Level0Listener {
        /**
         * 品牌点击回调
         * @param brand 品牌
         */
        void clicked(int pos, BrandsResult.BrandslistBean brand);
    }

    /**
     * 型号点击监听
     */
    private FinalSelctListener listener;
    public interface FinalSelctListener {
        /**
         * 型号点击回调
         * @param carbrand 型号
         * @param pos 位置
         */
        void selected(BrandsResult.BrandslistBean carbrand, int pos);
    }

    public CarExpandableItemAdapter(List<BrandsResult.BrandslistBean> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_carbrand_0);
        addItemType(TYPE_CARBRAND, R.layout.item_carbrand_1);
        addItemType(TYPE_LABEL, R.layout.label_char_carlist);
        addItemType(TYPE_ALL, R.layout.item_carbrand_all);
    }

    /**
     * Text colors are loaded from resources on the first bind; zero marks them as not loaded yet.
     */
    private int color_green;
    private int color_gray;
    private int color_black;
    @Override
    protected void convert(BaseViewHolder helper, BrandsResult.BrandslistBean item) {

        // All three colors are fetched together. Only green and gray are tested because black is
        // loaded in the same step.
        if (color_green ==0 || color_gray ==0){
            color_green = mContext.getResources().getColor(R.color.tv_color_green);
            color_gray = mContext.getResources().getColor(R.color.tv_color999);
            color_black = mContext.getResources().getColor(R.color.tv_colorblack);
        }

        switch (helper.getItemViewType()) {
            case TYPE_ALL:
                TextView tv_all = (TextView) helper.getView(R.id.tv_all);
                helper.setText(R.id.tv_all, item.getFactoryName());
                if (item.isSelected()) {
                    tv_all.setTextColor(color_green);
                }else {
                    tv_all.setTextColor(color_gray);
                }
                // The click handler is replaced on every bind because holders are recycled. The
                // position is read at click time, so it reflects where the row is now rather than
                // where it was bound.
                helper.itemView.setOnClickListener((view -> {
                    int pos = helper.getAdapterPosition();
                    if (listener0!=null){
                        listener0.clicked(pos,item);
                    }
                }));
                break;
            case TYPE_LABEL:
                // Label rows reuse the brand name field as their header text.
                helper.setText(R.id.tv_label_carlist, item.getBrandName());
                break;
            case TYPE_LEVEL_0:
                ImageView logo = (ImageView) helper.getView(R.id.iv_0);
                TextView name0 = (TextView) helper.getView(R.id.tv_car0);
                name0.setText(item.getBrandName());
                String icon = item.getImage();
                // The logo URL is C.picUrl followed by the entity's image path, requested as a 100
                // x 100 thumbnail.
                GlideUtils.loadCarBrand(mContext, AliCloudUtil.getThumbnail(C.picUrl + icon, 100, 100), logo);
                helper.itemView.setOnClickListener((view -> {
                    int pos = helper.getAdapterPosition();
                    if (listener0!=null){
                        listener0.clicked(pos,item);
                    }
                }));
                // A brand with factories is always drawn black. Only a brand with an empty factory
                // list can show the green selected color.
                if (item.getFactoryList().size()>0) {
                    name0.setTextColor(color_black);
                }else {
                    if (item.isSelected()) {
                        name0.setTextColor(color_green);
                    } else {
                        name0.setTextColor(color_black);
                    }
                }
                break;
            case TYPE_CARBRAND:
                TextView name1 = (TextView) helper.getView(R.id.tv_car1);
                name1.setText(item.getFactoryName());
                if (item.isSelected()){
                    name1.setTextColor(color_green);
                }else {
                    name1.setTextColor(color_gray);
                }
                // Factory rows pass the entity first and the position second, the reverse of
                // Level0Listener's argument order.
                helper.itemView.setOnClickListener((view -> {
                    if (listener!=null){
                        listener.selected(item,helper.getAdapterPosition());
                    }
                }));
                break;
        }
    }

    public void setListener(FinalSelctListener listener) {
        this.listener = listener;
    }

    public void setLevel0Listener(Level0Listener listener) {
        this.listener0 = listener;
    }
}
