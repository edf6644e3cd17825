/*
 * Static helpers that start screens from any Context. A member id opens CirclesHomeActivity with
 * the extra "id". Every other helper opens WebCommonActivity with a "url" extra, and sometimes a
 * "title" extra. The store and goods helpers build that URL by appending query pairs in a fixed
 * order. jumpCCB first goes through LoginSkipUtil's login check and builds its URL only once the
 * user is logged in.
 */
package com.renvalia.center.ui.message;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renvalia.connect.C;
import com.renvalia.main.WebCommonActivity;
import com.renvalia.main.circles.CirclesHomeActivity;
import com.renvalia.publics.AESUtils;
import com.renvalia.publics.MySharedData;
import com.renvalia.service.UserInfoService;
import com.renvalia.startLogin.LoginSkipUtil;

public class JumpToPageH5 {

    /**跳转到个人主页
     */
    public static void jump2PersonalPage(Context context, String memberId) {

        // A null or empty id returns without starting anything.
        if (TextUtils.isEmpty(memberId)){
            return;
        }

        Intent intent = new Intent(context
                , CirclesHomeActivity.class);
        intent.putExtra("id",memberId);
        context.startActivity(intent);
    }

    /**最终都是要跳转到通用H5页面
     */
    public static void jump2Normal(Context context, String url) {

        Intent intent = new Intent(context, WebCommonActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**最终都是要跳转到通用H5页面
     */
    public static void jump2Normal(Context context, String url,String title) {

        Intent intent = new Intent(context, WebCommonActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }


    /**跳转商户详情页面
     */
    public static void jump2StoreDetail(Context context, String storeId, String storeName, String storeImage, String storeAddress, String stcName, String storeCatagory, String storeSales, String praiseRate) {
        String lat = MySharedData.sharedata_ReadString(context, "lat_");
        String lon = MySharedData.sharedata_ReadString(context, "lon_");
        // The text equals Double.toString(Double.MIN_VALUE). When either stored coordinate matches
        // it, both are replaced by the fixed pair below, so lat and lng are always sent together.
        String falg = "4.9E-324";
        if(falg.equals(lat)||falg.equals(lon)){
            lat = "34.75661006";//纬度原
            lon ="113.64964385";//经度原
        }

        // Values are concatenated exactly as passed, and the first pair starts directly after
        // C.webStoreDetail, so parameter order and names must match what the page reads.
        String url = C.webStoreDetail + "storeId=" + storeId + "&storeName=" +
                storeName + "&storeImage=" + storeImage + "&storeAddress=" + storeAddress +
                "&stcName=" + stcName  + "&storeCatagory=" + storeCatagory + "&storeSales=" + storeSales + "&praiseRate=" + praiseRate +
                "&lat=" + lat + "&lng=" + lon;

        Intent intent = new Intent(context, WebCommonActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**跳转商品详情页
     */
    public static void jump2GoodsDetail(Context context, String goodsCommonId, String goodsId, String goodsName, String goodsPrice, String goodsVipPrice, String goodsImage, String storeName, String storeId, String busiType, String fromId) {

        String url = C.webGoodsDetail + "goodsCommonId=" + goodsCommonId + "&goodsId=" + goodsId +
                "&goodsName=" + goodsName + "&goodsPrice=" + goodsPrice + "&goodsVipPrice=" + goodsVipPrice + "&goodsImage=" + goodsImage+
                "&storeName=" + storeName + "&storeId=" + storeId + "&busiType=" + busiType + "&fromId=" + fromId;
        Intent intent = new Intent(context, WebCommonActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**登录后带加密手机号跳转H5页面
     */
    public static void jumpCCB(Context context, String url) {
        // Everything below runs only from the alreadyLogin callback, so no page is opened unless
        // LoginSkipUtil reports a logged-in user.
        LoginSkipUtil.checkLoginJump2Login(context, new LoginSkipUtil.LoginCheckListener() {


            @Override
            public void alreadyLogin() {


                String url2;
                // When the URL already has a query, the parameter is appended after a separating
                // "&".
                if (url.contains("?")) {
                    // The value sent as uMphlNo is the user-info entry "mobild" passed through
                    // AESUtils.encrypt. For example, "page?a=1" becomes "page?a=1&uMphlNo="
                    // followed by that value.
                    url2 = url + "&uMphlNo=" + AESUtils.encrypt(UserInfoService.getInstance(context).getUserInfoById("mobild"));
                } else {
                    url2 = url + "?uMphlNo=" + AESUtils.encrypt(UserInfoService.getInstance(context).getUserInfoById("mobild"));
                }

                Intent intent = new Intent(context, WebCommonActivity.class);
                intent.putExtra("url", url2);
                intent.putExtra("title", "详情");
                context.startActivity(intent);
            }
        });
    }
}
