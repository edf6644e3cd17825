/*
 * Maps progress to a sine wave that decays around 1, which gives a spring-like overshoot. The
 * factor sets the period in input units, and the output starts at 0 when the input is 0.
 */
package com.renvalia.widget;

import android.view.animation.Interpolator;

public class SpringScaleInterpolator implements Interpolator {
  private float factor;		//衰减因子
  public SpringScaleInterpolator(float f) {  
      factor = f;  
  }  
   
  public float getInterpolation(float input) {
      return (float)(Math.pow(2, -10 * input) *
              java.lang.Math.sin((input - factor / 4) * (2 * Math.PI) / factor) + 1);
  }
}
