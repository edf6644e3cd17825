package com.renvalia.scaleView;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 套餐详情顶部的图片轮播页，布局里以 com.renvalia.scaleView.mViewPager 声明。
 */
public class mViewPager extends ViewPager {

	/**
	 * Adds nothing to ViewPager. Layouts name this class, so renaming it breaks inflation.
	 */
	public mViewPager(Context context) {
		super(context);
	}

	public mViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
