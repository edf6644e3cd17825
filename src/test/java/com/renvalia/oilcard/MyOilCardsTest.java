package com.renvalia.oilcard;

import static com.renvalia.oilcard.OilcardTesting.awaitNth;
import static com.renvalia.oilcard.OilcardTesting.idle;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.oilcard.ui.MyOilCardListActivity;
import com.renvalia.testing.RecordingInterceptor;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** My oil cards: the bound cards from the server, the default one chosen on the list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyOilCardsTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void cardsAreListedAndAnotherIsMadeTheDefault() throws Exception {
        // The signed-in member is given these two cards as JSON.
        RecordingInterceptor http = OilcardTesting.signedIn("[{\"scardid\":\"1000114100000000001\",\"owner\":\"张三\"},"
                + "{\"scardid\":\"1000114100000000002\",\"owner\":\"李四\"}]");
        // defaultFlag "1" marks the default card. Only non-default rows show the delete control.
        http.answer(C.selOilListData, "{\"code\":\"000\",\"oillist\":["
                + "{\"owner\":\"张三\",\"monthTotle\":\"0\",\"scardid\":\"1000114100000000001\",\"totle\":\"0\",\"defaultFlag\":\"1\"},"
                + "{\"owner\":\"李四\",\"monthTotle\":\"0\",\"scardid\":\"1000114100000000002\",\"totle\":\"0\",\"defaultFlag\":\"0\"}]}");
        MyOilCardListActivity a = Robolectric.buildActivity(MyOilCardListActivity.class).setup().get();
        awaitNth(http, 1);
        ListView list = a.findViewById(R.id.oilCard_listView);
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals(View.GONE, first.findViewById(R.id.tv_oil_fanyou_del).getVisibility());   // the default can't be removed
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("1000 1141 0000 0000 002", ((TextView) second.findViewById(R.id.oil_list_item_layout_cardno)).getText().toString().trim());
        assertEquals(View.VISIBLE, second.findViewById(R.id.tv_oil_fanyou_del).getVisibility());

        // Making a card the default goes through bindSinopecCard. On failure the toast is a fixed
        // text, not the server's message.
        http.answer(C.bindSinopecCard, "{\"isSuccess\":false,\"message\":\"卡号有误\"}");
        second.findViewById(R.id.tv_oil_fanyou_moren_select).performClick();
        awaitNth(http, 2);
        assertEquals("设置默认油卡失败", ShadowToast.getTextOfLatestToast());

        // The answer is swapped before the second click on the same row, so this request succeeds.
        http.answer(C.bindSinopecCard, "{\"isSuccess\":true,\"message\":\"成功\"}");
        second.findViewById(R.id.tv_oil_fanyou_moren_select).performClick();
        RecordingInterceptor.Recorded sent = awaitNth(http, 3);
        assertEquals("1000114100000000002", sent.param("cardNo"));
        assertEquals("李四", sent.param("cardOwner"));
        // Only the path is compared, since the query differs. The "?" is stripped from
        // C.selOilListData to match the URL cut before its '?'.
        RecordingInterceptor.Recorded reload = awaitNth(http, 4);   // made default: the list is asked for again
        assertEquals(C.selOilListData.replace("?", ""), reload.url.substring(0, reload.url.indexOf('?')));
    }
}
