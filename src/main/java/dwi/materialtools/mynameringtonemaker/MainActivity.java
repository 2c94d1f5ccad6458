/*
 * Lets the user type text, hear it spoken with TextToSpeech, and save it as an audio file in
 * external storage. onCreate wires every button. Play speaks the text. Save opens a dialog that
 * asks for a file name, then writes the text to a file. An interstitial ad is requested only while
 * the "ads2" preference still holds "ads2"; once an ad loads, the flag is changed. Both kinds of
 * back navigation close this screen and start StartActivity. The TextToSpeech engine created in
 * onCreate is released in onDestroy.
 */
package dwi.materialtools.mynameringtonemaker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.gc.materialdesign.views.ButtonFloat;
import com.gc.materialdesign.views.ButtonIcon;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.HashMap;

@SuppressLint("ResourceAsColor")
public class MainActivity extends Activity {
	ButtonFloat play, save;
	String name, fileName;
	EditText editname;
	TextToSpeech tts;
	ButtonIcon btnback;
	Dialog d;
	EditText edtSave;
	private InterstitialAd interstitial;
	SharedPreferences pref;
	SharedPreferences.Editor edit;

	/**
	 * Returns true only when there is an active network that is connected or connecting; with no
	 * active network it returns false.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		return netInfo != null && netInfo.isConnectedOrConnecting();
	}

	@Override
	public void onBackPressed() {

		// StartActivity finishes itself after launching this screen, so no copy of it is left on
		// the back stack; back must start a new one explicitly.
		Intent in = new Intent(MainActivity.this, StartActivity.class);
		finish();
		startActivity(in);
	}

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ring);
		// Both colors read the same "BACKGROUND" extra, so when the intent carries it they are
		// equal. Without it, each falls back to its own color resource, read as a string and
		// parsed.
		int backgroundColor = getIntent().getIntExtra(
				"BACKGROUND",
				Color.parseColor(getResources().getString(
						R.color.matagecolor)));
		int backgroundColor1 = getIntent().getIntExtra(
				"BACKGROUND",
				Color.parseColor(getResources().getString(
						R.color.matagecolor1)));

		findViewById(R.id.play).setBackgroundColor(backgroundColor);
		findViewById(R.id.save).setBackgroundColor(backgroundColor);
		findViewById(R.id.btnback).setBackgroundColor(backgroundColor1);

		// This is the same "JsonData" file that StartActivity and Sms_Service read and write.
		pref = getSharedPreferences("JsonData", MODE_PRIVATE);
		edit = pref.edit();
		interstitial = new InterstitialAd(MainActivity.this);

		// StartActivity.onCreate writes "ads2"="ads2", and displayInterstitial below changes it to
		// "ads22" once an ad has loaded. After that, the ad is not requested again until
		// StartActivity runs again.
		if (pref.getString("ads2", "").equals("ads2")) {
			interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					.addTestDevice("").build();
			interstitial.loadAd(adRequest);

			// prepare the Interstitial Ad Listener
			interstitial.setAdListener(new AdListener() {
				// Loading the ad does not show it here; it is shown only when the user taps save
				// in the dialog while it is loaded.
				public void onAdLoaded() {
					// Call displayInterstitial() function
					displayInterstitial();
				}
			});

		}

		btnback = (ButtonIcon) findViewById(R.id.btnback);
		btnback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent in = new Intent(MainActivity.this, StartActivity.class);
				finish();
				startActivity(in);
			}
		});

		// The engine initializes asynchronously, and TextSpeech ignores the status it reports.
		tts = new TextToSpeech(getApplicationContext(), new TextSpeech());

		play = (ButtonFloat) findViewById(R.id.play);
		save = (ButtonFloat) findViewById(R.id.save);
		editname = (EditText) findViewById(R.id.editText1);

		play.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				name = editname.getText().toString();
				if (name.equals("")) {
					Toast.makeText(getApplicationContext(), "Please Insert Text...", Toast.LENGTH_LONG).show();
				} else {

					tts.speak(name, -1, null);
				}
			}
		});

		save.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The text is kept in the name field so the dialog's save listener speaks and
				// names the same text that was captured at this tap. Only an empty string is
				// refused; text made only of spaces passes.
				name = editname.getText().toString();
				if (name.equals("")) {
					Toast.makeText(getApplicationContext(), "Please Insert Text...", Toast.LENGTH_LONG).show();
				} else {

					// A new dialog is built on every tap and stored in d, so that the inner
					// listeners can dismiss it.
					d = new Dialog(MainActivity.this);
					d.requestWindowFeature(Window.FEATURE_NO_TITLE);
					d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					d.setContentView(R.layout.cdialog);

					d.setCanceledOnTouchOutside(false);
					ImageView cancelButton, saveButton;
					cancelButton = (ImageView) d.findViewById(R.id.cancelbtn);
					saveButton = (ImageView) d.findViewById(R.id.savebtn);

					// This lookup runs on the dialog, so it finds the file-name field in the
					// dialog layout, not editname in the activity layout.
					edtSave = (EditText) d.findViewById(R.id.editText1);

					saveButton.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							// The save does not wait for the ad; it goes on right after show is
							// called.
							if (interstitial.isLoaded()) {
								interstitial.show();
							}
							fileName = edtSave.getText().toString();

							// The spoken text itself serves as the utterance ID, which is the ID
							// the engine reports progress under.
							HashMap<String, String> myHashRender = new HashMap<String, String>();
							myHashRender.put(
									TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID,
									name);

							// The target is "<external storage>/sounds/<fileName>.mp3", so the file
							// name "ring" gives ".../sounds/ring.mp3". The file name is used as
							// typed, and an empty one gives "/sounds/.mp3".
							File sampleDir = new File(Environment
									.getExternalStorageDirectory()
									.getAbsolutePath() + "/sounds/");
							// The return value is not checked; mkdirs also returns false when the
							// folder already exists.
							sampleDir.mkdirs();
							// Fails before the engine has initialized; the dialog stays open to try again.
							if (tts.synthesizeToFile(name, myHashRender,
									sampleDir.getAbsolutePath() + "/" + fileName
											+ ".mp3") != TextToSpeech.SUCCESS) {
								Toast.makeText(getApplicationContext(), "Save Not SuccessFully....",
										Toast.LENGTH_LONG).show();
								return;
							}

							Toast.makeText(getApplicationContext(), "success!!!",
									Toast.LENGTH_LONG).show();
							// The dialog closes and the main text field is cleared only after a
							// successful call.
							d.dismiss();
							editname.setText("");
						}
					});

					cancelButton.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							d.dismiss();
						}
					});

					d.show();
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Releases the engine bound in onCreate; tts can't be used after this.
		tts.shutdown();
		super.onDestroy();
	}

	/**
	 * onInit has an empty body, so the initialization status is thrown away.
	 */
	class TextSpeech implements TextToSpeech.OnInitListener {

		public void onInit(int status) {
		}
	}

	/**
	 * Does not show the ad. When an ad is loaded, it sets "ads2" to "ads22" with a synchronous
	 * commit, so onCreate skips the request until StartActivity writes "ads2" again.
	 */
	public void displayInterstitial() {

		if (interstitial.isLoaded()) {
			pref = getSharedPreferences("JsonData", MODE_PRIVATE);
			edit = pref.edit();
			edit.putString("ads2", "ads22");
			edit.commit();

		}

	}
}
