package saber.com.ezelist;

import android.view.View;

class DisclaimerCancelClickListener implements View.OnClickListener {
    final disclaimer activity;

    DisclaimerCancelClickListener(disclaimer act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        // Declining does what the back key does: wipe the app's data, go home and exit.
        activity.onBackPressed();
    }
}
