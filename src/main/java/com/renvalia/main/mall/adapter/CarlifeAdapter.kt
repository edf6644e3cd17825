/*
 * Binds one car-life goods entry to a list row. It loads a 210x210 thumbnail of the goods image,
 * shows the VIP price with a small yen sign and larger digits, and shows the regular price struck
 * through, or blank when it is missing. It also fills the sold-count label.
 */
package com.renvalia.main.mall.adapter

import android.graphics.Paint
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renvalia.R
import com.renvalia.main.mall.entity.CarlifeEntity
import com.renvalia.publics.AliCloudUtil
import com.renvalia.publics.ClearMoreZeroUtil
import com.renvalia.publics.GlideUtils

class CarlifeAdapter(layout: Int, datas: List<CarlifeEntity.PageListDataBean>) :
    BaseQuickAdapter<CarlifeEntity.PageListDataBean, BaseViewHolder>(layout, datas) {

    override fun convert(helper: BaseViewHolder?, item: CarlifeEntity.PageListDataBean?) {
        val rcivCarlife = helper?.getView<ImageView>(R.id.rciv_carlife)
        val newPrice = helper?.getView<TextView>(R.id.tv_new_price)
        val oldPrice = helper?.getView<TextView>(R.id.tv_old_price)
        val saleCount = helper?.getView<TextView>(R.id.tv_sellCount)


        GlideUtils.loadSquare(
            mContext,
            AliCloudUtil.getThumbnail(
                item?.goodsImage,
                210,
                210
            ), rcivCarlife)

        var priceSpannableString="¥"+ClearMoreZeroUtil.subZeroAndDot(item?.goodsVipPrice)
        var af = SpannableString(priceSpannableString)
        // Index 0 is always the ¥ sign, so splitting the spans at 1 draws the sign at 10dp and
        // every digit at 15dp (the true flag means dip units).
        af.setSpan(AbsoluteSizeSpan(10, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        af.setSpan(
            AbsoluteSizeSpan(15, true),
            1,
            priceSpannableString.length ,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        newPrice?.text = af


        // The string is built even for an empty price, but it is only shown when goodsPrice is
        // non-empty.
        priceSpannableString="¥"+ClearMoreZeroUtil.subZeroAndDot(item?.goodsPrice)
        // strike through the original price
        oldPrice?.paint?.flags= Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG

        if (!TextUtils.isEmpty(item?.goodsPrice)) {
            oldPrice?.setText(priceSpannableString )

        }else{

            // Clearing the text matters because rows are recycled and could otherwise show an
            // earlier item's price.
            oldPrice?.text="";
        }

        // When saleCount is null, %s prints the text "null".
        saleCount?.text=String.format("已售 %s",item?.saleCount)

    }

}
