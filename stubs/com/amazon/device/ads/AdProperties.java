/*
 * Stand-in for Amazon's mobile ads SDK (not served): the properties given with a loaded ad.
 */
package com.amazon.device.ads;

public class AdProperties {
}
