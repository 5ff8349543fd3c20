/*
 * Empties the order list field on a tap, after showing a long toast.
 */
package saber.com.ezelist;

import android.view.View;
import android.widget.Toast;

class ClearListClickListener implements View.OnClickListener {
    final MainActivity activity;

    ClearListClickListener(MainActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {

        Toast.makeText(activity.getApplicationContext(), "List Cleared", Toast.LENGTH_LONG).show();

        activity.orderField.setText("");
        // callOnClick runs the save button's listener with the order text already empty.
        activity.saveButton.callOnClick();
    }
}
