package com.renvalia.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.center.ui.GetDrawAddressActivity;
import com.renvalia.center.ui.MyCRecorderAddSuccress;
import com.renvalia.center.ui.MyCouponSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Screens that show what they are given: draw addresses, coupon choice, car-owner card result. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmallScreensTest {

    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    public void drawAddressesListEveryPickupPointInOrder() {
        GetDrawAddressActivity a = Robolectric.buildActivity(GetDrawAddressActivity.class).setup().get();
        LinearLayout rows = a.findViewById(R.id.getdraw_address_lin);
        assertEquals(27, rows.getChildCount());
        TextView city = rows.getChildAt(0).findViewById(R.id.getdraw_address_city_txt);
        assertEquals("郑州  聚源路支行", city.getText().toString());
        a.findViewById(R.id.getdrawaddress_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void couponChoiceShowsListOrNothing() {
        Intent with = intent(MyCouponSelectActivity.class).putExtra("coupons",
                "[{\"couponId\":\"1\",\"couponName\":\"满减\",\"couponMoney\":\"5\",\"couponStatus\":\"0\",\"couponType\":\"1\","
                        + "\"couponDescribe\":\"\",\"standard\":\"50\",\"endDay\":\"3\",\"useType\":\"1\",\"endTime\":\"\",\"startTime\":\"\","
                        + "\"getDate\":\"\",\"detailText\":\"\",\"imgText\":\"\"}]");
        MyCouponSelectActivity a = Robolectric.buildActivity(MyCouponSelectActivity.class, with).setup().get();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.coupon_select_listView).getVisibility());
        a.findViewById(R.id.coupon_select_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void couponChoiceListsTheCouponsAndReturnsTheOneTapped() {
        String coupon = "{\"couponId\":\"%s\",\"couponName\":\"%s\",\"couponMoney\":\"%s\",\"couponStatus\":\"0\",\"couponType\":\"1\","
                + "\"couponDescribe\":\"\",\"standard\":\"50\",\"endDay\":\"3\",\"useType\":\"1\",\"endTime\":\"\",\"startTime\":\"\","
                + "\"getDate\":\"\",\"detailText\":\"\",\"imgText\":\"\"}";
        Intent with = intent(MyCouponSelectActivity.class).putExtra("position", 0).putExtra("coupons",
                "[" + String.format(coupon, "1", "满减", "5") + "," + String.format(coupon, "2", "加油券", "10") + "]");
        MyCouponSelectActivity a = Robolectric.buildActivity(MyCouponSelectActivity.class, with).setup().get();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView list = a.findViewById(R.id.coupon_select_listView);
        assertEquals(2, list.getAdapter().getCount());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("-10元:加油券", ((TextView) second.findViewById(R.id.coupom_list_item_coupomTicket)).getText().toString());

        list.performItemClick(second, 1, 1);
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(a);
        assertEquals(1, shadow.getResultCode());
        assertEquals(1, shadow.getResultIntent().getIntExtra("coupon_num", -1));
        assertTrue(a.isFinishing());
    }

    @Test
    public void carOwnerCardResultFollowsBindTypeAndOutcome() {
        MyCRecorderAddSuccress bound = Robolectric.buildActivity(MyCRecorderAddSuccress.class,
                intent(MyCRecorderAddSuccress.class).putExtra("BindType", "bind")).setup().get();
        assertEquals("绑定成功", ((TextView) bound.findViewById(R.id.bind_car_result_title)).getText().toString());
        assertEquals("去查看", ((TextView) bound.findViewById(R.id.bind_car_result_tv_btn)).getText().toString());

        MyCRecorderAddSuccress failed = Robolectric.buildActivity(MyCRecorderAddSuccress.class,
                intent(MyCRecorderAddSuccress.class).putExtra("BindType", "modify").putExtra("isSuccess", false)).setup().get();
        assertEquals("修改失败", ((TextView) failed.findViewById(R.id.bind_car_result_title)).getText().toString());
        assertEquals(View.VISIBLE, failed.findViewById(R.id.bind_car_result_ll_fail).getVisibility());
        failed.findViewById(R.id.bind_car_result_ll_btn).performClick();
        assertTrue(failed.isFinishing());
    }
}
