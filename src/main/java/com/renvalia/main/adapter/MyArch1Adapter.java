/*
 * Binds achievement cards: the name, a line built from the share of users holding the achievement,
 * and a 250px achievement image.
 */
package com.renvalia.main.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.entity.DifficultyLevelBean;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.Tools;

import java.util.List;

public class MyArch1Adapter extends BaseQuickAdapter<DifficultyLevelBean, BaseViewHolder> {
    public MyArch1Adapter(int layoutResId, List<DifficultyLevelBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DifficultyLevelBean item) {
        ImageView iv_item_arch = helper.getView(R.id.iv_item_arch);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_desc = helper.getView(R.id.tv_desc);
        tv_title.setText(item.getAchieveName());
        // The number from Tools.calculatePercent is followed by a literal percent sign and an
        // escaped suffix.
        tv_desc.setText(Tools.calculatePercent(item.getAcquisitionAchieve()) + "%\u7684\u8f66\u53cb\u83b7\u5f97");
        String imgUrl = item.getAchieveImg();//成就图标
        // Requests a 250x250 thumbnail and passes default_img_200 for both drawable arguments. It
        // uses the image view's own context, not mContext.
        GlideUtils.loadCustom(iv_item_arch.getContext(), AliCloudUtil.getThumbnail(imgUrl, 250, 250),
                iv_item_arch, R.drawable.default_img_200, R.drawable.default_img_200, 250, 250);


    }
}
