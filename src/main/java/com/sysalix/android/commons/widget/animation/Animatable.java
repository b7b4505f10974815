/*
 * Animates over a duration with an interpolator, then runs endAction.
 */
package com.sysalix.android.commons.widget.animation;

import android.view.animation.Interpolator;

public interface Animatable {

	void animate(long duration, Interpolator interpolator, Runnable endAction);

}
