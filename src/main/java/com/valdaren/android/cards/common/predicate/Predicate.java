/*
 * Single-method test that returns true when a value of type T matches.
 */
package com.valdaren.android.cards.common.predicate;

public interface Predicate<T> {
	public abstract boolean evaluate(T data);
}
