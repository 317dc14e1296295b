/*
 * Reacts to changes in the default shared preferences: each change replaces the shared snapshot in
 * Common.preferencesMap with all current values, and then only a change to the tracker-service key
 * has an effect, turning security on or off through SecurityInfo.
 */
package com.velsator.sprosecurity.listener;

import android.content.Context;
import android.content.SharedPreferences;

import com.velsator.sprosecurity.common.Common;
import com.velsator.sprosecurity.common.SecurityInfo;

/**
 * Note : this listener keeps the cached preferences up to date and enables or
 *  disables the security when the tracker service preference changes.
 */
public class AppSecurityPreferenceListener implements
		SharedPreferences.OnSharedPreferenceChangeListener {
	private Context mContext;
	private SecurityInfo mSecurityInfo;
	
	/**
	 * These keys are still compared against in quickActivate.
	 */
	@SuppressWarnings("unused")
	@Deprecated
	public static final String PREF_KEY_SECURITY_ENABLE = "security_enabled",
	    PREF_KEY_QUICK_ACCESS = "quick_access",
	    PREF_KEY_PASSWORD = "password",
	    PREF_KEY_LOCK_FIRST_OPEN_ONLY = "lock_firstopen_only",
	    PREF_KEY_REVERSE_SECURITY = "reverse_security",
	    PREF_KEY_FINGERPRINT_ENABLE = "fingerprint_enable" ;

	public AppSecurityPreferenceListener(final Context context) {
		this.mContext = context;
		mSecurityInfo = SecurityInfo.getInstance(mContext);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// The snapshot is taken before quickActivate, so code reading Common.preferencesMap during
		// it sees the new value.
		Common.preferencesMap = sharedPreferences.getAll();
		quickActivate(key);
	}

	private void quickActivate(String key) {
		// Turning the service on calls enableSecurity and turning it off calls disableAdmin; the
		// other keys match branches that do nothing.
		if (key.equals(mSecurityInfo.PREF_KEY_TRACKER_SERVICE_ENABLE)) {
			boolean enable = mSecurityInfo.isTrackerServiceEnabled();
			if (enable) {
				SecurityInfo.enableSecurity(mContext);
			} else {
				SecurityInfo.disableAdmin(mContext);
			}
		} else if (key.equals(PREF_KEY_QUICK_ACCESS)) {

		} else if (key.equals(PREF_KEY_LOCK_FIRST_OPEN_ONLY)) {

		} else if (key.equals(PREF_KEY_REVERSE_SECURITY)) {

		} else if (key.equals(PREF_KEY_FINGERPRINT_ENABLE)) {

		} else if (key.equals(PREF_KEY_PASSWORD)) {

		}
	}




}
