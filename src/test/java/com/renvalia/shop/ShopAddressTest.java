package com.renvalia.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.oilcard.city.City;
import com.renvalia.oilcard.city.CitySelect1Activity;
import com.renvalia.publics.MySharedData;
import com.renvalia.shop.ui.ShoppingAddressEdit;
import com.renvalia.shop.ui.ShoppingAddressSelectList;
import com.renvalia.testing.RecordingInterceptor;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Delivery addresses: add, edit, pick. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShopAddressTest {

    private RecordingInterceptor http;

    @Before
    public void setUp() {
        http = RecordingInterceptor.install();
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "cardid", "m42");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View v) {
        v.performClick();
        idle();
    }

    @Test
    public void aNewAddressIsCheckedThenSentWithThePickedArea() throws Exception {
        http.answer(C.addOrUpdateAddres, "{\"isSuccess\":true,\"message\":\"保存成功\"}");
        ShoppingAddressEdit a = Robolectric.buildActivity(ShoppingAddressEdit.class,
                new Intent().putExtra("type", "1")).setup().get();   // as the pick list sends it
        assertEquals("添加收货地址", ((TextView) a.findViewById(R.id.common_title_txt)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.shopping_address_delele).getVisibility());

        ((EditText) a.findViewById(R.id.shopping_address_edit_name)).setText("张三");
        ((EditText) a.findViewById(R.id.shopping_address_edit_phone)).setText("1380000");
        click(a.findViewById(R.id.common_right_txt));
        assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertTrue(http.requests().isEmpty());

        ((EditText) a.findViewById(R.id.shopping_address_edit_phone)).setText("13800000000");
        click(a.findViewById(R.id.shopping_address_edit_address_choice));
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(CitySelect1Activity.class.getName(), pick.getComponent().getClassName());
        City city = new City();
        city.setProvince("河南省");
        city.setCity("郑州市");
        city.setDistrict("金水区");
        shadowOf(a).receiveResult(pick, 8, new Intent().putExtra("city", city));
        ((EditText) a.findViewById(R.id.shopping_address_edit_address_info)).setText("花园路1号");
        click(a.findViewById(R.id.shopping_address_default));
        click(a.findViewById(R.id.common_right_txt));

        RecordingInterceptor.Recorded sent = http.find(C.addOrUpdateAddres);
        assertEquals("1", sent.param("busiType"));
        JSONObject doc = new JSONObject(sent.param("jsonDoc"));
        assertEquals("m42", doc.getString("memberid"));
        assertEquals("13800000000", doc.getString("mobile"));
        assertEquals("河南省|郑州市|金水区", doc.getString("area"));
        assertEquals("1", doc.getString("ifDefault"));
        assertTrue(!doc.has("id"));
        assertEquals(1, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    private static Intent editIntent(String ifDefault) {   // as the pick list's edit button sends it
        return new Intent().putExtra("type", "2").putExtra("id", "a7").putExtra("jsonStr",
                "{\"id\":\"a7\",\"post\":\"450000\",\"ifDefault\":\"" + ifDefault + "\",\"name\":\"李四\","
                        + "\"mobile\":\"13900000000\",\"area\":\"河南省|郑州市|二七区\",\"detailAddress\":\"大学路2号\"}");
    }

    @Test
    public void anAddressIsEditedAndOnlyANonDefaultOneDeleted() throws Exception {
        ShoppingAddressEdit def = Robolectric.buildActivity(ShoppingAddressEdit.class, editIntent("1")).setup().get();
        assertEquals("编辑收货地址", ((TextView) def.findViewById(R.id.common_title_txt)).getText().toString());
        assertEquals("河南省\n郑州市\n二七区", ((TextView) def.findViewById(R.id.shopping_address_edit_address_choice)).getText().toString());
        click(def.findViewById(R.id.shopping_address_delele));
        assertEquals("不能删除默认地址", ShadowToast.getTextOfLatestToast());

        http.answer(C.addOrUpdateAddres, "{\"isSuccess\":true,\"message\":\"修改成功\"}");
        ((EditText) def.findViewById(R.id.shopping_address_edit_address_info)).setText("大学路3号");
        click(def.findViewById(R.id.common_right_txt));
        RecordingInterceptor.Recorded sent = http.find(C.addOrUpdateAddres);
        assertEquals("2", sent.param("busiType"));
        JSONObject doc = new JSONObject(sent.param("jsonDoc"));
        assertEquals("a7", doc.getString("id"));
        assertEquals("450000", doc.getString("post"));
        assertEquals("大学路3号", doc.getString("detailAddress"));

        http.answer(C.deleteAddress, "{\"isSuccess\":true}");
        ShoppingAddressEdit other = Robolectric.buildActivity(ShoppingAddressEdit.class, editIntent("0")).setup().get();
        click(other.findViewById(R.id.shopping_address_delele));
        Dialog ask = ShadowDialog.getLatestDialog();
        click(ask.findViewById(R.id.address_dialog_delete));
        assertEquals("/v4/shop/address/remove/m42/a7", http.last().request.url().encodedPath());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(other).getResultCode());
    }

    @Test
    public void theTappedAddressIsHandedBackAndTheCurrentOneMarked() throws Exception {
        http.answer(C.addressPageList, "{\"code\":\"000\",\"addresslist\":["
                + "{\"name\":\"张三\",\"mobile\":\"13800000000\",\"detailAddress\":\"花园路1号\",\"ifDefault\":\"1\","
                + "\"area\":\"河南省郑州市\",\"id\":\"a1\",\"post\":\"\"},"
                + "{\"name\":\"李四\",\"mobile\":\"13900000000\",\"detailAddress\":\"大学路2号\",\"ifDefault\":\"0\","
                + "\"area\":\"河南省郑州市\",\"id\":\"a7\",\"post\":\"\"}]}");
        ShoppingAddressSelectList a = Robolectric.buildActivity(ShoppingAddressSelectList.class,
                new Intent().putExtra("id", "a7")).setup().get();   // the address the order uses now
        for (int i = 0; i < 300 && http.find(C.addressPageList) == null; i++) {
            Thread.sleep(10);
        }
        Thread.sleep(50);
        idle();

        ListView list = a.findViewById(R.id.shopping_address_select_listview);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.GONE, a.findViewById(R.id.shopping_address_select_list_nodata_lin).getVisibility());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("【默认地址】河南省郑州市花园路1号",
                ((TextView) first.findViewById(R.id.shopping_address_select_item_address)).getText().toString());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals(R.drawable.select_on_backimg,
                shadowOf(second.findViewById(R.id.shopping_address_select_item_select).getBackground()).getCreatedFromResId());

        list.performItemClick(second, 1, 1);
        assertEquals(1, shadowOf(a).getResultCode());
        Intent back = shadowOf(a).getResultIntent();
        assertEquals("a7", back.getStringExtra("id"));
        assertEquals("大学路2号", back.getStringExtra("detailAddress"));
        assertNull(back.getStringExtra("post"));
        assertTrue(a.isFinishing());
    }

    private long sent(String urlPart) {
        return http.requests().stream().filter(r -> r.url.contains(urlPart)).count();
    }

    @Test
    public void anExpiredSessionFetchesTheAddressesAgainOnlyAfterLoggingInAgain() throws Exception {
        http.answer(C.addressPageList, "{\"code\":\"002\",\"message\":\"请重新登录\"}");   // the login has no answer: it fails
        ShoppingAddressSelectList a = Robolectric.buildActivity(ShoppingAddressSelectList.class,
                new Intent().putExtra("id", "a1")).setup().get();
        for (int i = 0; i < 300 && sent(C.user_login_new) == 0; i++) {
            Thread.sleep(10);
            idle();
        }
        Thread.sleep(100);
        idle();
        assertEquals(1, sent(C.addressPageList));

        http.answer(C.user_login_new, "{\"code\":\"000\"}");
        a.findViewById(R.id.shopping_address_select_list_submit).performClick();   // an address added: the list is fetched again
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, 1, null);
        for (int i = 0; i < 300 && sent(C.addressPageList) < 2; i++) {
            Thread.sleep(10);   // answered "002" again; its message waits on the main looper
        }
        http.answer(C.addressPageList, "{\"code\":\"000\",\"addresslist\":[{\"name\":\"张三\",\"mobile\":\"13800000000\","
                + "\"detailAddress\":\"花园路1号\",\"ifDefault\":\"1\",\"area\":\"河南省郑州市\",\"id\":\"a1\",\"post\":\"\"}]}");
        ListView list = a.findViewById(R.id.shopping_address_select_listview);
        for (int i = 0; i < 300 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(3, sent(C.addressPageList));   // fetched again once the login answered
        assertEquals(1, list.getAdapter().getCount());
    }
}
