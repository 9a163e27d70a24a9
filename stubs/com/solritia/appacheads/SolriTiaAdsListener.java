/*
 * Stand-in for the maker's own ad library (not fetched): the listener of AdsDialog.
 */
package com.solritia.appacheads;

public interface SolriTiaAdsListener {
    void onAdLoaded();

    void onAdClosed();

    void onFailed();
}
