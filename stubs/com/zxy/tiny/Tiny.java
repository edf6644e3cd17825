// Stand-in for Tiny (com.zxy.tiny): compresses a picture (a file path, File or content Uri) into a JPEG
// file with android.graphics into the app's cache folder: decoded at most 1920 px on its long side, then written at the given
// quality, lowered step by step until the file is no larger than options.size bytes (0: no limit).
// The work runs off the main thread; the callback comes on the main thread.
package com.zxy.tiny;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.callback.FileCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Unlike the library, which must first be given the application through init, this stub has no
 * init and finds the running application by reflection.
 */
public class Tiny {

    private static final Tiny INSTANCE = new Tiny();
    private static final int MAX_SIDE = 1920;
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static Tiny getInstance() {
        return INSTANCE;
    }

    /** Options of a compression to a file. */
    public static class FileCompressOptions {
        /** JPEG quality to start from, 0..100. */
        public int quality = 76;
        /** Largest file size wanted, in bytes; 0 for no limit. */
        public float size;
    }

    public Source source(String path) {
        return new Source(path == null ? null : new File(path), null);
    }

    public Source source(File file) {
        return new Source(file, null);
    }

    public Source source(Uri uri) {
        if (uri != null && ("file".equals(uri.getScheme()) || uri.getScheme() == null)) {
            return new Source(uri.getPath() == null ? null : new File(uri.getPath()), null);
        }
        return new Source(null, uri);
    }

    public static class Source {
        private final File file;
        private final Uri uri;

        Source(File file, Uri uri) {
            this.file = file;
            this.uri = uri;
        }

        public FileCompressEngine asFile() {
            return new FileCompressEngine(this);
        }
    }

    public static class FileCompressEngine {
        private final Source source;
        private FileCompressOptions options = new FileCompressOptions();

        FileCompressEngine(Source source) {
            this.source = source;
        }

        public FileCompressEngine withOptions(FileCompressOptions options) {
            if (options != null) this.options = options;
            return this;
        }

        public void compress(final FileCallback callback) {
            final Handler main = new Handler(Looper.getMainLooper());
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    String out = null;
                    try {
                        out = compressNow(source, options);
                    } catch (Exception | OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                    final String result = out;
                    if (callback == null) return;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.callback(result != null, result);
                        }
                    });
                }
            });
        }
    }

    private static String compressNow(Source source, FileCompressOptions options) throws IOException {
        Context context = application();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = open(context, source)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) throw new IOException("not a picture");
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (decode.inSampleSize * 2) >= MAX_SIDE) {
            decode.inSampleSize *= 2;
        }
        Bitmap bitmap;
        try (InputStream in = open(context, source)) {
            bitmap = BitmapFactory.decodeStream(in, null, decode);
        }
        if (bitmap == null) throw new IOException("cannot decode the picture");
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longSide > MAX_SIDE) {
            float scale = MAX_SIDE / (float) longSide;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            if (scaled != bitmap) bitmap.recycle();
            bitmap = scaled;
        }
        int quality = Math.max(1, Math.min(100, options.quality));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        while (true) {
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            if (options.size <= 0 || bytes.size() <= options.size || quality <= 10) break;
            quality -= 6;
        }
        bitmap.recycle();
        File dir = new File(context.getCacheDir(), "tiny");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        File out = new File(dir, "tiny-" + System.currentTimeMillis() + "-" + System.nanoTime() % 100000 + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bytes.writeTo(fos);
        }
        return out.getAbsolutePath();
    }

    private static InputStream open(Context context, Source source) throws IOException {
        if (source.file != null) return new FileInputStream(source.file);
        if (source.uri != null) {
            InputStream in = context.getContentResolver().openInputStream(source.uri);
            if (in == null) throw new IOException("cannot open " + source.uri);
            return in;
        }
        throw new IOException("no source");
    }

    /** The running application (Tiny is used without being given one). */
    private static Context application() throws IOException {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app instanceof Application) return (Application) app;
        } catch (Exception ignored) {
        }
        throw new IOException("no application");
    }
}
