/*
 * Fills each row of an annual-card package list from one MealItem with its name, an image loaded
 * through Glide and an optional description. A row with a description shows it in full-width
 * parentheses and hides the forward arrow; a row without one shows the arrow instead.
 */
package com.renvalia.center.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.center.annualcard.entity.MealItem;

import java.util.List;

public class AnnualCardMealAdapter  extends BaseQuickAdapter<MealItem, BaseViewHolder> {



    public AnnualCardMealAdapter(int layoutResId, List<MealItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MealItem item) {

        ImageView img_meal_item = helper.getView(R.id.img_meal_item);
        ImageView img_right_next = helper.getView(R.id.img_right_next);

        Context context = img_meal_item.getContext();

        helper.setText(R.id.tv_meal_title_item,item.getCardbagName());

        String cardbagImg = item.getCardbagImg();
        // A non-empty image URL is loaded at 200×200 with the default image as placeholder. An
        // empty or null URL loads the default image directly, so a reused row never keeps the
        // previous item's picture.
        if (!TextUtils.isEmpty(cardbagImg)) {
            RequestOptions options = new RequestOptions()
                    .dontAnimate()
                    .placeholder(R.drawable.default_img_200)
                    .override(200, 200);
            Glide.with(context)
                    .load(cardbagImg)
                    .apply(options)
                    .into(img_meal_item);
        }else {
            Glide.with(context)
                    .load(R.drawable.default_img_200)
                    .into(img_meal_item);
        }


        String describe = item.getDescribe();
        // Both branches set the subtitle and the arrow's visibility, because holders are reused
        // across rows.
        if (!TextUtils.isEmpty(describe)){
            helper.setText(R.id.tv_meal_subTitle_item,"（"+describe+"）");
            img_right_next.setVisibility(View.GONE);
        }else {
            helper.setText(R.id.tv_meal_subTitle_item,"");
            img_right_next.setVisibility(View.VISIBLE);
        }



    }




}
