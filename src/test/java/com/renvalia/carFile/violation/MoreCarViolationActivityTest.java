package com.renvalia.carFile.violation;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.renvalia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The violations of an order, as the pay screen hands them on: one row each, and the fine split into yuan and fen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MoreCarViolationActivityTest {

    /**
     * The total and the violation list both arrive as string extras, the list as a JSON array.
     */
    private MoreCarViolationActivity open(String money, String list) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreCarViolationActivity.class);
        intent.putExtra("allMoney", money);
        intent.putExtra("violationList", list);
        return Robolectric.buildActivity(MoreCarViolationActivity.class, intent).setup().get();
    }

    private static String text(MoreCarViolationActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void listsEachViolationAndSplitsTheTotal() {
        // "350.5" splits into "350." and "5": the fraction is shown as given, not padded to two
        // digits.
        MoreCarViolationActivity activity = open("350.5",
                "[{\"wfsj\":\"2019-03-01 08:00\",\"wfxw\":\"闯红灯\",\"wfdz\":\"中原路\",\"kf\":\"6\",\"cfje\":\"200\",\"znj\":\"0\"},"
                + "{\"wfsj\":\"2019-04-02 09:30\",\"wfxw\":\"超速\",\"wfdz\":\"建设路\",\"kf\":\"3\",\"cfje\":\"150.5\",\"znj\":\"0\"}]");

        // The count comes from the list length, not from the total.
        assertEquals("2", text(activity, R.id.more_violation_num));
        assertEquals("350.", text(activity, R.id.more_violation_priceMoney1));
        assertEquals("5", text(activity, R.id.more_violation_priceMoney2));
        ListView list = activity.findViewById(R.id.more_violation_list);
        assertEquals(2, list.getAdapter().getCount());

        MoreCarViolationActivity whole = open("200", "[]");
        // A whole total gets "00" as its fraction; an empty list counts 0.
        assertEquals("200.", text(whole, R.id.more_violation_priceMoney1));
        assertEquals("00", text(whole, R.id.more_violation_priceMoney2));
        assertEquals("0", text(whole, R.id.more_violation_num));
    }
}
