package com.renvalia.carFile.baoyang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.renvalia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Choosing a maintenance package: the packages passed in are listed, and a tap answers with its position. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaoyangTaoCanListActivityTest {

    private static String pkg(String id, String name) {
        // This gives every field a row reads; a package holding only goodId shows no rows (see the
        // broken-list test).
        return "{\"goodDescribe\":\"含机油机滤\",\"goodId\":\"" + id + "\",\"goodImg\":\"12_a.jpg\",\"goodName\":\"" + name
                + "\",\"vipPirce\":\"199\",\"goodPrice\":\"259.00\",\"goodsSpec\":\"4L\"}";
    }

    @Test
    public void aChosenPackageIsAnsweredByItsPosition() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaoyangTaoCanListActivity.class);
        intent.putExtra("taocan", "[" + pkg("g1", "小保养") + "," + pkg("g2", "大保养") + "]");
        intent.putExtra("tag", 1);
        BaoyangTaoCanListActivity activity = Robolectric.buildActivity(BaoyangTaoCanListActivity.class, intent).setup().get();

        ListView list = activity.findViewById(R.id.baoyang_taocan_list_listview);
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 is the second package, and the answer is its index, not its goodId.
        shadowOf(list).performItemClick(1);

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(1, shadow.getResultCode());
        // The default of -1 only shows up if the index extra is missing.
        assertEquals(1, shadow.getResultIntent().getIntExtra("index", -1));
    }

    @Test
    public void aBrokenPackageListShowsNoRows() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaoyangTaoCanListActivity.class);
        // With only goodId the list shows nothing, and no result is set, so it stays at the
        // default RESULT_CANCELED.
        intent.putExtra("taocan", "[{\"goodId\":\"g1\"}]");
        BaoyangTaoCanListActivity activity = Robolectric.buildActivity(BaoyangTaoCanListActivity.class, intent).setup().get();

        ListView list = activity.findViewById(R.id.baoyang_taocan_list_listview);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
