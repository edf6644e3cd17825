// Stand-in for SiliCompressor's VideoCompress (tmgg.me.silicompresslibrary): "compresses" a video by
// writing it unchanged to the output path (no re-encoding here), off the main thread, telling the
// listener on the main thread: onStart, onProgress, then onSuccess or onFail (input missing or
// unreadable, output not writable).
package tmgg.me.silicompresslibrary;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoCompress {

    public interface CompressListener {
        void onStart();

        void onSuccess();

        void onFail();

        void onProgress(float percent);
    }

    public static void compressVideoMedium(final String srcPath, final String destPath, final CompressListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        listener.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                try {
                    File src = new File(srcPath);
                    long total = src.length();
                    long done = 0;
                    byte[] buf = new byte[64 * 1024];
                    try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(destPath)) {
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            done += n;
                        }
                    }
                    // Only one onProgress call is made, after the whole copy, where SiliCompressor
                    // reports progress repeatedly while it encodes.
                    final float percent = total > 0 ? done * 100f / total : 100f;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgress(percent);
                        }
                    });
                    ok = true;
                } catch (Exception e) {
                    new File(destPath).delete();
                }
                final boolean success = ok;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) listener.onSuccess();
                        else listener.onFail();
                    }
                });
            }
        }, "VideoCompress").start();
    }
}
