package com.renvalia.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.publics.MySharedData;
import com.renvalia.shop.ui.LookPingJiaActivity;
import com.renvalia.shop.ui.OrderCommentActivity;
import com.renvalia.shop.ui.PingJiaSuceessActivity;
import com.renvalia.testing.RecordingInterceptor;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Reviews: writing one for a bought goods, reading a goods' reviews. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShopReviewsTest {

    private RecordingInterceptor http;

    @Before
    public void setUp() {
        // Every test gets a fresh interceptor and the member id m42, which ends the review path.
        http = RecordingInterceptor.install();
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "cardid", "m42");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aReviewNeedsTextThenIsSentAndThanksWithItsPoints() throws Exception {
        http.answer(C.postPingJia, "{\"isSuccess\":true,\"message\":\"\"}");
        Intent intent = new Intent().putExtra("orderSn", "SN1").putExtra("goodsId", "77")   // as the order list sends it
                .putExtra("evaluateCoin", "10").putExtra("goodsCommonName", "精洗").putExtra("storeName", "东区店");
        OrderCommentActivity a = Robolectric.buildActivity(OrderCommentActivity.class, intent).setup().get();
        // With no text, the submit stops with a toast and sends nothing.
        a.findViewById(R.id.tv_submit).performClick();
        idle();
        assertEquals("请输入商品评价内容", ShadowToast.getTextOfLatestToast());
        assertNull(http.find(C.postPingJia));

        ((EditText) a.findViewById(R.id.et_comment)).setText("洗得干净 ");
        a.findViewById(R.id.tv_submit).performClick();
        idle();
        RecordingInterceptor.Recorded sent = http.find(C.postPingJia);
        // The path ends with the order sn and then the member id.
        assertTrue(sent.url, sent.request.url().encodedPath().endsWith("/goodsOrStore/SN1/m42"));
        assertEquals("2", sent.param("inway"));
        JSONObject goods = new JSONObject(sent.param("evaGoodsInfo")).getJSONArray("evaGoodsInfo").getJSONObject(0);
        // goodsId is sent as a number, and the grade is "5" when no star was touched.
        assertEquals(77, goods.getLong("goodsId"));
        assertEquals("5", goods.getString("evaGoodsGrade"));
        assertEquals("洗得干净", goods.getString("evaGoodsContent"));

        Intent thanks = shadowOf(a).getNextStartedActivity();
        assertEquals(PingJiaSuceessActivity.class.getName(), thanks.getComponent().getClassName());
        assertEquals("10", thanks.getStringExtra("evaluateCoin"));
        // After a successful send the thanks page gets the evaluateCoin extra, and this screen
        // finishes with result code 200.
        assertEquals(200, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void aGoodsReviewsAreListedAndThePhotoTabAsksForPhotoReviews() {
        http.answer(C.getPingJiaList, "{\"isSuccess\":true,\"resultData\":{\"evaCount\":12,\"evaImageCount\":3,"
                + "\"page\":{\"totalPage\":1,\"pageListData\":[{\"evaTime\":\"2024-03-01\",\"gevalContent\":\"很好\","
                + "\"gevalFrommembername\":\"王五\",\"memberImage\":\"\",\"vehType\":\"轿车\",\"isSVIP\":\"0\",\"isVIP\":\"0\","
                + "\"isAuth\":\"0\",\"levels\":\"1\",\"gevalGoodsname\":\"精洗\",\"gevalScores\":\"4\",\"evaGoodsImages\":\"\"}]}}}");
        Intent intent = new Intent().putExtra("goodsCommonId", "g7").putExtra("storeId", "s1");
        LookPingJiaActivity a = Robolectric.buildActivity(LookPingJiaActivity.class, intent).setup().get();
        idle();

        RecordingInterceptor.Recorded sent = http.find(C.getPingJiaList);
        assertEquals("g7", sent.param("goodsId"));
        assertEquals("s1", sent.param("storeId"));
        // The first load asks for page 1.
        assertEquals("1", sent.param("currentPage"));
        // The tab counts come from evaCount and evaImageCount.
        assertEquals("全部(12)", ((TextView) a.findViewById(R.id.look_pingjia_tv_allNum)).getText().toString());
        assertEquals("晒图(3)", ((TextView) a.findViewById(R.id.look_pingjia_tv_shaituNum)).getText().toString());
        RecyclerView list = a.findViewById(R.id.look_pingjia_mlv);
        // A RecyclerView has no child views until it is measured and laid out, so getChildAt would
        // return null without this.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("很好", ((TextView) row.findViewById(R.id.pingjia_list_item_tv_pingjia_content)).getText().toString());
        assertEquals("王五", ((TextView) row.findViewById(R.id.pingjia_list_item_tv_name)).getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));   // the first refresh closes
        a.findViewById(R.id.look_pingjia_ll_shaitu).performClick();
        idle();
        // The photo tab reloads with evaType "1", and that reload is the last request recorded.
        assertEquals("1", http.last().param("evaType"));
    }
}
