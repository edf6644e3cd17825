package com.renvalia.publics;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

/**
 * Uri 转本地文件路径
 */
public class UriToPathUtil {

    /** 各种 Uri(含 4.4 起的文档 Uri)的路径，同 GetPathFromUri4kitkat.getPath */
    public static String getPath(Context context, Uri uri) {
        return GetPathFromUri4kitkat.getPath(context, uri);
    }

    /** file: 的直接取路径，content: 的查媒体库的 _data 列；取不到时为 null */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri with no scheme is treated as a plain file path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Null selection and arguments query the Uri itself for its _data column.
            return GetPathFromUri4kitkat.getDataColumn(context, uri, null, null);
        }
        // Any other scheme, such as http, has no local path.
        return null;
    }
}
