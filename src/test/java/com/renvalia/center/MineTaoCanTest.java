package com.renvalia.center;

import static com.renvalia.center.CenterTesting.idle;
import static com.renvalia.center.CenterTesting.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.renvalia.R;
import com.renvalia.center.ui.MineTaoCanActivity;
import com.renvalia.center.ui.TaoCanTypeActivity;
import com.renvalia.connect.C;
import com.renvalia.testing.RecordingInterceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Service packages: the member's cards, once each, split into active and expired, and an active one opens its services. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MineTaoCanTest {

    @Test
    public void cardsAreSplitAndAnActiveOneOpensItsServices() {
        RecordingInterceptor http = signedIn();
        // Two cards have isActivate "1" and fill the active list. The one with "0" goes to the
        // expired list, which is what makes its section visible.
        http.answer(C.mineTaoCan, "{\"isSuccess\":true,\"message\":\"\",\"resultData\":["
                + "{\"isActivate\":\"1\",\"cardbagLevel\":\"2\",\"groupName\":\"年卡\",\"cardCode\":\"NK1\",\"validDate\":\"2025-01-01\","
                + "\"bindId\":\"B1\",\"consumeCode\":\"CC1\",\"storeId\":\"S1\"},"
                + "{\"isActivate\":\"1\",\"cardbagLevel\":\"3\",\"groupName\":\"洗车卡\",\"cardCode\":\"NK2\",\"validDate\":\"2025-06-01\","
                + "\"bindId\":\"B2\",\"consumeCode\":\"CC2\",\"storeId\":\"S1\"},"
                + "{\"isActivate\":\"0\",\"cardbagLevel\":\"1\",\"groupName\":\"旧卡\",\"cardCode\":\"NK0\",\"validDate\":\"2023-01-01\",\"bindId\":\"B0\"}]}");
        MineTaoCanActivity a = Robolectric.buildActivity(MineTaoCanActivity.class).setup().get();
        idle();
        // The member id travels as the last path segment, not as a parameter.
        assertTrue(http.find(C.mineTaoCan).url.endsWith("/getMyVipCardList/" + CenterTesting.MEMBER));

        ListView active = a.findViewById(R.id.mine_tao_can_mlv_taocan);
        ListView expired = a.findViewById(R.id.mine_tao_can_mlv_taocan_yiguoqi);
        assertEquals(View.VISIBLE, a.findViewById(R.id.mine_tao_can_ll_expired).getVisibility());
        // The no-data view stays hidden as soon as any card arrives.
        assertEquals(View.GONE, a.findViewById(R.id.mine_tao_can_rl_noData).getVisibility());
        // onCreate and onStart both load: each card once, and every one shown (full-height lists).
        assertEquals(2, http.requests().stream().filter(r -> r.url.contains(C.mineTaoCan)).count());
        assertEquals(2, active.getAdapter().getCount());
        assertEquals(1, expired.getAdapter().getCount());
        // Both rows exist as child views, not only in the adapter.
        assertEquals(2, active.getChildCount());

        // The click uses only the position, so a null view is enough. Position 0 is the first
        // active card, and its bindId, consumeCode and isActivate go along as extras.
        active.performItemClick(null, 0, 0);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(TaoCanTypeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("B1", open.getStringExtra("bindId"));
        assertEquals("CC1", open.getStringExtra("consumeCode"));
        assertEquals("1", open.getStringExtra("isActivate"));

        // An expired card also opens a screen. It carries its own bindId and isActivate "0", so
        // the started screen can tell the two apart.
        expired.performItemClick(null, 0, 0);
        Intent old = shadowOf(a).getNextStartedActivity();
        assertEquals("B0", old.getStringExtra("bindId"));
        assertEquals("0", old.getStringExtra("isActivate"));
    }
}
