package com.velsator.sprosecurity.holder;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 
 * This view holder use for Application in list item
 * 
 */
public class ApplicationHolder {
	/**
	 * Per-row views and data. pkgName and pos identify the row for click handling.
	 */
	public ImageView image;
	public TextView tvName;
	public TextView tvDes;
	public ImageView imgLock;
	public String pkgName;
	public int pos;
}
