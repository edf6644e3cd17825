package com.renvalia.center;

import static com.renvalia.center.CenterTesting.idle;
import static com.renvalia.center.CenterTesting.signedIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.center.ui.MyCouponActivity;
import com.renvalia.connect.C;
import com.renvalia.main.mall.CouponShopActivity;
import com.renvalia.testing.RecordingInterceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Coupons: the member's unused coupons, and using one opens the goods it is good for. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyCouponTest {

    /**
     * Text of a view inside a row, as a plain string.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void unusedCouponsAreListedAndUseOpensTheirGoods() {
        RecordingInterceptor http = signedIn();
        http.answer(C.getMyDiscount, "{\"isSuccess\":true,\"message\":\"\",\"resultData\":[{\"id\":\"CP7\",\"couponType\":\"1\","
                + "\"couponValueX\":\"100\",\"couponValueY\":\"20\",\"couponName\":\"洗车券\",\"scopeOfCoupons\":\"3\","
                + "\"useableBeginTime\":\"2024-03-05 10:00\",\"useableEndTime\":\"2024-04-05 10:00\"}]}");
        MyCouponActivity a = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        idle();
        RecordingInterceptor.Recorded sent = http.find(C.getMyDiscount);
        assertEquals(CenterTesting.MEMBER, sent.param("memberId"));
        // status "0" asks for the unused coupons this screen lists.
        assertEquals("0", sent.param("status"));

        RecyclerView list = a.findViewById(R.id.my_coupon_rv);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The list creates no rows until it is measured and laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        // couponValueY (20) is the amount shown, and couponValueX (100) is the spend threshold:
        // "满100元使用".
        assertEquals("20", text(row, R.id.my_coupom_item_num));
        assertEquals("满100元使用", text(row, R.id.my_coupom_item_init));
        // scopeOfCoupons "3" gives the named-goods label.
        assertEquals("指定商品使用", text(row, R.id.my_coupom_item_scopeOfCoupons));
        // Times such as "2024-03-05 10:00" are cut to the date, dots replace dashes, and the two
        // dates are joined by "-".
        assertEquals("2024.03.05-2024.04.05", text(row, R.id.my_coupom_item_time));

        row.findViewById(R.id.my_coupom_item_use).performClick();
        Intent use = shadowOf(a).getNextStartedActivity();
        assertEquals(CouponShopActivity.class.getName(), use.getComponent().getClassName());
        // The coupon's id goes to the goods screen under "id".
        assertEquals("CP7", use.getStringExtra("id"));
    }
}
