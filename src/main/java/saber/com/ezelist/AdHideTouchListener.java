/*
 * On a touch of the view it is attached to, hides the activity's ad banner and asks for the soft
 * keyboard to stay shown.
 */
package saber.com.ezelist;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

class AdHideTouchListener implements View.OnTouchListener {
    final MainActivity activity;

    AdHideTouchListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.adView.setVisibility(View.INVISIBLE);
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // Returning false leaves the event unconsumed, so the touched field still handles it.
        return false;
    }
}
