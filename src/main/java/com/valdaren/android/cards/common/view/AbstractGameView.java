/*
 * Empty class, with no fields or methods.
 */
package com.valdaren.android.cards.common.view;

public class AbstractGameView {
}
