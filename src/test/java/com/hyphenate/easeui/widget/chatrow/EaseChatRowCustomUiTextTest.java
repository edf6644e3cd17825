package com.hyphenate.easeui.widget.chatrow;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/** A goods card sent or received in the chat (EaseChatRowCustomUiText). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EaseChatRowCustomUiTextTest {

    /** Messages come from the chat service; here one is made as it would hand it over. */
    private static EMMessage message(String json, EMMessage.Direct direct, EMMessage.Status status) throws Exception {
        // This constructor is not public, so it is reached through reflection.
        Constructor<EMMessage> c = EMMessage.class.getDeclaredConstructor(EMMessageBody.class, EMMessage.Direct.class);
        c.setAccessible(true);
        EMMessage msg = c.newInstance(new EMTextMessageBody(json), direct);
        // The status is written directly because no real send takes place, and the row only reads
        // this field.
        Field f = EMMessage.class.getDeclaredField("status");
        f.setAccessible(true);
        f.set(msg, status);
        return msg;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void unsentCardShowsItsFailureAndVipPriceOnlyWhenThereIsOne() throws Exception {
        // A set-up activity gives the row a real context to inflate its layout.
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        EMMessage unsent = message("{\"name\":\"轮胎\",\"price\":\"399\",\"pricevip\":\"359\",\"img\":\"\"}",
                EMMessage.Direct.SEND, EMMessage.Status.FAIL);
        EaseChatRowCustomUiText row = new EaseChatRowCustomUiText(chat, unsent, 0, null);
        row.setUpView(unsent, 0);

        assertEquals("轮胎", text(row, R.id.tv_customui_title));
        // Prices are shown as given, with "¥" in front.
        assertEquals("¥399", text(row, R.id.tv_customui_price));
        assertEquals("¥359", text(row, R.id.tv_customui_vip_price));
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_customui_vip).getVisibility());
        // A failed send shows the failure mark and hides the spinner.
        assertEquals(View.VISIBLE, row.findViewById(R.id.msg_status).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.progress_bar).getVisibility());

        // still being sent: the spinner, no failure mark
        EMMessage sending = message("{\"name\":\"雨刮\",\"pricevip\":\"0\"}", EMMessage.Direct.SEND,
                EMMessage.Status.INPROGRESS);
        // The same row is reused, as a list recycles rows. Each setUpView must therefore reset
        // what the previous message left visible.
        row.setUpView(sending, 1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.msg_status).getVisibility());
        // "0" is no VIP price
        assertEquals(View.GONE, row.findViewById(R.id.tv_customui_vip_price).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.iv_customui_vip).getVisibility());

        // sent: neither
        row.setUpView(message("{}", EMMessage.Direct.SEND, EMMessage.Status.SUCCESS), 2);
        assertEquals(View.GONE, row.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.msg_status).getVisibility());
    }
}
