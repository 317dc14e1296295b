/*
 * Subclasses supply handleOnReady; onReady may be called from any thread, and only message code 1
 * triggers the callback.
 */
package com.velsator.sprosecurity.listener;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

/**
 * Forwards onReady to handleOnReady on the thread that created this object.
 */
@SuppressLint("HandlerLeak") 
abstract public class OnDataReadyHandler implements OnDataReadyListener {
	public abstract void handleOnReady();

	/**
	 * Handler() binds to the creating thread's Looper, so that thread must have one.
	 */
	private android.os.Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				handleOnReady();
			}
		}
	};

	@Override
	public void onReady() {
		mHandler.sendMessage(mHandler.obtainMessage(1));
	}
}
