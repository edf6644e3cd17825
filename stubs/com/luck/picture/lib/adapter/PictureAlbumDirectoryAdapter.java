// Stand-in for PictureSelector's PictureAlbumDirectoryAdapter (com.luck.picture.lib.adapter): the list
// of media folders (name and count, a mark on folders with selected pictures); a tap reports the
// folder's name and pictures.
package com.luck.picture.lib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMediaFolder;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureAlbumDirectoryAdapter extends RecyclerView.Adapter<PictureAlbumDirectoryAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(String folderName, List<LocalMedia> images);
    }

    private List<LocalMediaFolder> folders = new ArrayList<>();
    private OnItemClickListener listener;

    public void bindFolderData(List<LocalMediaFolder> folders) {
        this.folders = folders == null ? new ArrayList<LocalMediaFolder>() : folders;
        notifyDataSetChanged();
    }

    public List<LocalMediaFolder> getFolderData() {
        return folders;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context c = parent.getContext();
        // A row is text only, unlike the library's row, which also loads the folder's first
        // picture as a cover.
        TextView text = new TextView(c);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, c.getResources().getDisplayMetrics());
        text.setPadding(pad, pad, pad, pad);
        text.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        return new ViewHolder(text);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final LocalMediaFolder folder = folders.get(position);
        String mark = folder.getCheckedNum() > 0 ? "  ●" : "";
        holder.text.setText(folder.getName() + " (" + folder.getImageNum() + ")" + mark);
        holder.text.setSelected(folder.isChecked());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (LocalMediaFolder f : folders) f.setChecked(false);
                folder.setChecked(true);
                notifyDataSetChanged();
                if (listener != null) listener.onItemClick(folder.getName(), folder.getImages());
            }
        });
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ViewHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
