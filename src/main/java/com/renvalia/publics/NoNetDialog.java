/*
 * A non-cancelable two-button dialog: the constructor inflates the layout and wires both buttons,
 * and chained mSet calls fill in the title, message, button texts and listener before show. Either
 * button resets WXApplication.isNetworkDialog to 0, dismisses the dialog, then reports BTN_LEFT or
 * BTN_RIGHT to the listener if one is set.
 */
package com.renvalia.publics;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.main.WXApplication;

public class NoNetDialog extends Dialog {

	private TextView txtvTitle;
	private TextView txtvMessage;
	private Button btnLeft;
	private Button btnRight;
	private mDialogOnClickListener mListener;
	public static final int BTN_LEFT = 0;
	public static final int BTN_RIGHT = 1;

	public NoNetDialog(final Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.view_nonet_dialog);
		// The back key and outside touches cannot close it, so the user leaves only through a
		// button, which is where isNetworkDialog is reset.
		setCancelable(false);
		txtvTitle = (TextView) findViewById(R.id.txtv_dialog_title);
		txtvMessage = (TextView) findViewById(R.id.txtv_dialog_message);
		btnLeft = (Button) findViewById(R.id.btn_dialog_btnleft);
		btnRight = (Button) findViewById(R.id.btn_dialog_btnright);
		
		btnLeft.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WXApplication.isNetworkDialog = 0;
				dismiss();
				if (mListener != null)
					mListener.onClick(BTN_LEFT);
			}
		});

		btnRight.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WXApplication.isNetworkDialog = 0;
				dismiss();
				if (mListener != null)
					mListener.onClick(BTN_RIGHT);
			}
		});
	}

	/**
	 * Each setter returns this so calls can be chained.
	 */
	public NoNetDialog mSetTile(String title) {
		txtvTitle.setText(title);
		return this;
	}

	public NoNetDialog mSetMessage(String msg) {
		txtvMessage.setText(msg);
		return this;
	}

	public NoNetDialog mSetLeftButton(String str) {
		btnLeft.setText(str);
		return this;
	}

	public NoNetDialog mSetRightButton(String str) {
		btnRight.setText(str);
		return this;
	}

	public NoNetDialog mSetOnclickListener(mDialogOnClickListener listener) {
		mListener = listener;
		return this;
	}

	public interface mDialogOnClickListener {
		void onClick(int which);
	}
}
