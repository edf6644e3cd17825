// Stand-in for PictureSelector's ToastManage (com.luck.picture.lib.tools): a short toast.
package com.luck.picture.lib.tools;

import android.content.Context;
import android.widget.Toast;

public class ToastManage {

    public static void s(Context context, String s) {
        if (context == null || s == null) return;
        Toast.makeText(context.getApplicationContext(), s, Toast.LENGTH_SHORT).show();
    }
}
