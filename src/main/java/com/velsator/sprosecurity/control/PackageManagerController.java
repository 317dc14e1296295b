/*
 * Wraps the Android PackageManager for one context: it turns apps on or off, reads an app's
 * enabled state, and lists installed apps in several filtered forms. listAllApplication stores its
 * result in mAppList, which listApplicationPackage then reads, so these two must be called in that
 * order.
 */
package com.velsator.sprosecurity.control;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class PackageManagerController {
	private Context mContext;
	private PackageManager mPackageManager;

	public PackageManagerController(Context context) {
		mContext = context;
		mPackageManager = mContext.getPackageManager();
	}

	/**
	 * Marks the app enabled; DONT_KILL_APP keeps the system from killing its running process for
	 * the change, and setDisable below works the same way.
	 */
	public void setEnable(String packageName) {
		mPackageManager.setApplicationEnabledSetting(packageName,
				PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
	}

	public void setDisable(String packageName) {
		mPackageManager.setApplicationEnabledSetting(packageName,
				PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
				PackageManager.DONT_KILL_APP);
	}

	/**
	 * Returns one of the PackageManager COMPONENT_ENABLED_STATE_* codes, not a boolean.
	 */
	public int isAppEnable(String packageName) {
		return mPackageManager
				.getApplicationEnabledSetting(packageName);
	}
	
	public List<ApplicationInfo> mAppList; 
	public List<ApplicationInfo> listAllApplication() {
		mAppList = mPackageManager.getInstalledApplications(PackageManager.GET_META_DATA);
		return mAppList;
	}
	
	/**
	 * Copies package names from the last listAllApplication result in list order; mAppList is null
	 * until that call has run.
	 */
	public String[] listApplicationPackage() {
		int size = mAppList.size();
		String appList[] = new String[size];
		for(int i = 0; i< size ; i++){
			appList[i] = mAppList.get(i).packageName;
		}
		return appList;
	}
	
	public List<ApplicationInfo> listInstallAllApplication() throws PackageManager.NameNotFoundException {
		List<ApplicationInfo> packages = mPackageManager
				.getInstalledApplications(PackageManager.GET_META_DATA);
		List<ApplicationInfo> installApp = new ArrayList<ApplicationInfo>();

		for (ApplicationInfo packageInfo : packages) {
			// Since && binds tighter than ||, an app is kept when it has a launch intent or when
			// it is currently disabled.
			if (mPackageManager.getLaunchIntentForPackage(packageInfo.packageName) != null
					&& !mPackageManager
							.getLaunchIntentForPackage(packageInfo.packageName)
							.equals("")
					|| mPackageManager
							.getApplicationEnabledSetting(packageInfo.packageName)
							== PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
				installApp.add(packageInfo);
			}
		}
		return installApp;
	}
	

	private boolean isThisASystemPackage(PackageInfo packageInfo) {
		// Masks the flags down to the system bit and compares the result with 1.
		return (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1;
	}
	
	public List<PackageInfo> listSystemApps() {
		List<PackageInfo> PackList = mPackageManager
				.getInstalledPackages(PackageManager.GET_META_DATA); 
		List<PackageInfo> installedList = new ArrayList<PackageInfo>();
		for (int i = 0; i < PackList.size(); i++) {
			PackageInfo PackInfo = PackList.get(i);
			if (isThisASystemPackage(PackInfo)) {
				installedList.add(PackInfo);
			}
		}
		return installedList;
	}
}
