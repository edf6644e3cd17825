package com.renvalia.mvp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.center.ui.message.LittleNotesActivity;
import com.renvalia.center.ui.message.entity.LittleNotesMultItem;
import com.renvalia.mvp.presenter.LittleNotesPresenter;
import com.renvalia.mvp.view.ILittleNotesView;
import com.renvalia.publics.MySharedData;
import com.renvalia.testing.RecordingInterceptor;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** An MVP screen (MvpBaseActivity) shows what its presenter loads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MvpScreensTest {

    @Test
    public void notesScreenShowsTheHistoryItsPresenterLoads() {
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "cardid", "me1");
        RecordingInterceptor http = RecordingInterceptor.install();
        http.answer("/v4/note/chat/record", "{\"isSuccess\":true,\"resultData\":["
                + "{\"createTime\":\"2020-01-02 10:00:00\",\"fromMemberId\":\"me1\",\"noteContent\":\"你好\",\"chatType\":0},"
                + "{\"createTime\":\"2020-01-02 09:00:00\",\"fromMemberId\":\"f2\",\"noteContent\":\"在吗\",\"chatType\":0,\"isShowTime\":true}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LittleNotesActivity.class)
                .putExtra(LittleNotesActivity.MEMBERNAME, "老李").putExtra(LittleNotesActivity.MEMBERID, "f2");
        LittleNotesActivity page = Robolectric.buildActivity(LittleNotesActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertEquals("me1", http.find("/v4/note/chat/record").param("currentMemberId"));
        assertEquals("f2", http.find("/v4/note/chat/record").param("chatMemberId"));
        assertEquals("老李", ((TextView) page.findViewById(R.id.tv_notes_title)).getText().toString());
        RecyclerView list = page.findViewById(R.id.rv_notes);
        @SuppressWarnings("unchecked")
        List<LittleNotesMultItem> rows = ((LittleNotesActivity.NotesMultiAdapter) list.getAdapter()).getData();
        // oldest first: the time line, the friend's note (left), then mine (right)
        assertEquals(3, rows.size());
        assertEquals(3, rows.get(0).getItemType());
        assertEquals("在吗", rows.get(1).getNoteContent());
        assertEquals(1, rows.get(1).getItemType());
        assertEquals("你好", rows.get(2).getNoteContent());
        assertEquals(2, rows.get(2).getItemType());
    }

    @Test
    public void theHistorysLoadingIsHiddenOnTheMainThreadAndNotOnceTheScreenIsGone() throws Exception {
        RecordingInterceptor.install().answer("/v4/note/chat/record", "{\"isSuccess\":true,\"resultData\":[]}");
        List<Thread> hides = Collections.synchronizedList(new ArrayList<>());
        ILittleNotesView view = (ILittleNotesView) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ILittleNotesView.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("hideLoading")) hides.add(Thread.currentThread());
                    return null;
                });
        Activity open = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityController<Activity> left = Robolectric.buildActivity(Activity.class).setup();
        new LittleNotesPresenter(open, view).getNetData("me1", "f2");
        new LittleNotesPresenter(left.get(), view).getNetData("me1", "f2");
        shadowOf(Looper.getMainLooper()).idle();
        // the user leaves the second screen before the 350 ms are up
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList(Looper.getMainLooper().getThread()), hides);
    }
}
