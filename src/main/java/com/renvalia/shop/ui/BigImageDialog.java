/*
 * Shows a list of image addresses full screen in a ViewPager, with a "current/total" counter above
 * it. The constructor inflates the layout and stretches the window, and initDatas then builds one
 * zoomable page per address and keeps the counter in step as the user swipes. Tapping any image
 * closes the dialog.
 */
package com.renvalia.shop.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.ViewPagerAdapter;
import com.renvalia.publics.widgets.ZoomImageView;

import java.util.ArrayList;
import java.util.List;

public class BigImageDialog extends Dialog {

    private ViewPager big_image_vp;
    private TextView big_image_tv;
    private ViewPagerAdapter imgPagerAdapter;
    private List<View> mImageList = new ArrayList<>();
    private Context context;

    public BigImageDialog(Context context) {
        super(context);
        this.context = context;
        // The layout must be set before findViewById, or both lookups would return null.
        setContentView(R.layout.dialog_big_image);

        big_image_vp = (ViewPager) findViewById(R.id.big_image_vp);
        big_image_tv = (TextView) findViewById(R.id.big_image_tv);

        Window dialogWindow = this.getWindow();
        dialogWindow.setBackgroundDrawableResource(R.color.translucent_cc); //设置窗口背景
        // 由于窗口背景设置后有一层内边距，所以先设置内边距是窗口完全填充。
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setGravity(Gravity.CENTER); //设置窗口居中
        // The window's attribute object is changed here and only takes effect when it is passed
        // back to setAttributes below.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;   //设置宽度充满屏幕
        lp.height = LinearLayout.LayoutParams.MATCH_PARENT; //设置高度充满屏幕

        dialogWindow.setAttributes(lp);
    }

    /**
     * pos is zero-based and selects the first page shown; for pos 2 and five addresses the counter
     * reads "3/5". It should lie between 0 and lists.size() - 1.
     */
    public void initDatas(final List<String> lists, int pos) {
        big_image_tv.setText((pos + 1) + "/" + lists.size());
        // Clearing first means a repeated call replaces the pages instead of adding to the old
        // ones.
        mImageList.clear();
        for (int i = 0; i < lists.size(); i++) {
            ZoomImageView imageView = new ZoomImageView(context);
            GlideUtils.load(context, lists.get(i), imageView);
            mImageList.add(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BigImageDialog.this.dismiss();
                }
            });
        }
        // A new adapter is built over the freshly filled list on each call.
        imgPagerAdapter = new ViewPagerAdapter(mImageList);
        big_image_vp.setAdapter(imgPagerAdapter);
        big_image_vp.setCurrentItem(pos);
        // Each call to initDatas registers another listener; the ViewPager keeps the earlier ones
        // too.
        big_image_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page positions are zero-based, so one is added; lists is the list captured by
                // this call.
                big_image_tv.setText((position + 1) + "/" + lists.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
