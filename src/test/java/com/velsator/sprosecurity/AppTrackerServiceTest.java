/*
 * Exercises the lock pipeline under Robolectric: the tracker service finding a locked app in front
 * and opening LockScreenActivity, the AppBlockerThread rules, the device admin receiver's disable
 * and disable-request paths, and the service's restart and revival. Before each test the mail app
 * is installed and locked, the admin is granted, tracking is on, and the shadow ActivityManager
 * reports mail as the foreground process. Several tests set or read static fields such as
 * AppBlockerThread.VALIDATED_RESULT and WakingAppTrackerReceiver.TRACKER_STATUS, so their
 * assertions depend on that shared state.
 */
package com.velsator.sprosecurity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.admin.DeviceAdminReceiver;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.velsator.sprosecurity.control.AppTrackerAction;
import com.velsator.sprosecurity.receiver.AppBlockerReceiver;
import com.velsator.sprosecurity.receiver.AppBlockerThread;
import com.velsator.sprosecurity.receiver.RequestDeviceAdminReceiver;
import com.velsator.sprosecurity.receiver.WakingAppTrackerReceiver;
import com.velsator.sprosecurity.service.AppTrackerService;
import com.velsator.sprosecurity.validator.LockScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

public class AppTrackerServiceTest extends SecurityTestCase {
	private static final String MAIL = "com.example.mail";

