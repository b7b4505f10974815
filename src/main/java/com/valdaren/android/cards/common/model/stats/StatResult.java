/*
 * Displayable stat outcome that hands itself to a visitor for double dispatch.
 */
package com.valdaren.android.cards.common.model.stats;

public interface StatResult {

    void accept(StatResultVisitor visitor);

}
