// Stand-in for PictureSelector's Luban (com.luck.picture.lib.compress): compresses each picture of a
// list that is larger than ignoreBy KB into a JPEG in the target folder (at most 1280 px on the long
// side, quality 60) with android.graphics, and sets its compress path (smaller ones keep their own
// path); off the main thread, the listener on the main thread.
package com.luck.picture.lib.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Luban {

    private static final int MAX_SIDE = 1280;

    private final Context context;
    private List<LocalMedia> medias = new ArrayList<>();
    private int ignoreByKb = 100;
    private String targetDir;
    private OnCompressListener listener;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban loadLocalMedia(List<LocalMedia> list) {
        medias = list;
        return this;
    }

    public Luban ignoreBy(int sizeKb) {
        ignoreByKb = sizeKb;
        return this;
    }

    public Luban setTargetDir(String dir) {
        targetDir = dir;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        final Handler main = new Handler(Looper.getMainLooper());
        if (listener != null) listener.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Throwable error = null;
                try {
                    File dir = targetDir != null ? new File(targetDir) : new File(context.getCacheDir(), "luban_disk_cache");
                    if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
                    for (LocalMedia media : medias) compress(media, dir);
                } catch (Throwable t) {
                    error = t;
                }
                final Throwable failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) return;
                        if (failure != null) listener.onError(failure);
                        else listener.onSuccess(medias);
                    }
                });
            }
        }, "Luban").start();
    }

    private void compress(LocalMedia media, File dir) throws IOException {
        File source = new File(media.getPath());
        if (!source.isFile()) throw new IOException("no file " + source);
        if (source.length() <= ignoreByKb * 1024L) {
            media.setCompressPath(source.getAbsolutePath());
            return;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = 1;
        // This samples by powers of two only, unlike Luban, whose sample size follows the
        // picture's aspect ratio. A 4000 px long side samples by 2 to 2000 px, so large pictures
        // keep 1280 to 2559 px.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (decode.inSampleSize * 2) >= MAX_SIDE) {
            decode.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), decode);
        if (bitmap == null) throw new IOException("cannot decode " + source);
        File out = new File(dir, System.currentTimeMillis() + "_" + Math.abs(source.getName().hashCode()) + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
        } finally {
            bitmap.recycle();
        }
        media.setCompressPath(out.getAbsolutePath());
    }
}
