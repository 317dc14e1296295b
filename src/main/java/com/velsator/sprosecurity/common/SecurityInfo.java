/*
 * Singleton over two SharedPreferences stores: the default preferences for the password and the
 * switches, and a private locked_apps store that maps each package name to a lock flag.
 * getInstance keeps the application context, so callers holding any Context share one instance.
 * The static helpers go through DevicePolicyManager with the RequestDeviceAdminReceiver component,
 * and enableSecurity either turns tracking on and broadcasts a start action or first sends the
 * user to the system's add-admin screen.
 */
package com.velsator.sprosecurity.common;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.velsator.sprosecurity.control.AppTrackerAction;
import com.velsator.sprosecurity.listener.AppSecurityPreferenceListener;
import com.velsator.sprosecurity.receiver.RequestDeviceAdminReceiver;
import com.velsator.sprosecurity.receiver.WakingAppTrackerReceiver;

/**
 * The settings (the default preferences that the settings screen edits), the locked apps and the
 * device admin state.
 */
public class SecurityInfo {
	public static final String SECURITY_APP_PACKAGE_NAME = "com.velsator.sprosecurity";
	public static final String SECURITY_APP_ACTIVITY_NAME = "MainActivity";
	/** Joined, they give the lock screen's class name. */
	public static final String VALIDATOR_PACKAGE_NAME = "com.velsator.sprosecurity";
	public static final String VALIDATOR_ACTIVITY_NAME = ".validator.LockScreenActivity";
	/** Set while the lock screen is on its way to the front. */
	public static boolean VALIDATOR_WAITING = false;

	/**
	 * Same key as the settings screen's security switch, so that switch and
	 * setTrackerServiceEnabled read and write one value.
	 */
	public static final String PREF_KEY_TRACKER_SERVICE_ENABLE = AppSecurityPreferenceListener.PREF_KEY_SECURITY_ENABLE;
	private static final String LOCKED_APPS_PREFERENCES = "locked_apps";

	private static SecurityInfo sInstance;

	private SharedPreferences mPreferences;
	private SharedPreferences mLockedApps;

	private SecurityInfo(Context context) {
		mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		mLockedApps = context.getSharedPreferences(LOCKED_APPS_PREFERENCES, Context.MODE_PRIVATE);
	}

	/**
	 * Synchronized so that a first call from the collector's worker thread and one from the UI
	 * cannot build two instances.
	 */
	public static synchronized SecurityInfo getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new SecurityInfo(context.getApplicationContext());
		}
		return sInstance;
	}

	public String getPassword() {
		// Gives an empty string when no password has been stored.
		return mPreferences.getString(AppSecurityPreferenceListener.PREF_KEY_PASSWORD, "");
	}

	public void setPassword(String password) {
		// commit writes to storage before returning, unlike apply.
		mPreferences.edit().putString(AppSecurityPreferenceListener.PREF_KEY_PASSWORD, password).commit();
	}

	/**
	 * Each switch reads false until the settings screen or a setter has stored it.
	 */
	public boolean isLimitQuickAccess() {
		return mPreferences.getBoolean(AppSecurityPreferenceListener.PREF_KEY_QUICK_ACCESS, false);
	}

	public boolean isLockFirstOpenOnly() {
		return mPreferences.getBoolean(AppSecurityPreferenceListener.PREF_KEY_LOCK_FIRST_OPEN_ONLY, false);
	}

	public boolean isReverseSecurity() {
		return mPreferences.getBoolean(AppSecurityPreferenceListener.PREF_KEY_REVERSE_SECURITY, false);
	}

	public boolean isFingerPrintEnabled() {
		return mPreferences.getBoolean(AppSecurityPreferenceListener.PREF_KEY_FINGERPRINT_ENABLE, false);
	}

	public boolean isTrackerServiceEnabled() {
		return mPreferences.getBoolean(PREF_KEY_TRACKER_SERVICE_ENABLE, false);
	}

	/** Writes with the given editor, or with a new one when it is null, and commits. */
	public void setTrackerServiceEnabled(boolean enable, SharedPreferences.Editor editor) {
		if (editor == null) editor = mPreferences.edit();
		// commit also writes any other changes already pending on a caller's editor, so a listener
		// can pass its own editor and have this key saved together with them.
		editor.putBoolean(PREF_KEY_TRACKER_SERVICE_ENABLE, enable).commit();
	}

	public boolean isApplocked(String packageName) {
		// A package that has never been stored reads as unlocked.
		return mLockedApps.getBoolean(packageName, false);
	}

	public void setApplocked(String packageName, boolean locked) {
		// Unlocking stores false rather than removing the key.
		mLockedApps.edit().putBoolean(packageName, locked).commit();
	}

	private static ComponentName getAdminComponent(Context context) {
		return new ComponentName(context, RequestDeviceAdminReceiver.class);
	}

	public static boolean isAdminActive(Context context) {
		DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
		return dpm.isAdminActive(getAdminComponent(context));
	}

	/**
	 * With the admin active, switches the tracker on and wakes it; otherwise asks the system for the
	 * admin, and RequestDeviceAdminReceiver.onEnabled does the rest.
	 */
	public static void enableSecurity(Context context) {
		if (isAdminActive(context)) {
			getInstance(context).setTrackerServiceEnabled(true, null);
			Intent wakingIntent = new Intent(WakingAppTrackerReceiver.BROADCAST_ACTION);
			wakingIntent.putExtra(AppTrackerAction.ACTION_INTENT_KEY, AppTrackerAction.ACTION_START);
			// Sent with BROASCAST_PERMISSION, so only receivers holding that permission get the
			// start action.
			context.sendBroadcast(wakingIntent, WakingAppTrackerReceiver.BROASCAST_PERMISSION);
		} else {
			Intent adminIntent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
			adminIntent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, getAdminComponent(context));
			// Opens the system screen where the user confirms the admin; nothing here waits for
			// the answer.
			context.startActivity(adminIntent);
		}
	}

	/** The system then calls RequestDeviceAdminReceiver.onDisabled. */
	public static void disableAdmin(Context context) {
		DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
		dpm.removeActiveAdmin(getAdminComponent(context));
	}
}
