/*
 * Holds integer codes for the tracker's action requests (stop, start, restart) and its status
 * reports, plus the string key naming such an action.
 */
package com.velsator.sprosecurity.control;

public class AppTrackerAction {
	public static final String ACTION_INTENT_KEY = "com.velsator.sprosecurity.control.AppTrackerAction";
	public static final int ACTION_STOP = 0, ACTION_START = 1,
							ACTION_RESTART = 2;
	public static final int STATUS_FAIL = 0,
							STATUS_RUNNING = 1,
							STATUS_STARTING = 2,
							STATUS_STARTED = 3,
							STATUS_STOPPING = 4,
							STATUS_STOPPED = 5,
							STATUS_CREATING = 6,
							STATUS_CREATED = 7;
}
