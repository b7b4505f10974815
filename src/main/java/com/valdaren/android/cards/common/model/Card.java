/*
 * Pairs an immutable color and type with a mutable origin deck index, and gives that triple
 * equality, hashing and two serialized forms. The Android Parcel form writes type, color and deck
 * as bytes, while the GameParceler form writes color, type and deck; each constructor must read in
 * its own writer's order.
 */
package com.valdaren.android.cards.common.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Card implements Parcelable {
    public final CardType type;
    public final CardColor color;
    /**
     * Starts at -1 and is set to the source deck's position by the multi-deck Deck constructor.
     */
    public int deck; // the origin deck of this card, for multiple deck games

    public Card(CardColor color, CardType type) {
        this.color = color;
        this.type = type;
        deck = -1;
    }

    public Card(Parcel p) {
        type = CardType.getByValue(p.readByte());
        color = CardColor.getByValue(p.readByte());
        // readByte is signed, so an unset -1 deck survives the one-byte round trip.
        deck = p.readByte();
    }

    public Card(GameParceler p) {
        color = p.readCardColorReference();
        type = p.readCardTypeReference();
        deck = p.readInt();
    }

    /**
     * Face cards by type alone (Jake, Queen, King, Knight); color is ignored.
     */
    public boolean isHead() {
        return type == CardType.King || type == CardType.Queen || type == CardType.Jake
                || type == CardType.Knight;
    }

    @Override
    public String toString() {
        return "Card [color=" + color + ", type=" + type + " deck= " + deck + "]";
    }

    @Override
    public int hashCode() {
        // Yields ((27*31 + color hash)*31 + type hash)*31 + deck, built from the same three fields
        // equals compares.
        int result = 27; // seed
        result *= 31;
        result += color.hashCode();

        result *= 31;
        result += type.hashCode();

        result *= 31;
        result += deck;

        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Card)) {
            return false;
        }
        Card c = (Card) o;
        // Deck is part of equality, so the same color and type drawn from two decks of a compound
        // deck are unequal.
        return c.color == color && c.type == type && c.deck == deck;
    }

    /* Parcelable interface */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeByte((byte) type.value);
        p.writeByte((byte) color.value);
        p.writeByte((byte) deck);
    }

    public void writeToParcel(GameParceler p) {
        p.writeCardColorReference(color);
        p.writeCardTypeReference(type);
        p.writeInt(deck);
    }

    public final static Parcelable.Creator<Card> CREATOR = new Creator<Card>() {
        @Override
        public Card createFromParcel(Parcel source) {
            return new Card(source);
        }

        @Override
        public Card[] newArray(int size) {
            return new Card[size];
        }
    };
}
