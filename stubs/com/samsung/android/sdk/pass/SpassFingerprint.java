/*
 * Stand-in for the fingerprint reader SDK's identifier. With no reader here, an identification
 * begins a wait for a finger that never comes, until it is cancelled.
 */
package com.samsung.android.sdk.pass;

import android.content.Context;

public class SpassFingerprint {
	public static final int STATUS_AUTHENTIFICATION_SUCCESS = 0;

	public interface IdentifyListener {
		void onFinished(int eventStatus);

		void onReady();

		void onStarted();
	}

	private IdentifyListener mListener;

	public SpassFingerprint(Context context) {
	}

	public void startIdentifyWithDialog(Context context, IdentifyListener listener, boolean enablePassword) {
		mListener = listener;
	}

	public void cancelIdentify() {
		mListener = null;
	}
}
