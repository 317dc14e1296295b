package com.velsator.sprosecurity.receiver;

import android.content.Context;
import android.content.Intent;

import com.velsator.sprosecurity.common.SecurityInfo;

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
public class AppBlockerThread extends Thread {
	public static final String INTENT_KEY_VALIDATED_APP_KEYS = "com.velsator.appsecurity.intent.action.INTENT_KEY_VALIDATED_APP_KEYS";
	
	@Deprecated
	public static String BROADCAST_ACTION = "com.velsator.appsecurity.intent.action.BLOCKING_APP_RECEIVER";
	@Deprecated 
	public static String BROASCAST_PERMISSION = "com.velsator.appsecurity.PERMISSION";
	
	public static String VALIDATED_PACKAGE_NAME = "";
	public static String VALIDATED_ACTIVITY_NAME = "";
	private static String ADS_PACKAGE_NAME = "com.velsator.appsecurity";
	private static String ADS_ACTIVITY_NAME = "com.google.android.gms.ads.AdActivity";
	
	public static boolean VALIDATED_RESULT = false;
	
	private SecurityInfo mSecurityInfo;

	private Context mContext;
	private String packageName;
	private String mActivityName;
	
	public AppBlockerThread(Context ctx, String pkgName, String activiyName) {
		this.mContext = ctx;
		this.packageName = pkgName;
		this.mActivityName = activiyName;
	}
	
	
	@Override
	public void run() {
		mSecurityInfo = SecurityInfo.getInstance(mContext);
		
		boolean isAppLocked = mSecurityInfo.isApplocked(this.packageName);
		// Same XOR rule as the receiver: with reverse security, every app not marked locked gets
		// the locker.
		if (isAppLocked ^ mSecurityInfo.isReverseSecurity()) {
			
			if ((packageName.equals(ADS_PACKAGE_NAME) && mActivityName.equals(ADS_ACTIVITY_NAME)))
				mSecurityInfo.VALIDATOR_WAITING = false;
			else if (packageName.equals(SecurityInfo.SECURITY_APP_PACKAGE_NAME)) {
				// The security app coming to the front while VALIDATOR_WAITING is set is the
				// locker itself showing. The flag is cleared instead of locking again.
				if (mSecurityInfo.VALIDATOR_WAITING) mSecurityInfo.VALIDATOR_WAITING = false;
				else {
					activateLocker(mContext);
				}
			} else {
				// With lock-first-open-only, any activity of the validated package passes, not
				// just the validated one, and the pass holds until another app comes to the front.
				if (packageName.equals(VALIDATED_PACKAGE_NAME) 
						&& (mActivityName.equals(VALIDATED_ACTIVITY_NAME) || mSecurityInfo.isLockFirstOpenOnly())
						&& VALIDATED_RESULT) {
					if (!mSecurityInfo.isLockFirstOpenOnly()) VALIDATED_RESULT = false;
					mSecurityInfo.VALIDATOR_WAITING = false;
				}
				else {
					activateLocker(mContext);
				}
			}
		} else {
			mSecurityInfo.VALIDATOR_WAITING = false;
			VALIDATED_RESULT = false;
		}
	}
	
	private void activateLocker(Context context) {
		// These statics are recorded before the locker starts so the next check can match the
		// validated app. VALIDATOR_WAITING marks the locker as pending.
		VALIDATED_PACKAGE_NAME = packageName;
		VALIDATED_ACTIVITY_NAME = mActivityName;
		VALIDATED_RESULT = false;
		mSecurityInfo.VALIDATOR_WAITING = true;
		try {
			Intent lockerActivityIntent = new Intent(context, Class.forName(mSecurityInfo.VALIDATOR_PACKAGE_NAME + mSecurityInfo.VALIDATOR_ACTIVITY_NAME));
			// A two-element array: package name first, then activity name.
			lockerActivityIntent.putExtra(INTENT_KEY_VALIDATED_APP_KEYS, new String[] {VALIDATED_PACKAGE_NAME, VALIDATED_ACTIVITY_NAME});
			lockerActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(lockerActivityIntent);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} 
	}
}
