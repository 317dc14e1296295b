/*
 * Shows the app settings from the preferences XML and, while visible, routes every
 * shared-preference change to an AppSecurityPreferenceListener. The listener is registered in
 * onResume and unregistered in onPause, so changes made while the screen is hidden do not reach
 * it.
 */
package com.velsator.sprosecurity.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;

import com.velsator.sprosecurity.R;
import com.velsator.sprosecurity.control.FingerPrintController;
import com.velsator.sprosecurity.listener.AppSecurityPreferenceListener;

public class PreferenceFragment extends android.preference.PreferenceFragment {

	public static final String PREF_KEY = "com.velsator.sprosecurity.fragment.PreferenceFragment.PREF_KEY";

	private SwitchPreference mSwitchPreferenceSecurityEnable;
	private EditTextPreference mPassword;
	private SwitchPreference mSwitchFingerPrintEnable;
	private SwitchPreference mSwitchServiceEnable;

	@Override
	public PreferenceManager getPreferenceManager() {
		return super.getPreferenceManager();
	}

	private SharedPreferences.OnSharedPreferenceChangeListener serviceEnabledListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);

		serviceEnabledListener = new AppSecurityPreferenceListener(
				getActivity());
		// The key must match the one in the preferences XML; findPreference returns null for a
		// missing key, leaving this field null.
		mSwitchFingerPrintEnable = (SwitchPreference) findPreference("fingerprint_enable");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Checked on every resume; on unsupported devices the switch is forced off and greyed out
		// before the listener is registered, so this change does not reach it.
		if (!FingerPrintController.isSupported(getActivity())) {
			mSwitchFingerPrintEnable.setChecked(false);
			mSwitchFingerPrintEnable.setSummaryOff("Device unsupported");
			mSwitchFingerPrintEnable.setEnabled(false);
		}

		PreferenceManager.getDefaultSharedPreferences(getActivity())
				.registerOnSharedPreferenceChangeListener(serviceEnabledListener);
	}

	@Override
	public void onPause() {
		super.onPause();

		PreferenceManager.getDefaultSharedPreferences(getActivity())
				.unregisterOnSharedPreferenceChangeListener(
						serviceEnabledListener);
	}
}
