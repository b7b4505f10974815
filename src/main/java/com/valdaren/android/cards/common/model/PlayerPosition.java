/*
 * Seats around the table, each with a fixed int code used when writing to and reading from a
 * Parcel. None uses 0, and a null position is written as -1, which valueOf maps back to null
 * because no seat has that code.
 */
package com.valdaren.android.cards.common.model;

import android.os.Parcel;

public enum PlayerPosition {

    None(0),
    
    South(1),
    
    SouthWest(2),
    
    West(3),
    
    NorthWest(4),
    
    North(5),
    
    NorthEast(6),
    
    East(7),
    
    SouthEast(8);
    
    public static PlayerPosition readFromParcel( Parcel parcel ) {
        
        return parcel == null ? null : valueOf(parcel.readInt());
    }

    public static void writeToParcel( PlayerPosition position, Parcel parcel ) {
        
        parcel.writeInt( position == null ? -1 : position.value );
    }
    
    public final int value;
    private PlayerPosition(int value) {
        
        this.value = value;
    }
    
    /**
     * Linear scan over all seats; returns null for an unknown code.
     */
    public static PlayerPosition valueOf( int value ) {
        
        for( PlayerPosition position : PlayerPosition.values() ) {
            
            if( position.value == value ) {
                
                return position;
            }
        }
        
        return null;
    }
}
