/*
 * Sets up the order form: it restores five saved text fields, fills the store spinner, shows
 * today's date and attaches a touch, click or text listener to each field and button. On first
 * launch it opens a disclaimer screen, and it asks for external storage write access. The view
 * fields are package-visible so the separate listener classes can read and change them through the
 * activity they are given. The check methods recolor the order text when a regular expression
 * finds a match. They only ever set a color and never reset it.
 */
package saber.com.ezelist;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MainActivity extends AppCompatActivity {

	/**
	 * Preference keys; the textValue keys are the ones onCreate reads each field's saved text
	 * from.
	 */
	String fontSizeKey = "fontsize";
	String textValueKey = "textvalue";
	String fontSize2Key = "fontsize2";
	String textValue2Key = "textvalue2";
	String fontSize3Key = "fontsize3";
	String textValue3Key = "textvalue3";
	String fontSize4Key = "fontsize4";
	String textValue4Key = "textvalue4";
	String fontSize5Key = "fontsize5";
	String textValue5Key = "textvalue5";


	/**
	 * Index 0 is an empty entry, so the spinner starts on a blank choice rather than a store name.
	 */
	String[] spinnerItems = { "", "Clicks", "Pick&Pay", "Woolworths",
			"Checkers", "Edgars", "Shoprite", "Game" };

	AdView adView;
	Spinner spinner;
	TextView dateText;
	EditText nameField;
	EditText surnameField;
	EditText emailField;
	EditText numberField;
	EditText orderField;

	Button clearListButton;
	Button saveCsvButton;
	Button sendAttachButton;
	SharedPreferences namePrefs;
	Button clearButton;
	Button sendButton;
	Button saveButton;
	private SharedPreferences surnamePrefs;
	private SharedPreferences emailPrefs;
	private SharedPreferences numberPrefs;
	private SharedPreferences orderPrefs;
	/**
	 * Built while the activity is being constructed, so at that moment every view field above is
	 * still null; they are assigned in onCreate.
	 */
	AdapterView.OnItemSelectedListener spinnerListener = new StoreSelectListener(this);

	/**
	 * For "2  Bread   15" the run of three spaces is found and the text turns red.
	 */
	public void checkTripleSpace() {
		String contents = orderField.getText().toString();
		// Three spaces in a row turn the order text red
		Pattern threeSpaces = Pattern.compile("   ");
		Matcher  lookForSpace = threeSpaces.matcher(contents);
		if (lookForSpace.find()) {
			orderField.setTextColor(Color.RED);
		}
	}
	public void checkSpacedLines() {
		String contents = orderField.getText().toString();
		// Any line followed by two spaces turns the order text green
		List<String> lines = new ArrayList<String>(Arrays.asList(contents.split("\n")));
		Pattern  lineAndTwoSpaces = Pattern.compile(".+  ");
		Matcher  items = lineAndTwoSpaces.matcher("\n"+lines);
		if (items.find()) {
			orderField.setTextColor(Color.GREEN);
		}
	}

	/**
	 * "  +" means two or more spaces, so "2  Bread  15\n1  M" matches: an item row, then a second
	 * line with a spaced word.
	 */
	public void checkTwoItemsOverTwoLinesBlack(){
		String contents = orderField.getText().toString();
		Pattern oneItemAndShortBlack = Pattern.compile(".+  +\\w+  +.+\n+.+  +\\w");
		Matcher findOAB = oneItemAndShortBlack.matcher(contents);
		if (findOAB.find()) {
			orderField.setTextColor(Color.BLACK);
		}
	}

	/**
	 * Matches "2  Bread  15\n1  ", a full row followed by a second line that ends in two spaces.
	 */
	public void checkTwoItemsOverTwoLines(){
		String contents = orderField.getText().toString();
		Pattern oneItemAndShortGreen = Pattern.compile(".+  +\\w+  +.+\n+.+  ");
		Matcher findOAB = oneItemAndShortGreen.matcher(contents);
		if (findOAB.find()) {
			orderField.setTextColor(Color.GREEN);
		}
	}
	/**
	 * Matches "2  Bread  15\n1  Milk  ", a full row plus a second line with amount and item typed.
	 */
	public void checkFourItemsOverTwoLines(){
		String contents = orderField.getText().toString();
		Pattern oneItemAndShortGreen = Pattern.compile(".+  +\\w+  +.+\n+.+  +\\w+  ");
		Matcher findOAB = oneItemAndShortGreen.matcher(contents);
		if (findOAB.find()) {
			orderField.setTextColor(Color.GREEN);
		}
	}

	/**
	 * Matches "2  Bread  15\n1  Milk  9", where the second line's cost has begun.
	 */
	public void checkFourItemsBlack(){
		String contents = orderField.getText().toString();
		Pattern  oneItemAndShortBlack = Pattern.compile(".+  +\\w+  +.+\n+.+  +\\w+  +\\w");
		Matcher  findOAB = oneItemAndShortBlack.matcher(contents);
		if (findOAB.find()) {
			orderField.setTextColor(Color.BLACK);
		}
	}

	/**
	 * Matches "2  Bread  ", one line with amount and item and trailing spaces.
	 */
	public void checkTwoItemsOneLine(){
		String contents = orderField.getText().toString();
		Pattern oneItemAndShortGreen = Pattern.compile(".+  +\\w+  ");
		Matcher findOAB = oneItemAndShortGreen.matcher(contents);
		if (findOAB.find()) {
			orderField.setTextColor(Color.GREEN);
		}
	}
	/**
	 * Matches "2  Bread  1"; since "." skips newlines, the match must stay on one line.
	 */
	public void checkShortItemBlack(){
		String contents = orderField.getText().toString();
		Pattern oneItemAndShortBlack = Pattern.compile(".+  +\\w+  +.");
		Matcher findOAB = oneItemAndShortBlack.matcher(contents);
		if (findOAB.find()) {
			orderField.setTextColor(Color.BLACK);
		}
	}
	/**
	 * Matches as little as "2  B", an amount, two spaces and one word character.
	 */
	public void checkOneItemBlack(){
		String contents = orderField.getText().toString();
		Pattern oneItemAndShortBlack = Pattern.compile(".+  +\\w");
		Matcher findOAB = oneItemAndShortBlack.matcher(contents);
		if (findOAB.find()) {
			orderField.setTextColor(Color.BLACK);
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);

		// The flag defaults to false, so the disclaimer opens only until the flag below has been
		// stored as true.
		if (!pref.getBoolean("firstTime", false)) {

			// run your one time code

			Intent i = new Intent(this, disclaimer.class);
			i.putExtra("key", 1);
			startActivity(i);

			SharedPreferences.Editor editor = pref.edit();
			editor.putBoolean("firstTime", true);
			// commit writes synchronously, so the flag is saved before setup continues.
			editor.commit();
		}

		// The keyboard starts hidden; touching the order field switches this to always visible.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		// A failure while loading the ad is printed and skipped, so the rest of setup still runs;
		// if it happens before the assignment, adView stays null.
		try {

			AdRequest adRequest = new AdRequest.Builder()
			.build();

			// Load the adView with the ad request.

			// Start loading the ad in the background.

			adView = (AdView) findViewById(R.id.adView);
			adView.loadAd(adRequest);

			// Initialize the Mobile Ads SDK
			MobileAds.initialize(this,"ca-app-pub-0000000000000000/0000000000");
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		// All five handles point to the same activity-private preferences file, so the fields are
		// told apart only by their textValue keys.
		namePrefs = getPreferences(Context.MODE_PRIVATE);
		surnamePrefs = getPreferences(Context.MODE_PRIVATE);
		emailPrefs = getPreferences(Context.MODE_PRIVATE);
		numberPrefs = getPreferences(Context.MODE_PRIVATE);
		orderPrefs = getPreferences(Context.MODE_PRIVATE);

		int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

		if(permissionCheck != PackageManager.PERMISSION_GRANTED){
			// Code 112 is the one onRequestPermissionsResult checks for.
			ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 112);
		}

	// These lookups have to follow setContentView, and the listeners below read these fields.
	sendButton = (Button) findViewById(R.id.sendbutton);	
	saveCsvButton = (Button) findViewById(R.id.savecsv);
	sendAttachButton = (Button) findViewById(R.id.sendattach);
	dateText = (TextView) findViewById(R.id.date);
	saveButton = (Button) findViewById(R.id.savebtn);
	clearListButton = (Button) findViewById(R.id.clrlist);
	nameField = (EditText) findViewById(R.id.namo);
	surnameField = (EditText) findViewById(R.id.surnameo);
	emailField = (EditText) findViewById(R.id.emailo);
	numberField = (EditText) findViewById(R.id.numbero);
	orderField = (EditText) findViewById(R.id.ordero);
	clearButton = (Button) findViewById(R.id.clear);
	spinner = (Spinner) findViewById(R.id.spinner);

	// A missing key gives an empty field.
	nameField.setText(namePrefs.getString(textValueKey,""));
	surnameField.setText(surnamePrefs.getString(textValue2Key, ""));
	emailField.setText(emailPrefs.getString(textValue3Key, ""));
	numberField.setText(numberPrefs.getString(textValue4Key, ""));
	orderField.setText(orderPrefs.getString(textValue5Key, ""));

	ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerItems);

	spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

	spinner.setAdapter(spinnerArrayAdapter);

	spinner.setOnItemSelectedListener(spinnerListener);

	// Two-digit day and month and a four-digit year, joined by dashes.
	String dateString = String.valueOf(DateFormat.format("dd-MM-yyyy",
			new Date()));
	// The leading newline pushes the date onto its own line, and both send and CSV export copy it
	// along with the text.
	dateText.setText('\n' + dateString);


	orderField.setOnTouchListener(
			new AdHideTouchListener(this));

	nameField.setOnTouchListener(
			new ViewHideTouchListener(this));
	
	numberField.setOnTouchListener(
			new SoftInputTouchListener(this));

	surnameField.setOnTouchListener(
			new InputResetTouchListener(this));

	emailField.setOnTouchListener(
			new KeyboardTouchListener(this));

	// The order field has both this watcher and the touch listener above, so typing and touching
	// are handled separately.
	orderField.addTextChangedListener(
			new RefreshTextWatcher(this));

	clearListButton.setOnClickListener(
			new ClearListClickListener(this));

	clearButton.setOnClickListener(
			new ClearInfoClickListener(this));

	saveButton.setOnClickListener(
			new SavePrefsClickListener(this));

	sendButton.setOnClickListener(
			new EmailOrderListener(this));

	saveCsvButton.setOnClickListener(
			new SaveCsvListener(this));

	sendAttachButton.setOnClickListener(
			new SendAttachClickListener(this));


}


	/**
	 * Only code 112 is handled; an empty result (cancelled request) or a denial shows a long
	 * warning, while a grant does nothing.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		switch (requestCode) {

			case 112: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

				} else {

					Toast.makeText(this, "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();

				}
				return;
			}

		}
	}

}
