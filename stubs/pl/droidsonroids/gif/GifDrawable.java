// Stand-in for android-gif-drawable (pl.droidsonroids.gif): served (pl.droidsonroids.gif:
// android-gif-drawable 1.2.19) but it decodes with its native library (libpl_droidsonroids_gif.so),
// which can't load on the JVM, so the first GIF shown throws (README). A GIF here is its first
// frame, decoded by Android; start and stop keep the playing state and loop count, and no further
// frames are drawn.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.io.InputStream;

public class GifDrawable extends BitmapDrawable {

    private boolean playing = true;
    private int loopCount;
    private boolean recycled;

    /** Throws IOException when the resource is not a GIF, as the library does. */
    public GifDrawable(Resources res, int id) throws IOException {
        super(res, decode(res, id));
    }

    static boolean isGif(Resources res, int id) {
        try (InputStream in = res.openRawResource(id)) {
            byte[] head = new byte[4];
            return in.read(head) == 4 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8';
        } catch (IOException | Resources.NotFoundException e) {
            return false;
        }
    }

    private static Bitmap decode(Resources res, int id) throws IOException {
        if (!isGif(res, id)) {
            throw new IOException("not a GIF: resource " + id);
        }
        Bitmap bitmap = BitmapFactory.decodeResource(res, id);
        if (bitmap == null) {
            throw new IOException("GIF can't be decoded: resource " + id);
        }
        return bitmap;
    }

    public boolean isPlaying() {
        return playing && !recycled;
    }

    public void start() {
        playing = true;
    }

    public void stop() {
        playing = false;
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public int getLoopCount() {
        return loopCount;
    }

    public void recycle() {
        recycled = true;
        playing = false;
    }

    public boolean isRecycled() {
        return recycled;
    }
}
