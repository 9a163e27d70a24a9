/*
 * Shows a rating dialog inside a fragment, with five star images and three text buttons that all
 * use one custom font from the app's assets. Touching a star lights that star and every star
 * before it. The shared index field carries which star was pressed from the touch-down to the
 * touch-up. Releasing on one of the first three stars turns the dialog into a feedback form. A
 * higher star, or a click on a button or the dialog area, is reported to the host activity as a
 * numeric code through OnSelectedButtonListener.
 */
package com.solritia.dogbark;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DialogRaitingFragment extends Fragment implements View.OnClickListener {

    /**
     * Holds the stars in display order, so slot 0 is the first star; the touch listener relies on
     * this order both for highlighting and for the low-rating threshold.
     */
    ImageView[] imageViewStar = new ImageView[5];
    LinearLayout Stars;
    EditText editText;
    /**
     * Set by the touch-down pass and read on touch-up; it ends at 5 if the touched view matches no
     * star, and 5 counts as a high rating.
     */
    int index;
    TextView textViewNO,textViewYES,textViewREMIND,textViewDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        //inflating the layout for the fragment
        View rootView = inflater.inflate(R.layout.fragment_dialog_rating, container,
                false);

        LinearLayout linearLayout = rootView.findViewById(R.id.dialogLayout);

        Stars = rootView.findViewById(R.id.Stars);
        editText = rootView.findViewById(R.id.editText);

        // Clicks on the whole dialog layout also reach onClick, where the layout's id maps to -1.
        linearLayout.setOnClickListener(this);

        textViewNO = rootView.findViewById(R.id.textViewNO);
        textViewYES = rootView.findViewById(R.id.textViewYES);
        textViewREMIND = rootView.findViewById(R.id.textViewREMIND);
        textViewDialog = rootView.findViewById(R.id.textViewDialog);
        textViewNO.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/DAF7eyEO.ttf"));
        textViewYES.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/DAF7eyEO.ttf"));
        textViewREMIND.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/DAF7eyEO.ttf"));
        textViewDialog.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/DAF7eyEO.ttf"));

        //getting the rating stars from a layout
        imageViewStar[0] = rootView.findViewById(R.id.imageViewStar1);
        imageViewStar[1] = rootView.findViewById(R.id.imageViewStar2);
        imageViewStar[2] = rootView.findViewById(R.id.imageViewStar3);
        imageViewStar[3] = rootView.findViewById(R.id.imageViewStar4);
        imageViewStar[4] = rootView.findViewById(R.id.imageViewStar5);

        for (ImageView imageViewStar : imageViewStar) {
            // Every star shares one listener, which tells them apart by comparing the touched view
            // against the array.
            imageViewStar.setOnTouchListener(touchListenerStar);
        }

        //set onClick listeners for the buttons
        textViewNO.setOnClickListener(this);
        textViewYES.setOnClickListener(this);
        textViewREMIND.setOnClickListener(this);

        return rootView;
    }

    View.OnTouchListener touchListenerStar = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            // Masking drops the pointer-index bits, so the down and up events of a multi-touch
            // gesture still match these cases.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // highlight every star up to and including the touched one
                    for (index = 0; index < imageViewStar.length; index++) {
                        if (v == imageViewStar[index]) {
                            for (int j = 0; j <= index; j++) {
                                imageViewStar[j].setImageResource(R.drawable.btn_rate);
                            }
                            break;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // low rating: ask for feedback instead of rating
                    if (index < 3) {
                        textViewDialog.setText(getString(R.string.answer));
                        Stars.setVisibility(View.GONE);
                        editText.setVisibility(View.VISIBLE);
                        textViewREMIND.setVisibility(View.GONE);
                        textViewYES.setVisibility(View.VISIBLE);
                    } else {
                        // The cast throws ClassCastException unless the host activity implements
                        // OnSelectedButtonListener.
                        OnSelectedButtonListener listener = (OnSelectedButtonListener) getActivity();
                        listener.onDialogRatingSelected(2);
                    }

                    break;

                default:
                    break;
            }
            // Returning true claims the touch, so the star keeps receiving the later up event of
            // the same gesture.
            return true;
        }

    };

    @Override
    public void onClick(View view) {
        int buttonIndex = translateIdToIndex(view.getId());//get which button was clicked
        //invoke the callback passing the buttonIndex
        OnSelectedButtonListener listener = (OnSelectedButtonListener) getActivity();
        listener.onDialogRatingSelected(buttonIndex);
    }

    /**
     * Maps a clicked view's id to the code sent to the listener: textViewNO and textViewYES both
     * give 1, textViewREMIND gives 3, and any other id, such as the dialog layout's, falls through
     * to -1.
     */
    int translateIdToIndex(int id) {
        int index = -1;
        switch (id) {
            case R.id.textViewNO:
                index = 1;
                break;
            case R.id.textViewYES:
                index = 1;
                break;
            case R.id.textViewREMIND:
                index = 3;
                break;
        }
        return index;
    }


}
