package com.renvalia.near;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.near.ui.AutomaticPaymentList;
import com.renvalia.near.ui.ConsumeRecodeActivity;
import com.renvalia.oilcard.ui.OilBagActivity;
import com.renvalia.publics.MySharedData;
import com.renvalia.testing.RecordingInterceptor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


/** Consumption records by month, and the self-service payment terminals of the user's city. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConsumeAndPayTest {

    private RecordingInterceptor http;

    @Before
    public void setUp() {
        http = RecordingInterceptor.install();
        // Stored before each screen starts, so its requests carry m42 as memberId.
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "cardid", "m42");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void thisMonthsRecordsAreAskedForAndListed() {
        http.answer("/v4/myData/getConsumeRecordList", "{\"isSuccess\":true,\"resultData\":[{\"payTime\":\"2020-05\",\"payMoneyTotal\":\"88.5\","
                + "\"consumeDetailBOs\":[{\"payMoney\":50.5,\"storeName\":\"速洗车行\"},{\"payMoney\":38,\"storeName\":\"中石化金水站\"}]}]}");
        ConsumeRecodeActivity a = Robolectric.buildActivity(ConsumeRecodeActivity.class).setup().get();
        idle();
        RecordingInterceptor.Recorded sent = http.find("/getConsumeRecordList");
        assertEquals("m42", sent.param("memberId"));
        // The expected month is built from the same device clock, as year-month like 2020-05, to
        // match serchTime.
        android.text.format.Time now = new android.text.format.Time();
        now.setToNow();
        assertEquals(now.format("%Y-%m"), sent.param("serchTime"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.consum_record_data).getVisibility());
        // The header shows payMoneyTotal, and 50.5 + 38 = 88.5 agrees with the rows.
        assertEquals("消费:  ¥ 88.5", ((TextView) a.findViewById(R.id.consum_record_consumMoney)).getText().toString());
        ListView rows = a.findViewById(R.id.consum_record_mylist);
        assertEquals(2, rows.getAdapter().getCount());
        // A null convertView makes the adapter inflate the second row fresh.
        View second = rows.getAdapter().getView(1, null, rows);
        assertEquals("中石化金水站", ((TextView) second.findViewById(R.id.consum_record_shop_name)).getText().toString());
    }

    @Test
    public void aMonthWithoutRecordsOffersTheCardBag() {
        http.answer("/v4/myData/getConsumeRecordList", "{\"isSuccess\":true,\"resultData\":[]}");
        ConsumeRecodeActivity a = Robolectric.buildActivity(ConsumeRecodeActivity.class).setup().get();
        idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.consum_record_nodata).getVisibility());
        // With no records the empty panel shows, and its link opens the card bag.
        a.findViewById(R.id.consum_record_look_oilbag).performClick();
        assertEquals(OilBagActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCitysTerminalsAreFetchedAndListed() throws Exception {
        // The shipped city_code table holds the 4-digit id (4101) that the reader cuts the located code to.
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "admCode", "410105");
        // Stored position used by the terminal list screen.
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "lat_", "34.80");
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "lon_", "113.67");
        http.answer("/user/terminal/termLoction", "{\"code\":\"000\",\"page\":{\"totalPage\":1,\"totalResult\":1,\"showCount\":10},"
                + "\"termlist\":[{\"telephone\":\"0371-1\",\"termLongAndLat\":\"113.66,34.79\",\"termaddress\":\"金水路9号\","
                + "\"termname\":\"金水路终端(营业厅)\",\"termno\":\"P1\",\"distance\":\"0.8\"}]}");

        AutomaticPaymentList a = Robolectric.buildActivity(AutomaticPaymentList.class).setup().get();
        // This request is sent off the main thread, so the test polls for it for up to 200 × 10 ms
        // = 2 s of real time.
        for (int i = 0; i < 200 && http.find("termLoction") == null; i++) {
            Thread.sleep(10);
        }
        // Gives the answer time to be posted back before idle() runs it on the main thread.
        Thread.sleep(50);
        idle();
        // The city name comes from 410105 cut to 4101 and looked up in the city_code table.
        assertEquals("郑州市", ((TextView) a.findViewById(R.id.addressText)).getText().toString());
        RecordingInterceptor.Recorded sent = http.find("termLoction");
        assertEquals("4101", sent.param("termlocation"));
        assertEquals("1", sent.param("page"));
        ListView list = a.findViewById(R.id.automatic_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertTrue(list.getAdapter().getCount() >= 1);
    }
}
