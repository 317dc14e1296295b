package com.velsator.sprosecurity.listener;

/**
 * 
 * this listener has only one method - this method is called when data is ready on background.
 *
 */
public interface OnDataReadyListener {
	/** called when the data is ready */
	public void onReady() ;
}
