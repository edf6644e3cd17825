package com.renvalia.main.credit.achievements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renvalia.R;
import com.renvalia.center.ui.CenterConfigActivity;
import com.renvalia.connect.C;
import com.renvalia.entity.DifficultyLevelBean;
import com.renvalia.publics.antiShake.AntiShake;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * An achievement's page (from my achievements): an earned one shows its date and is shared, an
 * unearned one shows how far the member has come and "start unlocking" leads to where it is earned.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AchievementDetailTest {

    @Test
    public void earnedAreSharedAndUnearnedLeadToWhereTheyAreEarned() throws Exception {
        C.antiShake = new AntiShake(); // taps of earlier tests are no repeats
        // ButterKnife drops clicks until an earlier click's re-enable has run on the main looper
        // (a static flag); a click at the end of an earlier test can leave it off
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        ArrayList<DifficultyLevelBean> list = new ArrayList<>();
        list.add(new Gson().fromJson("{\"achieveId\":\"1003\",\"achieveName\":\"爱车入库\",\"isAcquisition\":\"true\","
                + "\"achieveTime\":\"2026-05-01 10:00:00\",\"acquisitionAchieve\":\"0.256\"}", DifficultyLevelBean.class));
        list.add(new Gson().fromJson("{\"achieveId\":\"1001\",\"achieveName\":\"形象满分\",\"isAcquisition\":\"false\","
                + "\"completePercent\":\"40\"}", DifficultyLevelBean.class));
        Intent in = new Intent(RuntimeEnvironment.getApplication(), AchievementDetailActivity.class)
                .putExtra("position", 0).putParcelableArrayListExtra("list", list);
        AchievementDetailActivity page = Robolectric.buildActivity(AchievementDetailActivity.class, in).setup().get();

        assertEquals("2026-05-01获得", text(page, R.id.tv_get_date));
        assertEquals("已有26%的车友获得", text(page, R.id.tv_already_get));
        assertEquals("晒出我的成就", text(page, R.id.tv_showachi));
        page.findViewById(R.id.btn_show_achie).performClick();
        Intent share = shadowOf(page).getNextStartedActivity();
        assertEquals(ShareAchievementsActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("爱车入库", ((DifficultyLevelBean) share.getParcelableExtra("bean")).getAchieveName());

        ((ViewPager) page.findViewById(R.id.viewpager_achieve)).setCurrentItem(1);
        assertEquals("40%", text(page, R.id.tv_progress));
        assertEquals(View.GONE, page.findViewById(R.id.tv_flaunt).getVisibility());
        assertEquals("开始解锁", text(page, R.id.tv_showachi));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the repeat-tap guard
        page.findViewById(R.id.btn_show_achie).performClick();
        // the full-profile achievement (1001) is earned by filling in one's own details
        assertEquals(CenterConfigActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aProgressWithAFractionShowsItsWholePercent() {
        ArrayList<DifficultyLevelBean> list = new ArrayList<>();
        list.add(new Gson().fromJson("{\"achieveId\":\"1001\",\"achieveName\":\"形象满分\",\"isAcquisition\":\"false\","
                + "\"completePercent\":\"12.5\"}", DifficultyLevelBean.class));
        Intent in = new Intent(RuntimeEnvironment.getApplication(), AchievementDetailActivity.class)
                .putExtra("position", 0).putParcelableArrayListExtra("list", list);
        AchievementDetailActivity page = Robolectric.buildActivity(AchievementDetailActivity.class, in).setup().get();

        assertEquals("12%", text(page, R.id.tv_progress));
    }

    private static String text(AchievementDetailActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
