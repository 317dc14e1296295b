package com.velsator.sprosecurity.receiver;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.velsator.sprosecurity.common.SecurityInfo;
import com.velsator.sprosecurity.control.AppTrackerAction;

/**
 * Receiver which listen Device Admin active/inactive infomation.
 * 
 * When active app already, this receiver will send Broadcast to notify
 * AppTrackerService to active monitoring. <br/><br/>
 * When app is Inactive, this receiver will send Broadcast to notify
 * AppTrackerService to deactive. Service will terminated after that.
 * 
 */
public class RequestDeviceAdminReceiver extends DeviceAdminReceiver {
	static final String TAG = "RequestDeviceAdminReceiver";
	public static boolean blocked = true;
	
	@Override
	public void onEnabled(Context context, Intent intent) {
		super.onEnabled(context, intent);
		
		// The enabled flag is saved before the broadcast because WakingAppTrackerReceiver reads it
		// to decide whether to start the service.
		SecurityInfo.getInstance(context).setTrackerServiceEnabled(true, null);
		Intent wakingIntent = new Intent(WakingAppTrackerReceiver.BROADCAST_ACTION);
		// ACTION_START asks the tracker receiver to start the service. ACTION_STOP in onDisabled
		// asks it to stop.
		wakingIntent.putExtra(AppTrackerAction.ACTION_INTENT_KEY, AppTrackerAction.ACTION_START);
		context.sendBroadcast(wakingIntent, WakingAppTrackerReceiver.BROASCAST_PERMISSION);
	}
	
	@Override
	public void onDisabled(Context context, Intent intent) {
		super.onDisabled(context, intent);

		SecurityInfo.getInstance(context).setTrackerServiceEnabled(false, null);
		
		Intent wakingIntent = new Intent(WakingAppTrackerReceiver.BROADCAST_ACTION);
		wakingIntent.putExtra(AppTrackerAction.ACTION_INTENT_KEY, AppTrackerAction.ACTION_STOP);
		context.sendBroadcast(wakingIntent, WakingAppTrackerReceiver.BROASCAST_PERMISSION);
	}
	
	@Override
	public CharSequence onDisableRequested(Context context, Intent intent) {
		// The system shows this text as a warning when the user asks to deactivate device admin.
		return "Security Service will be stopped!";
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("Receiver", "----- FullLoadingAppReceiver: Full loading activated!!! ------");
		String action = intent.getAction();
		// onReceive is overridden without calling super, so only these three actions reach their
		// handlers. The text returned by onDisableRequested goes back to the system as the warning.
		if (DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED.equals(action)) {
			onEnabled(context, intent);
		} else if (DeviceAdminReceiver.ACTION_DEVICE_ADMIN_DISABLE_REQUESTED.equals(action)) {
			getResultExtras(true).putCharSequence(DeviceAdminReceiver.EXTRA_DISABLE_WARNING, onDisableRequested(context, intent));
		} else if (DeviceAdminReceiver.ACTION_DEVICE_ADMIN_DISABLED.equals(action)) {
			onDisabled(context, intent);
		}
	}
}
