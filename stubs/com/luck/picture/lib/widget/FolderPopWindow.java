// Stand-in for PictureSelector's FolderPopWindow (com.luck.picture.lib.widget): a drop-down list of the
// media folders; a tap on one reports it to the listener.
package com.luck.picture.lib.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.luck.picture.lib.adapter.PictureAlbumDirectoryAdapter;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;

import java.util.List;

public class FolderPopWindow extends PopupWindow {

    private final PictureAlbumDirectoryAdapter adapter = new PictureAlbumDirectoryAdapter();
    private TextView pictureTitle;

    /**
     * mimeType is ignored in this stub, while PictureSelector's window passes it on to its folder
     * adapter.
     */
    public FolderPopWindow(Context context, int mimeType) {
        super(context);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        list.setBackgroundColor(Color.WHITE);
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight((int) (context.getResources().getDisplayMetrics().heightPixels * 0.6));
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** The title that shows the chosen folder's name (none: null). */
    public void setPictureTitleView(TextView title) {
        pictureTitle = title;
    }

    public void setOnItemClickListener(final PictureAlbumDirectoryAdapter.OnItemClickListener listener) {
        adapter.setOnItemClickListener(new PictureAlbumDirectoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String folderName, List<LocalMedia> images) {
                if (pictureTitle != null) pictureTitle.setText(folderName);
                if (listener != null) listener.onItemClick(folderName, images);
            }
        });
    }

    public void bindFolder(List<LocalMediaFolder> folders) {
        adapter.bindFolderData(folders);
    }

    /** Marks the folders that hold selected pictures. */
    public void notifyDataCheckedStatus(List<LocalMedia> selected) {
        for (LocalMediaFolder folder : adapter.getFolderData()) {
            int n = 0;
            for (LocalMedia media : folder.getImages()) if (selected != null && selected.contains(media)) n++;
            folder.setCheckedNum(n);
        }
        adapter.notifyDataSetChanged();
    }
}
