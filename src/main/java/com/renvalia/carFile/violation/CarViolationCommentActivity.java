/*
 * Shows the violation comment screen by inflating its layout in onCreate, with no fields,
 * listeners or other logic of its own.
 */
package com.renvalia.carFile.violation;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.renvalia.R;

/**
 * 评价界面
 */

public class CarViolationCommentActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_violation_comment);
    }
}
