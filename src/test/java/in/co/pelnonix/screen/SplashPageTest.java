/*
 * Starts the app as the launcher does, by resolving the launch intent from the package manager and
 * building whatever activity it names. It then checks that this activity is SplashPage, that it
 * started HomePage and is finishing. Last, it builds HomePage from that same intent and waits
 * until the popular-business layout gets rows.
 */
package in.co.pelnonix.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

import in.co.pelnonix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashPageTest {
	@Test
	public void launcherOpensHomePageAndFinishes() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("in.co.pelnonix");
		// Class.forName follows the launcher activity named in the manifest rather than naming
		// SplashPage directly.
		Activity splash = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		assertTrue(splash instanceof SplashPage);

		Intent next = Screens.nextStarted(splash);
		assertEquals(HomePage.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		HomePage home = Robolectric.buildActivity(HomePage.class, next).setup().get();
		assertFalse(home.isFinishing());
		LinearLayout popular = home.findViewById(R.id.layout_content_business);
		Screens.until(() -> popular.getChildCount() > 0);
	}
}
