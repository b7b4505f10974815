/*
 * Keeps a View's visibility, enabled and selected flags in line with a shared ViewState, and fades
 * visibility changes. evalTransition compares state and view into a mask of SYNC, SHOW and HIDE
 * bits. animate drops bits that would change nothing, then shows, hides, syncs or cross-fades,
 * syncing the view before a fade-in and after a fade-out. setEnabled, setSelected and setVisible
 * change only the state, so nothing on screen changes until animate or fullSync runs.
 */
package com.sysalix.android.commons.widget.animation;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.sysalix.android.commons.widget.state.ViewState;

/**
 * Brings a view in line with its {@link ViewState}, fading it in and out where needed.
 */
public class ViewAnimator implements Animatable, View.OnClickListener {

	// Transition flags
	protected static final int SYNC = 1;
	protected static final int SHOW = 1 << 1;
	protected static final int HIDE = 1 << 2;

	private final ViewState state;
	/**
	 * Chooses INVISIBLE, which keeps the view's layout space, over GONE when hiding.
	 */
	private final boolean invisibleWhenHidden;

	/**
	 * A zero duration means the one passed to animate is used, halved for cross-fades.
	 */
	private long fadeInDuration = 0L;
	private long fadeOutDuration = 0L;

	protected Animation fadeInAnimation;
	protected Animation fadeOutAnimation;

	public final View view;

	private View.OnClickListener listener;

