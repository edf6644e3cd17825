/*
 * Shows the store service screen by inflating activity_store_service, and adds no behaviour of its
 * own.
 */
package com.renvalia.near.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.renvalia.R;

public class StoreServiceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_service);
    }
}
