/*
 * Runs AppInfoCollectorAsyncTask on each broadcast, and when the task reports ready, sends the
 * waking broadcast under its permission, so the tracker is woken only after the app data has been
 * collected.
 */
package com.velsator.sprosecurity.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velsator.sprosecurity.asyncTask.AppInfoCollectorAsyncTask;
import com.velsator.sprosecurity.listener.OnDataReadyListener;

public class FullLoadingAppReceiver extends BroadcastReceiver {
	public static String BROADCAST_ACTION = "com.velsator.sprosecurity.intent.action.FULL_LOADING_APP";
	public static int TRACKER_STATUS = 0;
	
	@Override
	public void onReceive(final Context context, Intent intent) {
		new AppInfoCollectorAsyncTask(context).execute(new OnDataReadyListener() {
			
			@Override
			public void onReady() {
				// No action extra is set, so WakingAppTrackerReceiver handles this as a restart.
				context.sendBroadcast(new Intent(WakingAppTrackerReceiver.BROADCAST_ACTION),WakingAppTrackerReceiver.BROASCAST_PERMISSION);
			}
		});
	}
}
