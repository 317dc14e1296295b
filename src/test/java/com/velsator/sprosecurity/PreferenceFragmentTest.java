/*
 * Opens the settings through the drawer with the admin granted and tracking on. It checks that the
 * fingerprint switch is off, disabled and summarised as unsupported, and that unchecking the
 * security switch removes the device admin.
 */
package com.velsator.sprosecurity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.SwitchPreference;
import android.widget.ListView;

import com.velsator.sprosecurity.common.SecurityInfo;
import com.velsator.sprosecurity.fragment.PreferenceFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PreferenceFragmentTest extends SecurityTestCase {
	@Test
	public void securitySwitchOffRemovesAdminAndFingerprintIsUnsupported() {
		grantAdmin();
		info.setTrackerServiceEnabled(true, null);
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		((ListView) main.findViewById(R.id.list_slidermenu)).performItemClick(null, 1, 1);
		// Lets the fragment commit run so that the lookup finds the settings fragment.
		idle();
		PreferenceFragment settings = (PreferenceFragment) main.getFragmentManager().findFragmentById(R.id.frame_container);

		SwitchPreference fingerprint = (SwitchPreference) settings.findPreference("fingerprint_enable");
		assertFalse(fingerprint.isChecked());
		assertFalse(fingerprint.isEnabled());
		assertEquals("Device unsupported", fingerprint.getSummaryOff());

		SwitchPreference security = (SwitchPreference) settings.findPreference("security_enabled");
		assertTrue(security.isChecked());
		// Unchecking from code, without a click, is enough for the admin to be removed.
		security.setChecked(false);
		assertFalse(SecurityInfo.isAdminActive(app));
	}
}
