/*
 * Stand-in for Amazon's mobile ads SDK (not served): an ad, as AdListener's callbacks name it.
 */
package com.amazon.device.ads;

public interface Ad {
}
