/*
 * Binds each search-result item into a row: a shadow background, the product name rendered as HTML
 * with the current keyword highlighted, the VIP price passed through
 * ClearMoreZeroUtil.subZeroAndDot, a 300x300 thumbnail, and a VIP badge chosen by goods type.
 * convert reads the shared keyword field, and setSearchKey changes it and rebinds every row.
 */
package com.renvalia.main.mall.adapter

import android.os.Build
import android.support.v4.content.ContextCompat
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renvalia.R
import com.renvalia.main.mall.entity.SorroundEntity
import com.renvalia.publics.AliCloudUtil
import com.renvalia.publics.ClearMoreZeroUtil
import com.renvalia.publics.GlideUtils
import com.renvalia.publics.widgets.RoundCustomCornerImageView

class HorizontalMailtoHomeAdapter(resLayout: Int,data:MutableList<SorroundEntity.ContentBean>?): BaseQuickAdapter<SorroundEntity.ContentBean,BaseViewHolder>(resLayout,data){
    override fun convert(helper: BaseViewHolder?, item: SorroundEntity.ContentBean?) {
        val drawable = ContextCompat.getDrawable(mContext, R.drawable.bg_shadow_left_right75)
        helper!!.itemView.background=drawable

        val photo=helper.getView<RoundCustomCornerImageView>(R.id.rciv_photo)
        val desc=helper.getView<TextView>(R.id.tv_desc)
        val price=helper.getView<TextView>(R.id.tv_price)
        val iv_vip=helper.getView<ImageView>(R.id.iv_vip)

        // A null item or name gives the text "null", because string concatenation renders null
        // that way.
        var goodsCommonName=""+item?.goodsCommonName
        // Highlighting runs only for a non-empty keyword, and replace wraps every occurrence: with
        // name "green tea" and keyword "tea", the result is "green <font color=
        // '#2CBF64'>tea</font>".
        if (!TextUtils.isEmpty(keyword) && goodsCommonName.contains(keyword)) {
            goodsCommonName=
                goodsCommonName.replace(keyword, "<font color= '#2CBF64'>" + keyword + "</font>")
        }

        // The two-argument fromHtml overload exists only from API 24, so older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N)
            desc.text= Html.fromHtml(goodsCommonName,Html.FROM_HTML_MODE_LEGACY)
        else
            desc.text=Html.fromHtml(goodsCommonName)

        var priceStr="" + item?.goodsVipPrice
        price.text=ClearMoreZeroUtil.subZeroAndDot(priceStr)
        GlideUtils.loadSquare(
            mContext,
            AliCloudUtil.getThumbnail(item?.goodsImage, 300, 300),
            photo
        )

        // The badge is hidden only for goodsType "0"; any other value, including null, shows it.
        if (TextUtils.equals("0",item?.goodsType)){
            iv_vip.visibility=View.GONE
        }else{
            iv_vip.visibility=View.VISIBLE
        }

    }

    /**
     * A null key keeps the previous keyword, while an empty one turns highlighting off; every row
     * is redrawn in both cases.
     */
    fun setSearchKey(keyWord:String?){
        if (keyWord!=null)
            this.keyword=keyWord!!
        this.notifyDataSetChanged()
    }

    var keyword = ""
}
