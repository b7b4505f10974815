/*
 * Holds two integer tables, banner and interstitial, for ad configuration.
 */
package com.valdaren.android.cards.common.data.ads;

public class AdsConfig {

	public int[][] banner;

	public int[][] interstitial;

}
