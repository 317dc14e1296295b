/*
 * Adapter and item-click listener for a ListView of the apps in Common.appInfoList, each row
 * showing icon, label, package name and a lock image. A tap flips the row's AppInfo.isLocked,
 * saves the new flag through SecurityInfo under the package name, and redraws. The rows come from
 * a private reference to the list that is re-read from Common only in notifyDataSetChanged, so a
 * list the collector has replaced appears only after that call.
 */
package com.velsator.sprosecurity.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsator.sprosecurity.R;
import com.velsator.sprosecurity.common.Common;
import com.velsator.sprosecurity.common.SecurityInfo;
import com.velsator.sprosecurity.holder.ApplicationHolder;
import com.velsator.sprosecurity.model.AppInfo;

import java.util.List;

/**
 * Rows of Common's app list; a tap locks or unlocks the app.
 */
public class ApplicationListApdapder extends BaseAdapter implements AdapterView.OnItemClickListener {
	private LayoutInflater mInflater;
	private PackageManager mPackageManager;
	private SecurityInfo mSecurityInfo;
	/** Taken from Common only on a data change, so the list never changes under the ListView. */
	private List<AppInfo> mApps = Common.appInfoList;

	public ApplicationListApdapder(Context context) {
		mInflater = LayoutInflater.from(context);
		mPackageManager = context.getPackageManager();
		mSecurityInfo = SecurityInfo.getInstance(context);
	}

	@Override
	public void notifyDataSetChanged() {
		mApps = Common.appInfoList;
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mApps.size();
	}

	@Override
	public AppInfo getItem(int position) {
		return mApps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Inflates and looks up child views only when no recycled row is given; otherwise it takes the
	 * holder from the row's tag. Every field is then rebound, because a recycled row may have
	 * shown another app.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ApplicationHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.application_item, parent, false);
			holder = new ApplicationHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.icon);
			holder.tvName = (TextView) convertView.findViewById(R.id.appName);
			holder.tvDes = (TextView) convertView.findViewById(R.id.appDes);
			holder.imgLock = (ImageView) convertView.findViewById(R.id.imglock);
			convertView.setTag(holder);
		} else {
			holder = (ApplicationHolder) convertView.getTag();
		}
		AppInfo app = getItem(position);
		holder.pkgName = app.packageName;
		holder.pos = position;
		holder.image.setImageDrawable(app.loadIcon(mPackageManager));
		holder.tvName.setText(app.title);
		holder.tvDes.setText(app.packageName);
		holder.imgLock.setImageResource(app.isLocked ? R.drawable.img_app_item_lockstatus : R.drawable.img_app_item_lockstatus_off);
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AppInfo app = getItem(position);
		// Changing the shared AppInfo as well as saving the flag keeps the shown list and the
		// stored state in step without collecting the apps again.
		app.isLocked = !app.isLocked;
		mSecurityInfo.setApplocked(app.packageName, app.isLocked);
		// Calls the superclass directly so the adapter keeps the list whose entry was just
		// changed; the override would re-read Common, which may already hold a different list.
		super.notifyDataSetChanged();
	}
}
