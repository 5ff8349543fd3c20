/*
 * Appends the chosen spinner entry to the order field and moves the cursor to the end.
 */
package saber.com.ezelist;

import android.view.View;
import android.widget.AdapterView;

class StoreSelectListener implements AdapterView.OnItemSelectedListener {
    final MainActivity activity;

    StoreSelectListener(MainActivity act) {
        activity = act;
    }
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

        // position indexes spinnerItems directly, so that array must match the spinner adapter's
        // order.
        String text = activity.spinnerItems[position];
        activity.orderField.setText(activity.orderField.getText().toString() + text);
        // Entries are joined with no separator: text "Eggs" plus item "Milk" gives "EggsMilk", and
        // the cursor moves to 8.
        activity.orderField.setSelection(activity.orderField.getText().length());

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
