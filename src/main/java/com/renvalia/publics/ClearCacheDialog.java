/*
 * Shows a loading dialog in the ImageloadingDialogStyle theme with a text line; tv(String) writes
 * to the TextView found in onCreate, so call it only after show() or create().
 */
package com.renvalia.publics;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.renvalia.R;

public class ClearCacheDialog extends Dialog {

    private TextView tv;

    public ClearCacheDialog(Context context) {
        super(context,R.style.ImageloadingDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clear_cache_loading);
        tv = findViewById(R.id.progressBar_tv);
    }

    public void tv(String content){
        tv.setText(content);
    }
}
