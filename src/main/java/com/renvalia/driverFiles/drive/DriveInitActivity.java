/*
 * Settings screen that leaves by opening a new DriveActivity and finishing itself, both from the
 * title back button and from any key press. Leaving by those routes therefore goes forward to
 * DriveActivity rather than back down the back stack.
 */
package com.renvalia.driverFiles.drive;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.main.BaseActivity;

public class DriveInitActivity extends BaseActivity {
    private LinearLayout ll_back;
    private TextView title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.df_drive_init);
        initState();
        initView();
    }

    private void initView() {
        // Views are looked up directly without binding, so these casts throw if the layout changes
        // the view types.
        ll_back = (LinearLayout) findViewById(R.id.common_title_back);
        title = (TextView) findViewById(R.id.common_title_txt);
        title.setText("设置");
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DriveInitActivity.this, DriveActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Returns true for every key code, so the default key handling, back included, never runs, and
     * any key leaves for DriveActivity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Intent intent = new Intent(DriveInitActivity.this, DriveActivity.class);
        startActivity(intent);
        finish();
        return true;
    }
}
