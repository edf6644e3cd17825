package com.renvalia.main.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.WebCommonActivity;
import com.renvalia.publics.antiShake.AntiShake;
import com.renvalia.testing.RecordingInterceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A class of the services around (from all categories): its goods by class ids, page 0 first, tagged seckill / free shipping, opening their detail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MallSurroundTest {

    /**
     * The class ids from the intent go out unchanged, with page 0 and sort 1. The row with a
     * promotePrice is tagged seckill, and the row with goodsFreight "0.00" is tagged free
     * shipping.
     */
    @Test
    public void theClassesGoodsLoadAndOpenTheirDetail() {
        C.antiShake = new AntiShake(); // taps of earlier tests are no repeats
        RecordingInterceptor http = RecordingInterceptor.install();
        http.answer("/v4/goodsManage/entityGoodsList", "{\"isSuccess\":true,\"resultData\":{\"pageTotal\":\"1\",\"content\":["
                + "{\"goodsCommonName\":\"火锅双人餐\",\"goodsCommonId\":\"c8\",\"goodsId\":\"g8\",\"goodsVipPrice\":\"99.00\",\"goodsType\":\"0\",\"promotePrice\":\"79.50\"},"
                + "{\"goodsCommonName\":\"底料\",\"goodsCommonId\":\"c9\",\"goodsId\":\"g9\",\"goodsVipPrice\":\"12.00\",\"goodsFreight\":\"0.00\"}]}}");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), MallSurroundActivity.class)
                .putExtra(MallSurroundActivity.GCID, "41").putExtra(MallSurroundActivity.GCPARENTID, "40");
        MallSurroundActivity page = Robolectric.buildActivity(MallSurroundActivity.class, in).setup().get();
        // Runs the queued main-thread work, including handling the answer, so the list is filled
        // before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();

        RecordingInterceptor.Recorded goods = http.find("/v4/goodsManage/entityGoodsList");
        assertEquals("41", goods.param("gcId"));
        assertEquals("40", goods.param("gcParentId"));
        assertEquals("0", goods.param("pageIndex"));
        assertEquals("1", goods.param("sort"));

        View seckill = cell(page, 0);
        assertEquals("秒杀", text(seckill, R.id.mall_surround_item_type));
        // The row shows promotePrice "79.50" as "79.5", not goodsVipPrice "99.00".
        assertEquals("79.5", text(seckill, R.id.mall_surround_item_price));
        assertEquals("包邮", text(cell(page, 1), R.id.mall_surround_item_type));

        seckill.findViewById(R.id.mall_surround_item_ll).performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(WebCommonActivity.class.getName(), detail.getComponent().getClassName());
        // Both ids must appear together, common id first, in the detail url.
        assertTrue(detail.getStringExtra("url").contains("goodsCommonId=c8&goodsId=g8"));
    }

    /**
     * The RecyclerView binds rows only once laid out. Without the 1080x1920 measure and layout,
     * findViewByPosition returns null.
     */
    private static View cell(MallSurroundActivity page, int position) {
        View root = page.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return ((RecyclerView) page.findViewById(R.id.mall_surround_goods)).getLayoutManager().findViewByPosition(position);
    }

    private static String text(View cell, int id) {
        return ((TextView) cell.findViewById(id)).getText().toString();
    }
}
