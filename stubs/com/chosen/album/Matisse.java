// Stand-in for the Matisse album picker fork (com.chosen.album): reads the picked pictures' Uris from
// a picker's result Intent (the album's own list extra, else the Intent's ClipData or data Uri).
package com.chosen.album;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public final class Matisse {

    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";

    private Matisse() {
    }

    public static List<Uri> obtainResult(Intent data) {
        List<Uri> result = new ArrayList<>();
        if (data == null) return result;
        ArrayList<Uri> picked = data.getParcelableArrayListExtra(EXTRA_RESULT_SELECTION);
        if (picked != null) return picked;
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null) result.add(uri);
            }
        }
        if (result.isEmpty() && data.getData() != null) result.add(data.getData());
        return result;
    }
}
