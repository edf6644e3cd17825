package com.renvalia.main.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Installs a downloaded apk: hands the file to the system installer. From Android 7.0 the file
 * goes out as a content Uri of the app's FileProvider (com.renvalia.fileProvider) with read
 * permission granted.
 */
public class InstallLocalApk {

    /**
     * This must equal the authority of the FileProvider declared for the app, or getUriForFile
     * throws.
     */
    public static final String AUTHORITY = "com.renvalia.fileProvider";

    public static void install(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because context may be a non-activity one, such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // apkFile must lie under a path that the provider's configuration shares, or this
            // throws IllegalArgumentException.
            uri = FileProvider.getUriForFile(context, AUTHORITY, apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
