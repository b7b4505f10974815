/*
 * Two player kinds, each carrying a lowercase name string and an int code.
 */
package com.valdaren.android.cards.common.model;

public enum PlayerType {

    Human( "human", 1 ),
    
    IA( "ia", 2 );
    
    public final String name;
    
    public final int value;
    
    private PlayerType( String name, int value ) {
        
        this.name = name;
        this.value = value;
    }
}
