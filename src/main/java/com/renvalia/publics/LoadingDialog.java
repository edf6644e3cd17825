/*
 * Shows a modal dialog in its own style whose image spins at constant speed while the dialog is
 * attached to a window. onCreate inflates the layout and starts the first animator. Detaching
 * cancels and drops that animator, and reattaching builds a new one.
 */
package com.renvalia.publics;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.renvalia.R;

public class LoadingDialog extends Dialog {

	private ImageView iv;
	/**
	 * This dialog's own animator: started while shown, cancelled when it leaves the window.
	 */
	private ObjectAnimator rotation;

	public LoadingDialog(Context context) {
		super(context, R.style.loadinganimdialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading_dialog_lay);
		iv = (ImageView) findViewById(R.id.loading_dialog_iv);
		rotation = ObjectAnimator
				.ofFloat(iv, "rotation", new float[] { 0.0F, 360.0F });
		// Repeats forever, one turn every 2 seconds at constant speed.
		rotation.setDuration(2000).setRepeatCount(ValueAnimator.INFINITE);
		rotation.setInterpolator(new LinearInterpolator());
		rotation.start();

	}
	@Override
	public void onDetachedFromWindow() {
		if(iv!=null)
		{
			iv.clearAnimation();
			// The animator is cancelled only when it drives this image. Nulling it lets
			// onAttachedToWindow build a fresh one.
			if (rotation != null && rotation.getTarget() == iv) {
				rotation.cancel();
				rotation = null;
			}
		}
		super.onDetachedFromWindow();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The null check keeps a second animator from starting while the one from onCreate is
		// still running. iv is null until onCreate has run.
		if (iv != null && rotation == null) {
			rotation = ObjectAnimator
					.ofFloat(iv, "rotation", new float[] { 0.0F, 360.0F });
			rotation.setDuration(2000).setRepeatCount(ValueAnimator.INFINITE);
			rotation.setInterpolator(new LinearInterpolator());
			rotation.start();
		}
	}




}
