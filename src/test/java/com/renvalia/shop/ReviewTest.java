package com.renvalia.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.shop.ui.PingJiaSuceessActivity;
import com.renvalia.shop.ui.ShopOrderPingJiaActivity;
import com.renvalia.shop.ui.ShopPingJiaActivity;
import com.renvalia.testing.RecordingInterceptor;
import com.zxy.tiny.Tiny;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Reviews of goods and store: what is asked before one is sent, and the thanks page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReviewTest {

    @Test
    public void goodsAndStoreReviewsAskForGradeAndTextInTurn() {
        Intent intent = new Intent().putExtra("orderSn", "SN1").putExtra("goodsId", "77")
                .putExtra("goodsCommonName", "精洗").putExtra("storeName", "东区店");
        ShopOrderPingJiaActivity a = Robolectric.buildActivity(ShopOrderPingJiaActivity.class, intent).setup().get();
        assertEquals("东区店", ((TextView) a.findViewById(R.id.shop_order_pingjia_tv_shopName)).getText().toString());
        View send = a.findViewById(R.id.shop_order_pingjia_ll_push);

        send.performClick();
        assertEquals("请给商品打分", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.shop_order_ping_jia_ll_goods_star5).performClick();
        send.performClick();
        assertEquals("请输入商品评价内容", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.shop_order_pingjia_et_goods)).setText("好");
        send.performClick();
        assertEquals("请给商家打分", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.shop_order_ping_jia_ll_shop_star1).performClick();
        send.performClick();
        assertEquals("请输入商家评价内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fromAnOrderTheReviewIsOfItsFirstGoodsAndStore() throws Exception {
        Intent intent = new Intent().putExtra("orderSn", "SN1")   // as the order screens send it
                .putExtra("orderList", "[{\"goodsId\":\"77\",\"goodsImage\":\"g.png\",\"goodsCommonName\":\"精洗\",\"storeName\":\"东区店\"}]");
        ShopOrderPingJiaActivity a = Robolectric.buildActivity(ShopOrderPingJiaActivity.class, intent).setup().get();
        assertEquals("精洗", ((TextView) a.findViewById(R.id.shop_order_pingjia_tv_goodsName)).getText().toString());
        assertEquals("东区店", ((TextView) a.findViewById(R.id.shop_order_pingjia_tv_shopName)).getText().toString());
        Field goodsId = ShopOrderPingJiaActivity.class.getDeclaredField("goodsId");   // what the review sends
        goodsId.setAccessible(true);
        assertEquals(77L, goodsId.get(a));
    }

    @Test
    public void thanksShowTheEarnedPointsOrNoneAndClose() {
        PingJiaSuceessActivity a = Robolectric.buildActivity(PingJiaSuceessActivity.class,
                new Intent().putExtra("evaluateCoin", "10")).setup().get();   // as OrderCommentActivity sends it
        assertEquals("积分+10", ((TextView) a.findViewById(R.id.evaluation_tv)).getText().toString());
        a.findViewById(R.id.evaluation_back).performClick();
        assertTrue(a.isFinishing());

        PingJiaSuceessActivity none = Robolectric.buildActivity(PingJiaSuceessActivity.class).setup().get();
        assertEquals(View.GONE, none.findViewById(R.id.evaluation_tv).getVisibility());
    }

    @Test
    public void eachReviewedGoodsIsSentWithItsOwnComment() throws Exception {
        RecordingInterceptor http = RecordingInterceptor.install();
        http.answer(C.addGoodsEvaluate, "{\"code\":\"000\",\"message\":\"ok\"}");
        String goods = "{\"storeId\":\"s\",\"goodsImage\":\"\",\"goodsType\":\"1\",\"goodsName\":\"g\",\"goodsPrice\":\"1\",\"number\":\"1\",\"goodsId\":\"";
        Intent intent = new Intent().putExtra("type", "goods").putExtra("jsonObject", "{\"orderNo\":\"O1\",\"storeName\":\"东区店\",\"goodsInfo\":["
                + goods + "12\"}," + goods + "13\"}]}");   // as MineOrderAdapter sends it
        ShopPingJiaActivity a = Robolectric.buildActivity(ShopPingJiaActivity.class, intent).setup().get();
        ViewGroup rows = a.findViewById(R.id.ll_add_view);
        for (int i = 0; i < 2; i++) {
            rows.getChildAt(i).findViewById(R.id.goods_grade5).performClick();
            ((EditText) rows.getChildAt(i).findViewById(R.id.item_edit)).setText(i == 0 ? "好" : "差");
        }
        a.findViewById(R.id.describe_5).performClick();
        a.findViewById(R.id.td_5).performClick();
        a.findViewById(R.id.zl_5).performClick();
        a.findViewById(R.id.button).performClick();
        for (int i = 0; i < 500 && http.find(C.addGoodsEvaluate) == null; i++) Thread.sleep(10);
        assertEquals("12|5|好@13|5|差@", http.find(C.addGoodsEvaluate).param("goodsInfo"));
    }

    /** Waits for the photos already sent to compression (one after another) to call back, so none reaches a later test. */
    private static void settle() throws InterruptedException {
        boolean[] done = {false};
        Tiny.getInstance().source((File) null).asFile().compress((ok, out) -> done[0] = true);
        for (int i = 0; i < 500 && !done[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Picks a picture for the grid as the gallery returns it; the grid's last tile is its add tile. */
    private static void pick(ShopOrderPingJiaActivity a, int grid, File picture) {
        GridView photos = a.findViewById(grid);
        photos.getAdapter().getView(photos.getAdapter().getCount() - 1, null, photos).findViewById(R.id.tuwen_item_add).performClick();
        a.findViewById(R.id.shop_order_pingjia_tv_xiangce).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void deletingAStorePhotoLeavesTheGoodsPhotosFile() throws Exception {
        File goodsPicture = File.createTempFile("goods", ".png");
        File storePicture = File.createTempFile("store", ".png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", goodsPicture);
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", storePicture);
        Intent intent = new Intent().putExtra("orderSn", "SN1").putExtra("goodsId", "77")
                .putExtra("goodsCommonName", "精洗").putExtra("storeName", "东区店");
        ShopOrderPingJiaActivity a = Robolectric.buildActivity(ShopOrderPingJiaActivity.class, intent).setup().get();
        Field field = ShopOrderPingJiaActivity.class.getDeclaredField("files");   // the compressed photos, each uploaded when added
        field.setAccessible(true);
        List<File> files = (List<File>) field.get(a);
        GridView shop = a.findViewById(R.id.shop_order_pingjia_mgv_shop);

        pick(a, R.id.shop_order_pingjia_mgv_shop, storePicture);   // deleted before it is compressed
        shop.getAdapter().getView(0, null, shop).findViewById(R.id.tuwen_item_delete).performClick();
        for (int i = 0; i < 300 && files.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        files.clear();

        pick(a, R.id.shop_order_pingjia_mgv_goods, goodsPicture);
        for (int i = 0; i < 300 && files.size() < 1; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        File goods = files.get(0);
        pick(a, R.id.shop_order_pingjia_mgv_shop, storePicture);
        for (int i = 0; i < 300 && files.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shop.getAdapter().getView(0, null, shop).findViewById(R.id.tuwen_item_delete).performClick();
        assertEquals(1, shop.getAdapter().getCount());   // only the add tile
        assertEquals(1, files.size());
        assertEquals(goods, files.get(0));
    }

    @Test
    public void deletingOneOfFourPhotosBringsTheAddTileBack() throws Exception {
        File picture = File.createTempFile("goods", ".png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        Intent intent = new Intent().putExtra("orderSn", "SN1").putExtra("goodsId", "77")
                .putExtra("goodsCommonName", "精洗").putExtra("storeName", "东区店");
        ShopOrderPingJiaActivity a = Robolectric.buildActivity(ShopOrderPingJiaActivity.class, intent).setup().get();
        GridView goods = a.findViewById(R.id.shop_order_pingjia_mgv_goods);
        for (int i = 0; i < 4; i++) {
            pick(a, R.id.shop_order_pingjia_mgv_goods, picture);
        }
        assertEquals(4, goods.getAdapter().getCount());   // full: no add tile

        goods.getAdapter().getView(0, null, goods).findViewById(R.id.tuwen_item_delete).performClick();
        assertEquals(4, goods.getAdapter().getCount());
        assertEquals(View.VISIBLE, goods.getAdapter().getView(3, null, goods).findViewById(R.id.tuwen_item_add).getVisibility());
        settle();
    }

    @Test
    public void aLowerStarTappedAfterTheFifthShowsAndSendsOnlyItsGrade() throws Exception {
        Intent intent = new Intent().putExtra("orderSn", "SN1").putExtra("goodsId", "77")
                .putExtra("goodsCommonName", "精洗").putExtra("storeName", "东区店");
        ShopOrderPingJiaActivity a = Robolectric.buildActivity(ShopOrderPingJiaActivity.class, intent).setup().get();
        int[][] stars = {   // star 5, star 2 and star 3's picture of the goods, then of the store
                {R.id.shop_order_ping_jia_ll_goods_star5, R.id.shop_order_ping_jia_ll_goods_star2, R.id.shop_order_ping_jia_iv_goods_star3},
                {R.id.shop_order_ping_jia_ll_shop_star5, R.id.shop_order_ping_jia_ll_shop_star2, R.id.shop_order_ping_jia_iv_shop_star3}};
        String[] grades = {"evaGoodsGrade", "evaServiceGrade"};   // what the review sends
        for (int r = 0; r < 2; r++) {
            Field grade = ShopOrderPingJiaActivity.class.getDeclaredField(grades[r]);
            grade.setAccessible(true);
            for (int round = 0; round < 2; round++) {   // the second tap of star 2 takes its other branch
                a.findViewById(stars[r][0]).performClick();
                a.findViewById(stars[r][1]).performClick();
                assertEquals(R.drawable.star_grey_28, shadowOf(((ImageView) a.findViewById(stars[r][2])).getDrawable()).getCreatedFromResId());
                assertEquals(2, grade.get(a));
            }
        }
    }

    @Test
    public void aPhotoTakenWhileTheScreenWasRecreatedJoinsTheGridItWasTakenFor() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent().putExtra("orderSn", "SN1").putExtra("goodsId", "77")
                .putExtra("goodsCommonName", "精洗").putExtra("storeName", "东区店");
        ActivityController<ShopOrderPingJiaActivity> controller = Robolectric.buildActivity(ShopOrderPingJiaActivity.class, intent).setup();
        ShopOrderPingJiaActivity a = controller.get();
        GridView goods = a.findViewById(R.id.shop_order_pingjia_mgv_goods);
        goods.getAdapter().getView(0, null, goods).findViewById(R.id.tuwen_item_add).performClick();
        a.findViewById(R.id.shop_order_pingjia_tv_paizhao).performClick();
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;

        a = controller.recreate().get();   // as the system does while the camera app is open
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        goods = a.findViewById(R.id.shop_order_pingjia_mgv_goods);
        assertEquals(2, goods.getAdapter().getCount());   // the photo, then the add tile
        settle();
    }

    @Test
    public void aGoodsReviewMetByAnExpiredSessionIsSentAgainOnlyAfterLoggingInAgain() throws Exception {
        RecordingInterceptor http = RecordingInterceptor.install();
        http.answer(C.addGoodsEvaluate, "{\"code\":\"002\",\"message\":\"请重新登录\"}");   // the login has no answer: it fails
        String goods = "{\"storeId\":\"s\",\"goodsImage\":\"\",\"goodsType\":\"1\",\"goodsName\":\"g\",\"goodsPrice\":\"1\",\"number\":\"1\",\"goodsId\":\"12\"}";
        Intent intent = new Intent().putExtra("type", "goods").putExtra("jsonObject", "{\"orderNo\":\"O1\",\"storeName\":\"东区店\",\"goodsInfo\":["
                + goods + "]}");
        ShopPingJiaActivity a = Robolectric.buildActivity(ShopPingJiaActivity.class, intent).setup().get();
        ViewGroup rows = a.findViewById(R.id.ll_add_view);
        rows.getChildAt(0).findViewById(R.id.goods_grade5).performClick();
        ((EditText) rows.getChildAt(0).findViewById(R.id.item_edit)).setText("好");
        a.findViewById(R.id.describe_5).performClick();
        a.findViewById(R.id.td_5).performClick();
        a.findViewById(R.id.zl_5).performClick();
        a.findViewById(R.id.button).performClick();
        for (int i = 0; i < 300 && http.find(C.user_login_new) == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, http.requests().stream().filter(r -> r.url.contains(C.addGoodsEvaluate)).count());

        http.answer(C.user_login_new, "{\"code\":\"000\"}");
        a.findViewById(R.id.button).performClick();
        for (int i = 0; i < 300 && http.requests().stream().filter(r -> r.url.contains(C.addGoodsEvaluate)).count() < 2; i++) {
            Thread.sleep(10);   // answered "002" again; its message waits on the main looper
        }
        http.answer(C.addGoodsEvaluate, "{\"code\":\"000\",\"message\":\"评价成功\"}");
        for (int i = 0; i < 300 && !a.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, http.requests().stream().filter(r -> r.url.contains(C.addGoodsEvaluate)).count());
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());   // sent again once the login answered
    }
}
