package com.renvalia.main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Tests' view of a screen: the texts it shows, and a picture of it (needs @GraphicsMode(NATIVE)). */
public final class Screens {

    /**
     * Static helpers only; no instances.
     */
    private Screens() {
    }

    /** The texts of the shown text views, top to bottom as laid out; an empty field shows its hint in brackets. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        // Starts from the decor view, so the title bar is included along with the content.
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A hidden parent hides its children as well, so the whole subtree is skipped, whether it
        // is INVISIBLE or GONE.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // The text is trimmed, so text that is only whitespace counts as empty and is left
            // out.
            String shown = text.getText() == null ? "" : text.getText().toString().trim();
            // Only edit fields contribute a hint; a plain TextView with a hint and no text adds
            // nothing.
            if (shown.isEmpty() && view instanceof EditText && text.getHint() != null) {
                shown = "[" + text.getHint() + "]";
            }
            if (!shown.isEmpty()) {
                out.add(shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth first, in child index order.
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Lays the screen out at width x height px and writes it as a PNG. */
    public static File png(Activity activity, File file, int width, int height) throws IOException {
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs force the root to width x height whatever the window's own size.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // getAbsoluteFile gives a bare relative name a parent directory; mkdirs does nothing when
        // the folder already exists.
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
