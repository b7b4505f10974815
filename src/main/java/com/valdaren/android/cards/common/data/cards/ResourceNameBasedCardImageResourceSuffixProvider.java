/*
 * Builds a card's resource-name fragment from its color value followed by its type value. A null
 * card gives an empty string.
 */
package com.valdaren.android.cards.common.data.cards;

import provider.CardViewProvider;

import com.valdaren.android.cards.common.model.Card;

public class ResourceNameBasedCardImageResourceSuffixProvider implements
        CardViewProvider<Card, String> {

    @Override
    public String get(Card card) {
        return (card != null ? card.color.value + "" + card.type.value : "");
    }

}
