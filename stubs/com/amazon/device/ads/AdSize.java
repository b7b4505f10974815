/*
 * Stand-in for Amazon's mobile ads SDK (not served): the banner sizes that the app picks from.
 */
package com.amazon.device.ads;

public enum AdSize {
    SIZE_320x50,
    SIZE_600x90,
    SIZE_728x90
}
