/*
 * Linear congruential generator: rand() advances state to state*214013+2531011 and returns 15 of
 * its bits, 0 to 32767, and equal seeds replay equal sequences.
 */
package com.valdaren.android.cards.common.model.random;

/**
 * Pseudo random generator with same algo as rand() in langage C.
 */
public class SimplePseudoRandomGenerator implements RandomGenerator {

    private static final String TAG = "SimplePseudoRandomGenerator";

    private long seed;
    private long state;

    public SimplePseudoRandomGenerator() {
        super();
        setSeed(System.currentTimeMillis());
    }

    public SimplePseudoRandomGenerator(long seed) {
        super();
        setSeed(seed);
    }

    public int rand()
    {
        // C implementation
        state = (state * 214013 + 2531011);
        // Long overflow wraps, but bits 16 to 30 come out as in 32-bit arithmetic; from seed 0 the
        // state becomes 2531011, and 2531011>>16 gives 38.
        return (int) ((state>> 16) & 0x7FFF);
    }

    public void setSeed(long seed) {
        this.seed = seed;
        state = seed;
    }

    public long getSeed() {
        return seed;
    }
}
