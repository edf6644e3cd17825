/*
 * Binds each UserAchieveRanking row to its rank, member name, avatar and achievement count,
 * drawing the count in a condensed font from the app's assets.
 */
package com.renvalia.main.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.main.entity.UserAchieveRanking;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.widgets.CircleImageView;

import java.util.List;

public class AchievementRankingAdapter extends BaseQuickAdapter<UserAchieveRanking, BaseViewHolder> {


    public AchievementRankingAdapter(List<UserAchieveRanking> data) {
        super(R.layout.item_achievement_ranking, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserAchieveRanking item) {
        // The typeface is created from the asset file on every bind. The file must exist under
        // assets, or createFromAsset throws.
        Typeface mFace = Typeface.createFromAsset(mContext.getAssets(), "AkzidenzGrotesk-MediumCond.otf");

        TextView tvRanking = helper.getView(R.id.tv_ranking);
        TextView tvUserName = helper.getView(R.id.tv_user_name);
        CircleImageView ivHeader = helper.getView(R.id.iv_header);
        TextView tvCount = helper.getView(R.id.tv_achieve_count);

        tvRanking.setText(item.getRank());
        tvUserName.setText(item.getMemberName());
        // Avatars go through GlideUtils.loadAvatar rather than the plain GlideUtils.load that the
        // achievement adapter uses.
        GlideUtils.loadAvatar(mContext, item.getMemberAvatar(), ivHeader);
        tvCount.setText(item.getAchieveCount());
        tvCount.setTypeface(mFace);
    }

}
