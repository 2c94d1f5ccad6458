/*
 * Opens StartActivity as the launcher would and checks its four button labels. It then follows
 * Start and Collection to the screens they open. Each next screen is built from the recorded
 * intent, so the test fails if that screen cannot start from it.
 */
package dwi.materialtools.mynameringtonemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the start screen, as the launcher opens it. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	@Test
	public void startScreenLeadsToMakerAndCollection() {
		StartActivity start = Robolectric.setupActivity(StartActivity.class);
		assertEquals("Start", ((Button) start.findViewById(R.id.btnstart)).getText().toString());
		assertEquals("Collection", ((Button) start.findViewById(R.id.btncollection)).getText().toString());
		assertEquals("More", ((Button) start.findViewById(R.id.btnmore)).getText().toString());
		assertEquals("Back", ((Button) start.findViewById(R.id.btnback)).getText().toString());

		start.findViewById(R.id.btnstart).performClick();
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// Start closes the start screen behind MainActivity; Collection is not checked for this.
		assertTrue(start.isFinishing());
		Robolectric.buildActivity(MainActivity.class, next).setup();

		// A new StartActivity is needed because the first one is finishing.
		start = Robolectric.setupActivity(StartActivity.class);
		start.findViewById(R.id.btncollection).performClick();
		next = shadowOf(start).getNextStartedActivity();
		assertEquals(CreationActivity.class.getName(), next.getComponent().getClassName());
		Robolectric.buildActivity(CreationActivity.class, next).setup();
	}
}
