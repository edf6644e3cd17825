package com.renvalia.partner;

import static com.renvalia.partner.PartnerTesting.CARD;
import static com.renvalia.partner.PartnerTesting.PHONE;
import static com.renvalia.partner.PartnerTesting.app;
import static com.renvalia.partner.PartnerTesting.intent;
import static com.renvalia.partner.PartnerTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.partner.ui.PartnerBankCodeActivity;
import com.renvalia.partner.ui.PartnerBanksActivity;
import com.renvalia.partner.ui.PartnerBanksAddActivity;
import com.renvalia.testing.RecordingInterceptor;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The partner's bank card for settlements: binding one, changing it after the phone is verified, seeing and unbinding it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PartnerBankTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private static void fill(PartnerBanksAddActivity screen, String name, String card) {
        ((EditText) screen.findViewById(R.id.broker_banks_add_name)).setText(name);
        ((EditText) screen.findViewById(R.id.broker_banks_add_card)).setText(card);
        screen.findViewById(R.id.broker_banks_add_btn).performClick();
    }

    @Test
    public void aCheckedCardIsSentAndThePartnerCountsAsBound() throws Exception {
        RecordingInterceptor http = PartnerTesting.signedIn();
        PartnerTesting.shopData("isBindCard", "0");
        http.answer("/broker/bank/add", "{\"code\":\"000\",\"message\":\"ok\"}");
        PartnerBanksAddActivity screen = Robolectric.buildActivity(PartnerBanksAddActivity.class, intent(PartnerBanksAddActivity.class)).setup().get();
        assertEquals("绑定银行卡", ((TextView) screen.findViewById(R.id.title)).getText().toString());

        fill(screen, "张三", "62270012345");
        until(() -> "银行卡号位数不对".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(http.requests().isEmpty());
        assertFalse(screen.isFinishing());

        fill(screen, "张三", CARD);
        until(screen::isFinishing);
        RecordingInterceptor.Recorded sent = http.find("/broker/bank/add");
        assertEquals(CARD, sent.param("bankCard"));
        assertEquals("张三", sent.param("cardOwn"));
        assertEquals("1", sent.param("isApplyAgent"));
        assertTrue(BrokerService.getInstance().isBindCard(app()));
    }

    @Test
    public void aCardRefusedForAnExpiredSessionIsOpenedAgainWithTheSameDetailsAfterTheReLogin() throws Exception {
        RecordingInterceptor http = PartnerTesting.signedIn();
        PartnerTesting.shopData("isBindCard", "0");
        http.answer("/user/login", "{\"code\":\"001\",\"message\":\"密码错误\"}");
        http.answer("/broker/bank/add", "{\"code\":\"002\",\"message\":\"请重新登录\"}");
        PartnerBanksAddActivity screen = Robolectric.buildActivity(PartnerBanksAddActivity.class, intent(PartnerBanksAddActivity.class)).setup().get();

        fill(screen, "张三", CARD);
        until(() -> "请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        List<RecordingInterceptor.Recorded> sent = new ArrayList<>();
        for (RecordingInterceptor.Recorded r : http.requests()) if (r.url.contains("/broker/bank/add")) sent.add(r);
        assertEquals(2, sent.size());
        assertEquals(CARD, sent.get(1).param("bankCard"));
        assertEquals("张三", sent.get(1).param("cardOwn"));
        assertEquals("1", sent.get(1).param("isApplyAgent"));
    }

    @Test
    public void aWrongCardIsChangedOnceThePhoneIsVerified() throws Exception {
        RecordingInterceptor http = PartnerTesting.signedIn();
        PartnerTesting.shopData("isBindCard", "1", "bankCardStatus", "1");
        http.answer("/user/sendSmsV2", "{\"isSuccess\":true,\"message\":\"SK1\",\"resultData\":{\"randKey\":\"RK1\"}}");
        http.answer("/broker/bank/verifyCode", "{\"isSuccess\":false,\"message\":\"验证码错误\"}");
        PartnerBankCodeActivity code = Robolectric.buildActivity(PartnerBankCodeActivity.class, intent(PartnerBankCodeActivity.class)).setup().get();
        assertEquals("138****5678", ((TextView) code.findViewById(R.id.broker_code_phone_num_tv)).getText().toString());

        code.findViewById(R.id.broker_code_ll_getVerifCode).performClick();
        until(() -> http.find("/user/sendSmsV2") != null);
        assertEquals(PHONE, http.find("/user/sendSmsV2").param("phone"));
        ((EditText) code.findViewById(R.id.broker_code_num)).setText("1234");
        code.findViewById(R.id.broker_code_ll_next).performClick();
        until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(code).getNextStartedActivity());

        http.answer("/broker/bank/verifyCode", "{\"isSuccess\":true,\"message\":\"ok\"}");
        ((EditText) code.findViewById(R.id.broker_code_num)).setText("6688");
        code.findViewById(R.id.broker_code_ll_next).performClick();
        until(() -> shadowOf(code).peekNextStartedActivity() != null);
        assertEquals("RK1", http.last().param("randKey"));
        assertEquals("6688", http.last().param("randValue"));
        Intent change = shadowOf(code).getNextStartedActivity();
        assertEquals(PartnerBanksAddActivity.class.getName(), change.getComponent().getClassName());
        assertEquals(1, change.getIntExtra("bank", -1));

        http.answer("/broker/bank/update", "{\"code\":\"000\",\"message\":\"修改成功\"}");
        PartnerBanksAddActivity screen = Robolectric.buildActivity(PartnerBanksAddActivity.class, change).setup().get();
        assertEquals("修改银行卡", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        assertFalse(BrokerService.getInstance().isRightCard(app()));
        fill(screen, "张三", CARD);
        until(screen::isFinishing);
        RecordingInterceptor.Recorded sent = http.find("/broker/bank/update");
        assertEquals("0", sent.param("updateStatus"));
        assertEquals(CARD, sent.param("bankCard"));
        assertTrue(BrokerService.getInstance().isRightCard(app()));
    }

    @Test
    public void theBoundCardIsShownMaskedAndCanBeUnbound() throws Exception {
        RecordingInterceptor http = PartnerTesting.signedIn();
        PartnerTesting.shopData("isBindCard", "1", "bankCardStatus", "0");
        http.answer("/broker/bank/info", "{\"code\":\"000\",\"message\":\"ok\",\"bankCardInfo\":{\"bankCard\":\"" + CARD + "\",\"cardOwn\":\"张三\"}}");
        http.answer("/broker/bank/update", "{\"code\":\"000\",\"message\":\"已解绑\"}");
        PartnerBanksActivity screen = Robolectric.buildActivity(PartnerBanksActivity.class, intent(PartnerBanksActivity.class)).setup().get();
        TextView card = screen.findViewById(R.id.broker_banks_card);

        until(() -> card.getText().length() > 0);
        assertEquals("**** **** **** 0121", card.getText().toString());
        assertEquals("张三", ((TextView) screen.findViewById(R.id.broker_banks_owner)).getText().toString());

        screen.findViewById(R.id.broker_banks_unbind).performClick();
        until(screen::isFinishing);
        RecordingInterceptor.Recorded sent = http.find("/broker/bank/update");
        assertEquals("1", sent.param("updateStatus"));
        assertEquals(CARD, sent.param("bankCard"));
        assertFalse(BrokerService.getInstance().isBindCard(app()));
    }

    @Test
    public void anUnbindRefusedForAnExpiredSessionShowsTheAnswerOfTheRetryAfterTheReLogin() throws Exception {
        RecordingInterceptor http = PartnerTesting.signedIn();
        PartnerTesting.shopData("isBindCard", "1", "bankCardStatus", "0");
        http.answer("/user/login", "{\"code\":\"001\",\"message\":\"密码错误\"}");
        http.answer("/broker/bank/info", "{\"code\":\"000\",\"message\":\"ok\",\"bankCardInfo\":{\"bankCard\":\"" + CARD + "\",\"cardOwn\":\"张三\"}}");
        http.answer("/broker/bank/update", "{\"code\":\"002\",\"message\":\"请重新登录\"}");
        PartnerBanksActivity screen = Robolectric.buildActivity(PartnerBanksActivity.class, intent(PartnerBanksActivity.class)).setup().get();
        TextView card = screen.findViewById(R.id.broker_banks_card);
        until(() -> card.getText().length() > 0);

        screen.findViewById(R.id.broker_banks_unbind).performClick();
        until(() -> "请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        int sent = 0;
        for (RecordingInterceptor.Recorded r : http.requests()) if (r.url.contains("/broker/bank/update")) sent++;
        assertEquals(2, sent);
        assertTrue(BrokerService.getInstance().isBindCard(app()));
    }
}
