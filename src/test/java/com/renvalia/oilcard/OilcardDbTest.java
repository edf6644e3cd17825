package com.renvalia.oilcard;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.renvalia.dbservice.UserInfoService;
import com.renvalia.oilcard.db.OilcardDb;
import com.renvalia.publics.MySharedData;
import com.renvalia.testing.RecordingInterceptor;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.Map;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The oil card requests of OilcardDb and the member's bound cards it keeps locally. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OilcardDbTest {

    /**
     * One bound card; both local copies start with exactly this text.
     */
    private static final String BOUND = "[{\"scardid\":\"1000114100000000001\",\"owner\":\"张三\"}]";

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private static String cachedCards() {
        // This reads the database row, not the shared preference; the two are compared at the end.
        return UserInfoService.getInstance(OilcardTesting.app()).getUserInfoById("sinopecbindinfo");
    }

    @Test
    public void aBoundCardIsSentAndAddedToTheCardsKeptOnThePhone() throws Exception {
        RecordingInterceptor http = OilcardTesting.signedIn(BOUND);
        http.answer("/user/refuelCards/bind", "{\"isSuccess\":true,\"message\":\"绑定成功\"}");

        // oilcardbind is called on the test thread and returns only once the answer is in, so
        // nothing here waits.
        Map<String, String> result = OilcardDb.getInstance().oilcardbind(OilcardTesting.app(), "1000114100012345678", "李四");

        assertEquals("true", result.get("isSuccess"));
        RecordingInterceptor.Recorded sent = http.find("/user/refuelCards/bind");
        assertEquals("POST", sent.method);
        assertEquals("1000114100012345678", sent.param("cardNo"));
        assertEquals("李四", sent.param("scardOwner"));
        assertEquals(OilcardTesting.MEMBER, sent.param("memberId"));
        JSONArray cards = new JSONArray(cachedCards());
        // The new card is appended after the one already kept, so it is at index 1.
        assertEquals(2, cards.length());
        assertEquals("1000114100012345678", cards.getJSONObject(1).getString("scardid"));
        assertEquals("李四", cards.getJSONObject(1).getString("owner"));
        // The same JSON is written to the shared preference too; the two copies must not drift
        // apart.
        assertEquals(cachedCards(), MySharedData.sharedata_ReadString(OilcardTesting.app(), "sinopecbindinfo"));
    }

    @Test
    public void aRefusedOrUnsentBindKeepsTheCardsAndSaysWhy() throws Exception {
        RecordingInterceptor http = OilcardTesting.signedIn(BOUND);
        http.answer("/user/refuelCards/bind", "{\"isSuccess\":false,\"message\":\"卡号不存在\"}");

        Map<String, String> refused = OilcardDb.getInstance().oilcardbind(OilcardTesting.app(), "1000114100099999999", "李四");
        assertEquals("false", refused.get("isSuccess"));
        assertEquals("卡号不存在", refused.get("message"));
        // A refused bind leaves the kept cards unchanged, character for character.
        assertEquals(BOUND, cachedCards());

        // An HTTP 500 with an empty body becomes isSuccess "false" with the generic busy message
        // rather than an exception.
        http.answer("/user/refuelCards/bind", 500, "");
        Map<String, String> failed = OilcardDb.getInstance().oilcardbind(OilcardTesting.app(), "1000114100099999999", "李四");
        assertEquals("false", failed.get("isSuccess"));
        assertEquals("系统繁忙，请稍候再试", failed.get("message"));
        assertEquals(BOUND, cachedCards());
    }

    @Test
    public void anEmptyRechargeRecordPageIsToldApartFromAPageOfRecords() throws Exception {
        RecordingInterceptor http = OilcardTesting.signedIn(BOUND);
        http.answer("/v4/sinopecCard/rechargeRecord", "{\"code\":\"000\",\"message\":\"ok\",\"sinopecRecordList\":[]}");

        Map<String, Object> empty = OilcardDb.getInstance().getRecordData(OilcardTesting.app(), "1000114100000000001", 2);

        // An empty record list is reported as "00000", distinct from the server's "000", so
        // callers can tell it from a page of records.
        assertEquals("00000", empty.get("code"));
        RecordingInterceptor.Recorded sent = http.find("/v4/sinopecCard/rechargeRecord");
        assertEquals("1000114100000000001", sent.param("sinopecCardId"));
        // The page number given as an int is sent as the text "2".
        assertEquals("2", sent.param("page"));
    }
}
