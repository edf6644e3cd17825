package com.renvalia.oilcard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.oilcard.ui.OilBagActivity;
import com.renvalia.oilcard.ui.OilOutActivity;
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

/** The oil bag: its balance and reward records from the server; the balance goes on to be paid out to a card. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OilBagTest {

    @After
    public void tearDown() {
        // RxJava's global hooks outlive a test within the same JVM, so they are put back to their
        // defaults after each test.
        RxJavaPlugins.reset();
    }

    @Test
    public void balanceAndRewardsAreShownAndTheBalanceIsTakenToACard() {
        // This runs before the preference is written, so the local services do not keep the
        // previous test's Context.
        OilcardTesting.freshLocalData();
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "cardid", OilcardTesting.MEMBER);
        RecordingInterceptor http = RecordingInterceptor.install();
        // The answer is registered before the activity is built because the screen sends its
        // request during setup.
        http.answer(C.getOilBagInOutRecord, "{\"isSuccess\":true,\"message\":\"\",\"resultData\":{\"ramainMoney\":\"12.50\","
                + "\"page\":{\"totalPage\":1,\"pageListData\":[{\"addtime\":\"2024-03-01 09:30\",\"money\":\"2.50\","
                + "\"ext1\":\"加油返利\",\"ext2\":\"\",\"ext3\":\"92#\"}]}}}");
        OilBagActivity a = Robolectric.buildActivity(OilBagActivity.class).setup().get();   // as the consume screen opens it: no extras
        // The answer reaches the views through the main looper, so nothing is shown until it is
        // drained.
        shadowOf(Looper.getMainLooper()).idle();

        RecordingInterceptor.Recorded sent = http.find(C.getOilBagInOutRecord);
        // The member id is part of the path rather than a parameter, so only what comes before the
        // '?' is compared.
        assertEquals(C.getOilBagInOutRecord + OilcardTesting.MEMBER, sent.url.substring(0, sent.url.indexOf('?')));
        assertEquals("0", sent.param("type"));                      // the rewards tab
        assertEquals("1", sent.param("currentPage"));
        // The balance is shown as the number 12.5, but the extra passed on at the "to card" click
        // keeps the server's text "12.50".
        assertEquals("12.5", ((TextView) a.findViewById(R.id.oil_bag_tv_remainMoney)).getText().toString());
        RecyclerView list = a.findViewById(R.id.oil_bag_rv);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.oil_bag_no_ll).getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, a.findViewById(R.id.mine_oil_bag_page).getVisibility());   // one header: not the other oil bag screen's

        a.findViewById(R.id.oil_bag_tocard).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(OilOutActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("12.50", next.getStringExtra("remainMoney"));
    }
}
