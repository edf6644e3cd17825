/*
 * Binds each CreditInfo to a task row with an icon, title, content, a score progress bar and at
 * most one status badge: a credit-point label, a daily-limit label or a completed mark.
 */
package com.renvalia.main.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.main.credit.CreditInfo;
import com.renvalia.publics.ParseUtil;

import java.util.List;

public class CreditInfoAdapter extends BaseQuickAdapter<CreditInfo, BaseViewHolder> {
    public CreditInfoAdapter(List<CreditInfo> data) {
        super(R.layout.item_credit_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CreditInfo item) {
        ImageView ivImg = helper.getView(R.id.iv_img);
        ImageView ivComplete = helper.getView(R.id.iv_complete);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvContent = helper.getView(R.id.tv_content);
        TextView tvPoint = helper.getView(R.id.tv_point);
        TextView tvLable = helper.getView(R.id.tv_lable);
        LinearLayout llPoint = helper.getView(R.id.ll_point);

        TextView tvNowScore = helper.getView(R.id.tv_now_score);
        TextView tvTotalScore = helper.getView(R.id.tv_total_score);
        ProgressBar progressBar = helper.getView(R.id.progress_score);
        // All badge views are hidden first because holders are reused, and the branches below show
        // at most one kind. isGone keeps them all hidden. isAlwaysShowPoint shows the point label
        // whenever creditPoint is non-empty. Otherwise the daily ceiling wins over completion,
        // which wins over the point label. For creditPoint "5" the row reads "+5" followed by a
        // tab and the label text.
        llPoint.setVisibility(View.GONE);
        tvLable.setVisibility(View.GONE);
        ivComplete.setVisibility(View.GONE);
        if(!item.isGone()){
            if(item.isAlwaysShowPoint()){
                //始终显示信用分
                if (!TextUtils.isEmpty(item.getCreditPoint())) {
                    llPoint.setVisibility(View.VISIBLE);
                    tvLable.setVisibility(View.VISIBLE);
                    tvPoint.setText("+"+item.getCreditPoint());
                    tvLable.setText("\t信用分");
                }
            }else{
                if (item.isGetDailyCeiling()) {
                    llPoint.setVisibility(View.VISIBLE);
                    tvLable.setVisibility(View.VISIBLE);
                    // The point text is cleared so a recycled row does not keep an earlier "+N"
                    // next to the daily-limit text.
                    tvPoint.setText("");
                    tvLable.setText("今日已完成");
                } else if (item.isComplete()) {
                    ivComplete.setVisibility(View.VISIBLE);
                } else {
                    if (!TextUtils.isEmpty(item.getCreditPoint())) {
                        llPoint.setVisibility(View.VISIBLE);
                        tvPoint.setText("+" + item.getCreditPoint());
                        tvLable.setVisibility(View.VISIBLE);
                        tvLable.setText("\t信用分");
                    }
                }
            }

        }
        tvTitle.setText(item.getTitle());
        tvContent.setText(item.getContent());
        Glide.with(mContext)
                .load(item.getIcon())
                .into(ivImg);

        // ParseUtil.parseInt turns both scores into ints. Max is set before progress because
        // ProgressBar clamps progress to the current max. For nowScore "30" and score "100" the
        // row shows "30" and "/100" with the bar at 30 percent.
        int score = ParseUtil.parseInt(item.getNowScore());//当前积分
        int maxScore = ParseUtil.parseInt(item.getScore());//最大积分

        tvNowScore.setText(score + "");
        tvTotalScore.setText("/" + maxScore);
        progressBar.setMax(maxScore);
        progressBar.setProgress(score);
    }
}
