/*
 * Full-screen image viewer that takes either one image URL or a list of URLs plus a start index
 * from its launching Intent. It shows the images in a swipeable pager with a "current/total"
 * caption and lets the user save the current image. The static navigateTo helpers and getIntent
 * put extras that initWidget reads back during onCreate; initWidget picks the image source, and
 * initData builds the adapter, sets the start page and wires up the caption and download button.
 * Back, the on-screen back button, a drag-dismiss gesture and the adapter's finish callback all
 * close the activity with an exit animation.
 */
package com.renvalia.main.circles.details;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.renvalia.R;
import com.renvalia.main.circles.details.adapter.ImageAdapter;
import com.renvalia.publics.ActivityReleaseMemoryUtil;
import com.renvalia.publics.ElasticDragDismissFrameLayout;
import com.renvalia.publics.FileUtil;
import com.renvalia.publics.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShowOriginPicActivity extends AppCompatActivity implements ImageAdapter.OnFinishCallBack {
    /**
     * Extra keys shared by the launch helpers and initWidget; when both URL extras are present,
     * the single-URL key wins.
     */
    private static final String EXTRA_KEY_ITEM_IMAGE_URL = "extra.imageUrl";
    private static final String EXTRA_KEY_ITEM_IMAGE_URLS = "extra.imageUrlS";
    private static final String EXTRA_CURRENTINDEX = "extra.currentIndex";
    private ViewPagerFixed mViewPager;                  //图片集合
    private TextView mTitle;               //数量/总数
    private ContentLoadingProgressBar contentLoadingProgressBar;

    /**
     * Image URLs in page order, built by initWidget from whichever extra was supplied.
     */
    private String [] rImgs;

    private int mCurPageIndex;//当前图片索引
    private int mPageCount;       //图片总数量

    /**
     * The launching list, kept so the caption can show its size and onDestroy can hand it over for
     * clearing; it is null when a single URL was passed.
     */
    ArrayList<String> imgsList;

    @Override
    protected void onDestroy() {
        // Cleanup runs only when findWidget has assigned the pager.
        if (mViewPager!=null){
            // Passes the first child of the content frame, which is the root of the inflated
            // layout, to the release helper.
            ActivityReleaseMemoryUtil.getInstance().traverse((ViewGroup)((ViewGroup)findViewById(android.R.id.content)).getChildAt(0));
            ActivityReleaseMemoryUtil.getInstance().clearList(imgsList);
            if (contentLoadingProgressBar!=null){
                contentLoadingProgressBar.onDetachedFromWindow();
                contentLoadingProgressBar = null;
            }
        }
        super.onDestroy();
    }

    /**
     * Builds an Intent for a single image without starting it; with a null URL the Intent carries
     * no extras.
     */
    public static Intent getIntent(Activity activity, String imageUrl) {
        Intent intent = new Intent(activity, ShowOriginPicActivity.class);
        if (imageUrl != null) {
            intent.putExtra(EXTRA_KEY_ITEM_IMAGE_URL, imageUrl);
            intent.putExtra(EXTRA_CURRENTINDEX, 0);
        }
        return intent;
    }

    /**
     * Starts the viewer on one image at index 0; a null URL does nothing.
     */
    public static void navigateTo(Activity activity, String imageUrl) {
        if (imageUrl != null) {
            Intent intent = new Intent(activity, ShowOriginPicActivity.class);
            intent.putExtra(EXTRA_KEY_ITEM_IMAGE_URL, imageUrl);
            intent.putExtra(EXTRA_CURRENTINDEX, 0);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.alpha_scale_in,R.anim.alpha_scale_out);
        }
    }

    /**
     * 跳转
     *
     * @param activity
     * @param imageUrls
     * @param index
     */
    public static void navigateTo(Activity activity, ArrayList<String> imageUrls, int index) {
        // A null or empty list, or an index of -1, starts nothing; any other index is passed on
        // unchecked.
        if (imageUrls != null && imageUrls.size() > 0 && -1 != index) {
            Intent intent = new Intent(activity, ShowOriginPicActivity.class);
            intent.putStringArrayListExtra(EXTRA_KEY_ITEM_IMAGE_URLS, imageUrls);
            intent.putExtra(EXTRA_CURRENTINDEX, index);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.alpha_scale_in,R.anim.alpha_scale_out);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_origin_pic);
        ImmersionBar.with(this).transparentBar().barColor("#00000000").init();
        // findWidget must run first because initWidget and initData use the views it assigns.
        findWidget();
        initWidget();
    }


    protected void findWidget() {
        mViewPager = (ViewPagerFixed) findViewById(R.id.show_origin_pic_vp);
        mTitle= (TextView)findViewById(R.id.tv_title);
        findViewById(R.id.ll_goback).setOnClickListener(v->finishThis());
        contentLoadingProgressBar = (ContentLoadingProgressBar)findViewById(R.id.clprogressbar);
        // Tints the spinner's drawable with the app's green colour using multiply blending.
        contentLoadingProgressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this,R.color.tv_color_green), PorterDuff.Mode.MULTIPLY);
        ElasticDragDismissFrameLayout elasticDragDismissFrameLayout = (ElasticDragDismissFrameLayout)findViewById(R.id.dragDismissFrameLayout);

        elasticDragDismissFrameLayout.addListener(new ElasticDragDismissFrameLayout.ElasticDragDismissCallback(){
            @Override
            public void onDragDismissed() {
                // A completed drag-dismiss closes the screen with a slide-down exit instead of the
                // scale-out used by finishThis.
                super.onDragDismissed();
                finish();
                overridePendingTransition(0,R.anim.slidealpha_out_bottom);
            }
        });

        elasticDragDismissFrameLayout.setDragElasticity(2);
        elasticDragDismissFrameLayout.halfDistanceRequired();
    }


    @SuppressWarnings("ConstantConditions")
    private void initWidget() {
        Intent intent = getIntent();
        String imageUrl = intent.getStringExtra(EXTRA_KEY_ITEM_IMAGE_URL);
        // Both extras are read, but the launch helpers set only one of them.
        imgsList = intent.getStringArrayListExtra(EXTRA_KEY_ITEM_IMAGE_URLS);
        // Falls back to page 0 when the extra is absent.
        mCurPageIndex = intent.getIntExtra(EXTRA_CURRENTINDEX, 0);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.hide();

        // A single URL takes precedence and gives one page; otherwise the list is copied into
        // rImgs in order.
        if (imageUrl != null) {
            rImgs=new String[1];
            rImgs[0]=imageUrl;
        }else if (null!=imgsList&&imgsList.size()>0){
            rImgs=new String[imgsList.size()];
            for(int i=0;i<imgsList.size();i++){
                rImgs[i]=imgsList.get(i);
            }
        }

        initData();
    }
    private void initData(){
        // A fixed-size list view over rImgs; its size becomes the page count.
        List<String> mViewLst = Arrays.asList(rImgs);
        mPageCount = mViewLst.size();
        // The adapter receives the progress bar to show loading, and this activity as its finish
        // callback so a page can close the viewer.
        ImageAdapter mCycleImgAdapter = new ImageAdapter(this, mViewLst,contentLoadingProgressBar);
        mCycleImgAdapter.setOnFinishCallBack(this);
        mViewPager.setAdapter(mCycleImgAdapter);
        // Runs after the adapter is set so the pager can open on the requested page; for example,
        // index 2 of 5 opens on the third image.
        mViewPager.setCurrentItem(mCurPageIndex);
        setOvalLayout();

        //保存
        ImageView ivDown = (ImageView)findViewById(R.id.iv_download);
        ivDown.setOnClickListener(view -> {
            if (mViewLst != null&&mViewLst.size()>0) {
                // Uses the pager's live position, not mCurPageIndex, to pick the URL to save.
                String imgUrl = mViewLst.get(mViewPager.getCurrentItem());
                // Only URLs starting with "http" are downloaded; empty strings and other paths are
                // ignored.
                if (!StringUtils.isEmpty(imgUrl)&&imgUrl.startsWith("http")){
                    FileUtil.downImage(ShowOriginPicActivity.this,imgUrl);
                }
            }
        });
    }



    /**
     * 显示当前页码/总数，并在翻页时更新
     */
    public void setOvalLayout() {
        // Shows nothing when there are no pages.
        if (mPageCount <= 0) return;
        // Single-URL mode always reads 1/1; list mode reads index+1 over the list size, so index 2
        // of 5 shows 3/5.
        if(imgsList==null||imgsList.size()==0) {
            mTitle.setText(1 +"/"+ 1);
        }
        if (null!=imgsList&&imgsList.size()>0){
            mTitle.setText((mCurPageIndex+1)+"/"+imgsList.size());
        }

        // Each call adds another listener; initData calls this once.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override
            public void onPageSelected(int pos) {
                // Keeps mCurPageIndex in step with the pager; the caption changes only in list
                // mode, because single-URL mode has one page.
                mCurPageIndex = pos;
                if (null!=imgsList&&imgsList.size()>0){
                    mTitle.setText((pos+1)+"/"+imgsList.size());
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    @Override
    public void onBackPressed() {
        // Back uses the same scale-out exit as the on-screen back button.
        finishThis();

    }
    @Override
    public void finishShowPic() {
        finishThis();
    }

    private void finishThis() {
        finish();
        overridePendingTransition(0, R.anim.alpha_scale_out_7);
    }
}
