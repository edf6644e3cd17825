// Stand-in for OkGo's FileConvert (com.lzy.okgo.convert): saves the response body into a file,
// reporting download progress to the callback on the main thread.
package com.lzy.okgo.convert;

import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

public class FileConvert implements Converter<File> {

    /** Least time between two progress reports, ms (the last one always goes). */
    private static final long REFRESH_MS = 300;

    private final String destFileDir;
    private final String destFileName;
    private Callback<File> callback;

    public FileConvert(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public void setCallback(Callback<File> callback) {
        this.callback = callback;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        String dirPath = TextUtils.isEmpty(destFileDir)
                ? new File(Environment.getExternalStorageDirectory(), "download").getAbsolutePath() : destFileDir;
        // Only the url's last path segment names the file. OkGo's FileConvert looks at the
        // Content-Disposition header first.
        String name = TextUtils.isEmpty(destFileName) ? nameFromUrl(response.request().url().encodedPath()) : destFileName;
        File dir = new File(dirPath);
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create folder " + dir);
        File file = new File(dir, name);
        ResponseBody body = response.body();
        if (body == null) throw new IOException("no body in the response");
        long total = body.contentLength();
        long done = 0;
        long lastReport = 0;
        byte[] buf = new byte[8192];
        try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                done += n;
                long now = SystemClock.elapsedRealtime();
                if (now - lastReport >= REFRESH_MS) {
                    lastReport = now;
                    report(done, total);
                }
            }
        }
        report(done, total < 0 ? done : total);
        return file;
    }

    private void report(long done, long total) {
        final Callback<File> cb = callback;
        if (cb == null) return;
        final Progress progress = new Progress(done, total);
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                cb.downloadProgress(progress);
            }
        });
    }

    private static String nameFromUrl(String path) {
        int slash = path.lastIndexOf('/');
        String name = slash >= 0 ? path.substring(slash + 1) : path;
        return TextUtils.isEmpty(name) ? "download_" + System.currentTimeMillis() : name;
    }
}
