/*
 * Derives color lists from cards. cardColors keeps each distinct color in first-seen order, and
 * alternateColors reorders that list by the colors' isRed and isBlack results.
 */
package com.valdaren.android.cards.common.util;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;

import java.util.ArrayList;
import java.util.List;

public class CardColorUtil {
	public static List<CardColor> alternateColors(List<Card> cards) {
		List<CardColor> colors = cardColors(cards);
		List<CardColor> alternatedColors = new ArrayList<CardColor>();
		// With two or fewer colors, the first-seen order is returned unchanged.
		if(colors.size() > 2) {
			int i = 0;
			int singleIndex = -1;
			CardColor previousColor = CardColor.None;
			// Trace for R1, R2 (isRed true, isBlack false) then B1, B2 (the reverse): R1 is
			// appended; R2 is appended with singleIndex 1; B1 is inserted at 1; B2 is appended,
			// giving R1, B1, R2, B2.
			while(i < colors.size()) {
				CardColor color = colors.get(i);
				if(previousColor != CardColor.None && previousColor.isRed() != color.isBlack()) {
					// The list is not empty here, because previousColor is only set after an
					// append.
					if(alternatedColors.get(0).isRed() == color.isBlack()) {
						alternatedColors.add(0, color);
					} else {
						alternatedColors.add(color);
						singleIndex = alternatedColors.size() - 1;
					}
				} else {
					if(singleIndex != -1) {
						alternatedColors.add(singleIndex, color);
						singleIndex = -1;
					} else {
						alternatedColors.add(color);
						// previousColor changes only on a plain append, not on an insert.
						previousColor = color;
					}
				}
				i++;
			}
		} else {
			alternatedColors.addAll(colors);
		}
		return alternatedColors;
	}

	public static List<CardColor> cardColors(List<Card> cards) {
		List<CardColor> colors = new ArrayList<CardColor>();
		for(Card card : cards) {
			if(!colors.contains(card.color)) {
				colors.add(card.color);
			}
		}
		return colors;
	}
}
