/*
 * Shows a list of tourist items in a full-screen dialog with a transparent background. The list
 * given to the constructor is passed to the adapter in onCreate, and tapping either the close
 * image or the outer layout dismisses the dialog.
 */
package com.renvalia.shop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvalia.R;
import com.renvalia.publics.widgets.MaxHeightRecyclerView;
import com.renvalia.shop.adapter.OrderTravelDataAdapter;
import com.renvalia.shop.entity.OrderTravelDataItem;

import java.util.ArrayList;

//游客列表框
public class OrderTouristDialog extends Dialog {
    private ImageView tvCancel;
    private MaxHeightRecyclerView rvTourists;
    /**
     * Kept from the constructor until onCreate hands it to the adapter.
     */
    private ArrayList<OrderTravelDataItem> moreTourists;
    private OrderTravelDataAdapter adapter;
    private LinearLayout ll_tourists;

    public OrderTouristDialog(@NonNull Context context,ArrayList<OrderTravelDataItem> moreTourists) {
        super(context);
        this.moreTourists=moreTourists;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_order_tourists);
        ll_tourists=findViewById(R.id.ll_tourists);
        tvCancel=findViewById(R.id.tv_cancel);
        rvTourists=findViewById(R.id.rv_tourists);
        // These window settings come after setContentView. With the background transparent, the
        // padding removed and both sizes set to MATCH_PARENT, the layout fills the whole screen.
        Window win = this.getWindow();
        win.setBackgroundDrawableResource(android.R.color.transparent);
        win.getDecorView().setPadding(0, 0, 0, 0);
        win.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The outer layout spans the window, so a tap on it closes the dialog just like the close
        // image does.
        ll_tourists.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rvTourists.setFocusableInTouchMode(false);
        rvTourists.requestFocus();
        rvTourists.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false));
        // With nested scrolling off, the list does not pass its scrolling on to parent views.
        rvTourists.setNestedScrollingEnabled(false);
        // Each row uses the tourist item layout, and the adapter receives the list exactly as
        // given.
        adapter = new OrderTravelDataAdapter(R.layout.item_order_travel_tourist_item, moreTourists);
        rvTourists.setAdapter(adapter);
    }
}
