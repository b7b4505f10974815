/*
 * Stand-in for MoPub's SDK (its served artifacts don't resolve with Maven): the start-up settings,
 * built from an ad unit id that nothing uses, since no MoPub ad is ever loaded.
 */
package com.mopub.common;

public class SdkConfiguration {

    public static class Builder {

        public Builder(String adUnitId) {
        }

        public SdkConfiguration build() {
            return new SdkConfiguration();
        }
    }
}
