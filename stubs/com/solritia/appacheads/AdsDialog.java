/*
 * Stand-in for the maker's own ad library (not fetched): the interstitial dialog. It loads and
 * shows as AdsIcon does and tells its listener when loaded; closing it (back or a tap outside
 * cancels it) calls onAdClosed.
 */
package com.solritia.appacheads;

import android.content.Context;
import android.content.DialogInterface;

public class AdsDialog extends AdsIcon {

    private SolriTiaAdsListener listener;

    public void setListener(SolriTiaAdsListener listener) {
        this.listener = listener;
    }

    @Override
    public void LoadAd(String adsId, Context context) {
        super.LoadAd(adsId, context);
        if (listener != null) listener.onAdLoaded();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) listener.onAdClosed();
    }
}
