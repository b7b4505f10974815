/*
 * Image of one card that keeps two sets of geometry. The target x, y, theta and alpha are set
 * through position, rotation and alpha, and the actual values hold what was last applied. The
 * setters only store fields. animate runs a view animation from actual to target values, and when
 * it ends, persistLayout copies target into actual and lays out the view.
 */
package com.valdaren.android.cards.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.sysalix.android.commons.widget.animation.Animatable;
import com.valdaren.android.cards.common.model.Card;

@SuppressLint("ViewConstructor")
public class CardView extends ImageView implements Animatable{
	public int zIndex = 0 ;
	public float theta = 0, actualTheta = 0, alpha = 1, actualAlpha = 1;
	public int x, y, actualX, actualY;
	private static final float EPSILON = .01f;
	public final Card card;
	
	private Interpolator interpolator;

	public CardView(Context context, Card card, Drawable drawable) {
		super(context);
		this.card = card;
		setImageDrawable(drawable);
	}
	
	/**
	 * The view frame moves to x, y only when the target angle is within EPSILON of zero. Otherwise
	 * the frame stays put, and the last animation, kept by fill-after, shows the card moved and
	 * rotated.
	 */
	private void persistLayout(){
		if(Math.abs(theta) <= EPSILON){
			layout(x, y, x + getMeasuredWidth(), y + getMeasuredHeight());
			setAnimation(null);
		}
		actualX = x;
		actualY = y;
		actualTheta = theta;
		// Fully transparent cards are hidden, and shown again once their alpha is 1.
		if(alpha == 0) setVisibility(INVISIBLE);
		else if(alpha == 1) setVisibility(VISIBLE);
		actualAlpha = alpha;
	}
	
	@Override
	public String toString() {
		return card.toString();
	}

	public void alpha(float alpha) {
		this.alpha = alpha;
	}
	
	public void rotation(float theta) {
		this.theta = theta;
	}



	public void setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
	}

	@Override
	public void animate(long duration, Interpolator interpolator, final Runnable then) {
		// A card that moves while at a nonzero angle also gets a rotation, because the new
		// animation replaces the old filled transform. For example, theta 30 with actualTheta 30
		// plus a move gives a 30 to 30 rotation alongside the translation.
		final int dx = x - actualX, dy = y - actualY;
		float dt = theta - actualTheta, da = alpha - actualAlpha;
		boolean translate = dx != 0 || dy != 0,
				rotateAfterTranslation = translate && Math.abs(theta) > EPSILON,
				rotate = Math.abs(dt) > EPSILON || rotateAfterTranslation,
				fadeToOrFromVisible = Math.abs(da) > EPSILON;
		
		if(!translate && !rotate && !fadeToOrFromVisible){
			then.run();
			return;
		}
		
		// With zero duration and no rotation, the card jumps straight to its target. With a
		// rotation, an animation still runs so that the rotated transform gets applied.
		if(duration == 0 && !rotate){
			persistLayout();
			then.run();
			return;
		}
		
		Animation move = null;
		// Translation offsets are relative to the current frame. A card whose frame is at left 0,
		// actually shown at 100 and targeted at 250, translates from 100 to 250.
		int origX = getLeft(), origY = getTop();
		if(translate && rotate){
			RotateAnimation rotation = new RotateAnimation(actualTheta, theta, 0, getMeasuredHeight());
			TranslateAnimation translation = new TranslateAnimation(actualX - origX, x - origX, actualY - origY, y - origY);
			AnimationSet set = new AnimationSet(true);
			set.addAnimation(rotation);
			set.addAnimation(translation);
			move = set;
		} else if(translate)
			move = new TranslateAnimation(actualX - origX, x - origX, actualY - origY, y - origY);
		else if(rotate){
			move = new RotateAnimation(actualTheta, theta, 0 , getMeasuredHeight());
		} else if(fadeToOrFromVisible){
			// The card is made visible before a fade in so the fade can be seen. A fade to 0 hides
			// it only afterwards, in persistLayout.
			if(alpha == 1) setVisibility(VISIBLE);
			move = new AlphaAnimation(actualAlpha, alpha);
		}
		
		move.setDuration(duration);
		
		// An interpolator passed to this call wins over the one from setInterpolator; with
		// neither, the animation's default is used.
		Interpolator finalInterpolator = interpolator == null ? this.interpolator : interpolator;
		if(finalInterpolator != null)
			move.setInterpolator(finalInterpolator);
		
		move.setFillAfter(true);
		move.setFillEnabled(true);
		
		move.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				persistLayout();
				// then is posted rather than run here, so it runs after this end callback has
				// returned.
				post(then);
			}
		});
		
		startAnimation(move);
	}

	public void position(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
