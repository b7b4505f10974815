/*
 * Places several card set layouts around and inside this view, and animates all the CardViews it
 * holds as one group. On a layout pass that changed bounds, each set is placed by its Position
 * relative to this view's size, shifted by its dx and dy, and then lays out its cards. Unless an
 * animation is running, all cards then jump to their targets with a zero-duration animate. Every
 * child joins an AnimationGroup. animate recomputes the sets' card targets before animating them
 * together.
 */
package com.valdaren.android.cards.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import com.sysalix.android.commons.widget.animation.Animatable;
import com.sysalix.android.commons.widget.animation.AnimationGroup;

import java.util.ArrayList;
import java.util.List;

import util.DoNothing;

/**
 * This layout will 
 * <ol>
 * <li>layout the smaller cards layout given in {@link #addCardSetLayout(Position, int, int, AbstractCardSetLayout)}</li>
 * <li>translate by (dx, dy) the created cards layout</li>
 * <li>layout {@link CardView} given in {@link #addCardView(CardView)}</li>
 * </ol>
 * <b>/!\ IMPORTANT :</b> The {@link Position position} of the cardSetLayout <b>MUST</b> be
 * calculated <b>BEFORE</b> translating the cardSetLayout. 
 */
public class CardsLayout extends ViewGroup implements Animatable{
	/**
	 * Upper bounds used to measure each card in addCardView, so they should be set before cards
	 * are added.
	 */
	public int cardWidth, cardHeight;
	private final AnimationGroup animableSet = new AnimationGroup("cards");
	/**
	 * Sets are positioned and laid out in the order they were registered.
	 */
	private final List<InnerCardSetLayout> innerCardSetLayouts = new ArrayList<InnerCardSetLayout>(4);
	/**
	 * True while animate runs, so that a layout pass in the middle does not start a competing
	 * zero-duration animation.
	 */
	private boolean animating = false;
	
	private static final Paint paint = new Paint();
	private static final Runnable DO_NOTHING = new DoNothing();
	static { paint.setColor(Color.WHITE); }
	
	public CardsLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	private void layoutCards(){
		for(InnerCardSetLayout inner : innerCardSetLayouts)
				inner.cardSetLayout.layoutCards();
	}
	
	/**
	 * The card is measured AT_MOST cardWidth by cardHeight and put at the origin; it stays there
	 * until a persisted layout moves it.
	 */
	public void addCardView(CardView cardView){
		addView(cardView);
		cardView.measure(View.MeasureSpec.makeMeasureSpec(cardWidth, View.MeasureSpec.AT_MOST), 
				View.MeasureSpec.makeMeasureSpec(cardHeight, View.MeasureSpec.AT_MOST));
		cardView.layout(0, 0, cardView.getMeasuredWidth(), cardView.getMeasuredHeight());
	}
	
	/**
	 * addView(View), used by addCardView, reaches this override; every child added this way is
	 * cast to CardView, and any other view throws ClassCastException.
	 */
	@Override
	public void addView(View child, int index) {
		super.addView(child, index);
		animableSet.addAnimation((CardView)child);
	}
	
	/**
	 * Card targets are set by layoutCards before the group animation starts, and the flag is
	 * cleared before then runs.
	 */
	public void animate(long duration, Interpolator interpolator, final Runnable then) {
		animating = true;
		layoutCards();
		animableSet.animate(duration, interpolator, new Runnable() {
			@Override
			public void run() {
				animating = false;
				then.run();
			}
		});
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Sets are repositioned only when this view's bounds changed.
		if(!changed) return;
		
		for(InnerCardSetLayout inner : innerCardSetLayouts){
			inner.layout(l, t, r, b);
		}
		
		layoutCards();
			
		if(!animating)
			animate(0, null, DO_NOTHING);
	}
	
	@Override
	public void removeView(View view) {
		animableSet.removeAnimation((CardView)view);
		super.removeView(view);
	}
	
