/*
 * Hosts a navigation drawer whose list rows swap the fragment shown in frame_container. onCreate
 * wires each row tap to displayView, and onResume sends the user to the setup wizard whenever the
 * status read from WakingAppTrackerReceiver is anything but running. That check runs on every
 * resume, so the wizard comes back until tracking is up.
 */
package com.velsator.sprosecurity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velsator.sprosecurity.control.AppTrackerAction;
import com.velsator.sprosecurity.fragment.ApplicationFragment;
import com.velsator.sprosecurity.fragment.PreferenceFragment;
import com.velsator.sprosecurity.receiver.WakingAppTrackerReceiver;

/**
 * Main screen: a drawer that switches between the app list and the settings.
 */
public class MainActivity extends Activity {
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.list_slidermenu);
		mDrawerList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.nav_drawer_items)));
		mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				displayView(position);
			}
		});
		// On recreation the fragment manager brings back the fragment that was showing, so adding
		// one here as well would put a second copy on top of it.
		if (savedInstanceState == null) {
			displayView(0);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The wizard sets up the password and security, and closes itself once the tracker runs.
		if (WakingAppTrackerReceiver.TRACKER_STATUS.intValue() != AppTrackerAction.STATUS_RUNNING) {
			startActivity(new Intent(this, WizardSetUpActivity.class));
		}
	}

	/** Item 0 shows the app list, item 1 the settings. */
	private void displayView(int position) {
		// Any position other than 0 yields the settings, so a third drawer row would also open
		// them.
		Fragment fragment = position == 0 ? new ApplicationFragment() : new PreferenceFragment();
		getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
		// Marks the chosen row and closes the drawer so the new screen is visible at once.
		mDrawerList.setItemChecked(position, true);
		mDrawerLayout.closeDrawer(mDrawerList);
	}
}
