/*
 * Mails the saved order as an attachment: a click first clicks the form's save-CSV button, then
 * builds an ACTION_SEND intent that carries download/myorder.csv from external storage and offers
 * it through an email chooser.
 */
package saber.com.ezelist;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;

class SendAttachClickListener implements View.OnClickListener {
    final MainActivity activity;

    SendAttachClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        // The save-CSV button writes the form first, so the attachment holds what the form shows.
        activity.saveCsvButton.performClick();

        File csv = new File(Environment.getExternalStorageDirectory() + "/download/myorder.csv");

        Intent record = new Intent(Intent.ACTION_SEND);
        record.setType("text/plain");
        record.putExtra(Intent.EXTRA_SUBJECT, "Order Information");
        // Uri.fromFile yields a file URI, and sendAttachMailsTheSavedCsv checks it against that
        // same file.
        record.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(csv));

        activity.startActivity(Intent.createChooser(record,
                "Please Choose Email Client"));
    }
}
