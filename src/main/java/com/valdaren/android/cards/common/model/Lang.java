/*
 * Language choices, each with a fixed int code; fromValue maps a code back and returns null when
 * none matches.
 */
package com.valdaren.android.cards.common.model;

public enum Lang
{
    auto(0), 
    en(1), 
    fr(2), 
    de(3), 
    it(4), 
    nl(5);

    public final int value;
    
    Lang(int value)
    {
        this.value = value;
    }
    
    public static Lang fromValue(int value)
    {
        for (Lang lang : values())
        {
            if (lang.value == value) return lang;
        }
        return null;
    }
}
