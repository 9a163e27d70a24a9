/*
 * Runs the game screen: it shows the dog image matching whichever MainActivity spinner flag is
 * set, and it plays that dog's sound each time the main button is released. On creation it records
 * the screen view with Firebase Analytics and also through the host's onAnalytics callback, so the
 * host activity must implement OnSelectedButtonListener. Releasing the back button calls
 * onGameFragment(0) on the same listener. The chosen dog comes from static flags on MainActivity,
 * so those flags must be set before this fragment's view is created.
 */
package com.solritia.dogbark;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.firebase.analytics.FirebaseAnalytics;

public class GameFragment extends Fragment {

    ImageButton btn;
    boolean music_on;
    ImageView dogImage;
    Display display;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        //inflating the layout for the fragment
        View rootView = inflater.inflate(R.layout.fragment_game, container,
                false);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        mFirebaseAnalytics.setCurrentScreen(getActivity(), "GameScreen", null);
        // Declared final so both touch listeners below can capture it; the cast throws
        // ClassCastException unless the host implements OnSelectedButtonListener.
        final OnSelectedButtonListener listener = (OnSelectedButtonListener) getActivity();
        listener.onAnalytics("GameScreen");

        display = getActivity().getWindowManager().getDefaultDisplay();

         btn = rootView.findViewById(R.id.btn);
         dogImage = rootView.findViewById(R.id.guitar);

        //getting the "Back" button from a layout
        final ImageButton Back = rootView.findViewById(R.id.back);

        // Must run after dogImage is found above, since it sets the image on it.
        showChosenDog();

        btn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction())
                {
                    // The sound plays only on release, so holding the button down plays nothing.
                    case MotionEvent.ACTION_UP:
                        // Each flag is checked on its own, so if several are set, every matching
                        // sound is played; flag numbers and sound numbers differ, for example
                        // Spinner1Choosen plays Dog4Sound.
                        if(MainActivity.Spinner1Choosen) MainActivity.SP.play(MainActivity.Dog4Sound, 1, 1, 0, 0, 1);
                        if(MainActivity.Spinner2Choosen) MainActivity.SP.play(MainActivity.Dog5Sound, 1, 1, 0, 0, 1);
                        if(MainActivity.Spinner3Choosen) MainActivity.SP.play(MainActivity.Dog6Sound, 1, 1, 0, 0, 1);
                        if(MainActivity.Spinner4Choosen) MainActivity.SP.play(MainActivity.Dog1Sound, 1, 1, 0, 0, 1);
                        if(MainActivity.Spinner5Choosen) MainActivity.SP.play(MainActivity.Dog3Sound, 1, 1, 0, 0, 1);
                        if(MainActivity.Spinner6Choosen) MainActivity.SP.play(MainActivity.Dog2Sound, 1, 1, 0, 0, 1);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        break;
                }
                // Returning false leaves the event unconsumed, so the button's default touch
                // handling, such as its pressed state, still runs.
                return false;
            }

        });

        Back.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_UP:
                        // Code 0 is the only value this fragment passes to onGameFragment.
                        listener.onGameFragment(0);

                        break;
                    case MotionEvent.ACTION_DOWN:
                        break;
                }
                return false;
            }

        });

        return rootView;
    }


    /**
     * These lifecycle overrides only call the superclass; nothing here stops sounds or releases
     * resources.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Sets dogImage from the spinner flags, so dogImage must already be found. Image numbering
     * differs from flag numbering, for example Spinner1Choosen shows dog3. If several flags are
     * true, the last matching check wins, up to Spinner6Choosen.
     */
    void showChosenDog()
    {

        MainActivity.mp = null;

          /*
      Depending on the chosen spinner, puts on the corresponding image
       */
        if (MainActivity.Spinner1Choosen) {
            dogImage.setImageResource(R.drawable.dog3);
        }
        if (MainActivity.Spinner2Choosen) {
            dogImage.setImageResource(R.drawable.dog2);
        }
        if (MainActivity.Spinner3Choosen) {
            dogImage.setImageResource(R.drawable.dog4);
        }
        if (MainActivity.Spinner4Choosen) {
            dogImage.setImageResource(R.drawable.dog5);
        }
        if (MainActivity.Spinner5Choosen) {
            dogImage.setImageResource(R.drawable.dog6);
        }
        if (MainActivity.Spinner6Choosen) {
            dogImage.setImageResource(R.drawable.dog1);
        }


    }

}