	public void addCardSetLayout(Position position, int dx, int dy, AbstractCardSetLayout cardSetLayout){
		innerCardSetLayouts.add(new InnerCardSetLayout(position, dx, dy, cardSetLayout));
	}
	
	private static class InnerCardSetLayout{
		public final Position position;
		public final int dx, dy;
		public final AbstractCardSetLayout cardSetLayout;
		
		/**
		 * The Position must be applied first, since it overwrites the set's rectangle; a
		 * translation done before it would be lost.
		 */
		public void layout(int l, int t, int r, int b){
			position.layout(cardSetLayout, l, t, r, b);
			cardSetLayout.translate(dx, dy);
		}
		
		public InnerCardSetLayout(Position position, int dx, int dy, AbstractCardSetLayout cardSetLayout) {
			super();
			this.position = position;
			this.dx = dx;
			this.dy = dy;
			this.cardSetLayout = cardSetLayout;
		}
	}
	
	/**
	 * Each constant places a set in this view's own coordinates, with width r - l, height b - t
	 * and the origin at the top-left. OUT_ constants put the set just beyond an edge, at negative
	 * coordinates or past the width or height, and IN_ constants put it inside. Sets take their
	 * intrinsic size, except IN_BOTTOM_EXTENDED, which spans the full width.
	 */
	public static enum Position{ OUT_TOP_LEFT {
		@Override
		public void layout(AbstractCardSetLayout cardSetLayout, int l, int t, int r, int b){
			cardSetLayout.layout(0, -cardSetLayout.getIntrinsicHeight(), cardSetLayout.getIntrinsicWidth(), 0);
		}
	}, OUT_TOP_CENTER{
		@Override
		public void layout(AbstractCardSetLayout cardSetLayout, int l, int t, int r, int b){
			// With l=100 and r=500, x = 600/2 - 100 = 200, the local horizontal center, so a set
			// 120 wide spans 140 to 260.
			int x = (r + l) / 2 - l;
			int intrinsicWidth = cardSetLayout.getIntrinsicWidth();
			int intrinsicHeight = cardSetLayout.getIntrinsicHeight();
			cardSetLayout.layout(x - intrinsicWidth / 2, -intrinsicHeight, x + intrinsicWidth / 2, 0);
			
		}
	}, OUT_TOP_RIGHT{
		@Override
		public void layout(AbstractCardSetLayout cardSetLayout, int l, int t, int r, int b){
			int x = r - l;
			cardSetLayout.layout(x - cardSetLayout.getIntrinsicWidth(), -cardSetLayout.getIntrinsicHeight(), x, 0);
		}
	}, OUT_LEFT_BOTTOM{
		@Override
		public void layout(AbstractCardSetLayout cardSetLayout, int l, int t, int r, int b){
			// The set is centered vertically at three quarters of the height: a height of 800
			// gives y=600.
			int y = 3 * (b - t) / 4;
			int intrinsicWidth = cardSetLayout.getIntrinsicWidth();
			int intrinsicHeight = cardSetLayout.getIntrinsicHeight();
			cardSetLayout.layout(-intrinsicWidth, y - intrinsicHeight / 2, 0, y + intrinsicHeight / 2);
		}
	}, OUT_LEFT_MIDDLE{
		@Override
			public void layout(AbstractCardSetLayout cardSetLayout, int l, int t, int r, int b){
			// (b + t) / 2 - t is half the height in local coordinates; t=50 and b=850 give 400.
			int y = (b + t) / 2 - t;
			int intrinsicWidth = cardSetLayout.getIntrinsicWidth();
			int intrinsicHeight = cardSetLayout.getIntrinsicHeight();
			cardSetLayout.layout(-intrinsicWidth, y - intrinsicHeight / 2, 0, y + intrinsicHeight / 2);
		}
	}, OUT_LEFT_TOP{
		@Override
		public void layout(AbstractCardSetLayout cardSetLayout, int l, int t, int r, int b){
			// One quarter of the height, so a height of 800 centers the set at y=200, left of the
			// view.
			int y = (b - t) / 4;
			int intrinsicWidth = cardSetLayout.getIntrinsicWidth();
			int intrinsicHeight = cardSetLayout.getIntrinsicHeight();
			cardSetLayout.layout(-intrinsicWidth, y - intrinsicHeight / 2, 0, y + intrinsicHeight / 2);
		}
	}, OUT_RIGHT_TOP{
			@Override
			public void layout(AbstractCardSetLayout cardSetLayout, int l, int t, int r, int b){
			int x = r - l ;
			int y = (b - t) / 4;
			int intrinsicWidth = cardSetLayout.getIntrinsicWidth();
			int intrinsicHeight = cardSetLayout.getIntrinsicHeight();
			// Sets on the right start at x = width, just past the right edge, and extend outwards
			// by their intrinsic width.
			cardSetLayout.layout(x, y - intrinsicHeight / 2, intrinsicWidth + x, y + intrinsicHeight / 2);
		}
	}, OUT_RIGHT_MIDDLE{
		@Override
			public void layout(AbstractCardSetLayout cardSetLayout, int l, int t, int r, int b){
			int x = r - l ;
			int y = (b + t) / 2 - t;
			int intrinsicWidth = cardSetLayout.getIntrinsicWidth();
			int intrinsicHeight = cardSetLayout.getIntrinsicHeight();
			cardSetLayout.layout(x, y - intrinsicHeight / 2, intrinsicWidth + x, y + intrinsicHeight / 2);
		}
	}, OUT_RIGHT_BOTTOM{
			@Override
			public void layout(AbstractCardSetLayout cardSetLayout, int l, int t, int r, int b){
			int x = r - l ;
			int y = 3 * (b - t) / 4;
			int intrinsicWidth = cardSetLayout.getIntrinsicWidth();
			int intrinsicHeight = cardSetLayout.getIntrinsicHeight();
			cardSetLayout.layout(x, y - intrinsicHeight / 2, intrinsicWidth + x, y + intrinsicHeight / 2);
		}
	},  OUT_BOTTOM_CENTER{
		@Override
		public void layout(AbstractCardSetLayout cardSetLayout, int l, int t, int r, int b){
			int x = (r + l) / 2 - l;
			// The top of the set sits on the bottom edge, so the set lies entirely below the view.
			int y = b - t;
			int intrinsicWidth = cardSetLayout.getIntrinsicWidth();
			int intrinsicHeight = cardSetLayout.getIntrinsicHeight();
			cardSetLayout.layout(x - intrinsicWidth / 2, y, x + intrinsicWidth / 2, y + intrinsicHeight);
		}
	}, IN_BOTTOM_EXTENDED{
		@Override
		public void layout(AbstractCardSetLayout cardSetLayout, int l, int t, int r, int b){
			int y = b - t;
			// The set is anchored to the bottom edge inside the view and stretches across the
			// whole width, whatever its intrinsic width.
			cardSetLayout.layout(0, y - cardSetLayout.getIntrinsicHeight(), r - l, y);
		}
	}, IN_CENTER_MIDDLE{
		@Override
		public void layout(AbstractCardSetLayout cardSetLayout, int l, int t, int r, int b){
			int x = (r + l) / 2 - l,
				y = (b + t) / 2 - t;
			int intrinsicWidth = cardSetLayout.getIntrinsicWidth(), intrinsicHeight = cardSetLayout.getIntrinsicHeight();
			// Centered on both axes: a 200x100 set in a 400x800 view spans 100..300 horizontally
			// and 350..450 vertically.
			cardSetLayout.layout(x - intrinsicWidth / 2, y - intrinsicHeight / 2, x + intrinsicWidth / 2, y + intrinsicHeight / 2);
		}
	};
		public abstract void layout(AbstractCardSetLayout cardSetLayout, int l, int t, int r, int b);
	}
}
