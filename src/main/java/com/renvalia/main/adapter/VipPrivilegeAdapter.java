/*
 * Binds VipPrivilege enum values to item_vip_privilege rows, taking the icon, title and content
 * from VipTypeUtil and colouring QD rows differently from the rest.
 */
package com.renvalia.main.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.main.type.VipPrivilege;
import com.renvalia.main.type.VipTypeUtil;

import java.util.List;

/**
 * <p> 功    能描述： 会员特权适配器
 */

public class VipPrivilegeAdapter extends BaseQuickAdapter<VipPrivilege, BaseViewHolder> {

    public VipPrivilegeAdapter(List<VipPrivilege> data) {
        super(R.layout.item_vip_privilege, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipPrivilege item) {
        ImageView iv_img = helper.getView(R.id.iv_img);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_content = helper.getView(R.id.tv_content);

        iv_img.setImageResource(VipTypeUtil.getVipPrivilegeIcon(item));
        tv_title.setText(VipTypeUtil.getVipPrivilegeIconTitle(item));
        tv_content.setText(VipTypeUtil.getVipPrivilegeContent(item));

        // QD rows get brown_c9 text and every other item gets black_3. Both branches set the
        // colour, so a reused row that last showed QD does not keep its brown text.
        if (item == VipPrivilege.QD) {
            tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.brown_c9));
            tv_content.setTextColor(ContextCompat.getColor(mContext, R.color.brown_c9));
        } else {
            tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.black_3));
            tv_content.setTextColor(ContextCompat.getColor(mContext, R.color.black_3));
        }
    }


}
