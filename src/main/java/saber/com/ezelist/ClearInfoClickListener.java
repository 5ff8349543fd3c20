/*
 * Clears the four contact fields on a tap and confirms it with a long toast.
 */
package saber.com.ezelist;

import android.view.View;
import android.widget.Toast;

class ClearInfoClickListener implements View.OnClickListener {
    final MainActivity activity;

    ClearInfoClickListener(MainActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {

        Toast.makeText(activity.getApplicationContext(), "Info Cleared", Toast.LENGTH_LONG).show();

        activity.nameField.setText("");
        activity.surnameField.setText("");
        activity.emailField.setText("");
        activity.numberField.setText("");

        // Runs after the fields are emptied, so the save button's listener sees empty strings.
        activity.saveButton.performClick();
    }
}
