/*
 * Fills each advertisement activity entry into a square card. The card shows a cover image, an
 * avatar, an optional car image, a level badge, a multi-image marker, a name, a count, a hashtag
 * label and content text, and a tap opens a topic page. ButterKnife binds the adapter's own fields
 * to the row's view on every covert call. The fields therefore point at the row being bound and
 * are valid only during that call. The list and context go to BaseRecycAdapter, and every row uses
 * the layout from getContentView.
 */
package com.renvalia.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.renvalia.R;
import com.renvalia.center.ui.message.JumpToPageH5;
import com.renvalia.connect.C;
import com.renvalia.main.entity.AdvertisementData;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.widgets.CircleImageView;
import com.renvalia.publics.GlideRoundTransform;
import com.renvalia.publics.widgets.RoundCornerImageView;
import com.renvalia.publics.Tools;
import com.renvalia.publics.adapter.BaseRecycAdapter;
import com.renvalia.publics.adapter.BaseViewHolder;

import java.util.List;

public class HomeCarHotAdapter extends BaseRecycAdapter<AdvertisementData.ActivitysBean> {

    private Context mContext;
    /**
     * Read once from the string resource and placed on both sides of the activity name between the
     * # marks.
     */
    private String narrow_blank_space;

    public HomeCarHotAdapter(List<AdvertisementData.ActivitysBean> data, Context context) {
        super(data, context);
        this.mContext = context;
        narrow_blank_space = mContext.getResources().getString(R.string.narrow_blank_space);
    }

    @Override
    protected int getContentView(int viewType) {
        // Every viewType gets the same layout.
        return R.layout.fragment_home_car_hot_item;
    }

    @BindView(R.id.home_car_hot_item_iv)
    RoundCornerImageView homeCarHotItemIv;
    @BindView(R.id.home_car_hot_item_zan_iv)
    ImageView homeCarHotItemZanIv;
    @BindView(R.id.home_car_hot_item_zan_tv)
    TextView homeCarHotItemZanTv;
    @BindView(R.id.home_car_hot_item_pic)
    ImageView homeCarHotItemPic;
    @BindView(R.id.home_car_hot_item_rel)
    RelativeLayout homeCarHotItemRel;
    @BindView(R.id.home_car_hot_item_head)
    CircleImageView homeCarHotItemHead;
    @BindView(R.id.home_car_hot_item_name)
    TextView homeCarHotItemName;
    @BindView(R.id.home_car_hot_item_carIv)
    ImageView homeCarHotItemCarIv;
    @BindView(R.id.home_car_hot_item_level)
    ImageView homeCarHotItemLevel;
    @BindView(R.id.home_car_hot_item_level_name)
    TextView homeCarHotItemLevelName;
    @BindView(R.id.home_car_hot_item_vip)
    ImageView homeCarHotItemVip;
    @BindView(R.id.home_car_hot_item_label)
    TextView homeCarHotItemLabel;
    @BindView(R.id.home_car_hot_item_content)
    TextView homeCarHotItemContent;


    @Override
    protected void covert(BaseViewHolder holder, AdvertisementData.ActivitysBean activitysBean, int position) {
        // Rebinding on each call is required because the fields are shared by all rows; the click
        // listener below captures activitysBean rather than these fields.
        ButterKnife.bind(this, holder.getView());
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) homeCarHotItemRel.getLayoutParams();
        int screenWidth = Tools.getScreenWidth(mContext);
        // Both sides of the card are (screen width − 45dp) / 2 in integer pixels. For example, a
        // width of 1080 with dp2px giving 135 yields 945 / 2 = 472.
        params.height = (screenWidth - Tools.dp2px(mContext, 45)) / 2;
        params.width = (screenWidth - Tools.dp2px(mContext, 45)) / 2;
        homeCarHotItemRel.setLayoutParams(params);

        try {
            // An empty image list shows the default drawable with the same crop and 10-unit
            // rounding. Otherwise the first image's 300×300 thumbnail from AliCloudUtil is loaded,
            // with the default shown while loading and on error.
            if (activitysBean.getActivityImgs().size() == 0) {
                Glide.with(mContext)
                        .load(R.drawable.common_default_220)
                        .transform(new CenterCrop(), new GlideRoundTransform(mContext, 10))
                        .into(homeCarHotItemIv);
            } else {
                String url = AliCloudUtil.getThumbnail(activitysBean.getActivityImgs().get(0), 300, 300);

                Glide.with(mContext)
                        .load(url)
                        .error(R.drawable.common_default_220)
                        .placeholder(R.drawable.common_default_220)
                        .transform(new CenterCrop(), new GlideRoundTransform(mContext, 10))
                        .into(homeCarHotItemIv);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The avatar is a 300×300 thumbnail of getActivityImg, not of the image list used for the
        // cover.
        String head_url = AliCloudUtil.getThumbnail(activitysBean.getActivityImg(), 300, 300);

        Glide.with(mContext).load(head_url).into(homeCarHotItemHead);
        // Visibility is set in both branches because rows are reused, so a hidden car image from
        // one item must not carry over to the next.
        if (Tools.isNull(activitysBean.getCarImg())) {
            homeCarHotItemCarIv.setVisibility(View.GONE);
        } else {
            homeCarHotItemCarIv.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(activitysBean.getCarImg()).into(homeCarHotItemCarIv);
        }

        // SVIP wins over VIP, and both flags must equal the string "true". Any other value shows
        // the text level name instead of a badge.
        if ("true".equals(activitysBean.getIsSVIP())) {
            homeCarHotItemLevel.setVisibility(View.VISIBLE);
            homeCarHotItemLevelName.setVisibility(View.GONE);
            Glide.with(mContext).load(R.drawable.label_svip_40).into(homeCarHotItemLevel);
        } else if ("true".equals(activitysBean.getIsVIP())) {
            homeCarHotItemLevel.setVisibility(View.VISIBLE);
            homeCarHotItemLevelName.setVisibility(View.GONE);
            Glide.with(mContext).load(R.drawable.label_vip_30).into(homeCarHotItemLevel);
        } else {
            homeCarHotItemLevel.setVisibility(View.GONE);
            homeCarHotItemLevelName.setVisibility(View.VISIBLE);
            homeCarHotItemLevelName.setText(activitysBean.getLevelName());
        }

        // The marker appears only when there are at least two images; a null list hides it.
        if (activitysBean.getActivityImgs() != null && activitysBean.getActivityImgs().size() > 1) {
            homeCarHotItemPic.setVisibility(View.VISIBLE);
        } else {
            homeCarHotItemPic.setVisibility(View.GONE);
        }
        homeCarHotItemName.setText(activitysBean.getMemberName());
        // Concatenating with "" passes text; passing the raw number to setText would be treated as
        // a resource id if the count is an int.
        homeCarHotItemZanTv.setText("" + activitysBean.getPartiCount());
        // For an activity named "X" the label is "#", a narrow space, "X", a narrow space, "#".
        homeCarHotItemLabel.setText("#" + narrow_blank_space + activitysBean.getActivityName() + narrow_blank_space + "#");
        homeCarHotItemContent.setText(activitysBean.getContent());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows whose id fails Tools.isNull open C.topicDetail followed by the id in the H5
                // page; other taps do nothing.
                if (!Tools.isNull(activitysBean.getId())) {
                    JumpToPageH5.jump2Normal(mContext, C.topicDetail + activitysBean.getId());
                }
            }
        });
    }
}
