/*
 * Base for the app's Robolectric tests: before each test it puts the app's static and singleton
 * state back to a known start, and after each test it stops the tracker service's monitor thread.
 * Subclasses use its helpers to do what the device would do: grant device admin, install packages,
 * set preference switches, press keypad buttons and run the main looper. The await helpers let a
 * test wait for a result that a background thread hands to the main looper.
 */
package com.velsator.sprosecurity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.velsator.sprosecurity.common.Common;
import com.velsator.sprosecurity.common.SecurityInfo;
import com.velsator.sprosecurity.receiver.AppBlockerThread;
import com.velsator.sprosecurity.receiver.RequestDeviceAdminReceiver;
import com.velsator.sprosecurity.receiver.WakingAppTrackerReceiver;
import com.velsator.sprosecurity.service.AppTrackerService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/** Resets the app's statics around each test and does the host's part through the shadows. */
@RunWith(RobolectricTestRunner.class)
public abstract class SecurityTestCase {
	protected Application app;
	protected SecurityInfo info;

	@Before
	public void resetState() {
		app = RuntimeEnvironment.getApplication();
		// Clears the singleton so the next getInstance call builds a new one from this test's
		// application and not from one left over by an earlier test.
		ReflectionHelpers.setStaticField(SecurityInfo.class, "sInstance", null);
		info = SecurityInfo.getInstance(app);
		// These statics persist across tests in the same JVM, so any one left set would change
		// what the next test sees.
		WakingAppTrackerReceiver.TRACKER_STATUS = 0;
		AppBlockerThread.VALIDATED_PACKAGE_NAME = "";
		AppBlockerThread.VALIDATED_ACTIVITY_NAME = "";
		AppBlockerThread.VALIDATED_RESULT = false;
		SecurityInfo.VALIDATOR_WAITING = false;
		// These fields are set through reflection because the tests cannot assign them directly.
		ReflectionHelpers.setStaticField(AppTrackerService.class, "LAST_APP_PACKAGE_NAME", "");
		ReflectionHelpers.setStaticField(AppTrackerService.class, "LAST_APP_ACTIVITY_NAME", "");
		// A new, empty list drops any app entries cached by an earlier test.
		Common.appInfoList = new ArrayList<>();
	}

	@After
	public void stopMonitorThread() throws InterruptedException {
		// The field is cleared before the interrupt, so nothing later reads a thread that is being
		// stopped; join waits at most 2000 ms, so a thread that ignores the interrupt cannot hang
		// the run.
		Thread thread = ReflectionHelpers.getStaticField(AppTrackerService.class, "mThread");
		ReflectionHelpers.setStaticField(AppTrackerService.class, "mThread", null);
		if (thread != null) {
			thread.interrupt();
			thread.join(2000);
		}
	}

	protected void grantAdmin() {
		DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
		// Registers this app's admin receiver as active, as if the user had accepted the
		// device-admin prompt.
		shadowOf(dpm).setActiveAdmin(new ComponentName(app, RequestDeviceAdminReceiver.class));
	}

	protected void installApp(String packageName, String label, boolean launchable, int flags) throws Exception {
		PackageInfo packageInfo = new PackageInfo();
		packageInfo.packageName = packageName;
		packageInfo.applicationInfo = new ApplicationInfo();
		packageInfo.applicationInfo.packageName = packageName;
		packageInfo.applicationInfo.nonLocalizedLabel = label;
		packageInfo.applicationInfo.flags = flags;
		ShadowPackageManager pm = shadowOf(app.getPackageManager());
		pm.installPackage(packageInfo);
		// A launchable package gets an activity named packageName + ".Main" (for example "com.x"
		// gives "com.x.Main") with a MAIN/LAUNCHER filter, so launcher-style queries find it;
		// otherwise it is only installed.
		if (launchable) {
			ComponentName main = new ComponentName(packageName, packageName + ".Main");
			pm.addActivityIfNotPresent(main);
			IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
			filter.addCategory(Intent.CATEGORY_LAUNCHER);
			pm.addIntentFilterForActivity(main, filter);
		}
	}

	protected void setSwitch(String key, boolean on) {
		// commit writes synchronously, so code that reads the default preferences right after this
		// sees the new value.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(key, on).commit();
	}

	/** Presses the keypad buttons in order. */
	protected static void type(Activity screen, int... keys) {
		for (int key : keys) {
			screen.findViewById(key).performClick();
		}
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Polls for about 3 s, running the main looper, until the value is there (a background thread gives it). */
	protected static <T> T await(Callable<T> value) throws Exception {
		T result;
		// The value is checked before each sleep, so it is called at most 151 times; if it is
		// still null after the last try, null is returned.
		for (int tries = 0; (result = value.call()) == null && tries < 150; tries++) {
			Thread.sleep(20);
			idle();
		}
		return result;
	}

	protected Intent nextStartedActivity() throws Exception {
		return await(() -> shadowOf(app).getNextStartedActivity());
	}

	protected Intent nextStartedService() throws Exception {
		return await(() -> shadowOf(app).getNextStartedService());
	}
}
