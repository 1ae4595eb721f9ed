/*
 * Turns animation progress into a damped wobble, -1.2·sin(8πx)·π^(-2x), which is zero at both ends
 * after four full waves and shrinks to about a tenth of its size.
 */
package com.mivevik.factsdiary.Widget2;

import android.view.animation.Interpolator;

public class SpringInterpolator implements Interpolator {

	@Override
	public float getInterpolation(float input)
	  {
	    double angle = 8.0F * input * Math.PI;
	    double decay = Math.pow(Math.PI, -(input * 2.0F));
	    return (float)(-Math.sin(angle) * decay * 1.2D);
	  }
}
