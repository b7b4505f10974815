/*
 * Stand-in for Amazon's mobile ads SDK (not served): the app key registration. No ad is ever
 * requested from Amazon, so the key is not used.
 */
package com.amazon.device.ads;

public class AdRegistration {

    public static void setAppKey(String appKey) {
    }
}
