/*
 * Lists the files in the sounds folder of external storage and lets the user act on one of them.
 * Tapping a row saves the chosen file and opens a dialog, and the dialog's choice plays the file
 * through the shared MediaPlayer, registers it in MediaStore as the default ringtone, deletes it,
 * or shares it. A new player is created on every tap after the previous one is released, and
 * onDestroy frees whichever player is left. Back, by key or button, finishes this screen and opens
 * StartActivity, and a banner ad is attached once it loads.
 */
package dwi.materialtools.mynameringtonemaker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gc.materialdesign.views.ButtonIcon;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;

public class CreationActivity extends Activity
{
	Uri selectedUri;
	String[] names;
	ListView lv1;
	File selectedFile;
	String[] theNamesOfFiles;
	MediaPlayer mp;
	/**
	 * Dialog labels whose index is the which value DialogClick branches on: 0 plays, 1 sets the
	 * ringtone, 2 deletes, 3 shares; a ContentValues local in DialogClick shadows this name.
	 */
	String[] values = new String[] { "Play", "SetAsRingtone", "Delete","Share" };
	AdView adView;
	ButtonIcon btnback;

	@Override
	public void onBackPressed() {
		// Finishing before starting StartActivity keeps this screen off the back stack.
		Intent in = new Intent(CreationActivity.this,StartActivity.class);
		finish();
		startActivity(in);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		
		// ===========================================Addvertisement==================================================
		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		adView.setAdSize(AdSize.BANNER);

		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("").build();
		adView.loadAd(adRequest);
		// The banner goes into the placeholder layout only after a load succeeds, and
		// removeAllViews leaves the ad as its single child.
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				RelativeLayout rootView = (RelativeLayout) findViewById(R.id.rl_addvertise);
				rootView.removeAllViews();
				rootView.addView(adView);
			}
		});
		
		btnback = (ButtonIcon)findViewById(R.id.btnback);
		// The background comes from the BACKGROUND intent extra, falling back to the colour
		// resource read as a string and parsed.
		int color1 = getIntent().getIntExtra("BACKGROUND", Color.parseColor(getResources().getString(R.color.matagecolor1)) );
		findViewById(R.id.btnback).setBackgroundColor(color1);
		
		btnback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				Intent in = new Intent(CreationActivity.this,StartActivity.class);
				finish();
				startActivity(in);
			
			}
		});

		try
		{
			///Fetch All File into folder... 
			
			lv1 = (ListView) findViewById(R.id.listView1);

			// listFiles returns null when the folder is missing or unreadable, so filelist.length
			// throws the NullPointerException caught below, which leaves names null and sets no
			// adapter.
			File root = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/sounds/");

			final File[] filelist = root.listFiles();
			theNamesOfFiles = new String[filelist.length];
			
			// Names are copied in listFiles order, so index i in names and in filelist refer to
			// the same file, which lets a row position select its file.
			for (int i = 0; i < theNamesOfFiles.length; i++)
			{
				theNamesOfFiles[i] = filelist[i].getName();
			}

			names = theNamesOfFiles;
			lv1.setAdapter(new MyAndroid());

			lv1.setOnItemClickListener(new ListClick(filelist));

		}
		catch (NullPointerException exc)
		{
			Toast.makeText(getApplicationContext(), "No File Saved",Toast.LENGTH_LONG).show();
			exc.printStackTrace();
		}

	}

	@Override
	protected void onDestroy() {
		if (null != mp)
		{
			mp.release();
			mp = null;
		}
		super.onDestroy();
	}

	/**
	 * Holds the same array the names came from, so a clicked position maps straight to its File.
	 */
	class ListClick implements AdapterView.OnItemClickListener
	{
		private final File[] filelist;

		ListClick(File[] filelist1)
		{
			filelist = filelist1;
		}

		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			try
			{
				// Stops and releases any earlier player, including one still playing, before a new
				// one is made below.
				if (null != mp)
				{
					mp.stop();
					mp.reset();
					mp.release();
					mp = null;
				}
				
				if(names == null)
				{
					Toast.makeText(getApplicationContext(), "No File Saved",Toast.LENGTH_LONG).show();
					return;
				}
				if(names.length == 0)
				{
					Toast.makeText(getApplicationContext(), "No File Saved",Toast.LENGTH_LONG).show();
					return;
				}
				

			}
			catch(NullPointerException exc)
			{			
				Toast.makeText(getApplicationContext(), "No File Saved",Toast.LENGTH_LONG).show();
				return;
			}
			
			// A fresh, unprepared player that is only used if Play is picked in the dialog.
			mp = new MediaPlayer();
			// Parsing the plain path gives a Uri with no scheme that holds the absolute path, for
			// example /storage/emulated/0/sounds/a.mp3.
			selectedUri = Uri.parse(filelist[position].toString());
			selectedFile = filelist[position];
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(CreationActivity.this);
			alertDialog.setTitle("Your Ringtone");

			alertDialog.setItems(values, new DialogClick());

			alertDialog.create().show();

		}

		class DialogClick implements DialogInterface.OnClickListener
		{

			@SuppressLint("ShowToast")
			public void onClick(DialogInterface dialog, int which)
			{
				if (which == 0)
				{
					// The stream type is set before setDataSource and the blocking prepare; if
					// either call fails, a toast is shown and the method returns before start.
					mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
					try
					{
							mp.setDataSource(getApplicationContext(), selectedUri);
					}
					catch (Exception exc)
					{
						Toast.makeText(getApplicationContext(),"You might not set the URI correctly!",Toast.LENGTH_LONG).show();
						return;
					}

					try
					{
						mp.prepare();
					}

					catch (Exception exc)
					{
						Toast.makeText(getApplicationContext(),"You might not set the URI correctly!",Toast.LENGTH_LONG).show();
						return;
					}
					mp.start();
				}

				if (which == 1)
				{
					// Describes the file as a ringtone only, with the other three type flags set
					// to false, and inserts it under the content Uri that MediaStore picks for
					// this path's volume.
					ContentValues values = new ContentValues();
					values.put(MediaStore.MediaColumns.DATA,
							selectedFile.getAbsolutePath());
					values.put(MediaStore.MediaColumns.TITLE, selectedFile.getName());
					values.put(MediaStore.MediaColumns.SIZE, selectedFile.length());
					values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
					values.put(MediaStore.Audio.Media.ARTIST, "Madonna");
					values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
					values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
					values.put(MediaStore.Audio.Media.IS_ALARM, false);
					values.put(MediaStore.Audio.Media.IS_MUSIC, false);

					Uri uri = MediaStore.Audio.Media.getContentUriForPath(selectedFile
							.getAbsolutePath());

					Uri newUri = getApplicationContext().getContentResolver().insert(uri, values);
					
					// The Uri returned by the insert becomes the system default ringtone.
					RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(),RingtoneManager.TYPE_RINGTONE, newUri);
					
					Toast.makeText(getApplicationContext(),"Ringtone has Changed Successfully",Toast.LENGTH_LONG).show();

				}

				if (which == 2)
				{
					// On success the activity restarts itself so the list is rebuilt from the
					// folder without the deleted file.
					boolean deleted = selectedFile.delete();
					if (deleted)
					{
						Toast.makeText(getApplicationContext(),"Delete SuccessFully....",Toast.LENGTH_SHORT).show();
						Intent in = new Intent(CreationActivity.this,CreationActivity.class);
						finish();
						startActivity(in);
					}
					else
					{
						Toast.makeText(getApplicationContext(),"Delete Not SuccessFully....",Toast.LENGTH_SHORT).show();
					}
					
				}

				if(which == 3)
				{
					// Rebuilds the path from the sounds folder and the file name, then sends it as
					// a file Uri in EXTRA_STREAM through a chooser.
					String uri = Environment.getExternalStorageDirectory().getPath()  + "/sounds/"  + selectedFile.getName();
					Uri sendUri = Uri.fromFile(new File(uri));
					Intent it = new Intent(Intent.ACTION_SEND);
					it.setType("audio/*");
					it.putExtra(Intent.EXTRA_STREAM,sendUri);
					startActivity(Intent.createChooser(it,"Share Sound File"));
					
				}
			}
		}
	}

	/**
	 * getCount is taken from names, and getItem and getItemId return placeholders because clicks
	 * index filelist by position directly.
	 */
	class MyAndroid extends BaseAdapter
	{

		public int getCount()
		{
			return names.length;
		}

		public Object getItem(int i)
		{
			return null;
		}

		public long getItemId(int i)
		{
			return 0;
		}
        
		@SuppressLint({ "ViewHolder", "InflateParams" })
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Inflates a new row on every call instead of reusing convertView.
			View v = getLayoutInflater().inflate(R.layout.display1, null);
			TextView displayNames = (TextView) v.findViewById(R.id.textView1);
			displayNames.setText(names[position]);

			return v;
		}
	}
}
