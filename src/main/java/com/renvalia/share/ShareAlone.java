/*
 * Sends share requests through the Umeng share SDK to one of four targets chosen by a string code:
 * "0" is WeChat friend, "1" is WeChat moments, "2" is QQ and "3" is Sina Weibo. Any other code
 * builds the media but shares nothing. Each setData* call builds the media (a local image file, or
 * a web link with a network or drawable thumbnail), resets typeLabel to empty and starts the share
 * at once. Results arrive in the one shared listener, which flags break-egg links in MySharedData
 * and posts a ShareNotifyCircleEvent chosen by typeLabel.
 */
package com.renvalia.share;

import android.app.Activity;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.renvalia.main.event.ShareNotifyCircleEvent;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.klogutil.KLog;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

//可以分享单图片
public class ShareAlone {

    /**
     * The Activity used to build every ShareAction and UMImage, and the context for the
     * MySharedData write.
     */
    private Activity mContext;
    private UMWeb web;

    /**
     * The listener's onResult reads this to pick which ShareNotifyCircleEvent to post. Every
     * setData* method resets it to empty.
     */
    private String typeLabel;
    private UMImage image;
    /**
     * The last web link shared. setDataWithImageFile does not touch it, so after an image-file
     * share the listener still tests the link from an earlier web share, if there was one.
     */
    private String shareUrl;

    /**
     * One listener instance serves every share started by this object, so it reads typeLabel and
     * shareUrl as they stand when the result arrives.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            KLog.e("typelabel  " + typeLabel);
            String breakeggs = "staticHtml/breakegg";
            // The null check covers an object that has only shared image files and never set
            // shareUrl.
            if (shareUrl != null && shareUrl.contains(breakeggs)) {
                MySharedData.sharedata_WriteString(mContext, "isEggShareOk", "true");
            }
            // article_share posts (true, false) and dynamic_share posts (false, true); an empty or
            // any other label posts nothing.
            if ("article_share".equals(typeLabel)) {//本地文章分享
                EventBus.getDefault().post(new ShareNotifyCircleEvent(true, false));
            } else if ("dynamic_share".equals(typeLabel)){//footer 分享
                EventBus.getDefault().post(new ShareNotifyCircleEvent(false, true));
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            MyToast.show("失败" + t.getMessage());
        }

        // Cancel and start are ignored, so a cancelled share posts no event and stores no flag.
        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }

        @Override
        public void onStart(SHARE_MEDIA media) {

        }
    };

    public ShareAlone(Activity context){
        mContext = context;
    }

    /**
     * 分享 本地图片分享
     */
    public void setDataWithImageFile( String plateform, File file){
        typeLabel = "";
        // The file is wrapped as the share media itself, not as a link thumbnail, so this path
        // sends a bare image.
        image = new UMImage(mContext, file);
        image.compressStyle = UMImage.CompressStyle.SCALE;
        //选择分享类型
        if("0".equals(plateform)){//微信好友
            // Only the WeChat friend branch sets the image as its own thumbnail; the other three
            // platforms get the image with no explicit thumb.
            image.setThumb(image);
            new ShareAction(mContext)
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .withMedia(image)
                    .setCallback(shareListener)
                    .share();
        }else if("1".equals(plateform)){//朋友圈
            new ShareAction(mContext)
                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withMedia(image)
                    .setCallback(shareListener)
                    .share();
        }else if("2".equals(plateform)){//qq
            new ShareAction(mContext)
                    .setPlatform(SHARE_MEDIA.QQ)
                    .withMedia(image)
                    .setCallback(shareListener)
                    .share();
        }else if("3".equals(plateform)){//新浪微博
            new ShareAction(mContext)
                    .setPlatform(SHARE_MEDIA.SINA)
                    .withMedia(image)
                    .setCallback(shareListener)
                    .share();
        }
    }

    /**
     * 设置网络图片分享内容
     * @param url
     * @param poster
     * @param title
     * @param description
     */
    public void setData(String plateform, String url, String poster, String title, String description){
        typeLabel = "";
        shareUrl = url;
        web = new UMWeb(url);
        // A null or empty poster falls back to a fixed default image URL as the link thumbnail.
        if(TextUtils.isEmpty(poster)){
             image = new UMImage(mContext, "http://cdn.example/app/im/image/app_logo_v3.png");
        }else{
             image = new UMImage(mContext, poster);
        }

        web.setThumb(image);
        web.setTitle(title);
        web.setDescription(description);
        //选择分享类型
        if("0".equals(plateform)){//微信好友
            new ShareAction(mContext)
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .withMedia(web)
                    .setCallback(shareListener)
                    .share();
        }else if("1".equals(plateform)){//朋友圈
            new ShareAction(mContext)
                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withMedia(web)
                    .setCallback(shareListener)
                    .share();
        }else if("2".equals(plateform)){//qq
            new ShareAction(mContext)
                    .setPlatform(SHARE_MEDIA.QQ)
                    .withMedia(web)
                    .setCallback(shareListener)
                    .share();
        }else if("3".equals(plateform)){//新浪微博
            new ShareAction(mContext)
                    .setPlatform(SHARE_MEDIA.SINA)
                    .withMedia(web)
                    .setCallback(shareListener)
                    .share();
        }
    }

    /**
     * The listener reads whatever value is current when onResult fires. A label set before a
     * setData* call is lost, because those methods reset typeLabel to empty.
     */
    public void setTypeLabel(String typeLabel) {
        this.typeLabel = typeLabel;
    }

    /**
     * 设置drawable图片分享内容
     * @param url
     * @param poster
     * @param title
     * @param description
     */
    public void setDataDrawable(String plateform, String url, int poster, String title, String description){
        typeLabel = "";
        shareUrl = url;
        web = new UMWeb(url);
        // The poster is a drawable resource id used as given; unlike setData, there is no empty or
        // default case.
        image = new UMImage(mContext, poster);
        web.setThumb(image);
        web.setTitle(title);
        web.setDescription(description);
        //选择分享类型
        if("0".equals(plateform)){//微信好友
            new ShareAction(mContext)
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .withMedia(web)
                    .setCallback(shareListener)
                    .share();
        }else if("1".equals(plateform)){//朋友圈
            new ShareAction(mContext)
                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withMedia(web)
                    .setCallback(shareListener)
                    .share();
        }else if("2".equals(plateform)){//qq
            new ShareAction(mContext)
                    .setPlatform(SHARE_MEDIA.QQ)
                    .withMedia(web)
                    .setCallback(shareListener)
                    .share();
        }else if("3".equals(plateform)){//新浪微博
            new ShareAction(mContext)
                    .setPlatform(SHARE_MEDIA.SINA)
                    .withMedia(web)
                    .setCallback(shareListener)
                    .share();
        }
    }
}
