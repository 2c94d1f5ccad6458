/*
 * Drives StartActivity, the install-report service it starts, and the More button through
 * Robolectric, with and without a local InstallCounterServer on port 80. Each test launches the
 * activity, runs the report service to its end, and then checks the stored uname and what More
 * shows or opens. The network work finishes on real threads, so await polls and idles the main
 * looper until a condition holds. AppHost reuses the static helpers.
 */
package dwi.materialtools.mynameringtonemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import installcounter.InstallCounterServer;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Jobs 2 and 10: the install report and More apps, against the install-counter stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InstallCounterTest {

	/**
	 * The page More opens when no app list can be shown: after a failed fetch, and when there is
	 * no network.
	 */
	private static final String DEVELOPER_PAGE = "https://play.google.com/store/apps/developer?id=MATERIAL+TOOLS";
	private HttpServer server;

	@Before
	public void noListHeld() {
		// MOREAPPLIST is static and outlives a test, so a list left by one test would be counted
		// in the next.
		Constant.MOREAPPLIST.clear();
	}

	@After
	public void stopServer() {
		// Only the first test starts a server. Stopping it with no delay frees port 80 for
		// whatever runs next.
		if (server != null) {
			server.stop(0);
		}
	}

	/** Idles the main looper until the background task's result has been handled. */
	static void await(BooleanSupplier done) throws InterruptedException {
		// Polls at most 200 rounds of 50 ms, about ten seconds. Each round lets work posted to the
		// main looper, such as onPostExecute, run before the condition is checked again.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(done.getAsBoolean());
	}

	/** Runs the install report that StartActivity started, as the host does, until it stops. */
	static void runReport(Intent report) throws InterruptedException {
		// Calling create and then startCommand with flags 0 and start id 1 runs the service as a
		// first start would, using the intent the activity sent.
		final Sms_Service service = Robolectric.buildService(Sms_Service.class, report).create().startCommand(0, 1).get();
		// The report counts as done once the service stops itself, whatever the server answered.
		await(() -> shadowOf(service).isStoppedBySelf());
	}

	private void startAndReport() throws InterruptedException {
		Robolectric.setupActivity(StartActivity.class);
		Intent report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertNotNull(report);
		runReport(report);
	}

	private String uname() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("JsonData", Context.MODE_PRIVATE).getString("uname", "");
	}

	@Test
	public void serverUpCountsInstallAndListsMoreApps() throws Exception {
		server = InstallCounterServer.start(80, Paths.get("stubs/server/more_apps.json"));
		startAndReport();
		assertEquals("install", uname());
		// The single launch reported one install for this package to the server's count.
		assertEquals(1, (int) InstallCounterServer.INSTALLS.get("dwi.materialtools.mynameringtonemaker"));

		StartActivity start = Robolectric.setupActivity(StartActivity.class);
		// A second launch, with uname already holding "install", starts no report service.
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
		start.findViewById(R.id.btnmore).performClick();
		await(() -> ShadowDialog.getLatestDialog() != null);
		assertEquals(2, Constant.MOREAPPLIST.size());
		Dialog dialog = ShadowDialog.getLatestDialog();
		RecyclerView grid = (RecyclerView) dialog.findViewById(R.id.moreAppGrid);
		assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
		// Lets the grid lay out its children, so getChildAt returns cells in adapter order.
		ShadowLooper.idleMainLooper();
		assertEquals("Voice Changer", ((TextView) grid.getChildAt(0).findViewById(R.id.txtAppName)).getText());
		View torch = grid.getChildAt(1);
		assertEquals("Torch Light", ((TextView) torch.findViewById(R.id.txtAppName)).getText());

		// The touch lands at the centre of the second cell. A down and an up at the same point and
		// time make a single tap, so position 1 is reported and its url opens.
		float x = torch.getLeft() + torch.getWidth() / 2f, y = torch.getTop() + torch.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		assertEquals("https://play.google.com/store/apps/details?id=dwi.materialtools.torchlight",
				shadowOf(start).getNextStartedActivity().getDataString());
	}

	@Test
	public void serverDownLeavesReportOpenAndMoreOpensDeveloperPage() throws Exception {
		// No server is running, so the report gets no success and uname stays empty.
		startAndReport();
		assertEquals("", uname());

		final StartActivity start = Robolectric.setupActivity(StartActivity.class);
		start.findViewById(R.id.btnmore).performClick();
		await(() -> shadowOf(start).peekNextStartedActivity() != null);
		assertEquals(DEVELOPER_PAGE, shadowOf(start).getNextStartedActivity().getDataString());

		ConnectivityManager cm = (ConnectivityManager) start.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the developer page is asserted right after the click with no
		// await, so it opens without waiting for any fetch.
		shadowOf(cm).setActiveNetworkInfo(null);
		start.findViewById(R.id.btnmore).performClick();
		assertEquals(DEVELOPER_PAGE, shadowOf(start).getNextStartedActivity().getDataString());
	}
}
