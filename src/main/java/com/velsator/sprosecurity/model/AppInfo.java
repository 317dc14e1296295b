/*
 * An ApplicationInfo copied from another, extended with a display title and a lock flag.
 */
package com.velsator.sprosecurity.model;

import android.content.pm.ApplicationInfo;

public class AppInfo extends ApplicationInfo {
	public String title;
	public boolean isLocked;

	public AppInfo(ApplicationInfo info, String tit, boolean lock) {
		super(info);
		title = tit ;
		isLocked = lock ;
	}
}
