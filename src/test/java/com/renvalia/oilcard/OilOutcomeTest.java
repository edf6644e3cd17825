package com.renvalia.oilcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.oilcard.ui.OilCostOutComeInfoActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** After taking money out of the oil bag: when it was asked for and when it arrives. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OilOutcomeTest {

    @Test
    public void theMoneyArrivesTwoDaysAfterItWasAskedFor() throws Exception {
        // The start time is read back from the screen, so the test holds at any clock time.
        OilCostOutComeInfoActivity a = Robolectric.buildActivity(OilCostOutComeInfoActivity.class).setup().get();
        // The pattern must match the one the screen writes; otherwise parse throws and the test
        // fails.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar asked = Calendar.getInstance();
        asked.setTime(format.parse(((TextView) a.findViewById(R.id.oil_cost_out_come_info_tv_startTime)).getText().toString()));
        // Adding to DAY_OF_MONTH rolls over month ends, e.g. the 30th of March at 10:00 plus two
        // days gives the 1st of April at 10:00.
        asked.add(Calendar.DAY_OF_MONTH, 2);
        assertEquals(format.format(asked.getTime()),
                ((TextView) a.findViewById(R.id.oil_cost_out_come_info_tv_driveerTime)).getText().toString());
        a.findViewById(R.id.oil_cost_out_come_info_tv_finish).performClick();
        // The finish button only closes the screen.
        assertTrue(a.isFinishing());
    }
}
