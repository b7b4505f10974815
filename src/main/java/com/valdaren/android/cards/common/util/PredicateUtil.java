/*
 * Splits a list by a predicate: filter keeps the accepted elements and filterOut keeps the
 * rejected ones. Both keep input order in a new LinkedList.
 */
package com.valdaren.android.cards.common.util;

import com.valdaren.android.cards.common.predicate.Predicate;

import java.util.LinkedList;
import java.util.List;

public class PredicateUtil {

	public static <T> List<T> filter(final List<T> collection, final Predicate<T> predicate) {
		final List<T> filteredElements = new LinkedList<T>();
		// A null list gives an empty result instead of an exception. Otherwise the predicate runs
		// once for each element.
		if (collection != null) {
			for (final T element : collection) {
				if (predicate.evaluate(element)) {
					filteredElements.add(element);
				}
			}
		}
		return filteredElements;
	}

	public static <T> List<T> filterOut(final List<T> collection, final Predicate<T> predicate) {
		final List<T> filteredElements = new LinkedList<T>();
		if (collection != null) {
			for (final T element : collection) {
				if (!predicate.evaluate(element)) {
					filteredElements.add(element);
				}
			}
		}
		return filteredElements;
	}
}
