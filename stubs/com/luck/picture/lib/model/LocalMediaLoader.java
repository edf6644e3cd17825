// Stand-in for PictureSelector's LocalMediaLoader (com.luck.picture.lib.model): reads the device's
// pictures (or videos) from MediaStore, newest first, and groups them by folder; the first folder holds
// them all. Gifs are left out unless isGif; videos outside the given length (seconds, 0: no bound)
// too. Off the main thread; the listener on the main thread.
package com.luck.picture.lib.model;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;
import com.luck.picture.lib.observable.ImagesObservable;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LocalMediaLoader {

    public interface LocalMediaLoadListener {
        void loadComplete(List<LocalMediaFolder> folders);
    }

    private final Context context;
    private final int type;
    private final boolean isGif;
    private final long videoMaxS;
    private final long videoMinS;

    public LocalMediaLoader(Activity activity, int type, boolean isGif, long videoMaxS, long videoMinS) {
        this.context = activity.getApplicationContext();
        this.type = type;
        this.isGif = isGif;
        this.videoMaxS = videoMaxS;
        this.videoMinS = videoMinS;
    }

    public void loadAllMedia(final LocalMediaLoadListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<LocalMediaFolder> folders = load();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.loadComplete(folders);
                    }
                });
            }
        }, "LocalMediaLoader").start();
    }

    private List<LocalMediaFolder> load() {
        boolean video = type == PictureConfig.TYPE_VIDEO;
        Uri uri = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] columns = video
                ? new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE, MediaStore.Video.Media.DURATION}
                : new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE};
        List<LocalMedia> all = new ArrayList<>();
        Map<String, LocalMediaFolder> byFolder = new LinkedHashMap<>();
        try (Cursor cursor = context.getContentResolver().query(uri, columns, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                String mime = cursor.getString(1);
                if (path == null) continue;
                if (mime == null) mime = video ? "video/mp4" : "image/jpeg";
                long duration = video ? cursor.getLong(2) : 0;
                if (!video && !isGif && mime.contains("gif")) continue;
                if (video && videoMaxS > 0 && duration > videoMaxS * 1000) continue;
                if (video && videoMinS > 0 && duration < videoMinS * 1000) continue;
                LocalMedia media = new LocalMedia(path, duration, video ? PictureConfig.TYPE_VIDEO : PictureConfig.TYPE_IMAGE, mime);
                all.add(media);
                File parent = new File(path).getParentFile();
                String key = parent == null ? "" : parent.getAbsolutePath();
                LocalMediaFolder folder = byFolder.get(key);
                if (folder == null) {
                    folder = new LocalMediaFolder();
                    folder.setName(parent == null ? "" : parent.getName());
                    folder.setPath(key);
                    folder.setFirstImagePath(path);
                    byFolder.put(key, folder);
                }
                folder.getImages().add(media);
                folder.setImageNum(folder.getImages().size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<LocalMediaFolder> folders = new ArrayList<>();
        if (!all.isEmpty()) {
            LocalMediaFolder allFolder = new LocalMediaFolder();
            allFolder.setName(video ? "所有视频" : "相机胶卷");
            allFolder.setPath("");
            allFolder.setFirstImagePath(all.get(0).getPath());
            allFolder.setImages(all);
            allFolder.setImageNum(all.size());
            folders.add(allFolder);
            folders.addAll(byFolder.values());
        }
        ImagesObservable.getInstance().saveLocalMedia(all);
        return folders;
    }
}
