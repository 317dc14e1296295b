package com.velsator.sprosecurity.control;

import android.content.Context;

import com.samsung.android.sdk.pass.Spass;
import com.samsung.android.sdk.pass.SpassFingerprint;

/**
 * a util class detect whether is device compatible to FingerPrint API
 * also provide method to initialize all of necessary component for api
 *
 */
public class FingerPrintController {
	/**
	 * 
	 * @param context
	 * @return true if device is supported otherwise false
	 */
	public static boolean isSupported (Context context) {
		// Stays false unless Spass initializes and reports the feature.
		boolean isFeatureEnabled = false;

		// Any exception during Spass setup is treated as an unsupported device rather than passed
		// to the caller.
		try {
			final Spass mSpass = new Spass();
			mSpass.initialize(context);
			isFeatureEnabled = mSpass
					.isFeatureEnabled(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isFeatureEnabled;
	}

	/**
	 * 
	 * @param context
	 * @return SpassFingerprint object.
	 */
	public static SpassFingerprint getIdentifier (final Context context) {
		// Builds a new instance on every call; nothing is cached.
		return new SpassFingerprint(context);
	}
}
