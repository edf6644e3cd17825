package com.renvalia.main.circles.publishdynamic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.renvalia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布页里已选的图片或视频，横向一排：点一项预览(OnItemClickListener)，点角上的删除把它从列表里去掉并
 * 把剩下的报给 OnItemDeleteListener。列表与页面共用同一个 List。已选的是图片且不满 selectMax 张时，
 * 最后一格是"添加"，点它调用 onAddPicClickListener。
 */
public class HorizontalImageAdapter extends RecyclerView.Adapter<HorizontalImageAdapter.ViewHolder> {

    /**
     * The add cell and media cells share one layout, so one holder can be rebound as either type.
     */
    private static final int TYPE_ADD = 1;
    private static final int TYPE_MEDIA = 2;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public interface OnItemDeleteListener {
        void onItemDelete(List<LocalMedia> newList);
    }

    private final LayoutInflater inflater;
    private final onAddPicClickListener addPicClickListener;
    /**
     * The page's own List is shared through setList, so removals made here show in the caller's
     * list too.
     */
    private List<LocalMedia> list = new ArrayList<>();
    private int selectMax = 9;
    private OnItemClickListener itemClickListener;
    private OnItemDeleteListener itemDeleteListener;

    public HorizontalImageAdapter(Context context, onAddPicClickListener addPicClickListener) {
        this.inflater = LayoutInflater.from(context);
        this.addPicClickListener = addPicClickListener;
    }

    public void setList(List<LocalMedia> list) {
        // A null list becomes a new empty list, so size() and get() never meet null.
        this.list = list == null ? new ArrayList<LocalMedia>() : list;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener listener) {
        this.itemDeleteListener = listener;
    }

    /**
     * The add cell needs at least one item, fewer than selectMax items, and an image as the first
     * item. For example, 3 images with selectMax 9 give 4 cells and 9 images give 9. An empty list
     * shows no cells at all.
     */
    private boolean showAdd() {
        return list.size() > 0 && list.size() < selectMax && list.get(0).getMimeType() == PictureConfig.TYPE_IMAGE;
    }

    @Override
    public int getItemCount() {
        return showAdd() ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position list.size() can be the add cell, because getItemCount adds at most one
        // cell past the list.
        return position == list.size() ? TYPE_ADD : TYPE_MEDIA;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_publish_select_media, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.image.setImageResource(R.drawable.publish_add_pic);
            // Holders are reused, so the add cell must hide the delete button and video mark a
            // media cell may have left visible.
            holder.delete.setVisibility(View.GONE);
            holder.videoMark.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> {
                if (addPicClickListener != null) {
                    addPicClickListener.onAddPicClick();
                }
            });
            return;
        }
        LocalMedia media = list.get(position);
        holder.delete.setVisibility(View.VISIBLE);
        holder.videoMark.setVisibility(media.getMimeType() == PictureConfig.TYPE_VIDEO ? View.VISIBLE : View.GONE);
        // Uses the compressed file when there is one, otherwise the original path.
        String path = media.getCompressPath() != null && !media.getCompressPath().isEmpty() ? media.getCompressPath() : media.getPath();
        Glide.with(holder.itemView.getContext()).load(path)
                .apply(new RequestOptions().centerCrop().placeholder(R.drawable.default_img_200))
                .into(holder.image);
        holder.delete.setOnClickListener(v -> {
            // The position is read at click time, not bind time, because items shift after a
            // removal. The checks drop clicks on a holder being removed or on the add cell.
            int index = holder.getAdapterPosition();
            if (index == RecyclerView.NO_POSITION || index >= list.size()) {
                return;
            }
            list.remove(index);
            // A full refresh, because the add cell can come back once the count drops below
            // selectMax.
            notifyDataSetChanged();
            if (itemDeleteListener != null) {
                itemDeleteListener.onItemDelete(list);
            }
        });
        holder.itemView.setOnClickListener(v -> {
            int index = holder.getAdapterPosition();
            // Index list.size() is the add cell, which has its own listener, so it never reaches
            // itemClickListener.
            if (itemClickListener != null && index != RecyclerView.NO_POSITION && index < list.size()) {
                itemClickListener.onItemClick(index, v);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final LinearLayout delete;
        final TextView videoMark;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_select_media);
            delete = itemView.findViewById(R.id.ll_select_media_del);
            videoMark = itemView.findViewById(R.id.tv_select_media_video);
        }
    }
}
