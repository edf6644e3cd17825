/*
 * Shows one achievement as a card (avatar, user name, achievement image, title, description and
 * date) built from the "bean" parcelable extra, and shares that card as an image. When a share
 * button is tapped, the card view is captured as a bitmap on the main thread, written as a JPEG on
 * an IO thread, and the file is handed back on the main thread to ShareAlone together with a
 * channel code. mTvTitle and cardViewTop are filled by the generated view binding. shareAlone is
 * created either by a 550 ms delayed task or on the first completed share, whichever comes first.
 */
package com.renvalia.main.credit.achievements;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.entity.DifficultyLevelBean;
import com.renvalia.mvp.MvpBaseActivity;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.StringUtils;
import com.renvalia.publics.widgets.CircleImageView;
import com.renvalia.share.ShareAlone;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 通过Bitmap的方式进行分享
 */
public class ShareAchievementsActivity extends MvpBaseActivity {

    /**
     * Both views are assigned by ShareAchievementsActivity_ViewBinding and are set back to null
     * when it unbinds.
     */
    TextView mTvTitle;
    CardView cardViewTop;
    /**
     * May still be null when a share finishes within the first 550 ms, which is why the share
     * callback checks it before use.
     */
    private ShareAlone shareAlone;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_share_achievements;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void processLogic() {
        // Posting through the title view queues the construction on the main thread instead of
        // running it during setup.
        mTvTitle.postDelayed(new Runnable() {
            @Override
            public void run() {
                shareAlone = new ShareAlone(mContext);
            }
        }, 550);

    }

    @Override
    protected void initView() {
        initState();
        mTvTitle.setText("分享成就");

        //最上面的头像相关
        CircleImageView mCivAvatar = (CircleImageView) findViewById(R.id.civ_avatar_shareachi);
        // The avatar URL comes from the shared-data key "imgurl" and is requested as a 350x350
        // thumbnail. Any exception thrown while building or starting the request is swallowed, so
        // the rest of initView still runs.
        String imgUrl = MySharedData.sharedata_ReadString(mContext, "imgurl");
        try {
            imgUrl = AliCloudUtil.getThumbnail(imgUrl, 350, 350);
            RequestOptions options = new RequestOptions().dontAnimate()
                    .placeholder(R.drawable.default_user_head)
                    .error(R.drawable.default_user_head)
                    .override(350, 350)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .centerCrop();

            Glide.with(mContext)
                    .load(imgUrl)
                    .apply(options)
                    .into(mCivAvatar);
        } catch (Exception e) {
        }

        TextView mTvTitleAchi = (TextView) findViewById(R.id.tv_title_achi);//成就名称title
        TextView mTvDescTitle = (TextView) findViewById(R.id.tv_desc_title);//成就详情
        TextView mTvUserName = (TextView) findViewById(R.id.tv_username);//用户名

        ImageView mIvAchi = (ImageView) findViewById(R.id.iv_achi);//成就图片
        TextView mTvRuleDes = (TextView) findViewById(R.id.tv_RuleDes);//成就描述
        TextView mTvDateAchi = (TextView) findViewById(R.id.tv_date_achi);//时间

        // The intent must carry a DifficultyLevelBean under "bean". Without extras, or without
        // that key, the calls below throw a NullPointerException.
        Bundle extras = getIntent().getExtras();
        DifficultyLevelBean bean = extras.getParcelable("bean");

        String achieveTime = bean.getAchieveTime();
        if (!StringUtils.isEmpty(achieveTime)) {
            // Only the first ten characters are kept. For example, "yyyy-MM-dd HH:mm:ss" becomes
            // "yyyy-MM-dd获得". Shorter or empty values leave the date view with its layout text.
            if (achieveTime.length() >= 10) {
                mTvDateAchi.setText(achieveTime.substring(0, 10) + "获得");
            }
        }

        String achieveImg = bean.getAchieveImg();//图片链接
        String achieveName = bean.getAchieveName();//成就名称
        String mRuleDes = bean.getRuleDes();//成就描述
        String remark = bean.getRemark();//成就详情

        mTvRuleDes.setText(mRuleDes);
        mTvDescTitle.setText(remark);//备注
        mTvUserName.setText(MySharedData.sharedata_ReadString(this, "username"));//用户名
        mTvTitleAchi.setText(achieveName);

        // The achievement image is requested as a 250x250 thumbnail, with default_img_200 used as
        // both the placeholder and the error image.
        GlideUtils.loadCustom(mIvAchi.getContext(),
                AliCloudUtil.getThumbnail(achieveImg, 250, 250),
                mIvAchi,
                R.drawable.default_img_200,
                R.drawable.default_img_200,
                250, 250);
    }


