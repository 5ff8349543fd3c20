/*
 * Builds a plain-text order email from the activity's date label and five input fields, then lets
 * the user pick a mail app to send it.
 */
package saber.com.ezelist;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

class EmailOrderListener implements View.OnClickListener {
    final MainActivity activity;

    EmailOrderListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        String date = activity.dateText.getText().toString();

        EditText namo = (EditText) activity.findViewById(R.id.namo);
        String name = namo.getText().toString();

        EditText suronamo = (EditText) activity.findViewById(R.id.surnameo);
        String surname = suronamo.getText().toString();

        EditText emailo = (EditText) activity.findViewById(R.id.emailo);
        String email = emailo.getText().toString();

        EditText numbero = (EditText) activity.findViewById(R.id.numbero);
        String number = numbero.getText().toString();

        EditText ordero = (EditText) activity.findViewById(R.id.ordero);
        String order = ordero.getText().toString();

        // Each comma becomes a single space, so an order line typed as "2,Bread,15" is sent as "2
        // Bread 15".
        order = order.replace(",", " ");

        Intent record = new Intent(Intent.ACTION_MAIN);
        // This replaces the ACTION_MAIN given to the constructor, so only the send action reaches
        // the chooser.
        record.setAction(Intent.ACTION_SEND);
        record.setType("text/plain");

        record.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
        record.putExtra(Intent.EXTRA_SUBJECT, "Order Information");
        // The date label's text already begins with a newline, so the date ends up on its own line
        // below the order.
        record.putExtra(
                Intent.EXTRA_TEXT,
                "Dear \n\nMy details are as follow: \n\n" + "Name: " + name
                + "\nSurname: " + surname + "\n" + "Email: " + email
                + "\n" + "Contact Number: " + number
                + "\n\nOrder Request\n" + "Amount   Item     Cost      \n"
                + order + "\n" + date);

        // The chooser shows the send targets under this title each time instead of going straight
        // to a saved default.
        activity.startActivity(Intent.createChooser(record,
                "Please Choose Email Client"));

    }
}
