package com.velsator.sprosecurity.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

/**
 * An ad banner placed in a wrapper view of the screen that shows it.
 */
public class AdsBanner {
	private Activity mActivity;
	private AdView mAdView;

	public AdsBanner(Activity activity) {
		mActivity = activity;
	}

	public void initialize(ViewGroup wrapper) {
		mAdView = new AdView(mActivity);
		wrapper.addView(mAdView);
	}

	public AdView getAdview() {
		return mAdView;
	}
}
