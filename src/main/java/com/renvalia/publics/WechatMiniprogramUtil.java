/*
 * Shares a WeChat mini-program card to a chat session, with a thumbnail picked from the shareImage
 * argument. Two fixed labels select bundled drawables. Any other non-empty value is downloaded
 * with OkGo into the app's PictureCache folder and decoded, and an empty value uses no image.
 * Every path ends in send2Programer, which falls back to the app icon when no bitmap was decoded,
 * scales the image to a square thumbnail and sends the request. For a downloaded image, sending
 * happens in the download callback after share has already returned.
 */
package com.renvalia.publics;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.TypedValue;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.renvalia.R;
import com.renvalia.connect.Constants;
import com.renvalia.share.JustWeChatExis;
import com.renvalia.share.Util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class WechatMiniprogramUtil {
    /**
     * Width and height in pixels of the thumbnail. Any source is stretched to this square,
     * whatever its aspect ratio.
     */
    private static final int THUMB_SIZE = 220;

    /**
     * The holder class is loaded only on the first call, so the single instance is created lazily,
     * and the JVM's class initialisation makes that creation happen once.
     */
    public static WechatMiniprogramUtil getInstance() {
        return InstanceHolder.ourInstance;
    }

    private WechatMiniprogramUtil() {
    }

    /**
     * An instance field on the singleton, so every share call writes to the same slot before
     * passing it on to send2Programer.
     */
    Bitmap bitmap = null;

    /**
     * 进行分享小程序
     *
     * @param context    上下文
     * @param weburl     H5地址
     * @param title      分享标题
     * @param desc       分享描述
     * @param userName   分享到哪 微信用户名
     * @param path       小程序中的页面路径，必须是已经发布的小程序存在的页面
     * @param shareImage 分享图片：本地图片标识或网络图片地址
     */
    public void share(Context context,
                      String weburl,
                      String title,
                      String desc,
                      String userName,
                      String path,
                      String shareImage) {
            // Stops before any WeChat API object is built, so nothing is sent when the app is
            // missing.
            if (!JustWeChatExis.isWeChatAppInstalled(context)) {
                MyToast.show("未安装微信");
                return;
            }
            //创建WXAPI
            //这里的APP_ID填的是微信开放平台上的APP_ID
            IWXAPI api = WXAPIFactory.createWXAPI(context, context.getResources().getString(R.string.wx_app_key), false);

            //创建小程序特殊消息对象
            WXMiniProgramObject miniObj = new WXMiniProgramObject();
            miniObj.webpageUrl = weburl; // 兼容低版本的网页链接
            miniObj.userName = userName;  // 小程序的原始ID
            miniObj.path = path; // 小程序页面的pagepath
            // Targets the published mini-program, so path must exist in the released build.
            miniObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2

            //创建分享消息
            final WXMediaMessage msg = new WXMediaMessage(miniObj);
            msg.title = title;                  // 展示的标题
            msg.description = desc;             // 展示的描述

            // Used only by the download branch, as the folder the fetched image is saved to.
            final File dir = context.getExternalFilesDir("PictureCache");
//            分享小程序图片并在后台进行下载图片
            if (!TextUtils.isEmpty(shareImage)) {
                // These fixed labels are compared exactly, so any other text, including a label
                // with extra spaces, is treated as a download address.
                if (shareImage.equals("秒杀分享")) {
                    try {
                        TypedValue value = new TypedValue();
                        InputStream input =   context.getResources().openRawResource(R.drawable.share_seckill);
                        BufferedInputStream bufferedInputStream = new BufferedInputStream(input);
                        // A stream that is not a decodable image yields null here instead of
                        // throwing, and send2Programer then substitutes the app icon. Only an
                        // exception falls back to the feedback drawable.
                        bitmap =  BitmapFactory.decodeResourceStream(context.getResources(), value, bufferedInputStream, null, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                        bitmap= BitmapFactory.decodeResource(context.getResources(), R.drawable.feedback_youtu);

                    }
                    send2Programer(bitmap, msg, api,context);
                } else if (shareImage.equals("新人礼分享")) {
                    try {
                        TypedValue value = new TypedValue();
                        InputStream input =   context.getResources().openRawResource(R.drawable.share_newergift);
                        BufferedInputStream bufferedInputStream = new BufferedInputStream(input);
                        bitmap =  BitmapFactory.decodeResourceStream(context.getResources(), value, bufferedInputStream, null, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                        bitmap= BitmapFactory.decodeResource(context.getResources(), R.drawable.feedback_youtu);
                    }
                    send2Programer(bitmap, msg, api,context);
                } else {
                    // The download is asynchronous and always saves under the same fixed file name
                    // in dir, so send2Programer runs later on a callback, not inside share.
                    OkGo.<File>get(shareImage)
                            .execute(new FileCallback(dir.getAbsolutePath(), Constants.MINIPROGRAM_IMGTHUBM_NAME) {
                                @Override
                                public void onError(Response<File> response) {
                                    // A failed download still shares the card, with the bundled
                                    // feedback drawable as its image. If that resource cannot be
                                    // opened, nothing is sent.
                                    super.onError(response);
                                    TypedValue value = new TypedValue();
                                    try {
                                        InputStream input = context.getResources().openRawResource(R.drawable.feedback_youtu);
                                        BufferedInputStream bufferedInputStream = new BufferedInputStream(input);
                                        bitmap = BitmapFactory.decodeResourceStream(context.getResources(), value, bufferedInputStream, null, null);
                                        send2Programer(bitmap, msg, api, context);
                                    } catch (Resources.NotFoundException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onSuccess(Response<File> response) {
                                    try {
                                        // If the downloaded file cannot be opened, the exception
                                        // is only printed and no share request is sent.
                                        FileInputStream isBm = new FileInputStream(response.body());
                                        BufferedInputStream bufferedInputStream = new BufferedInputStream(isBm);
                                        bitmap = BitmapFactory.decodeStream(bufferedInputStream);
                                        send2Programer(bitmap, msg, api, context);
                                    } catch (FileNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
            } else {
                // An empty or null image argument sends at once, and send2Programer fills in the
                // app icon.
                send2Programer(null, msg, api, context);
            }
    }

    /**
     * Expects msg to already carry the mini-program object, title and description. It adds the
     * thumbnail bytes, wraps msg in a request and hands it to WeChat.
     */
    private void send2Programer(Bitmap bitmap, WXMediaMessage msg, IWXAPI api, Context context) {
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
        }
        // For example, a 640x480 source becomes 220x220.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        // createScaledBitmap may return the source itself when no scaling is needed
        if (thumbBmp != bitmap) {
            bitmap.recycle();
        }
        // Thumbnail bytes go into the message itself, since the card shows the image from
        // thumbData.
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        //唯一标识
        req.transaction = buildTransaction("webpage");
        //发送的场景
        req.scene = SendMessageToWX.Req.WXSceneSession;
        req.message = msg;
        // The request is handed to the WeChat app. This method does not wait for or read any
        // reply.
        api.sendReq(req);
    }

    private static class InstanceHolder {
        private static final WechatMiniprogramUtil ourInstance = new WechatMiniprogramUtil();
    }

    /**
     * 通过当前时间生成唯一标识
     */
    private String buildTransaction(final String type) {
        // A null type yields only the milliseconds. Otherwise the type is prefixed, with no
        // separator.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
