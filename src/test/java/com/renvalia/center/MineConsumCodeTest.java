package com.renvalia.center;

import static com.renvalia.center.CenterTesting.idle;
import static com.renvalia.center.CenterTesting.signedIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.center.ui.MineConsumCodeActivity;
import com.renvalia.shop.ui.MyOrderActivity;
import com.renvalia.connect.C;
import com.renvalia.publics.MySharedData;
import com.renvalia.testing.RecordingInterceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Consumption codes: the member's codes near where they are, one page each, and all orders. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MineConsumCodeTest {

    /**
     * One pass through the screen: the request it sends, the pager's counter and first page, and
     * the link to all orders.
     */
    @Test
    public void theCodesArePagedAndAllOrdersOpen() {
        RecordingInterceptor http = signedIn();
        // Location is read from shared data under "lat_" and "lon_". It goes out as lat and lng,
        // so it must be stored before the activity is built.
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "lat_", "30.5");
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "lon_", "114.3");
        http.answer(C.consumeCodeList, "{\"isSuccess\":true,\"message\":\"\",\"resultData\":["
                + "{\"storeName\":\"汉口店\",\"goodsCommonName\":\"精洗\",\"goodsName\":\"五座\",\"payMoney\":\"39.00\",\"goodsBelong\":\"2\",\"storeId\":\"S1\",\"ticketSn\":\"123456789012\"},"
                + "{\"storeName\":\"武昌店\",\"goodsCommonName\":\"打蜡\",\"goodsName\":\"七座\",\"payMoney\":\"88.50\",\"goodsBelong\":\"2\",\"storeId\":\"S2\",\"ticketSn\":\"223456789012\"}]}");
        MineConsumCodeActivity a = Robolectric.buildActivity(MineConsumCodeActivity.class).setup().get();
        // Runs the main looper so the answered list reaches the views before anything is checked.
        idle();
        RecordingInterceptor.Recorded sent = http.find(C.consumeCodeList);
        assertEquals(CenterTesting.MEMBER, sent.param("memberId"));
        assertEquals("30.5", sent.param("lat"));
        assertEquals("114.3", sent.param("lng"));

        // The counter shows the total (2) and a one-based current page (1).
        assertEquals("2", ((TextView) a.findViewById(R.id.consum_code_all)).getText().toString());
        assertEquals("1", ((TextView) a.findViewById(R.id.consum_code_current)).getText().toString());
        ViewPager pages = a.findViewById(R.id.consum_code_vp);
        assertEquals(2, pages.getAdapter().getCount());
        // ViewPager creates no page views until it is measured and laid out. Without this,
        // getChildAt(0) is null.
        pages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 1080, 1920);
        TextView name = pages.getChildAt(0).findViewById(R.id.consum_code_item_name);
        assertEquals("精洗 五座", name.getText().toString());
        // payMoney "39.00" is shown as "39", with the trailing zeros dropped.
        assertEquals("39", ((TextView) pages.getChildAt(0).findViewById(R.id.consum_code_item_price)).getText().toString());

        a.findViewById(R.id.common_right_txt).performClick();
        Intent orders = shadowOf(a).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), orders.getComponent().getClassName());
    }
}
