/*
 * Starts or stops AppTrackerService from a broadcast command. It first stops the service when
 * tracking is disabled or the action is stop or restart. It then starts the service only if
 * tracking is enabled, the monitor thread is not running and device admin is active. If admin is
 * inactive, it turns tracking off instead.
 */
package com.velsator.sprosecurity.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.velsator.sprosecurity.common.SecurityInfo;
import com.velsator.sprosecurity.control.AppTrackerAction;
import com.velsator.sprosecurity.service.AppTrackerService;

/**
 * Receive command intent from RequestDeviceAdminReceiver
 * to active/deactive AppTrackerService.
 * 
 */
public class WakingAppTrackerReceiver extends BroadcastReceiver {
	public static String BROADCAST_ACTION = "com.velsator.sprosecurity.intent.action.WAKEUP_APP_TRACKER";
	public static String BROASCAST_PERMISSION = "com.velsator.sprosecurity.PERMISSION";
	
	
	/**
	 * Written by AppTrackerService and its monitor thread as they move through their lifecycle;
	 * here it is only compared against STATUS_RUNNING.
	 */
	public static Integer TRACKER_STATUS = 0;

	private SecurityInfo mSecurityInfo;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("Receiver","---WakingAppTrackerReceiver:onReceive---");
		mSecurityInfo = SecurityInfo.getInstance(context);
		// action: 0 = stop, 1 = start, 2 = restart (default)
		int action = intent.getIntExtra(AppTrackerAction.ACTION_INTENT_KEY, AppTrackerAction.ACTION_RESTART);
		Intent serviceIntent = new Intent(context,AppTrackerService.class);
		
		// A start action on its own never stops the service; the stop comes first so that start
		// can follow.
		if (!mSecurityInfo.isTrackerServiceEnabled() || action == AppTrackerAction.ACTION_RESTART || action == AppTrackerAction.ACTION_STOP) context.stopService(serviceIntent);
		// status 1: tracking thread is running
		if (mSecurityInfo.isTrackerServiceEnabled() && TRACKER_STATUS.intValue() != AppTrackerAction.STATUS_RUNNING) {
			// Turning tracking off when admin is inactive keeps later broadcasts from trying to
			// start the service.
			if (SecurityInfo.isAdminActive(context)) context.startService(serviceIntent);
			else mSecurityInfo.setTrackerServiceEnabled(false, null);
		}
	}
}
