package com.renvalia.center;

import static com.renvalia.center.CenterTesting.awaitRequest;
import static com.renvalia.center.CenterTesting.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.Constants;
import com.renvalia.center.ui.ChatActivity;
import com.renvalia.center.ui.SystemNotificationActivity;
import com.renvalia.publics.MySharedData;
import com.renvalia.testing.RecordingInterceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Messages: the system notifications, the chat with the member's manager. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessagesTest {

    @Test
    public void systemNotificationsAreAskedForAndListedOrSaidToBeNone() throws Exception {
        RecordingInterceptor http = signedIn();
        http.answer(C.systemNotification, "{\"code\":\"000\",\"siteMsgs\":[{\"msgid\":\"1\",\"msgcontent\":\"明日停机维护\","
                + "\"publicdate\":\"2024-03-01\",\"msgtitle\":\"维护通知\",\"messagetype\":\"3\"}]}");
        SystemNotificationActivity a = Robolectric.buildActivity(SystemNotificationActivity.class).setup().get();
        // Notifications are asked for with msgtype "3".
        assertEquals("3", awaitRequest(http, C.systemNotification).param("msgtype"));
        ListView list = a.findViewById(R.id.lv_system_notification);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("维护通知", ((TextView) row.findViewById(R.id.tv_system_notifi_title)).getText().toString());
        assertEquals("明日停机维护", ((TextView) row.findViewById(R.id.tv_system_notifi_content)).getText().toString());

        RecordingInterceptor none = signedIn();
        none.answer(C.systemNotification, "{\"code\":\"000\",\"siteMsgs\":[]}");
        // No reference is kept, since only the toast is checked.
        Robolectric.buildActivity(SystemNotificationActivity.class).setup();
        awaitRequest(none, C.systemNotification);
        // An empty siteMsgs gives this toast rather than a list.
        assertEquals("暂无通知消息！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theChatOpensOnlyWithAManager() {
        // With no managerImMemberId stored, the chat finishes as soon as it is created.
        ChatActivity without = Robolectric.buildActivity(ChatActivity.class).setup().get();
        assertTrue(without.isFinishing());

        // The stored id is written before the second build, so that chat finds a manager.
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), Constants.managerImMemberId, "keeper7");
        ChatActivity with = Robolectric.buildActivity(ChatActivity.class).setup().get();
        assertFalse(with.isFinishing());
        // The chat fragment is placed in chat_fragment only when the screen stays open.
        assertNotNull(with.getSupportFragmentManager().findFragmentById(R.id.chat_fragment));
    }
}
