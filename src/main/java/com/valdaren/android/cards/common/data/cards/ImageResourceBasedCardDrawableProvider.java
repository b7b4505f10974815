/*
 * Builds a card drawable in two steps. It joins the card's resource name from the first provider
 * with the style suffix from the second, then passes the joined string to the third provider,
 * which turns it into a drawable. For example, a name fragment from the suffix provider plus "_fr"
 * for a French-style face card selects the French image variant. Null handling is left to each
 * provider.
 */
package com.valdaren.android.cards.common.data.cards;

import provider.CardViewProvider;

import android.graphics.drawable.Drawable;

import com.valdaren.android.cards.common.model.Card;

public class ImageResourceBasedCardDrawableProvider implements
        CardViewProvider<Card, Drawable> {

    private final CardViewProvider<Card, String> imageResourceProvider;
    private final CardViewProvider<Card, String> imageStyleProvider;
    private final CardViewProvider<String, Drawable> resourceDrawableProvider;

    public ImageResourceBasedCardDrawableProvider(
            CardViewProvider<Card, String> imageResourceProvider,
            CardViewProvider<Card, String> imageStyleProvider,
            CardViewProvider<String, Drawable> resourceDrawableProvider) {
        this.imageResourceProvider = imageResourceProvider;
        this.imageStyleProvider = imageStyleProvider;
        this.resourceDrawableProvider = resourceDrawableProvider;
    }

    @Override
    public Drawable get(Card card) {
        final String imageResource = imageResourceProvider.get(card);
        final String resourceStyle = imageStyleProvider.get(card);
        return resourceDrawableProvider.get(imageResource + resourceStyle);

    }

}
