package com.solritia.dogbark;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * Start screen: Start, Rate and the solritia icon. The hosting activity must implement
 * OnSelectedButtonListener, which gets each press as an index.
 */
public class StartFragment extends Fragment implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        //inflating the layout for the fragment
        View rootView = inflater.inflate(R.layout.fragment_start, container,
                false);

        Button start = rootView.findViewById(R.id.start);
        Button rate = rootView.findViewById(R.id.rate);
        start.setText(MainActivity.Start_ON);
        start.setTypeface(MainActivity.UI_Font);
        rate.setTypeface(MainActivity.UI_Font);

        start.setOnClickListener(this);
        rate.setOnClickListener(this);
        rootView.findViewById(R.id.icon).setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onClick(View view) {
        OnSelectedButtonListener listener = (OnSelectedButtonListener) getActivity();
        listener.onStartFragmentSelected(translateIdToIndex(view.getId()));
    }

    /**
     * Start gives 1, Rate gives 3, the icon gives 5, and any other id gives -1.
     */
    int translateIdToIndex(int id) {
        int index = -1;
        switch (id) {
            case R.id.start:
                index = 1;
                break;
            case R.id.rate:
                index = 3;
                break;
            case R.id.icon:
                index = 5;
                break;
        }
        return index;
    }
}
