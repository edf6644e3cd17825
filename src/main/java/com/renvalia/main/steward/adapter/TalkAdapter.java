/*
 * Binds talk posts into a list with two row layouts: type 1 rows have a picture and type 0 rows
 * are text only. Each row hides its title view and shows the post content as emoji-aware text of
 * up to four lines at size 14. It also shows the comment count, the praise count and the formatted
 * time. A green or grey icon shows whether the post is already praised. Taps on the praise area
 * are registered as child clicks for the adapter's listener to handle. Only picture rows load an
 * image through Glide.
 */
package com.renvalia.main.steward.adapter;

import android.text.SpannableString;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.center.ui.message.emojikeyboard.SpanStringUtils;
import com.renvalia.entity.StewardTalkItem;
import com.renvalia.publics.StringUtils;
import com.renvalia.publics.Tools;
import com.renvalia.publics.widgets.RoundCornerImageView;

import java.util.List;

public class TalkAdapter extends BaseMultiItemQuickAdapter<StewardTalkItem.ContentBean, BaseViewHolder> {
    /**
     * Item type of the picture layout; the same value is also passed to SpanStringUtils as the
     * emoji style.
     */
    public static final int EMOTION_CLASSIC_TYPE = 1;//经典贴吧表情形式

    /**
     * Type values 1 and 0 select the picture and text-only layouts; the base adapter chooses
     * between them from getItemType().
     */
    public TalkAdapter(List<StewardTalkItem.ContentBean> data) {
        super(data);
        addItemType(EMOTION_CLASSIC_TYPE, R.layout.item_steward_talk_pic);
        addItemType(0, R.layout.item_steward_talk_nopic);
    }

    @Override
    protected void convert(BaseViewHolder helper, StewardTalkItem.ContentBean item) {
        // Only types 0 and 1 are handled; a row of any other type gets no data bound.
        switch (item.getItemType()) {
            case 0:
                // With false, setGone sets the title view to GONE, so text-only rows show no
                // title.
                helper.setGone(R.id.tv_tilte_nopic, false);
                TextView tv_content = helper.getView(R.id.tv_content_nopic);
                String content = item.getTreasureContent();
                // The width is the screen width minus 29dp. For example, a 1080px screen at
                // density 3 leaves 993px.
                int strMessageWidth = Tools.getScreenWidth(mContext) - Tools.dp2px(mContext, 29);
                helper.setText(R.id.tv_content_nopic, SpanStringUtils.getEmotionContents(EMOTION_CLASSIC_TYPE, mContext, tv_content, strMessageWidth, 14, 4, content));
                helper.setText(R.id.tv_complain_nopic, "" + item.getCommendNum());
                helper.setText(R.id.tv_zan_nopic, "" + item.getPraisedNum());


                String time2 = item.getTime();
                if (!StringUtils.isEmpty(time2)) {
                    helper.setText(R.id.tv_date_nopic, Tools.getAccurateDate(time2));
                } else {
                    helper.setText(R.id.tv_date_nopic, "");
                }

                ImageView iv_zan_pic2 = helper.getView(R.id.iv_zan_nopic);
                // The icon is set in both branches, so a recycled row never keeps the previous
                // item's praise state.
                if (item.isPraised()) {//已点赞
                    iv_zan_pic2.setImageResource(R.drawable.social_zan_green_24);
                } else {
                    iv_zan_pic2.setImageResource(R.drawable.social_zan_grey_24);
                }
                // Registers the praise area as a child click, so taps reach the adapter's
                // child-click listener instead of the row's item click.
                helper.addOnClickListener(R.id.ll_zan_nopic);
                break;
            case  EMOTION_CLASSIC_TYPE:
                final TextView tv_content2 = helper.getView(R.id.tv_content);
                int commendCount = item.getCommendNum();
                int praisedCount = item.getPraisedNum();
                String time = item.getTime();
                if (!StringUtils.isEmpty(time)) {
                    helper.setText(R.id.tv_date, Tools.getAccurateDate(time));
                } else {
                    helper.setText(R.id.tv_date, "");
                }


                String content2 = item.getTreasureContent();
                // Picture rows take 149dp off the screen width. On a 1080px screen at density 3
                // that leaves 633px.
                int strMessageWidth2 = Tools.getScreenWidth(mContext) - Tools.dp2px(mContext, 149);
                SpannableString sp=SpanStringUtils.getEmotionContents(EMOTION_CLASSIC_TYPE, mContext, tv_content2, strMessageWidth2, 14, 4, content2);
                String impgUrl = item.getTreasureImg();
                helper.setGone(R.id.tv_tilte, false);
                helper.setText(R.id.tv_content, sp);
                helper.setText(R.id.tv_complain_pic, "" + commendCount);
                helper.setText(R.id.tv_zan_pic, "" + praisedCount);

                ImageView iv_zan_pic = helper.getView(R.id.iv_zan_pic);
                RoundCornerImageView riv_one = helper.getView(R.id.riv_one);
                if (item.isPraised()) {//已点赞
                    iv_zan_pic.setImageResource(R.drawable.social_zan_green_24);
                } else {
                    iv_zan_pic.setImageResource(R.drawable.social_zan_grey_24);
                }
                // The image is decoded at 180x180 pixels without animation, falls back to the
                // default drawable on error, and only the transformed resource is kept in the disk
                // cache.
                RequestOptions options2 = new RequestOptions()
                        .dontAnimate()
                        .error(R.drawable.default_img_200)
                        .override(180, 180)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                Glide.with(mContext).load(impgUrl).apply(options2).into(riv_one);
                helper.addOnClickListener(R.id.ll_zan_pic);
                break;
        }
    }
}
