package com.renvalia.publics.qmui;

import android.view.View;

/**
 * <p>
 * This interface is used to intercept click event when the View is attached to
 * Window.
 * </p>
 */
public interface ITouchableSpan {

	/**
	 * a callback of click
	 * 
	 * @param widget
	 *            : the view
	 */
	void onClick(View widget);

	/**
	 * Sets the state of the span to be pressed or not.
	 * 
	 * @param pressed
	 *            is pressed
	 */
	void setPressed(boolean pressed);

}
