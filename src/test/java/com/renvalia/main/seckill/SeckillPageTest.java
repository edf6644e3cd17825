package com.renvalia.main.seckill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.DBHelper;
import com.renvalia.dbservice.UserInfoService;
import com.renvalia.main.WebCommonActivity;
import com.renvalia.publics.MySharedData;
import com.renvalia.testing.RecordingInterceptor;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Flash sales: one tab per activity from the server's list, a header counting down on the server's
 * clock (to the end of a running sale, to the start of a coming one), a running sale's goods open
 * their detail page and a coming sale's goods take a reminder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SeckillPageTest {

    private RecordingInterceptor http;
    private TestScheduler clock;

    @Before
    public void setUp() throws Exception {
        // Clears every field of DBHelper and UserInfoService whose type is that class itself. Then
        // getInstance is not handed an instance cached against an earlier test's application and
        // database.
        for (Class<?> c : new Class<?>[]{DBHelper.class, UserInfoService.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        // The member id is written to prefs and to the user table. The list request must carry it
        // as memberId.
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "cardid", "m7");
        ContentValues user = new ContentValues();
        user.put("cardid", "m7");
        user.put("email", "m7@mail.example");
        UserInfoService.getInstance(RuntimeEnvironment.getApplication()).addUserInfo(user);

        // the server's day is the device's: a sale that began yesterday runs until 11:30:05 today,
        // the next one starts tomorrow at 10:00; the server's clock says 10:00:00
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // Dates come from the device clock, so the fixture is right on any run day. 86400000 ms is
        // one day either side of now.
        long now = System.currentTimeMillis();
        String yesterday = day.format(new Date(now - 86400000L));
        String today = day.format(new Date(now));
        String tomorrow = day.format(new Date(now + 86400000L));
        http = RecordingInterceptor.install();
        http.answer("/v4/promoteActivity/vipPromoteActivityDetail", "{\"isSuccess\":true,\"resultData\":["
                + "{\"activityId\":\"a1\",\"activityName\":\"整点秒杀\",\"activityDesc\":\"底价好货\",\"beginStr\":\"抢购中\","
                + "\"nowDate\":\"" + today + " 10:00:00\",\"beginTime\":\"" + yesterday + " 23:00:00\",\"endTime\":\"" + today + " 11:30:05\","
                + "\"voList\":[{\"goodsName\":\"玻璃水\",\"goodsId\":\"g1\",\"goodsCommonId\":\"c1\",\"goodsPrice\":\"20\",\"promoteprice\":\"9.9\",\"promoteStorage\":\"30\",\"saleCount\":\"12\"}]},"
                + "{\"activityId\":\"a2\",\"activityName\":\"明日秒杀\",\"activityDesc\":\"提前预约\",\"beginStr\":\"明日开抢\","
                + "\"nowDate\":\"" + today + " 10:00:00\",\"beginTime\":\"" + tomorrow + " 10:00:00\",\"endTime\":\"" + tomorrow + " 12:00:00\","
                + "\"voList\":[{\"goodsName\":\"行车记录仪\",\"goodsId\":\"g2\",\"goodsCommonId\":\"c2\",\"goodsPrice\":\"399\",\"promoteprice\":\"199\",\"promoteStorage\":\"0\"}]}]}");
        http.answer("/v4/promoteActivity/activitySubscribe", "{\"isSuccess\":true,\"resultData\":\"ok\"}");
        // Rx computation work now runs only when the test drives the clock, so countdown ticks are
        // counted, not timed.
        clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    }

    @After
    public void tearDown() {
        // Restores the real schedulers so the TestScheduler does not carry into other tests.
        RxJavaPlugins.reset();
    }

    @Test
    public void theHeaderCountsDownAndTheGoodsOpenOrTakeAReminder() {
        SeckillPageActivity page = Robolectric.buildActivity(SeckillPageActivity.class).setup().get();
        idle();
        RecordingInterceptor.Recorded list = http.find("/v4/promoteActivity/vipPromoteActivityDetail");
        // An empty activityId asks for every activity; both tabs come from this one answer.
        assertEquals("", list.param("activityId"));
        assertEquals("m7", list.param("memberId"));

        // the running sale: 1:30:05 to its end, one second less a second later
        clock.triggerActions();
        idle();
        assertEquals("整点秒杀", text(page, R.id.tv1));
        assertEquals("距结束", text(page, R.id.tv_seckill_time));
        assertEquals("抢购中 先到先得哦", text(page, R.id.tv3));
        assertEquals("01:30:05", text(page, R.id.tv_hour) + ":" + text(page, R.id.tv_minute) + ":" + text(page, R.id.tv_second));
        // One virtual second later the seconds field drops from 05 to 04.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        idle();
        assertEquals("04", text(page, R.id.tv_second));

        // its goods open the goods detail page
        layout(page);
        // Row 0 of tab 0, the running sale, offers to buy now.
        View goods = item(page, 0);
        assertEquals("马上抢", ((TextView) goods.findViewById(R.id.tv_button)).getText().toString());
        goods.findViewById(R.id.tv_button).performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(WebCommonActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("url").contains("goodsCommonId=c1&goodsId=g1"));

        // tomorrow's sale: counts down to its start on the server's clock, which has gone on two
        // seconds; its goods take a reminder
        ((RecyclerView) page.findViewById(R.id.rv_seckill_title)).getChildAt(1).performClick();
        idle();
        clock.triggerActions();
        idle();
        layout(page);
        // The label shows "明日" because beginTime falls on the next calendar day, followed by its
        // hour and minute.
        assertEquals("明日10:00开抢", text(page, R.id.tv3));
        assertEquals("距开抢", text(page, R.id.tv_seckill_time));
        assertEquals("23:59:58", text(page, R.id.tv_hour) + ":" + text(page, R.id.tv_minute) + ":" + text(page, R.id.tv_second));
        // The fragment at index 1 is the coming sale's tab; its first row takes the reminder.
        TextView remind = item(page, 1).findViewById(R.id.tv_button);
        assertEquals("提醒我", remind.getText().toString());
        remind.performClick();
        idle();
        RecordingInterceptor.Recorded subscribe = http.find("/v4/promoteActivity/activitySubscribe");
        // The subscribe request names the row's own activity and goods ids, a2 and g2, not those
        // of the first tab.
        assertEquals("a2", subscribe.param("activityId"));
        assertEquals("g2", subscribe.param("goodsId"));
        assertEquals("3", subscribe.param("activityType"));
        assertEquals("设置成功，将在活动开始前10分钟提醒您", ShadowToast.getTextOfLatestToast());
        // The row is laid out again so its rebound button text shows.
        layout(page);
        assertEquals("已设提醒", ((TextView) item(page, 1).findViewById(R.id.tv_button)).getText().toString());
    }

    /** The first row of the page-th sale's goods list. */
    private static View item(SeckillPageActivity page, int tab) {
        // Fragments are taken in the order the manager lists them, which must match the tab order.
        // A fragment not yet added makes get(tab) throw.
        RecyclerView rows = ((android.support.v4.app.Fragment) page.getSupportFragmentManager().getFragments().get(tab))
                .getView().findViewById(R.id.rv_seclist);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows.getLayoutManager().findViewByPosition(0);
    }

    private static void layout(SeckillPageActivity page) {
        View root = page.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static String text(SeckillPageActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
