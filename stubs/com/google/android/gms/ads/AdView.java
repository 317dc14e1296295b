/*
 * Stand-in for the ad SDK's banner view, which is not built here: an empty view that shows no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	public AdView(Context context) {
		super(context);
	}

	public void destroy() {
		removeAllViews();
	}
}
