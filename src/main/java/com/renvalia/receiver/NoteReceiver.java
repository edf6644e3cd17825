package com.renvalia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.widget.EditText;

import com.renvalia.publics.klogutil.KLog;
import com.renvalia.service.NoteService;
import com.renvalia.set.UserEditInfo;
import com.renvalia.startLogin.UserRegisterActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 收到短信时取出里面的验证码(4~6 位数字)，填进绑定 NoteService 的那个页面的验证码输入框：
 * "user_register2" 为注册页，"user_EditInfo" 为修改资料页
 */
public class NoteReceiver extends BroadcastReceiver {

    /**
     * The lookarounds stop a match inside a longer number. "12345678" gives nothing; "code
     * 556677," gives 556677.
     */
    private static final Pattern CODE = Pattern.compile("(?<!\\d)(\\d{4,6})(?!\\d)");

    @Override
    public void onReceive(Context context, Intent intent) {
        // All parts of the message are joined before searching.
        String body = smsBody(intent);
        String code = findCode(body);
        if (code == null) {
            return;
        }
        EditText target = null;
        // Only the screen named in NoteService.yanzm_activity gets the code. Any other value
        // leaves the SMS unused.
        if ("user_register2".equals(NoteService.yanzm_activity)) {
            target = UserRegisterActivity.yanzm;
        } else if ("user_EditInfo".equals(NoteService.yanzm_activity)) {
            target = UserEditInfo.ed4;
        }
        if (target != null) {
            target.setText(code);
            // Puts the cursor after the filled code.
            target.setSelection(code.length());
        }
    }

    /** 短信正文里的第一个 4~6 位数字，没有时为 null */
    public static String findCode(String body) {
        if (body == null) {
            return null;
        }
        Matcher m = CODE.matcher(body);
        return m.find() ? m.group(1) : null;
    }

    private static String smsBody(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return null;
        }
        Object[] pdus = (Object[]) extras.get("pdus");
        if (pdus == null) {
            return null;
        }
        // createFromPdu needs the format to parse each PDU.
        String format = extras.getString("format");
        StringBuilder sb = new StringBuilder();
        // A long SMS arrives as several PDUs, appended in order. A part that fails is logged and
        // skipped, so the body may be partial.
        for (Object pdu : pdus) {
            try {
                SmsMessage message = SmsMessage.createFromPdu((byte[]) pdu, format);
                if (message != null && message.getMessageBody() != null) {
                    sb.append(message.getMessageBody());
                }
            } catch (Exception e) {
                KLog.e("NoteReceiver", e.toString());
            }
        }
        return sb.toString();
    }
}
