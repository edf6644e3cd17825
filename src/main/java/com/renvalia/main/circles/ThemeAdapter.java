/*
 * Binds each topic bean into a card: the name is wrapped in # marks, and the image is requested at
 * a resize of 100 dp square, then drawn with rounded corners and a default placeholder. Margins
 * depend on whether the card is first, last or in the middle. Tapping a card opens the topic
 * detail screen and then records a statistics event that carries the topic name.
 */
package com.renvalia.main.circles;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.main.entity.AdvertisementData;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.NavigationUtil;
import com.renvalia.publics.StatisticAnalysisUtil;
import com.renvalia.publics.Tools;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.widgets.MyRoundLayout;

import java.util.HashMap;
import java.util.List;

public class ThemeAdapter extends BaseQuickAdapter<AdvertisementData.ActivitysBean, BaseViewHolder> {

    public ThemeAdapter(int layoutResId, @Nullable List<AdvertisementData.ActivitysBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AdvertisementData.ActivitysBean activitysBean) {
        ImageView circleImageView = helper.getView(R.id.circles_hot_theme_item_iv);
        MyRoundLayout mLl = helper.getView(R.id.circles_hot_theme_item_rl);
        TextView tv = helper.getView(R.id.circles_hot_theme_item_content);
        String content = activitysBean.getActivityName();
        tv.setText("#" + content + "#");
        String imgStr = activitysBean.getActivityImg();
        // Appends a resize query to the image address. For example, on a screen where 100 dp is
        // 300 px, the suffix becomes "?x-oss-process=image/resize,m_lfit,w_300,h_300".
        imgStr = imgStr + "?x-oss-process=image/resize,m_lfit,w_" + Tools.dp2px(mContext, 100) + ",h_" + Tools.dp2px(mContext, 100);
        LinearLayout.LayoutParams mLs = (LinearLayout.LayoutParams) mLl.getLayoutParams();
        // With three cards this gives a 15 dp left edge, 10 dp gaps, and a 15 dp right edge. With
        // a single card, the position-0 branch wins, so its right margin is 10 dp rather than 15.
        // Every branch sets all margins because holders are recycled.
        if (helper.getAdapterPosition() == 0) {
            mLs.setMargins(Tools.dp2px(mContext, 15), 0, Tools.dp2px(mContext, 10), 0);
        } else if (helper.getAdapterPosition() == getData().size() - 1) {
            mLs.setMargins(0, 0, Tools.dp2px(mContext, 15), 0);
        } else {
            mLs.setMargins(0, 0, Tools.dp2px(mContext, 10), 0);
        }
        mLl.setLayoutParams(mLs);
        GlideUtils.loadCustomRound(mContext, imgStr, circleImageView, R.drawable.common_default_220, R.drawable.common_default_220, 4);
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation starts before the event is recorded. The bean is the final parameter,
                // so its id is read when the tap happens.
                NavigationUtil.toTopicDetail(mContext, activitysBean.getId());

                HashMap<String, String> map = new HashMap<String, String>();
                map.put("eventName", "10053");
                // The name is rebuilt with # marks and then every # is removed, so the event
                // carries the bare name. A name that itself contains # loses those characters as
                // well.
                String topicName = "#" + activitysBean.getActivityName() + "#";
                if (!TextUtils.isEmpty(topicName) && topicName.contains("#")) {
                    topicName = topicName.replace("#", "");
                }
                map.put("topicName", topicName);
                KLog.i(map.toString());
                // The map sent holds exactly two entries: the event code and the stripped topic
                // name.
                StatisticAnalysisUtil.getInstance().buriedPoint(mContext, map);
            }
        });
    }
}
