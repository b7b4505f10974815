/*
 * Runnable base that keeps the int from the ParcelableInteger passed to setModel; getValue returns
 * 0 until then.
 */
package com.valdaren.android.cards.common.persist;

import receiver.ModelReceiver;

public abstract class ParcelableIntegerRunnable implements Runnable, ModelReceiver<ParcelableInteger> {
	private int value = 0;

	@Override
	public void setModel(ParcelableInteger model) {
		this.value = model.getValue();
	}

	public int getValue() {
		return value;
	}
}