    /**
     * Permission results are ignored; shareAchie continues without waiting for them.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    }


    public void onViewClicked(View view) {

        // The click is dropped whenever this check on the clicked view's id returns true.
        if (C.antiShake.check(view.getId())) {
            return;
        }
        // Each share button maps to a channel code: WeChat 0, friend circle 1, QQ 2, Weibo 3. The
        // code is passed on to ShareAlone as a string.
        switch (view.getId()) {
            case R.id.ll_goback:
                finish();
                break;
            case R.id.ll_wechat:
                shareAchie(0);
                break;
            case R.id.ll_friendcircle:
                shareAchie(1);
                break;
            case R.id.ll_qq:
                shareAchie(2);
                break;
            case R.id.ll_weibo:
                shareAchie(3);
                break;
        }


    }

    private void shareAchie(int type) {

        // On API 23 and above, storage permission is requested on every share with request code
        // 123. The request is asynchronous, so the capture and write below go ahead at once; a
        // failed write ends in the error consumer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(ShareAchievementsActivity.this, new String[]
                    {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 123);
        }

        // The capture happens here, before the thread switch, because view drawing-cache calls
        // belong on the UI thread. A null bitmap ends the share silently.
        Bitmap bitmap = convertViewToBitmap(cardViewTop);// 将需要截图的布局转换成图片View
        if (bitmap == null) {
            return;
        }

        // subscribeOn moves the file write in map onto an IO thread. bindUntilEvent disposes the
        // chain when the activity is destroyed, so the callbacks never run on a destroyed screen.
        Observable.just(bitmap)
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .map(new Function<Bitmap, File>() {
                    @Override
                    public File apply(Bitmap bitmapx) throws Exception {
                        // Files go into a "renvalia/download" directory under external storage,
                        // which is created if it is missing.
                        File file = new File(Environment.getExternalStorageDirectory() + "/renvalia/download");
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        String savePath = file + "/";
                        String baseName = "shareAchie";
                        // Every share uses the same file name, so each write replaces the last.
                        // deleteOnExit only schedules removal at VM exit, and the stream opened
                        // next truncates the existing file.
                        File upLoadFile = new File(savePath, baseName + ".jpg");
                        if (upLoadFile.exists()) {
                            upLoadFile.deleteOnExit();
                        }
                        FileOutputStream fos = new FileOutputStream(upLoadFile);
                        int quality = 97;
                        bitmapx.compress(Bitmap.CompressFormat.JPEG, quality, fos);
                        return upLoadFile;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        if (null == shareAlone) {
                            shareAlone = new ShareAlone(mContext);
                        }
                        // The file is shared only if it exists and is non-empty. Channel code 2,
                        // for example, is sent as "2".
                        if (file.exists() && file.length() > 0) {
                            shareAlone.setDataWithImageFile(type + "", file);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Enables and builds the view's drawing cache, then copies it with createBitmap so the caller
     * gets its own bitmap. If the cache is unavailable, the copy throws and the method returns
     * null.
     */
    public Bitmap convertViewToBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(view.getDrawingCache());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return bitmap;
    }

}
