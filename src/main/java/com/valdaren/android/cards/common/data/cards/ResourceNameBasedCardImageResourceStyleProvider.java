/*
 * Returns the resource-name suffix for a card's style. It gives "_fr" only when the "styleOfCards"
 * option maps to French and the card is a head or an ace; every other case, including a null card,
 * gives an empty string. The option is read on each call, so a changed setting applies to the next
 * lookup.
 */
package com.valdaren.android.cards.common.data.cards;

import provider.CardViewProvider;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardStyle;
import com.valdaren.android.cards.common.model.CardType;
import com.valdaren.android.cards.common.model.options.OptionsReader;

public class ResourceNameBasedCardImageResourceStyleProvider implements
        CardViewProvider<Card, String> {

    private final OptionsReader options;

    public ResourceNameBasedCardImageResourceStyleProvider(OptionsReader options) {
        this.options = options;
    }

    @Override
    public String get(Card card) {

        if (card != null) {
            CardStyle cardStyle = CardStyle.fromValue(options
                    .getInteger("styleOfCards"));
            switch (cardStyle) {
            case French:
                if (card.isHead() || card.type == CardType.Ace) {
                    return "_fr";
                } else {
                    return "";
                }

            default:
                return "";
            }
        }

        return "";
    }

}
