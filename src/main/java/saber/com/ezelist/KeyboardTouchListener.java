/*
 * On any touch of the attached view, hides the ad and sets the window's soft input mode to always
 * visible.
 */
package saber.com.ezelist;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

class KeyboardTouchListener implements View.OnTouchListener {
    final MainActivity activity;

    KeyboardTouchListener(MainActivity act) {
        activity = act;
    }
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        activity.adView.setVisibility(View.INVISIBLE);
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // False lets the view process the touch as usual.
        return false;
    }
}
