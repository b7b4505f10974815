/*
 * One visit overload per result type, chosen by each result's accept.
 */
package com.valdaren.android.cards.common.model.stats;

public interface StatResultVisitor {

    void visit(DoubleStat s);

    void visit(FullRatioStat s);

    void visit(RatioStat s);

    void visit(CountStat s);
}
