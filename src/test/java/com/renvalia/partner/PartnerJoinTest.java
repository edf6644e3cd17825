package com.renvalia.partner;

import static com.renvalia.partner.PartnerTesting.CARD;
import static com.renvalia.partner.PartnerTesting.PHONE;
import static com.renvalia.partner.PartnerTesting.intent;
import static com.renvalia.partner.PartnerTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.ServiceConnection;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.partner.ui.PartnerBaseActivity;
import com.renvalia.partner.ui.PartnerInfoActivity;
import com.renvalia.partner.ui.PartnerInfosCommit;
import com.renvalia.partner.ui.PartnerInfosShenhe;
import com.renvalia.partner.ui.PartnerJoinActivity;
import com.renvalia.partner.ui.PartnerJoinWriteInofosActivity;
import com.renvalia.partner.ui.PartnerOkActivity;
import com.renvalia.partner.ui.PartnerQuestionActivity;
import com.renvalia.partner.ui.PartnerServiceActivity;
import com.renvalia.startLogin.User_login;
import com.renvalia.publics.MySharedData;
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

/** Becoming a partner: the join page and its form, and the application's steps (form, quiz, done). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PartnerJoinTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void joiningTakesTheAgreementThenSendsTheFormAndShowsItWasSent() throws Exception {
        RecordingInterceptor http = PartnerTesting.signedIn();
        http.answer("/broker/bank/add", "{\"code\":\"000\",\"message\":\"提交成功\"}");
        PartnerJoinActivity join = Robolectric.buildActivity(PartnerJoinActivity.class,
                intent(PartnerJoinActivity.class).putExtra("yaoqingma", "A12345")).setup().get();

        join.findViewById(R.id.broker_join_button).performClick();
        assertEquals("请阅读并同意协议", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(join).getNextStartedActivity());

        join.findViewById(R.id.broker_join_llayout_check).performClick();
        join.findViewById(R.id.broker_join_button).performClick();
        Intent form = shadowOf(join).getNextStartedActivity();
        assertEquals(PartnerJoinWriteInofosActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("A12345", form.getStringExtra("yaoqingma"));
        assertTrue(join.isFinishing());

        PartnerJoinWriteInofosActivity write = Robolectric.buildActivity(PartnerJoinWriteInofosActivity.class, form).setup().get();
        assertEquals("138****5678", ((TextView) write.findViewById(R.id.ed_broker_phoneNumber)).getText().toString());
        assertEquals("A12345", ((EditText) write.findViewById(R.id.ed_broker_yaoqm)).getText().toString());
        ((EditText) write.findViewById(R.id.ed_broker_carName)).setText("张三");
        ((EditText) write.findViewById(R.id.ed_broker_backCar)).setText(CARD);
        write.findViewById(R.id.btn_broker_writeinfos_finish).performClick();

        until(() -> shadowOf(write).peekNextStartedActivity() != null);
        RecordingInterceptor.Recorded sent = http.find("/broker/bank/add");
        assertEquals("POST", sent.method);
        assertEquals(CARD, sent.param("bankCard"));
        assertEquals("张三", sent.param("cardOwn"));
        assertEquals("A12345", sent.param("inviteCode"));
        assertEquals("0", sent.param("isSubmit"));
        assertEquals(PartnerInfosCommit.class.getName(), shadowOf(write).getNextStartedActivity().getComponent().getClassName());
        assertTrue(write.isFinishing());
    }

    @Test
    public void theFormSaysWhatIsWrongAndAnApplicationUnderReviewOpensTheReviewPage() throws Exception {
        RecordingInterceptor http = PartnerTesting.signedIn();
        PartnerJoinWriteInofosActivity write = Robolectric.buildActivity(PartnerJoinWriteInofosActivity.class,
                intent(PartnerJoinWriteInofosActivity.class)).setup().get();

        ((EditText) write.findViewById(R.id.ed_broker_carName)).setText("张三");
        ((EditText) write.findViewById(R.id.ed_broker_backCar)).setText("6227001234567890122");
        write.findViewById(R.id.btn_broker_writeinfos_finish).performClick();
        until(() -> "银行卡格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(http.requests().isEmpty());

        http.answer("/broker/bank/add", "{\"code\":\"1004\",\"message\":\"\"}");
        ((EditText) write.findViewById(R.id.ed_broker_backCar)).setText(CARD);
        write.findViewById(R.id.btn_broker_writeinfos_finish).performClick();
        until(() -> "您使用的不是建行卡，请绑定建行卡号".equals(ShadowToast.getTextOfLatestToast()));

        // 不填银行卡：只提交申请，已在审核中
        http.answer("/broker/bank/add", "{\"code\":\"3000\",\"message\":\"审核中\"}");
        write.findViewById(R.id.btn_broker_hide_name_Carnum).performClick();
        assertEquals(View.GONE, write.findViewById(R.id.ll_broker_hide_name_carNum).getVisibility());
        write.findViewById(R.id.btn_broker_writeinfos_finish).performClick();
        until(() -> shadowOf(write).peekNextStartedActivity() != null);
        assertEquals("", http.last().param("bankCard"));
        assertEquals("1", http.last().param("isSubmit"));
        assertEquals(PartnerInfosShenhe.class.getName(), shadowOf(write).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCardRefusedForAnExpiredSessionIsSentAgainWithTheSameDetailsAfterTheReLogin() throws Exception {
        RecordingInterceptor http = PartnerTesting.signedIn();
        http.answer("/user/login", "{\"code\":\"001\",\"message\":\"密码错误\"}");
        http.answer("/broker/bank/add", "{\"code\":\"002\",\"message\":\"请重新登录\"}");
        PartnerJoinWriteInofosActivity write = Robolectric.buildActivity(PartnerJoinWriteInofosActivity.class,
                intent(PartnerJoinWriteInofosActivity.class).putExtra("yaoqingma", "A12345")).setup().get();
        ((EditText) write.findViewById(R.id.ed_broker_carName)).setText("张三");
        ((EditText) write.findViewById(R.id.ed_broker_backCar)).setText(CARD);
        write.findViewById(R.id.btn_broker_writeinfos_finish).performClick();

        until(() -> "请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        List<RecordingInterceptor.Recorded> sent = new ArrayList<>();
        for (RecordingInterceptor.Recorded r : http.requests()) if (r.url.contains("/broker/bank/add")) sent.add(r);
        assertEquals(2, sent.size());
        assertEquals(CARD, sent.get(1).param("bankCard"));
        assertEquals("张三", sent.get(1).param("cardOwn"));
        assertEquals("A12345", sent.get(1).param("inviteCode"));
        assertEquals("0", sent.get(1).param("isSubmit"));
    }

    @Test
    public void withoutABoundPhoneNobodyCanApply() {
        PartnerTesting.signedIn();
        com.renvalia.dbservice.UserInfoService.getInstance(PartnerTesting.app()).upUserInfo("mobild", "");
        PartnerJoinActivity join = Robolectric.buildActivity(PartnerJoinActivity.class, intent(PartnerJoinActivity.class)).setup().get();

        join.findViewById(R.id.broker_join_llayout_check).performClick();
        join.findViewById(R.id.broker_join_button).performClick();

        assertEquals("未绑定手机号，暂时无法申请合伙人，请绑定手机后再次申请！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(join).getNextStartedActivity());
    }

    @Test
    public void theApplicationGoesFromTheFormThroughTheQuizToDoneAndTellsItsCaller() throws Exception {
        RecordingInterceptor http = PartnerTesting.signedIn();
        http.answer("/user/sendSmsV2", "{\"isSuccess\":true,\"message\":\"SK1\",\"resultData\":{\"randKey\":\"RK1\"}}");
        http.answer("/broker/apply", "{\"code\":\"000\",\"message\":\"ok\"}");
        http.answer("/broker/question/list", "{\"code\":\"000\",\"message\":\"ok\",\"questionList\":[{\"questionNumber\":\"1\","
                + "\"questionName\":\"合伙人靠什么赚钱\",\"correctAnswer\":\"B\",\"optionList\":["
                + "{\"questionOption\":\"A\",\"questionOptionName\":\"充值\"},{\"questionOption\":\"B\",\"questionOptionName\":\"分享销售\"}]}]}");
        PartnerBaseActivity flow = Robolectric.buildActivity(PartnerBaseActivity.class,
                intent(PartnerBaseActivity.class).putExtra("yaoqingma", "A12345")).setup().get();

        // 1. 填写资料
        Intent step = shadowOf(flow).getNextStartedActivity();
        assertEquals(PartnerInfoActivity.class.getName(), step.getComponent().getClassName());
        PartnerInfoActivity info = Robolectric.buildActivity(PartnerInfoActivity.class, step).setup().get();
        assertEquals("A12345", ((EditText) info.findViewById(R.id.broker_info_yaoqmedit)).getText().toString());
        assertEquals(PHONE, ((EditText) info.findViewById(R.id.broker_info_phoneedit)).getText().toString());
        info.findViewById(R.id.broker_info_yzmget).performClick();
        until(() -> "SK1".equals(MySharedData.sharedata_ReadString(PartnerTesting.app(), "skey")));
        assertEquals(PHONE, http.find("/user/sendSmsV2").param("phone"));
        ((EditText) info.findViewById(R.id.broker_info_nameedit)).setText("张三");
        ((EditText) info.findViewById(R.id.broker_info_branedit)).setText("6688");
        info.findViewById(R.id.broker_info_nextbtn).performClick();

        // 2. 答题
        until(() -> shadowOf(flow).peekNextStartedActivity() != null);
        RecordingInterceptor.Recorded applied = http.find("/broker/apply");
        assertEquals("张三", applied.param("name"));
        assertEquals(PHONE, applied.param("mobile"));
        assertEquals("SK1", applied.param("randKey"));
        assertEquals("6688", applied.param("randValue"));
        assertEquals("A12345", applied.param("inviteCode"));
        step = shadowOf(flow).getNextStartedActivity();
        assertEquals(PartnerQuestionActivity.class.getName(), step.getComponent().getClassName());
        PartnerQuestionActivity quiz = Robolectric.buildActivity(PartnerQuestionActivity.class, step).setup().get();
        LinearLayout questions = quiz.findViewById(R.id.broker_question_listlin);
        until(() -> questions.getChildCount() > 0);
        LinearLayout options = questions.getChildAt(0).findViewById(R.id.broker_question_item_lin);
        TextView wrong = options.getChildAt(0).findViewById(R.id.broker_question_item2_txt);
        TextView right = options.getChildAt(1).findViewById(R.id.broker_question_item2_txt);
        assertEquals("B.分享销售", right.getText().toString());
        wrong.performClick();
        quiz.findViewById(R.id.broker_question_nextbtn).performClick();
        assertEquals("您当前还有题目未答对，请继续答题", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(flow).getNextStartedActivity());
        right.performClick();
        quiz.findViewById(R.id.broker_question_nextbtn).performClick();

        // 3. 成功；返回结束流程，告诉发起的页面资料已补全
        step = shadowOf(flow).getNextStartedActivity();
        assertEquals(PartnerOkActivity.class.getName(), step.getComponent().getClassName());
        PartnerOkActivity ok = Robolectric.buildActivity(PartnerOkActivity.class, step).setup().get();
        ok.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(flow.isFinishing());
        assertEquals(1, shadowOf(flow).getResultCode());
    }

    @Test
    public void aRefusedCodeRequestLetsThePhoneNumberBeCorrected() throws Exception {
        RecordingInterceptor http = PartnerTesting.signedIn();
        http.answer("/user/sendSmsV2", "{\"isSuccess\":false,\"message\":\"发送太频繁\"}");
        PartnerBaseActivity flow = Robolectric.buildActivity(PartnerBaseActivity.class, intent(PartnerBaseActivity.class)).setup().get();
        PartnerInfoActivity info = Robolectric.buildActivity(PartnerInfoActivity.class, shadowOf(flow).getNextStartedActivity()).setup().get();

        info.findViewById(R.id.broker_info_yzmget).performClick();
        until(() -> "发送太频繁".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(info.findViewById(R.id.broker_info_phoneedit).isEnabled());
    }

    @Test
    public void theFormSentWithoutACodeSaysSoAndCanBeSentAgain() throws Exception {
        PartnerTesting.signedIn();
        PartnerBaseActivity flow = Robolectric.buildActivity(PartnerBaseActivity.class, intent(PartnerBaseActivity.class)).setup().get();
        PartnerInfoActivity info = Robolectric.buildActivity(PartnerInfoActivity.class, shadowOf(flow).getNextStartedActivity()).setup().get();

        ((EditText) info.findViewById(R.id.broker_info_nameedit)).setText("张三");
        info.findViewById(R.id.broker_info_nextbtn).performClick();

        until(() -> "请先获取验证码".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(info.findViewById(R.id.broker_info_nextbtn).isEnabled());
    }

    @Test
    public void eachOpeningOfTheFormBindsTheCodeServiceAndSendingTheFormLetsItGo() throws Exception {
        PartnerTesting.signedIn();
        PartnerBaseActivity flow = Robolectric.buildActivity(PartnerBaseActivity.class, intent(PartnerBaseActivity.class)).setup().get();
        PartnerInfoActivity given = Robolectric.buildActivity(PartnerInfoActivity.class, shadowOf(flow).getNextStartedActivity()).setup().get();
        PartnerTesting.idle();
        List<ServiceConnection> bound = shadowOf(given.getApplication()).getBoundServiceConnections();
        assertEquals(1, bound.size());
        given.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        flow = Robolectric.buildActivity(PartnerBaseActivity.class, intent(PartnerBaseActivity.class)).setup().get();
        PartnerInfoActivity info = Robolectric.buildActivity(PartnerInfoActivity.class, shadowOf(flow).getNextStartedActivity()).setup().get();
        PartnerTesting.idle();
        assertEquals(2, bound.size());
        ServiceConnection own = bound.get(1);
        info.findViewById(R.id.broker_info_nextbtn).performClick();
        assertTrue(shadowOf(info.getApplication()).getUnboundServiceConnections().contains(own));
    }

    @Test
    public void backOnTheFormGivesUpTheApplication() {
        PartnerTesting.signedIn();
        PartnerBaseActivity flow = Robolectric.buildActivity(PartnerBaseActivity.class, intent(PartnerBaseActivity.class)).setup().get();
        PartnerInfoActivity info = Robolectric.buildActivity(PartnerInfoActivity.class, shadowOf(flow).getNextStartedActivity()).setup().get();

        info.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertTrue(flow.isFinishing());
        assertEquals(2, shadowOf(flow).getResultCode());
    }

    @Test
    public void theAgreementSendsAMemberToJoinAndAGuestThroughSignInToTheApplication() {
        PartnerTesting.signedIn();
        PartnerServiceActivity member = Robolectric.buildActivity(PartnerServiceActivity.class, intent(PartnerServiceActivity.class)).setup().get();
        Button agree = member.findViewById(R.id.brokerbase_service_okbtn);
        assertEquals("同意", agree.getText().toString());
        agree.performClick();
        assertEquals(PartnerJoinActivity.class.getName(), shadowOf(member).getNextStartedActivity().getComponent().getClassName());

        com.renvalia.dbservice.UserInfoService.getInstance(PartnerTesting.app()).upUserInfo("email", "guest@mail.example");
        PartnerServiceActivity guest = Robolectric.buildActivity(PartnerServiceActivity.class,
                intent(PartnerServiceActivity.class).putExtra("yaoqingma", "A12345")).setup().get();
        agree = guest.findViewById(R.id.brokerbase_service_okbtn);
        assertEquals("同意并登录", agree.getText().toString());
        agree.performClick();
        Intent login = shadowOf(guest).getNextStartedActivityForResult().intent;
        assertEquals(User_login.class.getName(), login.getComponent().getClassName());

        shadowOf(guest).receiveResult(login, 1, null);
        Intent flow = shadowOf(guest).getNextStartedActivityForResult().intent;
        assertEquals(PartnerBaseActivity.class.getName(), flow.getComponent().getClassName());
        assertEquals("A12345", flow.getStringExtra("yaoqingma"));
        shadowOf(guest).receiveResult(flow, 1, null);
        assertTrue(guest.isFinishing());
        assertEquals(1, shadowOf(guest).getResultCode());
    }
}
