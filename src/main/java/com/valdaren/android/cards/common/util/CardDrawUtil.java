/*
 * Renders two rows of cards into one bitmap, each row fanned from a left angle to a right angle.
 * drawWideCardSet sizes the bitmap from the card size, the offsets and the trigonometry of the two
 * angles, then draws the top row and, cardOffsetY lower, the bottom row, each centered
 * horizontally. drawRange spreads the rotation evenly across a row while shifting by cardOffsetX,
 * and drawCard decodes and draws one rotated card image.
 */
package com.valdaren.android.cards.common.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.view.CardImageResourceEvaluator;

public class CardDrawUtil {
	private static void drawCard(Resources res, CardImageResourceEvaluator evaluator, Canvas canvas, Paint paint, Card card, int cardWidth, int cardHeight, float angleDegrees) {
		Bitmap cardImage = BitmapFactory.decodeResource(res, evaluator.eval(card));
		
		Matrix rotateMatrix = new Matrix();
		// Rotation pivots on the card's bottom-left corner, (0, cardHeight).
		rotateMatrix.postRotate(angleDegrees, 0, cardHeight);
		
		canvas.drawBitmap(cardImage, rotateMatrix, null);
		// The bitmap is decoded anew for each card, so it is released right after drawing.
		cardImage.recycle();
	}
	
	private static void drawRange(Resources res, CardImageResourceEvaluator evaluator, Canvas canvas, Paint paint, Card[] cards, int cardWidth, int cardHeight, int cardOffset, float fromAngle, float toAngle) {
		// save and restore keep the per-card translations from leaking to the caller.
		canvas.save();
		int cardCount = cards.length;
		// From -10 to 20 over 4 cards the step is 10, giving -10, 0, 10 and 20; a single card is
		// drawn at fromAngle, since the step is added only after drawing.
		float angleStep = (toAngle - fromAngle) / (cardCount - 1);
		for(int i = 0; i < cardCount; i++) {
			drawCard(res, evaluator, canvas, paint, cards[i], cardWidth, cardHeight, fromAngle);
			canvas.translate(cardOffset, 0);
			fromAngle += angleStep;
		}
		canvas.restore();
	}
	
	public static Bitmap drawWideCardSet(
		Resources res,
		CardImageResourceEvaluator evaluator, 
		Card[] topRow,
		Card[] bottomRow,
		int cardWidth,
		int cardHeight,
		int cardOffsetX,
		int cardOffsetY,
		float leftAngleDegrees,
		float rightAngleDegrees
	) {
		float rightAngleRads = (float) (rightAngleDegrees / 360.0f * 2.0f * Math.PI);
		// Degrees become radians; the left angle is negated, so a negative leftAngleDegrees gives
		// positive leftOffset and bottomOffset.
		float leftAngleRads = (float) -(leftAngleDegrees / 360.0f * 2.0f * Math.PI);
		
		float rightTan = (float) Math.tan(rightAngleRads);
		float leftTan = (float) Math.tan(leftAngleRads);
		float rightCos = (float) Math.cos(rightAngleRads);
		
		// Horizontal room for one card at the right angle; at 45 degrees with 70 by 100 cards,
		// about 100 + 49.5, rounded up to 150.
		int totalCardWidth = (int) Math.ceil(rightTan * cardHeight + rightCos * cardWidth);
		int topOffset = (int) Math.ceil(rightTan * cardWidth);
		int leftOffset = (int) Math.ceil(leftTan * cardHeight);
		int bottomOffset = (int) Math.ceil(leftTan * cardWidth);
		int topCardCount = topRow.length;
		int bottomCardCount = bottomRow.length;
		
		// One card's room, plus one cardOffsetX step per extra card, plus the left overhang; 4
		// cards at 40 apart with no overhang give 150 + 120 = 270.
		int topRowWidth = totalCardWidth + (topCardCount - 1) * cardOffsetX + leftOffset;
		int bottomRowWidth = totalCardWidth + leftOffset + (bottomCardCount - 1) * cardOffsetX;
		
		int bitmapWidth = Math.max(topRowWidth, bottomRowWidth);
		// Height covers one card, the rise on each side and the gap between the rows.
		int bitmapHeight = cardHeight + topOffset + bottomOffset + cardOffsetY;
		
		Paint paint = new Paint();
		paint.setColor(0xffff0000);
		paint.setAntiAlias(true);
		Bitmap imageBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(imageBitmap);
		canvas.drawColor(0xff00ffff);
		
		// The origin moves past the left and bottom overhangs, so rotated corners stay inside the
		// bitmap.
		canvas.translate(leftOffset, bottomOffset);

		canvas.save();
		// The narrower row is centered; the integer division drops a leftover odd pixel.
		canvas.translate((bitmapWidth - topRowWidth) / 2, 0);
		drawRange(res, evaluator, canvas, paint, topRow, cardWidth, cardHeight, cardOffsetX, leftAngleDegrees, rightAngleDegrees);
		canvas.restore();
		
		// This shift is outside any save, so it stays in force for the bottom row and the
		// rectangle.
		canvas.translate(0, cardOffsetY);
		
		canvas.save();
		canvas.translate(0, cardHeight);
		// Fills a leftOffset by bottomOffset rectangle with the paint, just below the bottom row's
		// origin.
		canvas.drawRect(0, 0, leftOffset, bottomOffset, paint);
		canvas.restore();
		
		canvas.save();
		canvas.translate((bitmapWidth - bottomRowWidth) / 2, 0);
		drawRange(res, evaluator, canvas, paint, bottomRow, cardWidth, cardHeight, cardOffsetX, leftAngleDegrees, rightAngleDegrees);
		canvas.restore();
		
		return imageBitmap;
	}
	
	/**
	 * The private constructor keeps this holder of static methods from being instantiated.
	 */
	private CardDrawUtil() {}
}
