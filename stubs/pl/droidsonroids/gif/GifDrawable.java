// Stand-in for android-gif-drawable (pl.droidsonroids.gif): served (pl.droidsonroids.gif:
// android-gif-drawable 1.2.19) but it decodes with its native library (libpl_droidsonroids_gif.so),
// which can't load on the JVM, so the first GIF shown throws (README). A GIF here shows its first
// frame, decoded by Android; its duration is read from the file's frame delays, and the playing
// state follows start, stop, reset and the loop count over that duration. No further frames are
// drawn.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GifDrawable extends BitmapDrawable {

    private final int duration;
    private boolean playing = true;
    private long startedAt = SystemClock.uptimeMillis();
    private int loopCount;
    private boolean recycled;

    /** Throws IOException when the resource is not a GIF, as the library does. */
    public GifDrawable(Resources res, int id) throws IOException {
        this(res, id, read(res, id));
    }

    private GifDrawable(Resources res, int id, byte[] data) throws IOException {
        super(res, decode(res, id, data));
        duration = durationOf(data);
    }

    static boolean isGif(Resources res, int id) {
        try (InputStream in = res.openRawResource(id)) {
            byte[] head = new byte[4];
            return in.read(head) == 4 && isGifHeader(head);
        } catch (IOException | Resources.NotFoundException e) {
            return false;
        }
    }

    private static boolean isGifHeader(byte[] b) {
        return b.length >= 4 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F' && b[3] == '8';
    }

    private static byte[] read(Resources res, int id) throws IOException {
        try (InputStream in = res.openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (Resources.NotFoundException e) {
            throw new IOException(e);
        }
    }

    private static Bitmap decode(Resources res, int id, byte[] data) throws IOException {
        if (!isGifHeader(data)) {
            throw new IOException("not a GIF: resource " + id);
        }
        Bitmap bitmap = BitmapFactory.decodeResource(res, id);
        if (bitmap == null) {
            throw new IOException("GIF can't be decoded: resource " + id);
        }
        return bitmap;
    }

    /** The sum of the frame delays (graphic control extensions), in milliseconds. */
    private static int durationOf(byte[] d) {
        int total = 0;
        int p = 13;
        if (d.length < 13) {
            return 0;
        }
        if ((d[10] & 0x80) != 0) {
            p += 3 * (1 << ((d[10] & 0x07) + 1));
        }
        while (p < d.length) {
            int block = d[p] & 0xFF;
            if (block == 0x21 && p + 1 < d.length) {
                if ((d[p + 1] & 0xFF) == 0xF9 && p + 5 < d.length) {
                    total += ((d[p + 4] & 0xFF) | (d[p + 5] & 0xFF) << 8) * 10;
                }
                p = skipSubBlocks(d, p + 2);
            } else if (block == 0x2C && p + 9 < d.length) {
                int packed = d[p + 9] & 0xFF;
                p += 10;
                if ((packed & 0x80) != 0) {
                    p += 3 * (1 << ((packed & 0x07) + 1));
                }
                p = skipSubBlocks(d, p + 1);
            } else {
                break;
            }
        }
        return total;
    }

    private static int skipSubBlocks(byte[] d, int p) {
        while (p < d.length) {
            int size = d[p] & 0xFF;
            p += 1 + size;
            if (size == 0) {
                break;
            }
        }
        return p;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isPlaying() {
        if (!playing || recycled) {
            return false;
        }
        return loopCount == 0 || SystemClock.uptimeMillis() - startedAt < (long) loopCount * duration;
    }

    public void start() {
        if (!isPlaying()) {
            startedAt = SystemClock.uptimeMillis();
        }
        playing = true;
    }

    public void stop() {
        playing = false;
    }

    /** Starts the animation over from its first frame. */
    public void reset() {
        startedAt = SystemClock.uptimeMillis();
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public void recycle() {
        recycled = true;
        playing = false;
    }

    public boolean isRecycled() {
        return recycled;
    }
}
