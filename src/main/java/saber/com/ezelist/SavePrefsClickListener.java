/*
 * Saves the five text fields' contents and text sizes into the activity's private preferences when
 * clicked.
 */
package saber.com.ezelist;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class SavePrefsClickListener implements View.OnClickListener {
    final MainActivity activity;

    SavePrefsClickListener(MainActivity act) {
        activity = act;
    }
    @Override
    public void onClick(View v) {
        // getPreferences returns this activity's own preferences file, and the result is kept on
        // the activity in namePrefs.
        activity.namePrefs = activity.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = activity.namePrefs.edit();
        // getTextSize returns the size in pixels, so a stored value depends on the device's screen
        // density.
        editor.putFloat(activity.fontSizeKey, activity.nameField.getTextSize());
        editor.putFloat(activity.fontSize2Key, activity.surnameField.getTextSize());
        editor.putFloat(activity.fontSize3Key, activity.emailField.getTextSize());
        editor.putFloat(activity.fontSize4Key, activity.numberField.getTextSize());
        editor.putFloat(activity.fontSize5Key, activity.orderField.getTextSize());

        editor.putString(activity.textValueKey, activity.nameField.getText().toString());
        editor.putString(activity.textValue2Key, activity.surnameField.getText().toString());
        editor.putString(activity.textValue3Key, activity.emailField.getText().toString());
        editor.putString(activity.textValue4Key, activity.numberField.getText().toString());
        editor.putString(activity.textValue5Key, activity.orderField.getText().toString());

        // commit writes synchronously on the UI thread and applies all ten values together; its
        // boolean result is not checked.
        editor.commit();
    }
}
