package com.renvalia.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.shop.ui.GoodsUsageRecord;
import com.renvalia.shop.ui.PaySuccess2Activity;
import com.renvalia.shop.ui.ShoppingPayRecord;
import com.renvalia.testing.RecordingInterceptor;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Payment choice, payment success, payment and usage records. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaymentTest {

    @Test
    public void usageRecordListsEachUseOfThePackage() {
        String used = "[{\"storeId\":\"s1\",\"storeName\":\"东区店\",\"logPkgItemnum\":\"2\",\"logPkgItemid\":\"i1\","
                + "\"logPkgItemname\":\"洗车\",\"logDate\":\"2024-03-01\"}]";
        GoodsUsageRecord screen = Robolectric.buildActivity(GoodsUsageRecord.class,
                new Intent().putExtra("usedVOList", used)).setup().get();
        ListView list = screen.findViewById(R.id.goods_usage_record_mlv);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("东区店", ((TextView) row.findViewById(R.id.goods_use_record_list_item_tv_storeName)).getText().toString());
        assertEquals("使用项目: 洗车 x2", ((TextView) row.findViewById(R.id.goods_use_record_list_item_tv_goodsDesc)).getText().toString());
        assertEquals("2024-03-01", ((TextView) row.findViewById(R.id.goods_use_record_list_item_tv_logDate)).getText().toString());
    }

    @Test
    public void payRecordShowsTheMonthsSpendingRebateAndEachPayment() throws Exception {
        RecordingInterceptor http = RecordingInterceptor.install();
        System.err.println("DBGA " + http.requests().size());
        http.answer(C.getConsumeBackOilByDate, "{\"code\":\"0000\",\"consumeCount\":[{\"monthConsumeMoney\":\"320.00\","
                + "\"backOil\":\"null\",\"consumeRecord\":[{\"consumeMoney\":\"120.00\",\"consumeTime\":\"03-02 10:00\"},"
                + "{\"consumeMoney\":\"200.00\",\"consumeTime\":\"03-01 09:00\"}]}]}");
        System.err.println("DBGB " + http.requests().size());
        ShoppingPayRecord screen = Robolectric.buildActivity(ShoppingPayRecord.class).setup().get();
        System.err.println("DBGC " + http.requests().size());
        for (int i = 0; i < 300 && http.find(C.getConsumeBackOilByDate) == null; i++) {
            Thread.sleep(10);
        }
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();

        RecordingInterceptor.Recorded sent = http.find(C.getConsumeBackOilByDate);
        assertEquals("1", sent.param("type"));
        assertEquals(new SimpleDateFormat("yyyy-MM").format(new Date()), sent.param("queryDate"));
        assertEquals("320.00", ((TextView) screen.findViewById(R.id.pay_record_sales)).getText().toString());
        assertEquals("\u00a50/L", ((TextView) screen.findViewById(R.id.pay_record_income)).getText().toString());
        ListView list = screen.findViewById(R.id.pay_record_lv);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("\u00a5200.00", ((TextView) row.findViewById(R.id.pay_record_item_money)).getText().toString());
    }

    private static long sent(RecordingInterceptor http, String urlPart) {
        return http.requests().stream().filter(r -> r.url.contains(urlPart)).count();
    }

    @Test
    public void anExpiredSessionSendsThePaymentResultAgainOnlyAfterLoggingInAgain() throws Exception {
        RecordingInterceptor http = RecordingInterceptor.install();
        http.answer(C.postUpdOrderData, "{\"code\":\"002\",\"message\":\"请重新登录\"}");   // the login has no answer: it fails
        Intent paid = new Intent().putExtra("paySuccess", 0).putExtra("money", "32.50").putExtra("paySn", "P77")
                .putExtra("orderSn", "SN9").putExtra("payType", 3).putExtra("resultInfo", "");   // as PaySelectVipActivity sends it
        Robolectric.buildActivity(PaySuccess2Activity.class, paid).setup();
        for (int i = 0; i < 300 && sent(http, C.user_login_new) == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, sent(http, C.postUpdOrderData));

        http.answer(C.user_login_new, "{\"code\":\"000\"}");
        Robolectric.buildActivity(PaySuccess2Activity.class, paid).setup();
        for (int i = 0; i < 300 && sent(http, C.postUpdOrderData) < 2; i++) {
            Thread.sleep(10);   // answered "002" again; its message waits on the main looper
        }
        http.answer(C.postUpdOrderData, "{\"code\":\"000\"}");
        for (int i = 0; i < 300 && sent(http, C.postUpdOrderData) < 3; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, sent(http, C.postUpdOrderData));   // sent again once the login answered
        assertEquals("P77", http.requests().stream().filter(r -> r.url.contains(C.postUpdOrderData))
                .reduce((first, second) -> second).get().param("paySn"));
    }

    @Test
    public void anExpiredSessionAsksForThePayRecordsAgainOnlyAfterLoggingInAgain() throws Exception {
        RecordingInterceptor http = RecordingInterceptor.install();
        http.answer(C.getConsumeBackOilByDate, "{\"code\":\"002\",\"message\":\"请重新登录\"}");   // the login has no answer: it fails
        ShoppingPayRecord screen = Robolectric.buildActivity(ShoppingPayRecord.class).setup().get();
        for (int i = 0; i < 300 && sent(http, C.user_login_new) == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, sent(http, C.user_login_new));
        assertEquals(1, sent(http, C.getConsumeBackOilByDate));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        http.answer(C.user_login_new, "{\"code\":\"000\"}");
        screen.findViewById(R.id.pay_record_month_ll).performClick();
        screen.findViewById(R.id.btnSubmit).performClick();   // the month is asked for again
        for (int i = 0; i < 300 && sent(http, C.getConsumeBackOilByDate) < 2; i++) {
            Thread.sleep(10);   // answered "002" again; its message waits on the main looper
        }
        http.answer(C.getConsumeBackOilByDate, "{\"code\":\"0000\",\"consumeCount\":[{\"monthConsumeMoney\":\"320.00\","
                + "\"backOil\":\"1.5\",\"consumeRecord\":[]}]}");
        for (int i = 0; i < 300 && sent(http, C.getConsumeBackOilByDate) < 3; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, sent(http, C.getConsumeBackOilByDate));   // asked again once the login answered
        assertEquals("320.00", ((TextView) screen.findViewById(R.id.pay_record_sales)).getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
