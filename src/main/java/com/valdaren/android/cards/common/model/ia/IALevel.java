/*
 * Orders AI difficulty levels from None to Strong, each carrying an integer value from 0 to 3.
 */
package com.valdaren.android.cards.common.model.ia;

public enum IALevel {
	None(0),
	Weak(1),
	Normal(2),
	Strong(3);
	
	public final int	value;
	
	IALevel(int value) {
		this.value = value;
	}
}
