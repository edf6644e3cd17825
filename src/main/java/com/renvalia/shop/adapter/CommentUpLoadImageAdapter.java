/*
 * Shows the images picked for a comment as a grid of square tiles. An entry flagged isAdd draws an
 * add tile; every other entry draws a picture. A picture loads from its local file path when one
 * is set, and from its upload URL otherwise. The delete handler takes a picture out and, when the
 * grid has no add tile, appends one. getUploadImgs turns the remaining pictures into the upload
 * string.
 */
package com.renvalia.shop.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.ScreenUtil;
import com.renvalia.shop.entity.UpLoadImage;

import java.io.File;
import java.util.List;

public class CommentUpLoadImageAdapter extends BaseQuickAdapter<UpLoadImage, BaseViewHolder> {

    /**
     * Tile side in pixels; 0 means not yet computed, so it is worked out once on the first bind
     * and reused for every later row.
     */
    private int img_width = 0;

    public CommentUpLoadImageAdapter(@Nullable List<UpLoadImage> data) {
        super(R.layout.item_comment_upload_image, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, UpLoadImage item) {

        final ImageView iv_img = helper.getView(R.id.iv_img);
        final ImageView iv_delete = helper.getView(R.id.iv_delete);
        if (img_width == 0) {
            // Four tiles share the screen width minus 50dp, and each then loses 10dp; e.g. a
            // 1080px screen at density 3 gives (1080 - 150) / 4 = 232, minus 30 = 202px (integer
            // division).
            img_width = (ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dip2px(mContext, 50)) / 4;
            img_width -= ScreenUtil.dip2px(mContext, 10);
        }
        iv_img.getLayoutParams().width = img_width;
        iv_img.getLayoutParams().height = img_width;
        if (item.isAdd()) {
            iv_delete.setVisibility(View.GONE);
            // The add tile has nothing to delete, so its delete icon is hidden.
            iv_img.setImageResource(R.drawable.social_add);
        } else {
            iv_delete.setVisibility(View.VISIBLE);
            // The placeholder is set first so a recycled holder does not keep showing another
            // row's picture while the new one loads.
            iv_img.setImageResource(R.drawable.default_img_200);
            // A local file path wins over the upload URL whenever the path is non-empty.
            if (!TextUtils.isEmpty(item.getPath())) {
                Glide.with(mContext).load(new File(item.getPath())).into(iv_img);
            } else {
                GlideUtils.load(mContext, item.getUploadurl(), iv_img);
            }
        }

        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Four or more entries with a picture in the last slot means there is no add tile,
                // so removing one must append an add tile and redraw everything; e.g. [a,b,c,d]
                // minus b becomes [a,c,d,+]. Otherwise an add tile already exists and only the row
                // is removed.
                if (getData().size() >= 4 && !getData().get(getData().size() - 1).isAdd()) {
                    // The position is read when the click happens, not at bind time, so it is
                    // still right after earlier rows were removed.
                    getData().remove(helper.getAdapterPosition());
                    UpLoadImage upLoadImage = new UpLoadImage();
                    upLoadImage.setAdd(true);
                    getData().add(upLoadImage);
                    notifyDataSetChanged();
                } else {
                    CommentUpLoadImageAdapter.this.remove(helper.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Joins every real image's upload URL, each followed by a comma, so the result ends with a trailing
     * comma; an empty or null list gives "".
     */
    public String getUploadImgs() {
        List<UpLoadImage> data = getData();
        if (null == data || data.size() == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for (UpLoadImage upLoadImage : data) {
            // Add tiles have no upload URL and are skipped.
            if (upLoadImage.isAdd()) {
                continue;
            }
            sb.append(upLoadImage.getUploadurl());
            sb.append(",");
        }
        return sb.toString();
    }
}
