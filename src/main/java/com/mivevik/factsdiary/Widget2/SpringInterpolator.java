package com.mivevik.factsdiary.Widget2;

import android.view.animation.Interpolator;

public class SpringInterpolator implements Interpolator {

	@Override
	public float getInterpolation(float paramFloat)
	  {
	    // Four full sine periods over 0..1, so the result is 0 at both t=0 and t=1.
	    double d2 = 8.0F * paramFloat * Math.PI;
	    // The swing shrinks by a factor of pi^(-2t); at t=1/16 the result is about -1.2*0.867,
	    // roughly -1.04.
	    double d3 = Math.pow(Math.PI, -(paramFloat * 2.0F));
	    return (float)(-Math.sin(d2) * d3 * 1.2D);
	  }
}
