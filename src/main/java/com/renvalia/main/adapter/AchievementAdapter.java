/*
 * Binds each DifficultyLevelBean to an achievement card that shows its name and an image loaded
 * through GlideUtils, and sets margins by position within a horizontal strip.
 */
package com.renvalia.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.tools.ScreenUtils;
import com.renvalia.R;
import com.renvalia.entity.DifficultyLevelBean;
import com.renvalia.publics.GlideUtils;

import java.util.List;

public class AchievementAdapter extends BaseQuickAdapter<DifficultyLevelBean, BaseViewHolder> {


    public AchievementAdapter(List<DifficultyLevelBean> data) {
        super(R.layout.item_achievement, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DifficultyLevelBean item) {
        RelativeLayout layRoot = helper.getView(R.id.re_view);
        ImageView ivImg = helper.getView(R.id.iv_img);
        TextView textView = helper.getView(R.id.tv_lable);
        textView.setText(item.getAchieveName());
        RecyclerView.LayoutParams layoutParams =
                (RecyclerView.LayoutParams) layRoot.getLayoutParams();
        int right = ScreenUtils.dip2px(mContext, 6);
        int tobottom = ScreenUtils.dip2px(mContext, 10);

        // Every branch sets all four margins, so a recycled card never keeps margins from an
        // earlier position. The first card gets 15dp on the left, the last gets 15dp on the right,
        // and the rest get 6dp on each side, all with 10dp top and bottom. With a single item the
        // first-item branch wins, giving 15dp left and 6dp right. The params are changed in place
        // without setLayoutParams.
        if (helper.getLayoutPosition() == 0) {
            layoutParams.setMargins(ScreenUtils.dip2px(mContext, 15), tobottom, right, tobottom);
        }else if(helper.getAdapterPosition() == getData().size() - 1){
            layoutParams.setMargins(right, tobottom, ScreenUtils.dip2px(mContext, 15), tobottom);

        } else {
            layoutParams.setMargins(right, tobottom, right, tobottom);

        }
        GlideUtils.load(mContext,item.getAchieveImg(),ivImg);
    }
}
