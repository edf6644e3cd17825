package com.renvalia.center;

import static com.renvalia.center.CenterTesting.idle;
import static com.renvalia.center.CenterTesting.signedIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.center.ui.MyCoinActivity;
import com.renvalia.center.ui.MyCoinProtocolActivity;
import com.renvalia.testing.RecordingInterceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Coins: the member's balance and its gains and spends, and what coins are. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoinsTest {

    private static TextView text(View row, int id) {
        return row.findViewById(id);
    }

    @Test
    public void theBalanceAndEachGainOrSpendAreShown() {
        RecordingInterceptor http = signedIn();
        http.answer(C.getMemberCoin, "{\"isSuccess\":true,\"message\":\"\",\"resultData\":{\"accountState\":\"0\",\"coinBalance\":\"180\","
                + "\"boList\":[{\"createTime\":\"2024-03-02\",\"useRemark\":\"兑换洗车\",\"balanceType\":\"2\",\"tradeCount\":\"20\",\"orderSn\":\"SN5\"},"
                + "{\"createTime\":\"2024-03-01\",\"useRemark\":\"签到\",\"balanceType\":\"6\",\"tradeCount\":\"5\",\"orderSn\":\"3\"}]}}");
        // idle() lets the answered coin request reach the screen before any view is read.
        MyCoinActivity a = Robolectric.buildActivity(MyCoinActivity.class).setup().get();
        idle();
        assertEquals(CenterTesting.MEMBER, http.find(C.getMemberCoin).param("memberId"));
        // With accountState "0" the status line reads as frozen, while the balance is still shown
        // as sent.
        assertEquals("积分冻结中", ((TextView) a.findViewById(R.id.my_coin_status)).getText().toString());
        assertEquals("180", ((TextView) a.findViewById(R.id.my_coin_num)).getText().toString());

        RecyclerView list = a.findViewById(R.id.my_coin_rv);
        // A RecyclerView makes no rows until it is measured and laid out, so getChildAt would
        // return null without this.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        // balanceType "2" shows tradeCount as a spend ("20" becomes "-20"), with orderSn in
        // brackets; for balanceType "6" orderSn is the streak's day count ("3" gives 连续签到3天).
        assertEquals("-20", text(list.getChildAt(0), R.id.coin_item_num).getText().toString());
        assertEquals("(订单SN5)", text(list.getChildAt(0), R.id.coin_item_init).getText().toString());
        assertEquals("(连续签到3天)", text(list.getChildAt(1), R.id.coin_item_init).getText().toString());

        a.findViewById(R.id.my_coin_help).performClick();
        // The started Intent is only recorded, so the help page is built separately from that same
        // Intent.
        Intent help = shadowOf(a).getNextStartedActivity();
        assertEquals(MyCoinProtocolActivity.class.getName(), help.getComponent().getClassName());
        MyCoinProtocolActivity page = Robolectric.buildActivity(MyCoinProtocolActivity.class, help).setup().get();
        assertEquals("关于积分", ((TextView) page.findViewById(R.id.common_title_txt)).getText().toString());
    }
}
