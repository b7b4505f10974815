/*
 * Declares a single no-argument unbind() method for implementing types to provide.
 */
package com.valdaren.android.cards.common.model;

public interface Unbindable {
	void unbind();
}
