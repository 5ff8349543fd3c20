/*
 * Touch handler that hides the activity's ad view and asks the window to keep the soft keyboard
 * shown.
 */
package saber.com.ezelist;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

class InputResetTouchListener implements View.OnTouchListener {

    final MainActivity activity;

    InputResetTouchListener(MainActivity act) {
        activity = act;
    }
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        activity.adView.setVisibility(View.INVISIBLE);  // ONTOUCH HIDES THE AD
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);  // SHOW SOFT INPUT
        // Returning false leaves the touch unconsumed, so the view still gets its own focus and
        // cursor handling.
        return false;
    }
}
