/*
 * Callbacks the activity implements so that screens report button presses by index and report
 * their screen name for analytics.
 */
package com.solritia.dogbark;

public interface OnSelectedButtonListener {
    public void onStartFragmentSelected (int buttonIndex);
    public void onSelectedFragment (int index);
    public void onGameFragment (int index);
    public void onDialogSelected (int index);
    public void onDialogRatingSelected (int index);
    public void onAnalytics (String title);
}
