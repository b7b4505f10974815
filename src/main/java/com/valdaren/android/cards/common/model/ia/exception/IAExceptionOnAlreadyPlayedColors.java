/*
 * Drops cards whose color has already been played at least once in the round.
 */
package com.valdaren.android.cards.common.model.ia.exception;

public class IAExceptionOnAlreadyPlayedColors extends IAExceptionOnColorsPlayedAtLeastNbTime
{
	public IAExceptionOnAlreadyPlayedColors()
	{
		super(1);
	}
}
