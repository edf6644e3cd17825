/*
 * A horizontal LinearLayout that places each adapter view in a row, wrapped in its own
 * LinearLayout whose click reports the wrapper, index and adapter item to the listener. setAdapter
 * clears all children and builds them again, while notifyChange only adds views for positions past
 * the current child count.
 */
package com.renvalia.publics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class MyHorizontalListView extends LinearLayout {

	private  MyOnItemClickListener onItemClickListener;
	
	private BaseAdapter adapter;
	
	public MyHorizontalListView(Context context) {
		super(context);
		initAttr(null);
	}
	
	public MyHorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttr(attrs);
	}
	
	public void notifyChange(){
		int childCount = getChildCount();
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
		// Existing children are neither rebuilt nor removed, so items changed in place or removed
		// from the adapter are not reflected; with 3 children and 5 items, positions 3 and 4 are
		// added. An adapter must be set first.
		for (int i = childCount; i < adapter.getCount(); i++) {
			final int  index = i;
			final LinearLayout layout = new LinearLayout(getContext());
			layout.setLayoutParams(params);
			layout.setOrientation(HORIZONTAL);
			View v = adapter.getView(i, null, null);
			v.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(onItemClickListener!=null){
						onItemClickListener.onItemClick( MyHorizontalListView.this,layout, index, adapter.getItem(index));
					}

				}
			});
			layout.addView(v);
			addView(layout, index);	
		}
	}
	
	public void initAttr(AttributeSet attrs){
		setOrientation(HORIZONTAL);
	}
	
	
	public BaseAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(BaseAdapter adpater) {
		this.adapter = adpater;
		removeAllViews();
		notifyChange();
	}

	public  void setOnItemClickListener(MyOnItemClickListener onClickListener) {
		this.onItemClickListener = onClickListener;
	}

	public interface MyOnItemClickListener {
		public void onItemClick(ViewGroup parent, View view, int position,Object item);
	}
}
