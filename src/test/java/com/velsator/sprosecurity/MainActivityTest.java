/*
 * Launches the activity named by the package's launch intent and checks that it shows
 * ApplicationFragment and starts the setup wizard, since the tracker is not running. It then taps
 * drawer row 1 and checks that PreferenceFragment has taken over frame_container.
 */
package com.velsator.sprosecurity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.velsator.sprosecurity.fragment.ApplicationFragment;
import com.velsator.sprosecurity.fragment.PreferenceFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends SecurityTestCase {
	@Test
	public void launcherOpensAppListAndWizardAndDrawerOpensSettings() throws Exception {
		// Going through the launch intent checks the launcher declared in the manifest rather than
		// a class named here.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

		assertTrue(activity.getFragmentManager().findFragmentById(R.id.frame_container) instanceof ApplicationFragment);
		assertEquals(WizardSetUpActivity.class.getName(), nextStartedActivity().getComponent().getClassName());

		ListView drawer = (ListView) activity.findViewById(R.id.list_slidermenu);
		drawer.performItemClick(null, 1, 1);
		// Fragment commits run later, so the main looper is idled before the fragment lookup.
		idle();
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.frame_container) instanceof PreferenceFragment);
	}
}
