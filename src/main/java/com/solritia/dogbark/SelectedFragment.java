package com.solritia.dogbark;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Dog selection: choosing dog N sets MainActivity's SpinnerNChoosen flag and sends 2 (to the
 * game); a locked dog 5 or 6 sets MainActivity.unlock and sends 1 (the unlock dialog); Back sends
 * 0. The hosting activity must implement OnSelectedButtonListener.
 */
public class SelectedFragment extends Fragment implements View.OnClickListener {

    private static final int[] DOG_IDS = {R.id.btn_dog_1, R.id.btn_dog_2, R.id.btn_dog_3,
            R.id.btn_dog_4, R.id.btn_dog_5, R.id.btn_dog_6};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        //inflating the layout for the fragment
        View rootView = inflater.inflate(R.layout.fragment_selected, container,
                false);

        for (int id : DOG_IDS) {
            rootView.findViewById(id).setOnClickListener(this);
        }
        rootView.findViewById(R.id.back).setOnClickListener(this);

        // The locks stay shown while the dogs are locked; MainActivity hides them on unlock.
        rootView.findViewById(R.id.btn_lock_5)
                .setVisibility(MainActivity.Spinner5Unlocked ? View.INVISIBLE : View.VISIBLE);
        rootView.findViewById(R.id.btn_lock_6)
                .setVisibility(MainActivity.Spinner6Unlocked ? View.INVISIBLE : View.VISIBLE);

        return rootView;
    }

    @Override
    public void onClick(View view) {
        OnSelectedButtonListener listener = (OnSelectedButtonListener) getActivity();
        int dog = translateIdToIndex(view.getId());
        if (dog == 0) {
            listener.onSelectedFragment(0);
        } else if (dog == 5 && !MainActivity.Spinner5Unlocked) {
            MainActivity.unlock = 1;
            listener.onSelectedFragment(1);
        } else if (dog == 6 && !MainActivity.Spinner6Unlocked) {
            MainActivity.unlock = 2;
            listener.onSelectedFragment(1);
        } else {
            MainActivity.Spinner1Choosen = dog == 1;
            MainActivity.Spinner2Choosen = dog == 2;
            MainActivity.Spinner3Choosen = dog == 3;
            MainActivity.Spinner4Choosen = dog == 4;
            MainActivity.Spinner5Choosen = dog == 5;
            MainActivity.Spinner6Choosen = dog == 6;
            listener.onSelectedFragment(2);
        }
    }

    /**
     * Dog N gives N and any other id (Back) gives 0.
     */
    int translateIdToIndex(int id) {
        for (int i = 0; i < DOG_IDS.length; i++) {
            if (DOG_IDS[i] == id) return i + 1;
        }
        return 0;
    }
}
