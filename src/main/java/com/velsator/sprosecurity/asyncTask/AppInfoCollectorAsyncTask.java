/*
 * Builds a fresh list on AsyncTask's worker thread from
 * PackageManagerController.listInstallAllApplication, reading each app's label and saved lock
 * flag, and publishes it to Common in a single assignment. The listeners run afterwards on that
 * same worker thread, so any view work they do has to be posted to the main thread.
 */
package com.velsator.sprosecurity.asyncTask;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.velsator.sprosecurity.common.Common;
import com.velsator.sprosecurity.common.SecurityInfo;
import com.velsator.sprosecurity.control.PackageManagerController;
import com.velsator.sprosecurity.listener.OnDataReadyListener;
import com.velsator.sprosecurity.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the installed apps with their labels and lock states into Common, then calls each
 * listener's onReady from the background thread.
 */
public class AppInfoCollectorAsyncTask extends AsyncTask<OnDataReadyListener, Void, Void> {
	private Context mContext;

	public AppInfoCollectorAsyncTask(Context context) {
		mContext = context;
	}

	@Override
	protected Void doInBackground(OnDataReadyListener... listeners) {
		PackageManager pm = mContext.getPackageManager();
		SecurityInfo securityInfo = SecurityInfo.getInstance(mContext);
		List<AppInfo> apps = new ArrayList<AppInfo>();
		// If the listing throws NameNotFoundException, whatever was gathered so far is still
		// published and every listener is still called.
		try {
			for (ApplicationInfo info : new PackageManagerController(mContext).listInstallAllApplication()) {
				apps.add(new AppInfo(info, info.loadLabel(pm).toString(), securityInfo.isApplocked(info.packageName)));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Assigning a finished new list means readers of the volatile field never see a half-built
		// one.
		Common.appInfoList = apps;
		for (OnDataReadyListener listener : listeners) {
			listener.onReady();
		}
		return null;
	}
}
