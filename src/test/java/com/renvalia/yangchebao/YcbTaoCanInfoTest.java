package com.renvalia.yangchebao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.yangchebao.ui.YcbSelStoreActivity;
import com.renvalia.yangchebao.ui.YcbTaoCanInfoActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Car-care card: a package's details load from the server's answer, and buying it goes on to the store choice. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YcbTaoCanInfoTest {

    private static final String DETAIL = "{\"code\":\"0000\",\"packageXqList\":[{"
            + "\"paImgList\":[{\"isDefa\":\"0\",\"imgId\":\"i2\",\"imgUrl\":\"12_c.jpg\"},{\"isDefa\":\"1\",\"imgId\":\"i1\",\"imgUrl\":\"12_b.jpg\"}],"
            + "\"packagDetailList\":["
            + "{\"detialType\":1,\"packageDetailName\":\"机油\",\"specific\":2,\"dw\":\"次\",\"packageDetailPic\":\"\",\"packageDetailPrice\":\"50.5\",\"itemId\":\"t1\"},"
            + "{\"detialType\":3,\"packageDetailName\":\"洗车卡\",\"specific\":1,\"dw\":\"张\",\"packageDetailPic\":\"\",\"packageDetailPrice\":\"0\",\"itemId\":\"z1\"}],"
            + "\"packageBm\":\"A档\",\"packageBmType\":\"1\",\"packageId\":\"p1\",\"packagePrice\":\"199\",\"packageScPrice\":\"299\","
            + "\"applayDiscri\":\"1.6L\",\"packageDefaShow\":\"1\",\"sold\":\"12\",\"star\":\"4\",\"packageName\":\"保养套餐\"}]}";

    private ServerAnswers server;

    @Before
    public void setUp() {
        server = ServerAnswers.install();
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
    }

    private YcbTaoCanInfoActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YcbTaoCanInfoActivity.class);
        intent.putExtra("groupId", "g1");
        intent.putExtra("city", "郑州");
        intent.putExtra("lists", "[{\"packageName\":\"保养套餐\",\"pkgGroupId\":\"g1\",\"packageId\":\"p1\",\"packageDescr\":\"两免一送\","
                + "\"packageImg\":\"12_a.jpg\",\"packageDetailName\":\"机油\"}]");
        intent.putExtra("position", "0");
        intent.putExtra("type", "0");
        YcbTaoCanInfoActivity activity = Robolectric.buildActivity(YcbTaoCanInfoActivity.class, intent).setup().get();
        // Set after setup() and before any answer is idled, which is when the details load.
        noSlideShow(activity);
        ServerAnswers.Sent sent = server.find(C.catchPackageXqList);
        assertEquals("g1", sent.json.getString("groupId"));
        assertEquals("郑州", sent.json.getString("cityName"));
        return activity;
    }

    private static String text(YcbTaoCanInfoActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The screen's slide show advances from a thread looping on SystemClock.sleep, which under
     * Robolectric's clock does not wait: it is kept from starting (the slides are not under test).
     */
    private static void noSlideShow(YcbTaoCanInfoActivity activity) throws Exception {
        java.lang.reflect.Field f = YcbTaoCanInfoActivity.class.getDeclaredField("isBegin");
        f.setAccessible(true);
        f.setBoolean(activity, true);
    }

    @Test
    public void thePackageShowsItsServicesAndIsBoughtAtAStore() throws Exception {
        YcbTaoCanInfoActivity activity = open();
        server.find(C.catchPackageXqList).answer(DETAIL);
        shadowOf(Looper.getMainLooper()).idle();

        // The title and the prices come only from the server's answer, after the idle.
        assertEquals("【套餐版】  机油", text(activity, R.id.big_health_info_name));
        assertEquals("199", text(activity, R.id.big_health_info_money));
        // Built from sold "12".
        assertEquals("已售12套", text(activity, R.id.big_health_info_sell));
        assertEquals("2", text(activity, R.id.big_health_info_image_num2));
        assertEquals("赠送", text(activity, R.id.big_health_info_zengpin_hint));
        LinearLayout services = activity.findViewById(R.id.big_health_info_infos);
        // Of the two detail items only t1 (detialType 1) is listed. z1 (detialType 3) is the gift.
        assertEquals(1, services.getChildCount());
        // The price is specific × packageDetailPrice with two decimals: 2 × 50.5 = ¥101.00.
        assertEquals("¥101.00", ((TextView) services.getChildAt(0).findViewById(R.id.price_info_item_price)).getText().toString());
        // star "4": four lit stars, the fifth grey
        assertEquals(R.drawable.star_yellow_22, shadowOf(((ImageView) activity.findViewById(R.id.item_star4)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.star_grey_22, shadowOf(((ImageView) activity.findViewById(R.id.item_star5)).getDrawable()).getCreatedFromResId());

        activity.findViewById(R.id.shop_info_buy).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(YcbSelStoreActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("p1", next.getStringExtra("packgeId"));
        assertEquals("郑州", next.getStringExtra("city"));
        JSONObject taocan = new JSONObject(next.getStringExtra("taocanInfo"));
        // The price is packagePrice (199), not the higher packageScPrice (299).
        assertEquals("199", taocan.getString("price"));
        // The image comes from the intent's list entry (12_a.jpg), not from the detail's
        // paImgList.
        assertEquals("12_a.jpg", taocan.getString("image"));
        JSONObject gift = new JSONObject(next.getStringExtra("zengpinInfo"));
        // The gift chosen is the detialType 3 item, z1.
        assertEquals("z1", gift.getString("zengpinSelectId"));
    }

    @Test
    public void aCityWithoutThePackageSaysSo() throws Exception {
        YcbTaoCanInfoActivity activity = open();
        // Here code is a number, not a string. 9998 must still show the no-data view.
        server.find(C.catchPackageXqList).answer("{\"code\":9998,\"message\":\"无数据\"}");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.taocan_info_nodata_lin).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.shop_info_bottom_lin).getVisibility());
        // The hint starts with the list entry's packageDescr, "两免一送".
        assertEquals("两免一送套餐目前仅支持部分地区购买使用", text(activity, R.id.taocan_info_nodata_hint));
    }
}
