/*
 * Stand-in for MoPub's SDK (its served artifacts don't resolve with Maven): told when the start-up
 * is done.
 */
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
