/*
 * Stand-in for Amazon's mobile ads SDK (not served): the error given with a failed load.
 */
package com.amazon.device.ads;

public class AdError {
}
