/*
 * Each method places an already measured view against one edge of the parent rectangle given by
 * aleft, atop, aright and abottom, centers it on the other axis, then shifts it by deltaX and
 * deltaY. The sizes come from getMeasuredWidth and getMeasuredHeight, so the view must be measured
 * before these calls. A null view is ignored.
 */
package com.valdaren.android.cards.common.util;

import android.view.View;

public class LayoutUtil {
	public static void layoutCenterBottom(View view, final int aleft, final int atop, final int aright,
			final int abottom, final int deltaX, final int deltaY) {
		if (view == null) {
			return;
		}
		final int width = view.getMeasuredWidth();
		final int height = view.getMeasuredHeight();
		// Centering uses integer division, so extra space rounds toward the left: aleft 0, aright
		// 101 and width 50 give x = 25.
		final int x = aleft + (aright - aleft - width) / 2 + deltaX;
		// The view's bottom edge is placed at abottom + deltaY, and the view extends upward by its
		// height.
		final int y = abottom + deltaY;
		view.layout(x, y - height, x + width, y);
	}

	public static void layoutCenterTop(View view, final int aleft, final int atop, final int aright,
			final int abottom, final int deltaX, final int deltaY) {
		if (view == null) {
			return;
		}
		final int width = view.getMeasuredWidth();
		final int height = view.getMeasuredHeight();
		final int x = aleft + (aright - aleft - width) / 2 + deltaX;
		final int y = atop + deltaY;
		view.layout(x, y, x + width, y + height);
	}

	public static void layoutLeftMiddle(View view, final int aleft, final int atop, final int aright,
			final int abottom, final int deltaX, final int deltaY) {
		if (view == null) {
			return;
		}
		final int width = view.getMeasuredWidth();
		final int height = view.getMeasuredHeight();
		// The same integer centering works vertically: atop 0, abottom 51 and height 20 give y =
		// 15 before deltaY.
		final int y = atop + (abottom - atop - height) / 2 + deltaY;
		final int x = aleft + deltaX;
		view.layout(x, y, x + width, y + height);
	}

	public static void layoutRightMiddle(View view, final int aleft, final int atop, final int aright,
			final int abottom, final int deltaX, final int deltaY) {
		if (view == null) {
			return;
		}
		final int width = view.getMeasuredWidth();
		final int height = view.getMeasuredHeight();
		final int y = atop + (abottom - atop - height) / 2 + deltaY;
		// The right edge is placed at aright + deltaX, and the view extends leftward by its width.
		view.layout(aright - width + deltaX, y, aright + deltaX, y + height);
	}

	private LayoutUtil() {
	}

}
