/*
 * Shows a short toast built from a custom inflated layout, with the given text placed in its text
 * view; any exception while building or showing it is caught and dropped, so callers never see
 * one.
 */
package com.renvalia.publics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.renvalia.R;

public class CarToast{
	
	public static void t(Context context,String text) {
	      try {
			  LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			  View view = inflater.inflate(R.layout.car_toast, null);
			  TextView txt = (TextView)view.findViewById(R.id.car_toast_tv);
			  txt.setText(text);
			  Toast toast=new Toast(context);
			  toast.setDuration(Toast.LENGTH_SHORT);// 设置显示时间 
			  toast.setView(view);  
			  toast.show(); 
		} catch (Exception e) {
		}
     }
	
}
