// Stand-in for PictureSelector (com.luck.picture.lib): starts picking pictures or videos (through
// Android's own picker, see PictureSelectionModel), reads what was picked from the result, keeps a
// selection across restarts, and previews a picked picture (Android's viewer).
package com.luck.picture.lib;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ToastManage;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    private final WeakReference<Activity> mActivity;
    private final WeakReference<Fragment> mFragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        mActivity = new WeakReference<>(activity);
        mFragment = new WeakReference<>(fragment);
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    /** Pick from the device's pictures (or videos), with the settings that follow. */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType, false);
    }

    /** Take a picture (or video), with the settings that follow. */
    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, mimeType, true);
    }

    /** The look of the library's own preview screen; kept only (Android's viewer shows the picture). */
    public PictureSelector themeStyle(int themeStyleId) {
        return this;
    }

    /** Shows the picture at position in Android's viewer. */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        // Only the one picture opens, with no swiping to the rest of medias, unlike the library,
        // which opens its own preview screen for the whole list.
        Activity activity = getActivity();
        if (activity == null || medias == null || position < 0 || position >= medias.size()) return;
        LocalMedia media = medias.get(position);
        String path = media.getPath();
        Uri uri = path != null && path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
        String type = media.getPictureType() != null ? media.getPictureType() : PictureMimeType.createImageType(path);
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        } catch (Exception e) {
            ToastManage.s(activity, "无法预览");
        }
    }

    /** The media picked, from a picker's result Intent. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) return result;
        ArrayList<LocalMedia> picked = data.getParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION);
        // A list under the selection key comes back as it is. The library reads only that key, so
        // the clip and data URIs below are read only by this stub.
        if (picked != null) return picked;
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) if (clip.getItemAt(i).getUri() != null) uris.add(clip.getItemAt(i).getUri());
        }
        if (uris.isEmpty() && data.getData() != null) uris.add(data.getData());
        Context context = application();
        for (Uri uri : uris) {
            String path = pathOf(context, uri);
            String type = context != null ? context.getContentResolver().getType(uri) : null;
            if (type == null) type = PictureMimeType.createImageType(path);
            LocalMedia media = new LocalMedia();
            media.setPath(path);
            media.setPictureType(type);
            media.setMimeType(PictureMimeType.pictureToVideo(type));
            result.add(media);
        }
        return result;
    }

    public static void saveSelectorList(Bundle outState, List<LocalMedia> selectedImages) {
        outState.putParcelableArrayList(PictureConfig.EXTRA_SELECT_LIST, new ArrayList<>(selectedImages));
    }

    public static List<LocalMedia> obtainSelectorList(Bundle bundle) {
        if (bundle == null) return new ArrayList<>();
        List<LocalMedia> list = bundle.getParcelableArrayList(PictureConfig.EXTRA_SELECT_LIST);
        return list != null ? list : new ArrayList<LocalMedia>();
    }

    Activity getActivity() {
        return mActivity.get();
    }

    Fragment getFragment() {
        return mFragment.get();
    }

    private static String pathOf(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) return uri.getPath();
        if (context != null) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) return cursor.getString(0);
            } catch (Exception ignored) {
            }
        }
        return uri.toString();
    }

    private static Context application() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return app instanceof Application ? (Application) app : null;
        } catch (Exception e) {
            return null;
        }
    }
}
