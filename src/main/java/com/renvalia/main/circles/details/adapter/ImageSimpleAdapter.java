/*
 * Shows a list of image URLs as square cells in a grid, sized from the screen width. The cell
 * width is the screen width minus a fixed dp margin for 2, 3 or 4 columns, divided by the span
 * count, and each URL is loaded as a thumbnail of that size. Screen width is read on the first
 * non-empty bind and the Glide options are created on first use; both are then kept for later
 * rows.
 */
package com.renvalia.main.circles.details.adapter;

import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.StringUtils;
import com.renvalia.publics.Tools;

import java.util.List;

public class ImageSimpleAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private int imgWidth;      //每张图片的宽度
    private int screenWidth;//屏幕宽度
    private RequestOptions options;
    private int mSpanCount = 2;  //GridLayoutManager每行的个数，也就是横排显示图片的数量
    /**
     * True until the first non-empty item has been bound, which is when screenWidth is read.
     */
    private boolean firstFlag = true;

    public ImageSimpleAdapter(int layoutResId, @Nullable List<String> data, int spanCount) {
        super(layoutResId, data);
        mSpanCount = spanCount;
    }

    /**
     * Gives callers the cell's image view, or null when the holder is null.
     */
    public ImageView getImageView(BaseViewHolder baseViewHolder) {
        if (null != baseViewHolder) {
            return baseViewHolder.getView(R.id.iv_wrap);
        } else {
            return null;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.iv_wrap);

        // Empty URLs return before any sizing or loading, leaving the view as it was.
        if (StringUtils.isEmpty(item)) {
            return;
        }
        if (firstFlag) {
            screenWidth = Tools.getScreenWidth(mContext);

        }
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        // Example: a 1080px screen where 36dp is 108px gives (1080 - 108) / 2 = 486px per cell;
        // for other span counts imgWidth keeps its previous value, which starts at 0.
        if (2 == mSpanCount) {

            imgWidth = (screenWidth - Tools.dp2px(mContext, 36)) / mSpanCount;
        } else if (3 == mSpanCount) {

            imgWidth = (screenWidth - Tools.dp2px(mContext, 42)) / mSpanCount;
        } else if (4 == mSpanCount) {

            imgWidth = (screenWidth - Tools.dp2px(mContext, 99)) / mSpanCount;
        }
        // Width and height are set to the same value so every cell is square.
        lp.height = lp.width = imgWidth;
        imageView.setLayoutParams(lp);
        String thumbnail = AliCloudUtil.getThumbnail(item, imgWidth, imgWidth);
        // Built once on first bind and reused for all later rows.
        if (null == options) {
            options = new RequestOptions()
                    .dontAnimate()
                    .dontAnimate()
                    .placeholder(R.drawable.default_img_200)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        }
        // thumbnail(0.2f) shows a copy at one fifth of the size first while the full request
        // finishes.
        Glide.with(mContext)
                .load(thumbnail)
                .apply(options)
                .thumbnail(0.2f)
                .into(imageView);
        firstFlag = false;
    }
}
