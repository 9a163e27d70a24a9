package com.solritia.dogbark;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Unlock dialog, added over the screen in R.id.dialogLayout: close gives 1 and watch gives 2,
 * passed to the hosting activity's onDialogSelected.
 */
public class DialogFragment extends Fragment implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        //inflating the layout for the fragment
        View rootView = inflater.inflate(R.layout.fragment_dialog, container,
                false);

        rootView.findViewById(R.id.close).setOnClickListener(this);
        rootView.findViewById(R.id.watch).setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onClick(View view) {
        OnSelectedButtonListener listener = (OnSelectedButtonListener) getActivity();
        listener.onDialogSelected(view.getId() == R.id.close ? 1 : 2);
    }
}
