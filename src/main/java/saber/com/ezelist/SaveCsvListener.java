/*
 * Saves the order form as a CSV file in the download folder of external storage when the button is
 * pressed. It reads the date label and five fields, writes a header and detail row, then an item
 * header and the order text with double spaces turned into commas. A toast reports success or an
 * IOException, and the stream is closed in every case where it was opened.
 */
package saber.com.ezelist;

import android.graphics.Typeface;
import android.os.Environment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class SaveCsvListener implements View.OnClickListener {
    final MainActivity activity;

    SaveCsvListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        String date = activity.dateText.getText().toString();
        FileOutputStream outputStream = null;

        String files = "/myorder.csv";
        String name, surname, email, number, order;

        EditText namo = (EditText) activity.findViewById(R.id.namo);
        name = namo.getText().toString();

        EditText suronamo = (EditText) activity.findViewById(R.id.surnameo);
        surname = suronamo.getText().toString();

        EditText emailo = (EditText) activity.findViewById(R.id.emailo);
        email = emailo.getText().toString();

        EditText numbero = (EditText) activity.findViewById(R.id.numbero);
        number = numbero.getText().toString();

        EditText ordero = (EditText) activity.findViewById(R.id.ordero);
        order = ordero.getText().toString();

        // Starts with a newline so the detail row follows the header line written first.
        final String details = "\n" + name + "," + surname + "," + email + ","
                + number + "," + date;
        String csvFORM = order;

        try {
            try {
                String state = Environment.getExternalStorageState();

                // If storage is not mounted nothing is written and no message is shown.
                if (Environment.MEDIA_MOUNTED.equalsIgnoreCase(state)) {

                    File sdFILE = new File(
                            Environment.getExternalStorageDirectory()
                                    + "/download" + files);
                    // Opening the stream replaces any existing file of that name, so each save
                    // overwrites the previous order.
                    outputStream = new FileOutputStream(sdFILE);

                    // double spaces in the order separate the CSV columns
                    csvFORM = csvFORM.replace("  ", ",");

                    outputStream.write("Name,Surname,Email,Contact Number,Date"
                            .getBytes());
                    outputStream.write(details.getBytes());
                    outputStream.write("\n\nAmount,Item,Cost\n".getBytes());

                    // "2  Bread  15" is written as "2,Bread,15", while a run of three spaces
                    // becomes a comma followed by a space.
                    outputStream.write(csvFORM.getBytes());
                    Toast.makeText(activity.getApplicationContext(), "File Created",
                            Toast.LENGTH_LONG).show();

                    SpannableString spanString = new SpannableString(
                            "Name,Surname,Email,Contact Number");
                    StyleSpan boldStyle = new StyleSpan(Typeface.BOLD);
                    spanString.setSpan(boldStyle, 0,
                            "Name,Surname,Email,Contact Number".length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                }
            } catch (IOException exception) {
                exception.printStackTrace();
                Toast.makeText(activity.getApplicationContext(), "File Not Created",
                        Toast.LENGTH_LONG).show();
            }
        } finally {
            // Runs after both success and an IOException, closing the stream only if it was
            // opened.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException exception) {
                    exception.printStackTrace();
                }
            }
        }
    }
}
