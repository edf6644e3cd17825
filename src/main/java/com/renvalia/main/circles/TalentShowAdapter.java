/*
 * Renders TalentShowData items into the talent column row layout. Each row shows the title, the
 * creation time formatted by Tools.getAccurateDate2, and the view count formatted by
 * Tools.changeNum. It also shows the author name, capped to a width derived from the lengths of
 * the time text and the view count, and a rounded thumbnail. Tapping a row opens the article
 * detail with the item's id and memberId.
 */
package com.renvalia.main.circles;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.main.circles.details.ArticleDetailActivity;
import com.renvalia.main.circles.entity.TalentShowData;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.Tools;
import com.renvalia.publics.widgets.MyTextView;

import java.util.List;

public class TalentShowAdapter extends BaseQuickAdapter<TalentShowData, BaseViewHolder> {
    public TalentShowAdapter(int layoutResId, List<TalentShowData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TalentShowData contentBean) {
        ImageView picture = helper.getView(R.id.circles_talentshow_item_iv);
        MyTextView title = helper.getView(R.id.circles_talentshow_item_title);
        TextView name = helper.getView(R.id.circles_talentshow_item_name);
        TextView time = helper.getView(R.id.circles_talentshow_item_time);
        TextView num = helper.getView(R.id.circles_talentshow_item_num);
        title.setText(contentBean.getTitle());
        time.setText(Tools.getAccurateDate2(contentBean.getCreateTime()));
        num.setText(Tools.changeNum(contentBean.getViewsCount() + ""));
        // Stays empty when the item has no images; otherwise it takes the first image.
        String url = "";
        if (contentBean.getImages().size() > 0) {
            url = contentBean.getImages().get(0);
        }
        // Width budget for the author name, counted in units of 13dp; it stays 3 if the
        // computation below throws.
        int ellipsisDp = 3;
        try {
            if (time.getText().toString().length() > 5 || time.getText().toString().contains("-")) {
                // For a 10-character time with a hyphen and views "45": 3 + (16 - 10 - 2) × 0.5 =
                // 5 units. Shorter time texts without a hyphen use factor 0.4 instead.
                ellipsisDp = (int) (3 + (16 -
                        time.getText().toString().length() - contentBean.getViewsCount().length()) * 0.5);
            } else {
                ellipsisDp = (int) (3 + (16 - time.getText().toString().length() - contentBean.getViewsCount().length()) * 0.4);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        name.setMaxWidth(ellipsisDp * Tools.dp2px(mContext, 13));
        name.setMaxLines(1);
        name.setText(contentBean.getAuthor());
        // The OSS resize suffix asks for 125dp × 92dp in pixels and is appended even when url is
        // empty.
        String url2 = url + "?x-oss-process=image/resize,m_lfit,w_" + Tools.dp2px(mContext, 125) + ",h_" + Tools.dp2px(mContext, 92);
        //            圆角
        GlideUtils.loadCustomRound(mContext, url2, picture, R.drawable.circles_article_default, R.drawable.circles_article_default, 5);
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the detail page with the article id and the memberId field.
                ArticleDetailActivity.enter(mContext, contentBean.getId(), contentBean.getMemberId());
            }
        });
    }
}
