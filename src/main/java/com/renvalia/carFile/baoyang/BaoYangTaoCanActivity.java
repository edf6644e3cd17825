/*
 * Opens a screen whose only work is to set the activity_bao_yang_tao_can layout as its content
 * when created.
 */
package com.renvalia.carFile.baoyang;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.renvalia.R;

public class BaoYangTaoCanActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bao_yang_tao_can);
    }
}
