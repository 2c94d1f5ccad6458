/*
 * Checks the start screen's exit dialog and the way back from the other two screens, using clicks
 * and the intents Robolectric records. The rate button's fallback is reached by changing what the
 * package manager can resolve.
 */
package dwi.materialtools.mynameringtonemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 11 and 12: the exit dialog and the way back to the start screen. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

	private static final String PACKAGE = "dwi.materialtools.mynameringtonemaker";

	@Test
	public void exitDialogClosesFinishesOrRates() {
		StartActivity start = Robolectric.setupActivity(StartActivity.class);
		start.findViewById(R.id.btnback).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// No closes the dialog but leaves the activity running; the back key then brings up a new
		// dialog.
		dialog.findViewById(R.id.nobtn).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(start.isFinishing());

		start.onBackPressed();
		dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.rateitbtn).performClick();
		assertFalse(dialog.isShowing());
		// The first choice for rating is the store app's market URI for this package.
		assertEquals("market://details?id=" + PACKAGE, shadowOf(start).getNextStartedActivity().getDataString());

		// With no store app, the web store page opens instead.
		String web = "https://play.google.com/store/apps/details?id=" + PACKAGE;
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(start.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
		// With activity checking on, starting an intent that no activity resolves throws
		// ActivityNotFoundException. Only the web intent has a resolver here, so the market intent
		// fails and the web page must open.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		start.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.rateitbtn).performClick();
		assertEquals(web, shadowOf(start).getNextStartedActivity().getDataString());

		start.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.yesbtn).performClick();
		assertTrue(start.isFinishing());
	}

	@Test
	public void backButtonAndBackKeyReturnToStartScreen() {
		// Each screen is built twice because the first check finishes it. Both the on-screen back
		// button and the back key must finish the screen and start StartActivity.
		for (Class<? extends Activity> screen : java.util.Arrays.asList(MainActivity.class, CreationActivity.class)) {
			Activity activity = Robolectric.setupActivity(screen);
			activity.findViewById(R.id.btnback).performClick();
			assertTrue(activity.isFinishing());
			assertEquals(StartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

			activity = Robolectric.setupActivity(screen);
			activity.onBackPressed();
			assertTrue(activity.isFinishing());
			assertEquals(StartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
