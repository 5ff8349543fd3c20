/*
 * Listener that, when its view is touched, hides the ad view and sets the window to always show
 * the soft keyboard.
 */
package saber.com.ezelist;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

class SoftInputTouchListener implements View.OnTouchListener {
    final MainActivity activity;

    SoftInputTouchListener(MainActivity act) {
        activity = act;
    }
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        activity.adView.setVisibility(View.INVISIBLE);  // hide the ad on touch
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);   // show soft input on touch
        // Not consuming the event keeps normal touch handling.
        return false;
    }
}
