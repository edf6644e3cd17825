/*
 * Pages through a list of photo paths in a ViewPager, one zoomable SubsamplingScaleImageView per
 * page. Paths starting with "http" are loaded through Glide as a bitmap at a screen-width
 * thumbnail size, while other non-empty paths are opened as local files. An optional progress bar,
 * shared by all pages, is shown when a remote load starts and hidden when it finishes or fails.
 * Tapping a page calls the registered OnFinishCallBack, if any.
 */
package com.renvalia.main.circles.details.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.renvalia.R;
import com.renvalia.center.ui.message.emojikeyboard.DisplayUtils;
import com.renvalia.publics.AliCloudUtil;

import java.io.File;
import java.util.List;

public class ImageAdapter extends PagerAdapter {
    private LayoutInflater mLayoutInflater;
    private List<String> mPhotoUrlList;
    private Context mContext;

    private final RequestOptions options;
    /**
     * Screen width in pixels, read once in the constructor and used as both sides of the remote
     * thumbnail request.
     */
    private final int screenWidth;

    private OnFinishCallBack mOnFinishCallBack;

    /**
     * May be null; every use checks it first. Because all pages share it, any page finishing a
     * load hides it.
     */
    private ContentLoadingProgressBar contentLoadingProgressBar;


    public ImageAdapter(Activity context, List<String> photoUrlList, ContentLoadingProgressBar progressBar) {

        this.mLayoutInflater = LayoutInflater.from(context);
        this.mPhotoUrlList = photoUrlList;
        this.mContext = context;
        contentLoadingProgressBar = progressBar;
        // High priority so the visible full-size image is fetched ahead of other pending Glide
        // requests.
        options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .dontAnimate()
                .priority(Priority.HIGH);

        screenWidth = DisplayUtils.getScreenWidthPixels(context);

    }


    @Override
    public int getCount() {
        return mPhotoUrlList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the inflated page view itself as the key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final String photo = mPhotoUrlList.get(position);
        // Inflated without attaching so the view is added once, explicitly, at the end of this
        // method.
        View mCurrentView = mLayoutInflater.inflate(R.layout.item_image_view, container, false);
        final SubsamplingScaleImageView photoView = mCurrentView.findViewById(R.id.detail_icon_iv);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback registered, tapping the image does nothing.
                if (null != mOnFinishCallBack) mOnFinishCallBack.finishShowPic();
            }
        });
        // A null or empty path leaves the page blank, though it is still added to the container.
        if (!TextUtils.isEmpty(photo)) {
            // The "http" prefix also matches "https" URLs; anything else is treated as a file
            // path.
            if (photo.startsWith("http")) {
                String thumbnail = AliCloudUtil.getThumbnail(photo, screenWidth, screenWidth);
                Glide.with(mContext)
                        .asBitmap()
                        .load(thumbnail)
                        .apply(options)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                if (null != contentLoadingProgressBar) {
                                    contentLoadingProgressBar.hide();
                                }
                                photoView.setImage(ImageSource.bitmap(resource));

                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                if (null != contentLoadingProgressBar) {
                                    contentLoadingProgressBar.hide();
                                }
                                // A failed remote load shows the default image so the page is not
                                // left empty.
                                photoView.setImage(ImageSource.resource(R.drawable.default_img_200));
                            }

                            @Override
                            public void onLoadStarted(@Nullable Drawable placeholder) {
                                super.onLoadStarted(placeholder);
                                if (null != contentLoadingProgressBar) {
                                    contentLoadingProgressBar.show();
                                }
                            }
                        });

            } else {
                // Local files need no network wait, so the progress bar is hidden at once.
                if (null != contentLoadingProgressBar) {
                    contentLoadingProgressBar.hide();
                }

                // Any exception from opening the file is printed and the page stays empty.
                try {
                    photoView.setImage(ImageSource.uri(Uri.fromFile(new File(photo))));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        container.addView(mCurrentView);
        return mCurrentView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view object that instantiateItem added and returned.
        container.removeView((View) object);
    }

    /**
     * 点击隐藏大图
     */
    public interface OnFinishCallBack {
        void finishShowPic();
    }

    /**
     * Pass null to stop taps from being reported.
     */
    public void setOnFinishCallBack(OnFinishCallBack onFinishCallBack) {
        mOnFinishCallBack = onFinishCallBack;
    }

}
