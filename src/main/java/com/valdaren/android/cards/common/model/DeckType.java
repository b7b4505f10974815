/*
 * Kinds of deck Deck builds; Compound marks decks merged from several others.
 */
package com.valdaren.android.cards.common.model;

public enum DeckType {
    Jokers, O32, O52, O53, O54, O78, Compound
}
