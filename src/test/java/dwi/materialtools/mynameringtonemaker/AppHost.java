package dwi.materialtools.mynameringtonemaker;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start here (not one of the tests): opens StartActivity as the launcher does, hosts
 * the install report it starts, presses More and prints what comes back. Start the
 * install-counter stand-in first; see the README.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

	@Test
	public void start() throws Exception {
		final StartActivity start = Robolectric.setupActivity(StartActivity.class);
		Intent report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		if (report != null) {
			InstallCounterTest.runReport(report);
		}
		System.out.println("uname after the install report: \""
				+ start.getSharedPreferences("JsonData", Context.MODE_PRIVATE).getString("uname", "") + "\"");
		start.findViewById(R.id.btnmore).performClick();
		InstallCounterTest.await(() -> ShadowDialog.getLatestDialog() != null || shadowOf(start).peekNextStartedActivity() != null);
		for (MoreAppModel app : Constant.MOREAPPLIST) {
			System.out.println("More apps: " + app.getTitle() + " -> " + app.getUrl());
		}
		if (shadowOf(start).peekNextStartedActivity() != null) {
			System.out.println("More opened " + shadowOf(start).getNextStartedActivity().getDataString());
		}
	}
}
