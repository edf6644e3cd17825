/*
 * Fills one list row per string map: the activityName text, a badge that is visible only when
 * memberType is "1", and a round avatar loaded from a thumbnail of activityImg. Tapping the avatar
 * opens CirclesHomeActivity for that member. The adapter base class calls convert once for each
 * row it binds, and rows can be rebound with new data, so every visual property is set explicitly
 * on each pass.
 */
package com.renvalia.main.circles;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.Tools;
import com.renvalia.publics.widgets.CircleImageView;

import java.util.List;
import java.util.Map;

public class FocusFriendAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {

    public FocusFriendAdapter(int layoutResId, @Nullable List<Map<String, String>> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Map<String, String> contentBean) {
        LinearLayout mLl = helper.getView(R.id.circles_focus_friend_item_ll);
        CircleImageView circleImageView = helper.getView(R.id.circles_focus_friend_item_head);
        ImageView circlesFocusFriendItemTalent = helper.getView(R.id.circles_focus_friend_item_talent);
        TextView itemName = helper.getView(R.id.circles_focus_friend_item_name);
        LinearLayout.LayoutParams mLs = (LinearLayout.LayoutParams) mLl.getLayoutParams();
        // Both branches set the margin because holders are recycled. Without the else, a view that
        // once showed position 0 would keep its 10 dp left inset when it is reused further down
        // the list.
        if (helper.getAdapterPosition() == 0) {
            mLs.setMargins(Tools.dp2px(mContext, 10), 0, 0, 0);
        } else {
            mLs.setMargins(0, 0, 0, 0);
        }
        // The changed params object is applied again so that the next layout pass uses the new
        // margin.
        mLl.setLayoutParams(mLs);

        itemName.setText(contentBean.get("activityName"));

        // Only the exact string "1" shows the badge. A missing key gives null, which equals treats
        // as a mismatch, so the badge is hidden.
        if ("1".equals(contentBean.get("memberType"))) {
            circlesFocusFriendItemTalent.setVisibility(View.VISIBLE);
        } else {
            circlesFocusFriendItemTalent.setVisibility(View.GONE);
        }
        String imgStr = contentBean.get("activityImg");
        imgStr = AliCloudUtil.getThumbnail(imgStr, 300, 300);
        GlideUtils.loadAvatar(mContext, imgStr, circleImageView);
        circleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The final map parameter is captured, so memberId is read when the tap happens.
                // The value travels as the "id" extra even though the row's text comes from
                // activityName.
                Intent intent = new Intent(mContext, CirclesHomeActivity.class);
                intent.putExtra("id", contentBean.get("memberId"));
                mContext.startActivity(intent);
            }
        });
    }

}
