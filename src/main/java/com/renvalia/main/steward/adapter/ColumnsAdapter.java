/*
 * Binds column items into a list with two row layouts, chosen by each item's type: type 1 uses a
 * layout with a picture and type 0 a text-only layout. For both types, the title becomes
 * emoji-aware text fitted to two lines at size 14, within a width taken from the screen width.
 * Both also show the formatted creation time and the reply count. Only type 1 loads the title
 * image through Glide, into a rounded image view.
 */
package com.renvalia.main.steward.adapter;

import android.content.Context;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.center.ui.message.emojikeyboard.SpanStringUtils;
import com.renvalia.entity.StewardColumnItem;
import com.renvalia.publics.StringUtils;
import com.renvalia.publics.Tools;
import com.renvalia.publics.widgets.RoundCornerImageView;

import java.util.List;

public class ColumnsAdapter extends BaseMultiItemQuickAdapter<StewardColumnItem.ContentBean, BaseViewHolder> {
    /**
     * Item type of the picture layout; the same value is also passed to SpanStringUtils as the
     * emoji style.
     */
    public static final int EMOTION_CLASSIC_TYPE = 1;//经典贴吧表情形式

    /**
     * The base adapter picks one of these two layouts for each row from the item's getItemType(),
     * so type values 1 and 0 must match what the data items report.
     */
    public ColumnsAdapter(List<StewardColumnItem.ContentBean> data) {
        super(data);
        addItemType(EMOTION_CLASSIC_TYPE, R.layout.item_columns);
        addItemType(0, R.layout.item_columns_nopic);
    }

    @Override
    protected void convert(BaseViewHolder helper, StewardColumnItem.ContentBean item) {
        // Case 1 is the picture row; every other type value falls into the default branch and is
        // bound as a text-only row.
        switch (item.getItemType()) {
            case 1:
                String content2 = item.getTitle();
                TextView tv_content2 = helper.getView(R.id.tv_content);
                Context context2 = tv_content2.getContext();
                // For a null or empty title the text is cleared, so a recycled row never keeps an
                // earlier row's title.
                if (StringUtils.isEmpty(content2)) {
                    tv_content2.setText("");
                } else {
                    // The text width is the screen width minus 149dp. For example, a 1080px screen
                    // at density 3 loses 447px, leaving 633px for the title.
                    int strMessageWidth=Tools.getScreenWidth(mContext)-Tools.dp2px(mContext,149);
                    // The text is shown as two lines at size 14. The returned text is set as is,
                    // so its spans are kept.
                    tv_content2.setText(SpanStringUtils.getEmotionContents(EMOTION_CLASSIC_TYPE, mContext, tv_content2, strMessageWidth, 14, 2, content2));
                }

                String time2 = item.getStrCreateTime();
                if (!StringUtils.isEmpty(time2)) {
                    helper.setText(R.id.tv_date, Tools.getAccurateDate(time2));
                } else {
                    helper.setText(R.id.tv_date, "");
                }
                // Adding the count to "" passes a string to setText; a bare int would be read as a
                // string resource id.
                helper.setText(R.id.tv_complain_pic, "" + item.getReplyCount());

                RoundCornerImageView riv_img_icon2 = helper.getView(R.id.riv_one);
                // The image is shown without animation, falls back to the default drawable on
                // error, is decoded at 200x200 pixels, and only the transformed resource is kept
                // in the disk cache.
                RequestOptions options2 = new RequestOptions()
                        .dontAnimate()
                        .error(R.drawable.default_img_200)
                        .override(200, 200)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                Glide.with(context2).load(item.getTitleImg()).apply(options2).into(riv_img_icon2);
                break;
            default:
                String content = item.getTitle();
                TextView tv_content = helper.getView(R.id.tv_content);
                tv_content.getContext();
                // There is no image column here, so only 30dp is taken off. On a 1080px screen at
                // density 3 that leaves 990px.
                int strMessageWidth=Tools.getScreenWidth(mContext)-Tools.dp2px(mContext,30);
                tv_content.setText(SpanStringUtils.getEmotionContents(EMOTION_CLASSIC_TYPE, mContext, tv_content, strMessageWidth, 14, 2, content));


                String time = item.getStrCreateTime();
                if (!StringUtils.isEmpty(time)) {
                    helper.setText(R.id.tv_date, Tools.getAccurateDate(time));
                } else {
                    helper.setText(R.id.tv_date,  "");
                }
                helper.setText(R.id.tv_complain_pic, "" + item.getReplyCount());

                break;
        }
    }

}
