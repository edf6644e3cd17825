/*
 * Shows the activity_bak01 layout; onCreate only calls super and sets that content view, with no
 * other behavior.
 */
package com.renvalia.main.backup;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.renvalia.R;

public class Bak01Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bak01);
    }
}
