/*
 * Shows the installed-app list and a banner ad. An AppInfoCollectorAsyncTask gathers app data in
 * the background and calls the listener, whose handler reposts the call so notifyDataSetChanged
 * runs on the main thread. The banner is built on every resume and torn down on every pause.
 */
package com.velsator.sprosecurity.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velsator.sprosecurity.R;
import com.velsator.sprosecurity.adapter.ApplicationListApdapder;
import com.velsator.sprosecurity.ads.AdsBanner;
import com.velsator.sprosecurity.asyncTask.AppInfoCollectorAsyncTask;
import com.velsator.sprosecurity.listener.OnDataReadyHandler;
import com.velsator.sprosecurity.listener.OnDataReadyListener;

public class ApplicationFragment extends Fragment {
	private ListView lvAppList;
	private ApplicationListApdapder appListAdapter;
	private OnDataReadyListener onAdapterDataReadyListener;
	private AdsBanner mAdsBanner;
	private LinearLayout adsWrapper;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.application, container, false);
		lvAppList = (ListView) rootView.findViewById(R.id.applicationList);

		appListAdapter = new ApplicationListApdapder(getActivity());
		lvAppList.setAdapter(appListAdapter);
		lvAppList.setSmoothScrollbarEnabled(true);
		// The adapter also serves as the click listener for its own rows.
		lvAppList.setOnItemClickListener(appListAdapter);

		// Built here, on the main thread, so the handler inside OnDataReadyHandler delivers
		// handleOnReady on this thread.
		onAdapterDataReadyListener = new OnDataReadyHandler() {

			@Override
			public void handleOnReady() {
				appListAdapter.notifyDataSetChanged();
			}
		};
		new AppInfoCollectorAsyncTask(getActivity())
				.execute(onAdapterDataReadyListener);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The wrapper is looked up in the activity's layout, not this fragment's, and may be
		// absent, in which case no banner is made.
		View appListFragmentAdsBannerWrapper = getActivity().findViewById(R.id.appListAdsBannerWrapper);
		if (appListFragmentAdsBannerWrapper != null) {
			adsWrapper = (LinearLayout) appListFragmentAdsBannerWrapper;
			mAdsBanner = new AdsBanner(getActivity());
			mAdsBanner.initialize((ViewGroup) appListFragmentAdsBannerWrapper);
		}
	}

	@Override
	public void onPause() {
		// Views are removed before the ad view is destroyed and the banner dropped, so the next
		// resume starts from an empty wrapper.
		if (adsWrapper != null) {
			adsWrapper.removeAllViews();
		}
		if (mAdsBanner != null && mAdsBanner.getAdview() != null) {
			mAdsBanner.getAdview().destroy();
			mAdsBanner = null;
		}
		super.onPause();
	}
}
