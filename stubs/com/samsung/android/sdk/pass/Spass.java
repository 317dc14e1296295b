/*
 * Stand-in for the fingerprint reader SDK's entry point. This machine has no reader, so the
 * fingerprint feature is never enabled.
 */
package com.samsung.android.sdk.pass;

import android.content.Context;

public class Spass {
	public void initialize(Context context) {
	}

	public boolean isFeatureEnabled(int type) {
		return false;
	}
}
