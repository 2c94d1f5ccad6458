/*
 * Follows a name from MainActivity's text field through speech and saving to a file under external
 * storage. It then goes into CreationActivity's list, whose row dialog plays the file, sets it as
 * ringtone, shares it or deletes it. Assertions read Robolectric's records of toasts, the speech
 * engine, the media player and the started intents. Delete is chosen last because it removes the
 * file and restarts the list.
 */
package dwi.materialtools.mynameringtonemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Jobs 3 to 9: a name spoken and saved in MainActivity, then used from CreationActivity. */
@RunWith(RobolectricTestRunner.class)
public class RingtoneTest {

	@Test
	public void emptyNameIsNeitherSpokenNorSaved() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.play).performClick();
		assertEquals("Please Insert Text...", ShadowToast.getTextOfLatestToast());
		main.findViewById(R.id.save).performClick();
		// With an empty field, Save shows no dialog at all, so there is no latest dialog.
		assertEquals(null, ShadowDialog.getLatestDialog());

		Robolectric.setupActivity(CreationActivity.class);
		// With nothing saved, the collection screen toasts as soon as it starts.
		assertEquals("No File Saved", ShadowToast.getTextOfLatestToast());
	}

	/** Taps the only row and picks an entry of the "Your Ringtone" dialog. */
	private void choose(CreationActivity list, int entry) {
		// Row 0 is the only saved file in these tests. Tapping it opens the dialog, whose entries
		// are then clicked by index.
		shadowOf((ListView) list.findViewById(R.id.listView1)).performItemClick(0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(entry);
	}

	@Test
	public void savedNameIsListedPlayedSetSharedAndDeleted() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		EditText name = (EditText) main.findViewById(R.id.editText1);
		name.setText("Alice");
		main.findViewById(R.id.play).performClick();
		assertEquals("Alice", shadowOf(main.tts).getLastSpokenText());

		main.findViewById(R.id.save).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.editText1)).setText("ring");
		dialog.findViewById(R.id.savebtn).performClick();
		File file = new File(Environment.getExternalStorageDirectory(), "sounds/ring.mp3");
		assertTrue(file.exists());
		assertEquals("success!!!", ShadowToast.getTextOfLatestToast());
		// A successful save clears the name field and closes the dialog.
		assertEquals("", name.getText().toString());
		assertFalse(dialog.isShowing());

		CreationActivity list = Robolectric.setupActivity(CreationActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.listView1);
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals("ring.mp3", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.textView1)).getText());

		// Entry 0 plays the file: the player is started with the file's absolute path as its data
		// source.
		choose(list, 0);
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(list.mp).getState());
		assertEquals(DataSource.toDataSource(file.getAbsolutePath()), shadowOf(list.mp).getDataSource());

		choose(list, 1);
		// Entry 1 writes a media-provider content URI into the system ringtone setting, the same
		// URI RingtoneManager then reports as default.
		String ringtone = Settings.System.getString(list.getContentResolver(), Settings.System.RINGTONE);
		assertTrue(ringtone, ringtone.startsWith("content://media/"));
		assertEquals(Uri.parse(ringtone), RingtoneManager.getActualDefaultRingtoneUri(list, RingtoneManager.TYPE_RINGTONE));

		choose(list, 3);
		Intent chooser = shadowOf(list).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("audio/*", send.getType());
		assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));

		choose(list, 2);
		assertFalse(file.exists());
		// Deleting restarts CreationActivity; building it from that intent shows an empty list.
		Intent again = shadowOf(list).getNextStartedActivity();
		list = Robolectric.buildActivity(CreationActivity.class, again).setup().get();
		assertEquals(0, ((ListView) list.findViewById(R.id.listView1)).getAdapter().getCount());
	}

	@Test
	public void fileThatCannotBeReadIsNotStarted() throws Exception {
		// An empty file that exists still gives the list a row while failing to load.
		File file = new File(Environment.getExternalStorageDirectory(), "sounds/broken.mp3");
		file.getParentFile().mkdirs();
		file.createNewFile();
		// setDataSource on this path throws the registered IOException, so the play entry shows
		// the toast and the player stays IDLE.
		ShadowMediaPlayer.addException(DataSource.toDataSource(file.getAbsolutePath()), new IOException("unreadable"));
		CreationActivity list = Robolectric.setupActivity(CreationActivity.class);
		shadowOf((ListView) list.findViewById(R.id.listView1)).performItemClick(0);
		shadowOf(list.mp).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("You might not set the URI correctly!", ShadowToast.getTextOfLatestToast());
		assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(list.mp).getState());
	}
}
