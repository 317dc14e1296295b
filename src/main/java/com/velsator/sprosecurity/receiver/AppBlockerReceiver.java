/*
 * Decides on each tracker broadcast whether the app now in front must be locked, and if so opens
 * the validator activity for it. The package and activity names come from the intent extras. The
 * static VALIDATED_* fields are shared state: they hold the package and activity pair sent to the
 * validator. A later broadcast for that same pair passes once, but only while VALIDATED_RESULT is
 * true.
 */
package com.velsator.sprosecurity.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velsator.sprosecurity.common.SecurityInfo;
import com.velsator.sprosecurity.service.AppTrackerService;

/**
 * Inspect which app currently in visible mode which same in
 * installed app list.
 * 
 * If so, if the app is locked, send Intent to display locker app.
 * 
 * After display locker, other app will be resumed if it relevant to
 * client action.
 * 
 */
@Deprecated
public class AppBlockerReceiver extends BroadcastReceiver {
	public static final String INTENT_KEY_VALIDATED_APP_KEYS = "com.velsator.sprosecurity.intent.action.INTENT_KEY_VALIDATED_APP_KEYS";
	
	public static String BROADCAST_ACTION = "com.velsator.sprosecurity.intent.action.BLOCKING_APP_RECEIVER";
	public static String BROASCAST_PERMISSION = "com.velsator.sprosecurity.PERMISSION";
	
	public static String VALIDATED_PACKAGE_NAME = "";
	public static String VALIDATED_ACTIVITY_NAME = "";
	private static String ADS_PACKAGE_NAME = "com.velsator.sprosecurity";
	private static String ADS_ACTIVITY_NAME = "com.google.android.gms.ads.AdActivity";
	
	public static boolean VALIDATED_RESULT = false;
	
	private SecurityInfo mSecurityInfo;
	
	@Override
	public void onReceive(final Context context, Intent intent) {
		mSecurityInfo = SecurityInfo.getInstance(context);
		
		String packageName = intent.getStringExtra(AppTrackerService.INTENT_KEY_TRACKER_APP_PACKAGE_NAME);
		
		boolean isAppLocked = mSecurityInfo.isApplocked(packageName);
		// XOR turns the lock list around in reverse mode: locked and not reverse locks, unlocked
		// and reverse locks, and locked and reverse passes.
		if (isAppLocked ^ mSecurityInfo.isReverseSecurity()) {
			String activityName = intent.getStringExtra(AppTrackerService.INTENT_KEY_TRACKER_APP_ACTIVITY_NAME);
			// The ad activity and the validator's own activity return early, so opening the locker
			// never locks the locker itself.
			if ((packageName.equals(ADS_PACKAGE_NAME) && activityName.equals(ADS_ACTIVITY_NAME))
					|| (packageName.equals(mSecurityInfo.VALIDATOR_PACKAGE_NAME) && activityName.equals(mSecurityInfo.VALIDATOR_ACTIVITY_NAME))) return;
		
			// A pass is used once: clearing VALIDATED_RESULT means the next time this pair shows
			// up, it locks again.
			if (packageName.equals(VALIDATED_PACKAGE_NAME) 
					&& activityName.equals(VALIDATED_ACTIVITY_NAME)
					&& VALIDATED_RESULT) VALIDATED_RESULT = false;
			else {
				// The target is recorded before the launch so that the validator's result can be
				// matched to this pair.
				VALIDATED_PACKAGE_NAME = packageName;
				VALIDATED_ACTIVITY_NAME = activityName;
				VALIDATED_RESULT = false;
				activateLocker(context);
			}
		};
	}
	
	private void activateLocker(Context context) {
		try {
			// The class name is the validator package name joined to its activity name; if no such
			// class exists, the trace is printed and no locker shows.
			Intent lockerActivityIntent = new Intent(context, Class.forName(mSecurityInfo.VALIDATOR_PACKAGE_NAME + mSecurityInfo.VALIDATOR_ACTIVITY_NAME));
			lockerActivityIntent.putExtra(INTENT_KEY_VALIDATED_APP_KEYS, VALIDATED_PACKAGE_NAME);
			// NEW_TASK is needed because a receiver's context is not an activity.
			lockerActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(lockerActivityIntent);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} 
	}
}
