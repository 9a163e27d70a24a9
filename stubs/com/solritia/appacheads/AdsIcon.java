/*
 * Stand-in for the maker's own ad library (not fetched): a plain dialog that says "Ad". LoadAd
 * loads it at once and showing it unloads it.
 */
package com.solritia.appacheads;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdsIcon extends DialogFragment {

    private boolean loaded;

    public void LoadAd(String adsId, Context context) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        loaded = false;
        super.show(manager, tag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(getContext());
        text.setText("Ad");
        return text;
    }
}
