package com.valdaren.android.cards.common.predicate;

/**
 * True when both predicates are true; the second is not evaluated when the first is false.
 */
public class AndPredicate<T> implements Predicate<T> {
	private final Predicate<T> first;
	private final Predicate<T> second;

	public AndPredicate(Predicate<T> first, Predicate<T> second) {
		this.first = first;
		this.second = second;
	}

	@Override
	public boolean evaluate(T data) {
		return first.evaluate(data) && second.evaluate(data);
	}
}
