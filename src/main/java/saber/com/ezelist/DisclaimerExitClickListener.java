/*
 * Ends the disclaimer screen on a tap: calls its onDestroy, finishes it, then System.exit(0) ends
 * the whole process.
 */
package saber.com.ezelist;

import android.view.View;

class DisclaimerExitClickListener implements View.OnClickListener {
    final disclaimer activity;

    DisclaimerExitClickListener(disclaimer act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.onDestroy();
        activity.finish();
        System.exit(0);
    }
}
