package com.renvalia.carFile.baoyang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.carFile.CarFileTesting;
import com.renvalia.connect.C;
import com.renvalia.publics.MySharedData;
import com.renvalia.testing.RecordingInterceptor;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A maintenance package ordered from store choice: the chosen store opens the package's confirmation, which orders it there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaoyangOrderFromStoreTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void aChosenStoreOpensThePackagesConfirmation() throws Exception {
        RecordingInterceptor http = RecordingInterceptor.install();
        CarFileTesting.signedIn();
        http.answer(C.getAllStore, "{\"code\":\"000\",\"page\":{\"totalPage\":1},\"storeList\":[{\"address\":\"文化路1号\","
                + "\"commendInfo\":\"\",\"distance\":\"1.2\",\"id\":\"S31\",\"keyWord\":\"\",\"lat\":\"34.7\",\"lng\":\"113.6\",\"logo\":\"\","
                + "\"name\":\"洁亮保养\",\"praiseRate\":\"98\",\"saleNum\":\"5\",\"sid\":\"\",\"storeCredit\":\"5\",\"tel\":\"0371-1\"}]}");
        // as the package page sends it
        Intent in = new Intent(RuntimeEnvironment.getApplication(), BaoyangSelStoreActivity.class).putExtra("city", "郑州")
                .putExtra("storeId", "S31").putExtra("taocanInfo", "{\"goodsId\":\"12|34\",\"packageName\":\"小保养\","
                        + "\"desc\":\"  机油  机滤\",\"goodsImg\":\"\",\"price\":\"199.00\"}");
        BaoyangSelStoreActivity stores = Robolectric.buildActivity(BaoyangSelStoreActivity.class, in).setup().get();
        ListView list = stores.findViewById(R.id.big_health_selstore_listView);
        for (int i = 0; i < 500 && (list.getAdapter() == null || list.getAdapter().getCount() == 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        list.performItemClick(null, 0, 0);
        OrderSureActivity order = Robolectric.buildActivity(OrderSureActivity.class, shadowOf(stores).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("小保养", ((TextView) order.findViewById(R.id.baoyang_order_goodShowName)).getText().toString());
        order.findViewById(R.id.baoyang_order_pay).performClick();
        RecordingInterceptor.Recorded placed = http.find(C.addPkgOrder);
        assertEquals("S31", placed.param("storeId"));
        assertEquals("12|34", placed.param("goodsId"));
    }

    @Test
    public void theDialogsCallButtonCallsTheStore() throws Exception {
        RecordingInterceptor http = RecordingInterceptor.install();
        CarFileTesting.signedIn();
        http.answer(C.getAllStore, "{\"code\":\"000\",\"page\":{\"totalPage\":1},\"storeList\":[{\"address\":\"文化路1号\","
                + "\"commendInfo\":\"\",\"distance\":\"1.2\",\"id\":\"S31\",\"keyWord\":\"\",\"lat\":\"34.7\",\"lng\":\"113.6\",\"logo\":\"\","
                + "\"name\":\"洁亮保养\",\"praiseRate\":\"98\",\"saleNum\":\"5\",\"sid\":\"\",\"storeCredit\":\"5\",\"tel\":\"0371-1\"}]}");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), BaoyangSelStoreActivity.class).putExtra("city", "郑州")
                .putExtra("storeId", "S31").putExtra("taocanInfo", "{}");
        BaoyangSelStoreActivity stores = Robolectric.buildActivity(BaoyangSelStoreActivity.class, in).setup().get();
        ListView list = stores.findViewById(R.id.big_health_selstore_listView);
        for (int i = 0; i < 500 && (list.getAdapter() == null || list.getAdapter().getCount() == 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        list.getAdapter().getView(0, null, list).findViewById(R.id.big_health_selstore_tellin).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dabaojian_phone_dialog_telBtn).performClick();
        Intent call = shadowOf(stores).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0371-1", call.getDataString());
    }

    @Test
    public void aCityPickedOnThePackagePageIsWhereStoresAreSought() {
        Application app = (Application) CarFileTesting.signedIn();
        MySharedData.sharedata_WriteString(app, "city", "郑州");
        Intent in = new Intent(app, BaoyangTaoCanInfoActivity.class).putExtra("pkgId", "P1");
        BaoyangTaoCanInfoActivity page = Robolectric.buildActivity(BaoyangTaoCanInfoActivity.class, in).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        page.findViewById(R.id.other_city_choice_lin).performClick();
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), 1, new Intent().putExtra("city", "洛阳"));
        page.findViewById(R.id.shop_info_buy).performClick();
        Intent stores = shadowOf(page).getNextStartedActivity();
        assertEquals(BaoyangSelStoreActivity.class.getName(), stores.getComponent().getClassName());
        assertEquals("洛阳", stores.getStringExtra("city"));
    }

    @Test
    public void anExpiredSessionFetchesTheStoreReviewsAgainOnlyAfterLoggingInAgain() throws Exception {
        RecordingInterceptor http = RecordingInterceptor.install();
        CarFileTesting.signedIn();
        http.answer(C.getStoreEvaluate, "{\"code\":\"002\",\"message\":\"请重新登录\"}");   // the login has no answer: it fails
        BaoyangPingjiaList reviews = Robolectric.buildActivity(BaoyangPingjiaList.class,
                new Intent().putExtra("storeId", "S31")).setup().get();
        for (int i = 0; i < 300 && sent(http, C.user_login_new) == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, sent(http, C.getStoreEvaluate));

        http.answer(C.user_login_new, "{\"code\":\"000\"}");
        reviews.findViewById(R.id.pingjia_high).performClick();
        for (int i = 0; i < 300 && sent(http, C.getStoreEvaluate) < 2; i++) {
            Thread.sleep(10);   // answered "002" again; its message waits on the main looper
        }
        http.answer(C.getStoreEvaluate, "{\"code\":\"000\",\"page\":{\"totalPage\":1,\"totalResult\":1,\"showCount\":10},"
                + "\"evaCount\":{\"allEva\":\"1\",\"goodEva\":\"1\",\"noBadEva\":\"0\",\"badEva\":\"0\"},\"evaInfo\":[{\"evaContent\":\"好\","
                + "\"useHead\":\"\",\"useTel\":\"138****0000\",\"evaScore\":\"5\",\"evaTime\":\"2026-12-01\"}]}");
        ListView list = reviews.findViewById(R.id.shop_pingjia_listview);
        for (int i = 0; i < 300 && (list.getAdapter() == null || list.getAdapter().getCount() == 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, sent(http, C.getStoreEvaluate));   // fetched again once the login answered
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void aFailedReLoginForTheStoreReviewsClosesTheLoadingDialog() throws Exception {
        RecordingInterceptor http = RecordingInterceptor.install();
        CarFileTesting.signedIn();
        http.answer(C.getStoreEvaluate, "{\"code\":\"002\",\"message\":\"请重新登录\"}");   // the login has no answer: it fails
        Robolectric.buildActivity(BaoyangPingjiaList.class, new Intent().putExtra("storeId", "S31")).setup();
        for (int i = 0; i < 300 && sent(http, C.user_login_new) == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static long sent(RecordingInterceptor http, String urlPart) {
        return http.requests().stream().filter(r -> r.url.contains(urlPart)).count();
    }
}
