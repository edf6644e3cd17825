/*
 * Binds a city picker that mixes selectable city cells (item type 0) with header rows (any other
 * type); both show the entity's city name.
 */
package com.renvalia.main.mall.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.main.mall.entity.CitiesEntity;

import java.util.List;

public class CitiesAdapter extends BaseMultiItemQuickAdapter<CitiesEntity,BaseViewHolder> {
    public CitiesAdapter(List<CitiesEntity> data) {
        super(data);
        addItemType(0, R.layout.item_cities_rv);
        addItemType(1, R.layout.item_cities_label);
    }

    @Override
    protected void convert(BaseViewHolder helper, CitiesEntity item) {
        int type = helper.getItemViewType();
        switch (type){
            case 0:
                TextView tv_city = (TextView) helper.getView(R.id.tv_city);
                // A selected city gets bold text, the black border drawable and the view's
                // selected state. Each branch sets both states because holders are reused, so a
                // recycled cell never keeps an old highlight.
                if (item.isSelected()) {
                    tv_city.getPaint().setFakeBoldText(true);
                }else {
                    tv_city.getPaint().setFakeBoldText(false);
                }

                tv_city.setSelected(item.isSelected());
                if (item.isSelected()){
                    tv_city.setBackgroundResource(R.drawable.border_black_tv_city);
                }else {
                    tv_city.setBackgroundResource(R.drawable.border_tv_city);
                }
                tv_city.setText(item.getCityName());
                break;
            // Header rows only set their label text.
            default:
                helper.setText(R.id.tv_city_label, item.getCityName());
                break;
        }

    }
}
