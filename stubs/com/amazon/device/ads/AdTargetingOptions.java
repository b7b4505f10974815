/*
 * Stand-in for Amazon's mobile ads SDK (not served): the options of a banner request.
 */
package com.amazon.device.ads;

public class AdTargetingOptions {
}
