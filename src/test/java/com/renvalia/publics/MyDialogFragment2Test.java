package com.renvalia.publics;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.renvalia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The two-button dialog made by MyDialogFragment2.newInstance. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyDialogFragment2Test {

    @Test
    public void dialogShowsItsTitleAndContent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyDialogFragment2 dialog = MyDialogFragment2.newInstance("温馨提示", "确定要退出吗？", "确定", 0, "exit");
        dialog.show(activity.getFragmentManager(), "dialog");
        activity.getFragmentManager().executePendingTransactions();

        View view = dialog.getView();
        assertEquals("温馨提示", ((TextView) view.findViewById(R.id.app_dialog_titleTxt)).getText().toString());
        assertEquals("确定要退出吗？", ((TextView) view.findViewById(R.id.downloadTxt)).getText().toString());
    }
}
