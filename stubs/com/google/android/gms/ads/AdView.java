/*
 * Stand-in for the Google Mobile Ads banner view (the ad service is not rebuilt here): a plain
 * View that takes its place in the layout and accepts requests without showing an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
