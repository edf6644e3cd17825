/*
 * A list whose DragDelItem rows slide sideways to reveal a menu. onTouchEvent picks the row on
 * down, feeds horizontal moves to that row's swipe, and on release opens or closes its menu. The
 * closed, oldPosition and oldView fields remember the open row between gestures, and other touches
 * fall through to ListView.
 */
package com.renvalia.publics;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.ListView;

public class ListSlideView extends ListView {
	private Context context;
	private DragDelItem mTouchView;
	private DragDelItem oldView;
	private boolean moveable = false;
	private boolean  closed =true;
	private float mDownX = 0;// 按下的X坐标
	private float mDownY = 0;// 按下的Y坐标
	private int mTouchPosition;
	private int  oldPosition =-1;
	private boolean isSlideOrVertical = false;

	public ListSlideView(Context context) {
		super(context);
		init(context);
	}

	public ListSlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ListSlideView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
	}



	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		try {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mTouchPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
				// Off any row pointToPosition gives -1 and getChildAt then returns null, so the
				// row steps below are skipped.
				mTouchView = (DragDelItem) getChildAt(mTouchPosition
						- getFirstVisiblePosition());
				mDownX = ev.getX();
				mDownY = ev.getY();
				// Touching a different row while a menu is open only closes that menu, and this
				// gesture drags nothing.
				if (oldPosition!=mTouchPosition && !closed ) {
					moveable =false;
					if(oldView!=null){
						oldView.smoothCloseMenu();
					}
				}else{
					moveable = true;
					if (mTouchView != null) {
						mTouchView.mDownX = (int) mDownX;
					}
				}
				oldPosition = mTouchPosition;
				oldView = mTouchView;
				break;
			case MotionEvent.ACTION_MOVE:
				// A move counts as horizontal only if the X change is at least dp2px(2) times the
				// Y change; at density 3 that factor is 6, so a 60 px sideways move allows at most
				// 10 px down.
				if (Math.abs(mDownX - ev.getX())  < Math.abs(mDownY - ev.getY()) * dp2px(2)) {
					isSlideOrVertical = false;
					break;
				}
				// 当点击的时候拖动view跟着移动
				isSlideOrVertical = true;
				if (moveable && mTouchView != null) {
					int  distance =(int) (mTouchView.mDownX - ev.getX());
					// 菜单已打开时从菜单宽度处开始滑动
					if(mTouchView.state ==1){
						distance += mTouchView.mMenuView.getWidth();
					}
					mTouchView.swipe(distance);

					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
				int distanceMoveY = (int) (ev.getY()  - mDownY);
				// 控件移动距离，或者点击控件
				if (distanceMoveY > -(5) && distanceMoveY < 5) {
					if(closed){
						return super.onTouchEvent(ev);
					}else{
						if (mTouchView != null ) {
							// 准备关闭菜单
							mTouchView.smoothCloseMenu();
							closed = true;
						}
					}

				}
				if (moveable &&  mTouchView!=null) {
					float distance =  mTouchView.mDownX -  ev.getX();
						// Past half the menu width the menu snaps open, otherwise it snaps shut;
						// with a 200 px menu, a 101 px leftward drag opens it.
						if (distance > mTouchView.mMenuView.getWidth() / 2) {
							mTouchView.smoothOpenMenu();
							closed = false;
						}else{
							mTouchView.smoothCloseMenu();
							closed =true;
						}
					// A vertical scroll's release goes on to the list; a slide's or a tap's is kept.
					if (isSlideOrVertical || (distanceMoveY > -(5) && distanceMoveY < 5)) {
						isSlideOrVertical = false;
						return true;
					}
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.onTouchEvent(ev);
	}

	private int dp2px(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				value, getContext().getResources().getDisplayMetrics());
	}

}
