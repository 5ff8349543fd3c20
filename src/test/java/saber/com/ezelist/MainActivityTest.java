/*
 * Robolectric tests for MainActivity's order form, each building a fresh activity through setup().
 * startFilled fills in the contact and order fields. mountedCsv mounts shadow external storage
 * with a download folder, so the CSV tests can read download/myorder.csv back. The tests cover
 * start-up and the storage permission request, the licence screen on a first start, saving fields
 * to the activity's preferences and reading them on the next start, the two clear buttons, the
 * plain-text and attachment email intents, the CSV layout, the store spinner, colours that change
 * as the order is typed, and touch handling.
 */
package saber.com.ezelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private MainActivity startFilled() {
        MainActivity activity = start();
        activity.nameField.setText("Ann");
        activity.surnameField.setText("Lee");
        activity.emailField.setText("ann@example.com");
        activity.numberField.setText("0123");
        // Columns are split by runs of spaces; the CSV test depends on these counts: two on the
        // milk line, three and four on the eggs line.
        activity.orderField.setText("2  milk  10\n1   eggs    3");
        return activity;
    }

    private File mountedCsv() {
        // saveCsvWritesNothingWithoutMountedStorage shows that the save-CSV button writes nothing
        // unless this state is MEDIA_MOUNTED.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File download = new File(Environment.getExternalStorageDirectory(), "download");
        download.mkdirs();
        return new File(download, "myorder.csv");
    }

    private String read(File file) throws Exception {
        // Decoding as UTF-8 lets the file be compared with the expected strings exactly.
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    @Test
    public void startShowsTheFormAndAsksForStorage() {
        MainActivity activity = start();

        // There are eight entries and the first is empty; pickingAStoreAppendsItToTheOrder relies
        // on index 3 being Woolworths.
        assertEquals(8, activity.spinner.getAdapter().getCount());
        assertEquals("", activity.spinner.getAdapter().getItem(0));
        assertEquals("Game", activity.spinner.getAdapter().getItem(7));
        // The date text begins with a newline, followed by two, two and four digits split by
        // dashes; the mail body ends with this text.
        assertTrue(activity.dateText.getText().toString().matches("\n\\d\\d-\\d\\d-\\d{4}"));
        assertEquals(View.VISIBLE, activity.adView.getVisibility());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Code 112 is the request code that permissionDenialWarnsAndGrantIsSilent passes back to
        // onRequestPermissionsResult.
        assertEquals(112, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
    }

    @Test
    public void licenceOpensOnTheFirstStartOnly() {
        MainActivity first = start();
        // On a first start the licence intent comes second, after an intent that is skipped here.
        shadowOf(first).getNextStartedActivity();
        Intent licence = shadowOf(first).getNextStartedActivity();
        assertEquals(disclaimer.class.getName(), licence.getComponent().getClassName());

        // A second start in the same test still gets the leading intent, but no licence follows
        // it.
        MainActivity second = start();
        shadowOf(second).getNextStartedActivity();
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void permissionDenialWarnsAndGrantIsSilent() {
        MainActivity activity = start();
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

        // A granted result shows no toast at all; only a denial gives the warning.
        activity.onRequestPermissionsResult(112, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNull(ShadowToast.getLatestToast());

        activity.onRequestPermissionsResult(112, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The app was not allowed to write to your storage."));
    }

    @Test
    public void saveKeepsTheFieldsForTheNextStart() {
        MainActivity activity = startFilled();
        activity.findViewById(R.id.savebtn).performClick();

        SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
        // The order field's text size is saved as well, under fontsize5, next to the text values.
        assertEquals(activity.orderField.getTextSize(), prefs.getFloat("fontsize5", 0), 0);
        // A new activity in the same test shares these preferences, so its fields show what the
        // save wrote.
        MainActivity next = start();
        assertEquals("Ann", next.nameField.getText().toString());
        assertEquals("Lee", next.surnameField.getText().toString());
        assertEquals("ann@example.com", next.emailField.getText().toString());
        assertEquals("0123", next.numberField.getText().toString());
        assertEquals("2  milk  10\n1   eggs    3", next.orderField.getText().toString());
    }

    @Test
    public void clearInfoEmptiesTheContactFieldsOnly() {
        MainActivity activity = startFilled();
        activity.findViewById(R.id.clear).performClick();

        assertEquals("Info Cleared", ShadowToast.getTextOfLatestToast());
        SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
        // Clear Info writes empty strings for the four contact keys rather than removing them,
        // since getString with a null default returns "" here, and textvalue5 keeps the order.
        for (String key : new String[]{"textvalue", "textvalue2", "textvalue3", "textvalue4"}) {
            assertEquals("", prefs.getString(key, null));
        }
        assertEquals("2  milk  10\n1   eggs    3", prefs.getString("textvalue5", null));
    }

    @Test
    public void clearListEmptiesTheOrderOnly() {
        MainActivity activity = startFilled();
        activity.findViewById(R.id.clrlist).performClick();

        assertEquals("List Cleared", ShadowToast.getTextOfLatestToast());
        SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
        // Clear List writes an empty textvalue5 and leaves the contact keys untouched.
        assertEquals("", prefs.getString("textvalue5", null));
        assertEquals("Ann", prefs.getString("textvalue", null));
    }

    @Test
    public void sendButtonMailsTheOrder() {
        MainActivity activity = startFilled();
        // In the mail body the comma becomes a space, giving "2  milk fresh  10", while the
        // spacing of the line stays as typed below a fixed header row.
        activity.orderField.setText("2  milk,fresh  10");
        activity.findViewById(R.id.sendbutton).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Please Choose Email Client", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser carries the mail intent in EXTRA_INTENT and its title in EXTRA_TITLE.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("text/plain", mail.getType());
        assertEquals("Order Information", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Dear \n\nMy details are as follow: \n\nName: Ann\nSurname: Lee\n"
                + "Email: ann@example.com\nContact Number: 0123\n\nOrder Request\n"
                + "Amount   Item     Cost      \n2  milk fresh  10\n" + activity.dateText.getText(),
                mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void saveCsvWritesTheOrderTable() throws Exception {
        // Storage is mounted before the activity is built, so the download folder is there when
        // the button writes.
        File csv = mountedCsv();
        MainActivity activity = startFilled();
        activity.findViewById(R.id.savecsv).performClick();

        assertEquals("File Created", ShadowToast.getTextOfLatestToast());
        // Two spaces make one separator, three leave a space behind it, four make an empty column.
        assertEquals("Name,Surname,Email,Contact Number,Date\nAnn,Lee,ann@example.com,0123,"
                + activity.dateText.getText() + "\n\nAmount,Item,Cost\n2,milk,10\n1, eggs,,3", read(csv));
    }

    @Test
    public void saveCsvWritesNothingWithoutMountedStorage() {
        // The download folder exists but the state reads removed, so the click creates no file and
        // shows no toast at all.
        File csv = mountedCsv();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        MainActivity activity = startFilled();
        activity.findViewById(R.id.savecsv).performClick();

        assertFalse(csv.exists());
        assertNull(ShadowToast.getLatestToast());

        // Mounted, but with no download folder the write fails, and the user is told so.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The folder can be deleted only because the first click left it empty.
        csv.getParentFile().delete();
        activity.findViewById(R.id.savecsv).performClick();
        assertFalse(csv.exists());
        assertEquals("File Not Created", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendAttachMailsTheSavedCsv() throws Exception {
        File csv = mountedCsv();
        MainActivity activity = startFilled();
        // Attach clicks save-CSV first, so by the time the chooser is checked the file exists and
        // holds the filled form.
        activity.findViewById(R.id.sendattach).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Please Choose Email Client", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("Order Information", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The stream extra must be the file URI of the CSV that was just written.
        assertEquals(Uri.fromFile(csv), mail.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(read(csv).endsWith("Amount,Item,Cost\n2,milk,10\n1, eggs,,3"));
    }

    @Test
    public void pickingAStoreAppendsItToTheOrder() {
        MainActivity activity = startFilled();
        // Selecting index 3 appends Woolworths straight after the last character, with no
        // separator.
        activity.spinner.setSelection(3);

        assertEquals("2  milk  10\n1   eggs    3Woolworths", activity.orderField.getText().toString());
        // The cursor is moved to the end of the text, after the appended name.
        assertEquals(activity.orderField.length(), activity.orderField.getSelectionStart());
    }

    @Test
    public void orderColoursFollowTheColumnsTyped() {
        EditText order = start().orderField;
        // Each string is the field after more typing: green just after a two-space separator,
        // black while a value is being typed, and red for the last string, where spaces follow a
        // line's third value.
        String[] typed = {"2  ", "2  m", "2  milk  ", "2  milk  1", "2  milk  10\n1  ", "2  milk  10\n1  e",
                "2  milk  10\n1  eggs  ", "2  milk  10\n1  eggs  3", "2  milk  10\n1  eggs  3   "};
        // Opaque ARGB colours: green, black and red.
        int[] colours = {0xFF00FF00, 0xFF000000, 0xFF00FF00, 0xFF000000, 0xFF00FF00, 0xFF000000,
                0xFF00FF00, 0xFF000000, 0xFFFF0000};
        for (int i = 0; i < typed.length; i++) {
            order.setText(typed[i]);
            // The typed string is passed as the message, so a failure names the step.
            assertEquals(typed[i], colours[i], order.getCurrentTextColor());
        }
    }

    @Test
    public void touchingAFieldHidesTheAdAndShowsTheKeyboard() {
        MainActivity activity = start();
        for (EditText field : new EditText[]{activity.orderField, activity.surnameField,
                activity.emailField, activity.numberField, activity.nameField}) {
            activity.adView.setVisibility(View.VISIBLE);
            // The ad and the input mode are reset for each field, so each field's own touch must
            // change them again.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            // A down and then an up at the same point inside the field makes a tap.
            field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
            field.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));

            assertEquals(View.INVISIBLE, activity.adView.getVisibility());
            // Only the state bits of softInputMode are compared; the mask drops the adjust bits.
            assertEquals(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE,
                    activity.getWindow().getAttributes().softInputMode
                            & WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE);
            assertTrue(field.isFocused());
        }
    }
}
