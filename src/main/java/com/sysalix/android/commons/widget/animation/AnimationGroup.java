/*
 * Starts every child animation with the same duration and interpolator. It first resets one shared
 * CountDownRunnable with the child count and the caller's action, then passes it to each child as
 * the end action.
 */
package com.sysalix.android.commons.widget.animation;

import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

import task.CountDownRunnable;

/**
 * Animates several animatables together with one shared end action.
 */
public class AnimationGroup implements Animatable {

	private final List<Animatable> animations = new ArrayList<>();
	/**
	 * Shared across calls, so calling animate again before the children finish resets the same
	 * counter.
	 */
	private final CountDownRunnable completion = new CountDownRunnable();

	public AnimationGroup() {
		super();
	}

	public AnimationGroup(String id) {
		this();
		completion.setId(id);
	}

	public void addAnimation(Animatable animation) {
		// Null children are ignored, so animate never calls through a null entry.
		if (animation == null) {
			return;
		}
		animations.add(animation);
	}

	public void removeAnimation(Animatable animation) {
		animations.remove(animation);
	}

	@Override
	public void animate(long duration, Interpolator interpolator, Runnable pendingAction) {
		completion.reset(animations.size(), pendingAction);
		for (Animatable animation : animations) {
			animation.animate(duration, interpolator, completion);
		}
	}

}
