package com.velsator.sprosecurity.service;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.velsator.sprosecurity.MainActivity;
import com.velsator.sprosecurity.R;
import com.velsator.sprosecurity.common.SecurityInfo;
import com.velsator.sprosecurity.control.AppTrackerAction;
import com.velsator.sprosecurity.receiver.AppBlockerThread;
import com.velsator.sprosecurity.receiver.WakingAppTrackerReceiver;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AppTrackerService extends Service {
	public static final String TAG = "Spro_" + AppTrackerService.class.getSimpleName();
	public static String INTENT_KEY_TRACKER_APP_PACKAGE_NAME = "com.velsator.sprosecurity.intent.extra.TRACKER_APP_PACKAGE_NAME";
	public static String INTENT_KEY_TRACKER_APP_ACTIVITY_NAME = "com.velsator.sprosecurity.intent.extra.TRACKER_APP_ACTIVITY_NAME";
	
	private static String LAST_APP_PACKAGE_NAME = "";
	private static String LAST_APP_ACTIVITY_NAME = "";
	
	private NotificationManager mNM;
	private int notificationId = 0;

	private static Thread mThread;
	
	@Override
	public void onCreate() {
		// TRACKER_STATUS steps through the AppTrackerAction status codes over the lifecycle: CREATING
		// and CREATED in onCreate, STARTING per start, STARTED before the thread starts, RUNNING
		// while it runs, STOPPING and STOPPED on shutdown. Callers only compare against RUNNING.
		WakingAppTrackerReceiver.TRACKER_STATUS = AppTrackerAction.STATUS_CREATING;
		
		mNM = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		
		WakingAppTrackerReceiver.TRACKER_STATUS = AppTrackerAction.STATUS_CREATED;
	}
	
	@Override
	public void onDestroy() {
		WakingAppTrackerReceiver.TRACKER_STATUS = AppTrackerAction.STATUS_STOPPING;
		mThread.interrupt();
		
		stopForeground(false);
		mNM.cancel(notificationId);
		WakingAppTrackerReceiver.TRACKER_STATUS = AppTrackerAction.STATUS_STOPPED;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		WakingAppTrackerReceiver.TRACKER_STATUS = AppTrackerAction.STATUS_STARTING;
		handleCommand(intent);
	}
	
	@Override
    public int onStartCommand(Intent intent, int flags, int startId) {
		WakingAppTrackerReceiver.TRACKER_STATUS = AppTrackerAction.STATUS_STARTING;
		handleCommand(intent);
        
        // START_STICKY asks the system to recreate the service after the process is killed.
        return START_STICKY;
    }
	
	// Posts the service notification and starts the monitor thread.
	private void handleCommand(Intent intent) {
		// Notification
		NotificationCompat.Builder mBuilder =
		        new NotificationCompat.Builder(this)
				.setSmallIcon(R.drawable.img_actionbar_logo)
                .setContentTitle(getText(R.string.app_name))
                .setContentText(getText(R.string.service_running));
		
		Intent resultIntent = new Intent(this, MainActivity.class);
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
		stackBuilder.addParentStack(MainActivity.class);
		stackBuilder.addNextIntent(resultIntent);
		PendingIntent resultPendingIntent =
		        stackBuilder.getPendingIntent(
		            0,
		            PendingIntent.FLAG_UPDATE_CURRENT
		        );
		mBuilder.setContentIntent(resultPendingIntent);
		mNM.notify(notificationId, mBuilder.build());
		startMonitorThread();
	}
	
	private void startMonitorThread() {
		// mThread is static, so it outlives one service instance. A new monitor thread replaces an
		// earlier one before that is interrupted, so the earlier one ends as replaced.
		Thread previous = mThread;
		mThread = new AppTrackingThread((ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE));
		if (previous != null) previous.interrupt();
		// Daemon, so this thread alone does not keep the JVM alive.
		mThread.setDaemon(true);
		
		WakingAppTrackerReceiver.TRACKER_STATUS = AppTrackerAction.STATUS_STARTED;
		mThread.start();
	}
	
	private void selfRestart() {
		Log.w(TAG,"selfRestart...");
		// A one-shot timer that starts the service again 1000 ms later. A failing start is only
		// logged.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				Context context = AppTrackerService.this.getBaseContext();
                try {
                    context.startService(new Intent(context, AppTrackerService.class));
                } catch (Exception e) {
                    Log.e(TAG, "Fail to restart security service!", e);
                }
                
			}
		}, 1000);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		Log.w(TAG,"Security Service has been stop!");
		Intent restartServiceIntent = new Intent(getApplicationContext(),this.getClass());
		restartServiceIntent.setPackage(getPackageName());

		// FLAG_ONE_SHOT with request code 1. ELAPSED_REALTIME fires 1 s after the task is removed
		// and does not wake a sleeping device.
		PendingIntent restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 1, restartServiceIntent, PendingIntent.FLAG_ONE_SHOT);
		AlarmManager alarmService = (AlarmManager)getApplicationContext().getSystemService(Context.ALARM_SERVICE);
		alarmService.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000, restartServicePendingIntent);

		super.onTaskRemoved(rootIntent);
	}
	
	private class AppTrackingThread extends Thread {
		private List<ActivityManager.RunningAppProcessInfo> runningAppProcesses;
		private ActivityManager activityManager;
		private ComponentName foregroundTrackerComponentName;

		public AppTrackingThread(ActivityManager am) {
			this.activityManager = am;
		}

		@Override
		public void run() {
			Log.d(TAG,"AppTrackingThread: start....");
			WakingAppTrackerReceiver.TRACKER_STATUS = AppTrackerAction.STATUS_RUNNING;
			while (!isInterrupted()) {
				try {
					runningAppProcesses = activityManager.getRunningAppProcesses();
	
					// The first foreground entry of the running process list is taken as the
					// foreground app. Its first package and its process name are passed on as the
					// package and activity names. Without a foreground entry the loop sleeps 500 ms
					// and retries.
					ActivityManager.RunningAppProcessInfo topRunningAppInfo = null;
					for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
						if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
							topRunningAppInfo = processInfo;
							break;
						}
					}
					if (topRunningAppInfo == null) {
						Thread.sleep(500);
						continue;
					}
					String packageName = topRunningAppInfo.pkgList[0];
					String processName = topRunningAppInfo.processName;

					// The thread sleeps 500 ms only while the top app is unchanged. Each change
					// starts a new AppBlockerThread at once.
					if (LAST_APP_PACKAGE_NAME.equals(packageName)
						&& LAST_APP_ACTIVITY_NAME.equals(processName)) 
						Thread.sleep(500);
					else {
						LAST_APP_PACKAGE_NAME = packageName;
						LAST_APP_ACTIVITY_NAME = processName;

						new AppBlockerThread(
							getApplicationContext(),
							LAST_APP_PACKAGE_NAME,
							LAST_APP_ACTIVITY_NAME).start();
					}
					
				} catch (InterruptedException e) {
					// An interrupt during the sleep ends the loop.
					interrupt();
				} catch (Exception e) {
					// Any other exception is logged and polling continues.
					Log.e(TAG,"Security service has been corrupted!",e);
				}
			}
			// Only the current monitor thread, while security is on, reports the stop and schedules
			// the service's restart one second later.
			if (mThread == this) {
				WakingAppTrackerReceiver.TRACKER_STATUS = AppTrackerAction.STATUS_STOPPED;
				if (SecurityInfo.getInstance(getApplicationContext()).isTrackerServiceEnabled()) selfRestart();
			}
			Log.d(TAG,"AppTrackingThread: stop....");
		}
	}
}
