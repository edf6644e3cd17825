// Stand-in for PictureSelector's PictureImageGridAdapter (com.luck.picture.lib.adapter): the picker's
// grid of square cells: a camera cell and a folders cell first when shown, then each picture (loaded
// with Glide) with a check mark in its corner (its number in the selection in checkNumMode). A tap on
// the mark selects or unselects it (single mode: it replaces the selection; multiple: up to
// maxSelectNum) and reports the selection; a tap on the picture reports the picture.
package com.luck.picture.lib.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;
import com.luck.picture.lib.tools.ToastManage;

import java.util.ArrayList;
import java.util.List;

public class PictureImageGridAdapter extends RecyclerView.Adapter<PictureImageGridAdapter.ViewHolder> {

    public interface OnPhotoSelectChangedListener {
        void onTakePhoto();

        /** The folders cell was tapped. */
        void onOpenDirs();

        void onChange(List<LocalMedia> selectImages);

        void onPictureClick(LocalMedia media, int position);
    }

    private static final int TYPE_CAMERA = 1;
    private static final int TYPE_DIRS = 2;
    private static final int TYPE_PICTURE = 3;

    private final Context context;
    private final PictureSelectionConfig config;
    private boolean showCamera;
    private boolean showDirs;
    private boolean scrolling;
    private List<LocalMedia> images = new ArrayList<>();
    private final List<LocalMedia> selectImages = new ArrayList<>();
    private OnPhotoSelectChangedListener listener;

    public PictureImageGridAdapter(Context context, PictureSelectionConfig config) {
        this.context = context;
        this.config = config;
        this.showCamera = config.camera;
        this.showDirs = config.showDirs;
    }

    public void setOnPhotoSelectChangedListener(OnPhotoSelectChangedListener listener) {
        this.listener = listener;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void setShowDirs(boolean showDirs) {
        this.showDirs = showDirs;
    }

    /** While true (a fling), pictures of new cells are not loaded. */
    public void setScrolling(boolean scrolling) {
        this.scrolling = scrolling;
    }

    public void bindImagesData(List<LocalMedia> images) {
        this.images = images == null ? new ArrayList<LocalMedia>() : images;
        notifyDataSetChanged();
    }

    public void bindSelectImages(List<LocalMedia> images) {
        selectImages.clear();
        if (images != null) selectImages.addAll(images);
        renumber();
        notifyDataSetChanged();
    }

    public List<LocalMedia> getSelectedImages() {
        return new ArrayList<>(selectImages);
    }

    private int headerCount() {
        return (showCamera ? 1 : 0) + (showDirs ? 1 : 0);
    }

    @Override
    public int getItemCount() {
        return headerCount() + images.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (showCamera && position == 0) return TYPE_CAMERA;
        // The folders cell and onOpenDirs exist only in this stub; the library's grid puts only
        // the camera cell ahead of the pictures.
        if (showDirs && position == (showCamera ? 1 : 0)) return TYPE_DIRS;
        return TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(new SquareFrame(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type != TYPE_PICTURE) {
            holder.image.setImageDrawable(null);
            holder.image.setBackgroundColor(Color.DKGRAY);
            holder.check.setVisibility(View.GONE);
            holder.label.setVisibility(View.VISIBLE);
            holder.label.setText(type == TYPE_CAMERA ? "拍照" : "相册");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) return;
                    if (getItemViewType(holder.getAdapterPosition()) == TYPE_CAMERA) listener.onTakePhoto();
                    else listener.onOpenDirs();
                }
            });
            return;
        }
        final LocalMedia media = images.get(position - headerCount());
        holder.label.setVisibility(View.GONE);
        holder.check.setVisibility(View.VISIBLE);
        holder.image.setBackgroundColor(Color.LTGRAY);
        if (!scrolling) {
            RequestOptions options = new RequestOptions().centerCrop();
            if (config.overrideWidth > 0 && config.overrideHeight > 0) options = options.override(config.overrideWidth, config.overrideHeight);
            Glide.with(context).load(media.getPath()).apply(options).into(holder.image);
        }
        showChecked(holder, media);
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(media);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition() - headerCount();
                if (listener != null && index >= 0) listener.onPictureClick(media, index);
            }
        });
    }

    private void showChecked(ViewHolder holder, LocalMedia media) {
        int index = selectImages.indexOf(media);
        boolean selected = index >= 0;
        holder.check.setSelected(selected);
        holder.check.setBackgroundColor(selected ? 0xff2cbf64 : 0x66000000);
        holder.check.setText(selected && config.checkNumMode ? String.valueOf(index + 1) : "");
    }

    private void toggle(LocalMedia media) {
        if (selectImages.contains(media)) {
            selectImages.remove(media);
        } else if (config.selectionMode == PictureConfig.SINGLE) {
            selectImages.clear();
            selectImages.add(media);
        } else if (selectImages.size() >= config.maxSelectNum) {
            ToastManage.s(context, "你最多可以选择" + config.maxSelectNum + "张");
            return;
        } else {
            selectImages.add(media);
        }
        renumber();
        notifyDataSetChanged();
        if (listener != null) listener.onChange(new ArrayList<>(selectImages));
    }

    private void renumber() {
        for (int i = 0; i < selectImages.size(); i++) {
            selectImages.get(i).setNum(i + 1);
            selectImages.get(i).setChecked(true);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView check;
        final TextView label;

        ViewHolder(SquareFrame frame) {
            super(frame);
            Context c = frame.getContext();
            image = new ImageView(c);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            frame.addView(image, new FrameLayout.LayoutParams(-1, -1));
            label = new TextView(c);
            label.setTextColor(Color.WHITE);
            label.setGravity(Gravity.CENTER);
            frame.addView(label, new FrameLayout.LayoutParams(-1, -1));
            int size = ScreenUtils.dip2px(c, 24);
            check = new TextView(c);
            check.setGravity(Gravity.CENTER);
            check.setTextColor(Color.WHITE);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END);
            lp.setMargins(size / 4, size / 4, size / 4, size / 4);
            frame.addView(check, lp);
        }
    }

    /** A cell as high as it is wide. */
    static final class SquareFrame extends FrameLayout {
        SquareFrame(Context context) {
            super(context);
            setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