	public ViewAnimator(View view, boolean invisibleWhenHidden, ViewState state) {
		super();

		this.view = view;
		this.state = state;
		this.invisibleWhenHidden = invisibleWhenHidden;
		setFadeAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@Override
	public final void animate(long duration, Interpolator interpolator, Runnable action) {
		int transition = evalTransition(0);
		// When nothing needs to change, the end action runs at once, so callers such as
		// AnimationGroup still get their completion.
		if (transition == 0) {
			action.run();
			return;
		}

		boolean currentVisible = view.getVisibility() == View.VISIBLE;
		// Hiding a view that is already hidden is dropped. Showing a view that is already visible
		// is dropped unless it is also hiding, because then it must come back after the fade-out.
		if ((transition & HIDE) == HIDE && !currentVisible) {
			transition &= ~HIDE;
		}

		if ((transition & SHOW) == SHOW && currentVisible && (transition & HIDE) != HIDE) {
			transition &= ~SHOW;
		}

		boolean show = (transition & SHOW) == SHOW;
		boolean hide = (transition & HIDE) == HIDE;
		boolean syncView = (transition & SYNC) == SYNC;

		// If only one of show and hide remains, it is handled here; otherwise the view fades out,
		// syncs and fades back in. Each path runs action once, either directly or from an
		// onAnimationEnd callback.
		if (!hide || !show) {

			if (show) {
				// A zero duration applies the change instantly, with no animation.
				if (duration == 0L) {
					if (syncView) {
						sync();
					}
					show();
					action.run();
				} else {
					fadeInAnimation.setDuration(fadeInDuration == 0L ? duration : fadeInDuration);
					if (interpolator != null) {
						fadeInAnimation.setInterpolator(interpolator);
					}
					fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							view.setAnimation(null);
							action.run();
						}
					});
					// Syncing before show means the fade-in already displays the new enabled and
					// selected state.
					if (syncView) {
						sync();
					}
					show();
					view.startAnimation(fadeInAnimation);
				}
			} else if (hide) {
				if (duration == 0L) {
					hide();
					if (syncView) {
						sync();
					}
					action.run();
				} else {
					fadeOutAnimation.setDuration(fadeOutDuration == 0L ? duration : fadeOutDuration);
					if (interpolator != null) {
						fadeOutAnimation.setInterpolator(interpolator);
					}
					fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							// The view is synced and hidden only now, so it stays visible while it
							// fades out.
							view.setAnimation(null);
							sync();
							hide();
							action.run();
						}
					});
					view.startAnimation(fadeOutAnimation);
				}
			} else {
				if (syncView) {
					sync();
				}
				action.run();
			}

		} else {

			// Fade out, sync, then fade back in; each half takes half the duration by default.
			if (duration == 0L) {
				if (syncView) {
					sync();
				}
				show();
				action.run();
			} else {
				// Each half gets half the duration unless overridden; for example, 600 ms gives a
				// 300 ms fade-out followed by a 300 ms fade-in.
				long halfDuration = duration / 2L;
				fadeInAnimation.setDuration(fadeInDuration == 0L ? halfDuration : fadeInDuration);
				if (interpolator != null) {
					fadeInAnimation.setInterpolator(interpolator);
				}
				fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						view.setAnimation(null);
						action.run();
					}
				});
				fadeOutAnimation.setDuration(fadeOutDuration == 0L ? halfDuration : fadeOutDuration);
				if (interpolator != null) {
					fadeOutAnimation.setInterpolator(interpolator);
				}
				fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// Between the halves the view is synced, then the fade-in starts and runs
						// action when it ends.
						view.setAnimation(null);
						if (syncView) {
							sync();
						}
						view.startAnimation(fadeInAnimation);
					}
				});
				show();
				view.startAnimation(fadeOutAnimation);
			}

		}
	}

	public int evalTransition(int transition) {
		boolean currentVisible = view.getVisibility() == View.VISIBLE;
		// SHOW is added when the state is visible and the view is not, or when the caller already
		// asked for HIDE, so the view comes back after hiding. HIDE is added when the state is
		// hidden and the view is visible. For example, a visible state and view with input HIDE
		// give HIDE | SHOW = 6.
		transition = state.visible && (!currentVisible || (transition & HIDE) == HIDE) ?
			transition | SHOW : (!state.visible && currentVisible ? transition | HIDE : transition);
		// SYNC is added when enabled or selected differ between the state and the view.
		return state.enabled != view.isEnabled() || state.selected != view.isSelected() ? transition | SYNC : transition;
	}

	public void fullSync() {
		// Applies the whole state at once, without animation.
		if (state.visible) {
			show();
		} else {
			hide();
		}
		sync();
	}

	public void setFadeAnimations(int fadeIn, int fadeOut) {
		Context ctx = view.getContext();
		fadeInAnimation = AnimationUtils.loadAnimation(ctx, fadeIn);
		fadeOutAnimation = AnimationUtils.loadAnimation(ctx, fadeOut);
	}

	public void setFadeDurations(long fadeInDuration, long fadeOutDuration) {
		this.fadeInDuration = fadeInDuration;
		this.fadeOutDuration = fadeOutDuration;
	}

	public void setOnClickListener(View.OnClickListener listener) {
		this.listener = listener;
		// The animator registers itself so onClick can filter clicks by state; a null listener
		// removes the view's listener.
		view.setOnClickListener(listener == null ? null : this);
	}

	public void sync() {
		view.setEnabled(state.enabled);
		view.setSelected(state.selected);
	}

	public ViewState getState() {
		return state;
	}

	public View getView() {
		return view;
	}

	public final void hide() {
		view.setVisibility(invisibleWhenHidden ? View.INVISIBLE : View.GONE);
	}

	public boolean isEnabled() {
		return state.enabled;
	}

	public boolean isSelected() {
		return state.selected;
	}

	public boolean isShown() {
		return view.getVisibility() == View.VISIBLE;
	}

	public boolean isVisible() {
		return state.visible;
	}

	@Override
	public void onClick(View v) {
		// Checks the state rather than the view, so clicks are dropped as soon as the state turns
		// disabled or hidden, even before animate runs.
		if (state.enabled && state.visible) {
			listener.onClick(v);
		}
	}

	public void setEnabled(boolean value) {
		state.enabled = value;
	}

	public void setSelected(boolean value) {
		state.selected = value;
	}

	public void setVisible(boolean value) {
		state.visible = value;
	}

	public final void show() {
		view.setVisibility(View.VISIBLE);
	}

}