	@Before
	public void mailInFront() throws Exception {
		installApp(MAIL, "Mail", true, 0);
		info.setApplocked(MAIL, true);
		grantAdmin();
		info.setTrackerServiceEnabled(true, null);
		// The list leads with a background process; the foreground one is the app in front.
		ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo("com.example.music", 2, new String[] {"com.example.music"});
		background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE;
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(MAIL, 1, new String[] {MAIL});
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(background, process));
	}

	/**
	 * Scans every thread in the JVM and counts the live ones whose class simple name is
	 * AppTrackingThread.
	 */
	private static long monitorThreads() {
		return Thread.getAllStackTraces().keySet().stream()
				.filter(thread -> thread.isAlive() && thread.getClass().getSimpleName().equals("AppTrackingThread")).count();
	}

	/**
	 * Takes the next started activity and checks that it is the lock screen carrying the package
	 * and activity names, in that order, in the INTENT_KEY_VALIDATED_APP_KEYS extra.
	 */
	private void assertLocked(String packageName, String activityName) throws Exception {
		Intent locker = nextStartedActivity();
		assertEquals(LockScreenActivity.class.getName(), locker.getComponent().getClassName());
		assertArrayEquals(new String[] {packageName, activityName}, locker.getStringArrayExtra(AppBlockerThread.INTENT_KEY_VALIDATED_APP_KEYS));
	}

	@Test
	public void lockedAppInFrontOpensLockScreen() throws Exception {
		// Runs the service's create and then a start command with flags 0 and start id 1.
		Robolectric.buildService(AppTrackerService.class).create().startCommand(0, 1);
		// Expects the package name in both slots of the extra.
		assertLocked(MAIL, MAIL);
		assertEquals(AppTrackerAction.STATUS_RUNNING, WakingAppTrackerReceiver.TRACKER_STATUS.intValue());
	}

	@Test
	public void blockerRules() throws Exception {
		// run is called directly, so each rule check happens on the test thread and its outcome
		// can be asserted at once; an unlocked app with reverse security off starts nothing.
		new AppBlockerThread(app, "com.example.open", "Main").run();
		assertNull(shadowOf(app).getNextStartedActivity());

		// With reverse security on, an unlocked app gets the lock screen and the locked mail app
		// passes.
		setSwitch("reverse_security", true);
		new AppBlockerThread(app, "com.example.open", "Main").run();
		assertLocked("com.example.open", "Main");
		new AppBlockerThread(app, MAIL, "Main").run();
		assertNull(shadowOf(app).getNextStartedActivity());
		setSwitch("reverse_security", false);

		// A validated app passes once.
		new AppBlockerThread(app, MAIL, "Main").run();
		assertLocked(MAIL, "Main");
		// Setting VALIDATED_RESULT is what the lock screen does after a correct password, as
		// LockScreenActivityTest checks.
		AppBlockerThread.VALIDATED_RESULT = true;
		new AppBlockerThread(app, MAIL, "Main").run();
		assertNull(shadowOf(app).getNextStartedActivity());
		new AppBlockerThread(app, MAIL, "Main").run();
		assertLocked(MAIL, "Main");

		// Another activity of the validated app passes only with lock first open only, and then
		// every one does until another app comes to the front.
		AppBlockerThread.VALIDATED_RESULT = true;
		new AppBlockerThread(app, MAIL, "Compose").run();
		assertLocked(MAIL, "Compose");
		AppBlockerThread.VALIDATED_RESULT = true;
		setSwitch("lock_firstopen_only", true);
		new AppBlockerThread(app, MAIL, "Main").run();
		new AppBlockerThread(app, MAIL, "Inbox").run();
		assertNull(shadowOf(app).getNextStartedActivity());
		// Bringing another app to the front ends the pass, so mail locks again when it returns.
		new AppBlockerThread(app, "com.example.open", "Main").run();
		new AppBlockerThread(app, MAIL, "Main").run();
		assertLocked(MAIL, "Main");

		// The security app itself: its own lock screen coming up passes, anything else locks.
		info.setApplocked(app.getPackageName(), true);
		new AppBlockerThread(app, app.getPackageName(), "Lock").run();
		assertNull(shadowOf(app).getNextStartedActivity());
		new AppBlockerThread(app, app.getPackageName(), "Main").run();
		assertLocked(app.getPackageName(), "Main");
	}

	@Test
	public void adminDisabledStopsTrackingForGood() throws Exception {
		ServiceController<AppTrackerService> service = Robolectric.buildService(AppTrackerService.class).create().startCommand(0, 1);
		assertLocked(MAIL, MAIL);
		// Reads the monitor thread from the service's static mThread field before teardown, so the
		// test can check later that it ends.
		Thread monitor = ReflectionHelpers.getStaticField(AppTrackerService.class, "mThread");

		ComponentName admin = new ComponentName(app, RequestDeviceAdminReceiver.class);
		// Addressing ACTION_DEVICE_ADMIN_DISABLED straight to the receiver component drives its
		// disabled path without going through DevicePolicyManager.
		app.sendBroadcast(new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_DISABLED).setComponent(admin));
		idle();
		// That path switches tracking off and asks for the service to stop.
		assertFalse(info.isTrackerServiceEnabled());
		assertEquals(AppTrackerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

		// The stop request is only recorded, so the service is destroyed here by hand.
		service.destroy();
		// Waits up to 2 seconds for the monitor to end.
		monitor.join(2000);
		assertFalse(monitor.isAlive());
		assertEquals(AppTrackerAction.STATUS_STOPPED, WakingAppTrackerReceiver.TRACKER_STATUS.intValue());
		// After 1.5 seconds no new start may have appeared, because with tracking off the service
		// has to stay down.
		Thread.sleep(1500);
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void disableRequestGivesWarning() {
		// Final receiver of the ordered broadcast, through which the test reads the result extras
		// the admin receiver set.
		BroadcastReceiver result = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) { }
		};
		Intent request = new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_DISABLE_REQUESTED)
				.setComponent(new ComponentName(app, RequestDeviceAdminReceiver.class));
		// Starts with result code RESULT_OK and no extras, so the warning read below can only come
		// from the admin receiver.
		app.sendOrderedBroadcast(request, null, result, null, Activity.RESULT_OK, null, null);
		idle();
		assertEquals("Security Service will be stopped!",
				result.getResultExtras(false).getCharSequence(DeviceAdminReceiver.EXTRA_DISABLE_WARNING).toString());
	}

	@Test
	public void restartsKeepOneMonitorAndEndedMonitorBringsServiceBack() throws Exception {
		ServiceController<AppTrackerService> service = Robolectric.buildService(AppTrackerService.class).create().startCommand(0, 1);
		// A second start while running; further on, only one monitor thread may be alive.
		service.startCommand(0, 2);
		// Returns null until the status is running, then true.
		assertTrue(await(() -> WakingAppTrackerReceiver.TRACKER_STATUS == AppTrackerAction.STATUS_RUNNING ? true : null));

		// The restart action stops the service; the host destroys it, and its monitor brings it back.
		app.sendBroadcast(new Intent(WakingAppTrackerReceiver.BROADCAST_ACTION), WakingAppTrackerReceiver.BROASCAST_PERMISSION);
		idle();
		assertEquals(AppTrackerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		service.destroy();
		assertEquals(AppTrackerService.class.getName(), nextStartedService().getComponent().getClassName());

		// A fresh instance with start id 3 plays the revived service.
		service = Robolectric.buildService(AppTrackerService.class).create().startCommand(0, 3);
		Thread.sleep(1500);
		// After 1.5 seconds exactly one AppTrackingThread is alive and nothing else has been
		// started, so the repeated starts left no extra monitor behind.
		assertEquals(1, monitorThreads());
		assertNull(shadowOf(app).getNextStartedService());

		// onTaskRemoved with a null intent has to schedule an alarm whose PendingIntent targets
		// AppTrackerService, read here through the shadow's saved intent.
		service.get().onTaskRemoved(null);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		assertEquals(AppTrackerService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void blockerBroadcastOpensLockScreen() throws Exception {
		// Sends the blocker broadcast with its permission and with the package and activity extras
		// that AppTrackerService uses.
		app.sendBroadcast(new Intent(AppBlockerReceiver.BROADCAST_ACTION)
				.putExtra(AppTrackerService.INTENT_KEY_TRACKER_APP_PACKAGE_NAME, MAIL)
				.putExtra(AppTrackerService.INTENT_KEY_TRACKER_APP_ACTIVITY_NAME, "Main"), AppBlockerReceiver.BROASCAST_PERMISSION);
		idle();
		assertEquals(LockScreenActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
