/*
 * Contract for a seedable integer source whose seed can be read back.
 */
package com.valdaren.android.cards.common.model.random;

public interface RandomGenerator {

    int rand();

    void setSeed(long seed);

    long getSeed();

}
