package com.renvalia.publics.picshow.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.picshow.bean.ImageInfo;
import com.renvalia.publics.widgets.ZoomImageView;

import java.util.List;

/**
 * 全屏看大图：从第 position 张开始左右翻看，可缩放，顶部显示“当前/总数”，单击图片关闭。
 */
public class PicShowDialog extends Dialog {

    private final List<ImageInfo> imageInfos;
    private final int position;
    private ViewPager viewPager;
    private TextView tvIndex;

    /**
     * position is the 0-based image to open on. Out-of-range values are clamped, and a null list
     * shows no pages.
     */
    public PicShowDialog(@NonNull Context context, List<ImageInfo> imageInfos, int position) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.imageInfos = imageInfos;
        this.position = position;
        init();
    }

    private void init() {
        // Must come before setContentView; Android rejects window features requested after content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_pic_show, null);
        setContentView(view);
        viewPager = (ViewPager) view.findViewById(R.id.vp_pic_show);
        tvIndex = (TextView) view.findViewById(R.id.tv_pic_show_index);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageInfos == null ? 0 : imageInfos.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself, so identity is the match.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // A new zoom view is made per page, and tapping any page closes the whole dialog.
                ZoomImageView imageView = new ZoomImageView(container.getContext());
                GlideUtils.load(container.getContext(), imageInfos.get(position).getUrl(), imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // For example, position 5 with 3 images opens page 2 and shows 3/3; an empty list gives 0.
        int start = Math.max(0, Math.min(position, getCountSafe() - 1));
        viewPager.setCurrentItem(start, false);
        // Set directly as well, since no page-selected event fires when the pager stays on page 0.
        showIndex(start);
    }

    private int getCountSafe() {
        return imageInfos == null ? 0 : imageInfos.size();
    }

    private void showIndex(int index) {
        tvIndex.setText((index + 1) + "/" + getCountSafe());
    }
}
