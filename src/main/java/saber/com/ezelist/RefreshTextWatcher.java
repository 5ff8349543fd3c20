/*
 * Reruns the activity's text checks on every edit of the watched field, a fixed series while the
 * text changes and checkTripleSpace once the change is done.
 */
package saber.com.ezelist;

import android.text.Editable;
import android.text.TextWatcher;

class RefreshTextWatcher implements TextWatcher {
    final MainActivity activity;

    RefreshTextWatcher(MainActivity act) {
        activity = act;
    }
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        // Runs for each change of the text, so all of these checks run on every keystroke, in this
        // order.
        activity.checkSpacedLines();

        activity.checkOneItemBlack();
        activity.checkTwoItemsOneLine();

        activity.checkShortItemBlack();

        activity.checkTwoItemsOverTwoLines();
        activity.checkTwoItemsOverTwoLinesBlack();

        activity.checkFourItemsOverTwoLines();
        activity.checkFourItemsBlack();

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // afterTextChanged is the callback where the Editable may be changed again, and it runs
        // after all the onTextChanged checks.
        activity.checkTripleSpace();
    }
}
