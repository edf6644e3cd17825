package com.renvalia.main.credit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.credit.achievements.MyAchievementsActivity;
import com.renvalia.publics.CreditMainView;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.antiShake.AntiShake;
import com.renvalia.testing.RecordingInterceptor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Star credit: the member's score, ranking and what is left to the next welfare, the achievements
 * earned of all, and the ways on (welfare, how to raise the score, my achievements); without an
 * answer the welfare card shows its empty state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyCreditTest {

    private RecordingInterceptor http;

    @Before
    public void setUp() {
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "cardid", "m6");
        C.antiShake = new AntiShake(); // taps of earlier tests are no repeats
        http = RecordingInterceptor.install();
    }

    @Test
    public void theScoreAndAchievementsShowAndLeadOn() {
        // A ranking of 0.12345 is shown as "前12.3%", that is, times 100 to one decimal. The limit
        // of 38 fills the title. One prize entry keeps the welfare card out of its empty state.
        http.answer("/v4/credit/creditInfo", "{\"isSuccess\":true,\"resultData\":{\"creditScore\":\"612\",\"growRanking\":\"0.12345\","
                + "\"creditScoreLimit\":\"38\",\"prizeManages\":[{}]}}");
        // One achievement is in memberAchieveInfoList and three are in the two lists together,
        // which makes the title's "1 / 3".
        http.answer("/v4/credit/achieve", "{\"isSuccess\":true,\"resultData\":{\"memberAchieveInfoList\":[{\"achieveId\":\"1003\"}],"
                + "\"memberAchieveInfos\":[{\"achieveId\":\"1001\"},{\"achieveId\":\"1002\"}]}}");
        MyCreditActivity page = Robolectric.buildActivity(MyCreditActivity.class).setup().get();
        idle();

        // The member id comes from "cardid".
        assertEquals("m6", http.find("/v4/credit/creditInfo").param("userId"));
        assertEquals("再提升38信用分，即可解锁更多福利", text(page, R.id.tv_credit_title));
        assertEquals("车主排行前12.3%", ((CreditMainView) page.findViewById(R.id.credit_view)).getRanking());
        assertEquals("已获得的成就  1\t/\t3", text(page, R.id.tv_achieve_title));

        page.findViewById(R.id.tv_more_activites).performClick();
        Intent welfare = shadowOf(page).getNextStartedActivity();
        assertEquals(WelfareActActivity.class.getName(), welfare.getComponent().getClassName());
        // The score goes on to the welfare page as a string extra.
        assertEquals("612", welfare.getStringExtra("credit_point"));
        page.findViewById(R.id.tv_increase).performClick();
        assertEquals(CreditInfoActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.card_achieve).performClick();
        assertEquals(MyAchievementsActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutAnAnswerTheWelfareCardIsEmpty() {
        // No answers are set here, so the welfare card falls back to its empty state and hides
        // both ways on.
        MyCreditActivity page = Robolectric.buildActivity(MyCreditActivity.class).setup().get();
        idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_credit_main_empty).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_increase).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_more_activites).getVisibility());
    }

    private static String text(MyCreditActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
