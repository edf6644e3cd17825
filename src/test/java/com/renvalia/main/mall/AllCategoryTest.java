package com.renvalia.main.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.testing.RecordingInterceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * All categories: the server's classes as headers over their children, "view all" added under
 * engine oil care; a goods class opens its goods list, a service class the services around.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AllCategoryTest {

    @Test
    public void classesOpenTheirGoodsOrTheServicesAround() {
        RecordingInterceptor http = RecordingInterceptor.install();
        // classCatagory "0" marks a goods class and "1" a service class. Each of the two has one
        // child.
        http.answer("/v4/goodsManage/goodsClass", "{\"isSuccess\":true,\"resultData\":["
                + "{\"gcName\":\"机油保养\",\"classCatagory\":\"0\",\"gcId\":\"30\",\"childList\":[{\"gcName\":\"全合成机油\",\"classCatagory\":\"0\",\"gcId\":\"31\",\"gcParentId\":\"30\"}]},"
                + "{\"gcName\":\"周边美食\",\"classCatagory\":\"1\",\"gcId\":\"40\",\"childList\":[{\"gcName\":\"火锅\",\"classCatagory\":\"1\",\"gcId\":\"41\",\"gcParentId\":\"40\"}]}]}");
        AllCategoryNewActivity page = Robolectric.buildActivity(AllCategoryNewActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // headers and children: engine oil care, fully synthetic oil, view all, food nearby, hot pot
        RecyclerView grid = page.findViewById(R.id.rv_right);
        // Five cells come from two headers and two children, plus one "view all" that only the
        // engine oil care class gets.
        assertEquals(5, grid.getAdapter().getItemCount());
        // The goods header's corner reads "快速匹配" and the service header's reads "查看全部".
        assertEquals("快速匹配", text(cell(page, 0), R.id.tv_click_twolevel));
        assertEquals("查看全部", text(cell(page, 2), R.id.tv_goodName));
        assertEquals("查看全部", text(cell(page, 3), R.id.tv_click_twolevel));

        cell(page, 1).performClick();
        Intent goods = shadowOf(page).getNextStartedActivity();
        assertEquals(MallSearchListActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("机油保养", goods.getStringExtra("gcName"));
        // A child cell passes both its parent's name and its own.
        assertEquals("全合成机油", goods.getStringExtra("smallGcName"));

        cell(page, 2).performClick();
        Intent all = shadowOf(page).getNextStartedActivity();
        assertEquals("机油保养", all.getStringExtra("gcName"));
        // "View all" carries no smaller class, so the list covers the whole class.
        assertNull(all.getStringExtra("smallGcName"));

        cell(page, 4).performClick();
        Intent around = shadowOf(page).getNextStartedActivity();
        assertEquals(MallSurroundActivity.class.getName(), around.getComponent().getClassName());
        // A service child passes its own gcId and its parent's.
        assertEquals("41", around.getStringExtra(MallSurroundActivity.GCID));
        assertEquals("40", around.getStringExtra(MallSurroundActivity.GCPARENTID));
    }

    private static View cell(AllCategoryNewActivity page, int position) {
        // The grid has to be laid out before a cell can be found by position.
        layout(page);
        return ((RecyclerView) page.findViewById(R.id.rv_right)).getLayoutManager().findViewByPosition(position);
    }

    private static void layout(AllCategoryNewActivity page) {
        View root = page.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static String text(View cell, int id) {
        return ((TextView) cell.findViewById(id)).getText().toString();
    }
}
