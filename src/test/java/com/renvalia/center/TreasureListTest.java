package com.renvalia.center;

import static com.renvalia.center.CenterTesting.awaitRequest;
import static com.renvalia.center.CenterTesting.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.center.ui.TreasureList;
import com.renvalia.center.ui.TreasureListInfo;
import com.renvalia.connect.C;
import com.renvalia.startLogin.User_login;
import com.renvalia.testing.RecordingInterceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Draw news (treasure list): the items of one kind are listed and one opens with its details. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TreasureListTest {

    @Test
    public void theItemsAreListedAndOneOpensInDetail() throws Exception {
        RecordingInterceptor http = signedIn();
        http.answer(C.drivertreasureinfo, "{\"code\":\"000\",\"message\":\"\",\"page\":{\"totalPage\":1,\"totalResult\":2,\"showCount\":10},\"tinfolist\":["
                + "{\"content\":\"<p>一</p>\",\"infodate\":\"2024-03-01\",\"infoid\":\"I1\",\"infotype\":\"3\",\"origin\":\"车人宝\",\"title\":\"开奖了\",\"titleImg\":\"\"},"
                + "{\"content\":\"<p>二</p>\",\"infodate\":\"2024-03-02\",\"infoid\":\"I2\",\"infotype\":\"3\",\"origin\":\"车人宝\",\"title\":\"再开奖\",\"titleImg\":\"\"}]}");
        Intent start = CenterTesting.intent(TreasureList.class).putExtra("typedesc", "抽奖公告").putExtra("typeid", "3");
        TreasureList a = Robolectric.buildActivity(TreasureList.class, start).setup().get();
        String url = awaitRequest(http, C.drivertreasureinfo).url;
        assertTrue(url, url.contains("page=1"));
        Thread.sleep(50);
        CenterTesting.idle();

        assertEquals("抽奖公告", ((TextView) a.findViewById(R.id.remainMoney)).getText().toString());
        ListView list = a.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());

        list.performItemClick(null, 1, 1);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(TreasureListInfo.class.getName(), open.getComponent().getClassName());
        assertEquals("I2", open.getStringExtra("infoid"));
        assertEquals("再开奖", open.getStringExtra("title"));
    }

    @Test
    public void theKindIsAskedForAndTappingTheFooterOpensNothing() throws Exception {
        RecordingInterceptor http = signedIn();
        http.answer(C.drivertreasureinfo, "{\"code\":\"000\",\"message\":\"\",\"page\":{\"totalPage\":1,\"totalResult\":1,\"showCount\":10},\"tinfolist\":["
                + "{\"content\":\"<p>一</p>\",\"infodate\":\"2024-03-01\",\"infoid\":\"I1\",\"infotype\":\"3\",\"origin\":\"车人宝\",\"title\":\"开奖了\",\"titleImg\":\"\"}]}");
        Intent start = CenterTesting.intent(TreasureList.class).putExtra("typedesc", "抽奖公告").putExtra("typeid", "3");
        TreasureList a = Robolectric.buildActivity(TreasureList.class, start).setup().get();
        String url = awaitRequest(http, C.drivertreasureinfo).url;
        assertTrue(url, url.contains("&type=3"));
        Thread.sleep(50);
        CenterTesting.idle();

        ListView list = a.findViewById(R.id.list);
        list.performItemClick(null, 1, 1);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void anExpiredSessionAsksForTheListAgainOnlyAfterLoggingInAgain() throws Exception {
        RecordingInterceptor http = signedIn();
        http.answer(C.drivertreasureinfo, "{\"code\":\"002\",\"message\":\"请重新登录\"}");
        Intent start = CenterTesting.intent(TreasureList.class).putExtra("typedesc", "抽奖公告").putExtra("typeid", "3");
        TreasureList a = Robolectric.buildActivity(TreasureList.class, start).setup().get();
        awaitRequest(http, C.drivertreasureinfo);   // the login has no answer here: it fails
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            CenterTesting.idle();
        }
        assertEquals(1, sent(http, C.drivertreasureinfo));
        assertEquals(User_login.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        http.answer(C.user_login_new, "{\"code\":\"000\"}");
        TreasureList b = Robolectric.buildActivity(TreasureList.class, start).setup().get();
        http.answer(C.drivertreasureinfo, "{\"code\":\"000\",\"message\":\"\",\"page\":{\"totalPage\":1,\"totalResult\":1,\"showCount\":10},\"tinfolist\":["
                + "{\"content\":\"<p>一</p>\",\"infodate\":\"2024-03-01\",\"infoid\":\"I1\",\"infotype\":\"3\",\"origin\":\"车人宝\",\"title\":\"开奖了\",\"titleImg\":\"\"}]}");
        ListView list = b.findViewById(R.id.list);
        for (int i = 0; i < 300 && list.getAdapter() == null; i++) {
            Thread.sleep(10);
            CenterTesting.idle();
        }
        // each time the list was asked for again, a login had answered first
        assertEquals(sent(http, C.user_login_new) + 1, sent(http, C.drivertreasureinfo));
        assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
    }

    private static long sent(RecordingInterceptor http, String urlPart) {
        return http.requests().stream().filter(r -> r.url.contains(urlPart)).count();
    }
}
