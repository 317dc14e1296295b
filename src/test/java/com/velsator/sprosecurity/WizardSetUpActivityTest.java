/*
 * Drives WizardSetUpActivity through its keypad and buttons to check the password entry and
 * confirmation steps. It also checks the device-admin request, how the service starts once admin
 * is enabled, and the closing waiting screen shown while the tracker comes up.
 */
package com.velsator.sprosecurity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velsator.sprosecurity.control.AppTrackerAction;
import com.velsator.sprosecurity.receiver.WakingAppTrackerReceiver;
import com.velsator.sprosecurity.service.AppTrackerService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class WizardSetUpActivityTest extends SecurityTestCase {
	@Test
	public void passwordTypedTwiceIsStoredAndShowsStartButton() {
		WizardSetUpActivity wizard = Robolectric.setupActivity(WizardSetUpActivity.class);
		// The first digits and verify make up the entry; the same digits and verify again confirm
		// it, so "12" is stored and the keypad is hidden.
		type(wizard, R.id.one, R.id.two, R.id.verify, R.id.one, R.id.two, R.id.verify);

		assertEquals("12", info.getPassword());
		assertEquals(View.GONE, wizard.findViewById(R.id.keypadTable).getVisibility());
		assertEquals(View.VISIBLE, wizard.findViewById(R.id.button_start_service).getVisibility());
	}

	@Test
	public void mismatchStartsOverAndClearEmptiesTheEntry() {
		WizardSetUpActivity wizard = Robolectric.setupActivity(WizardSetUpActivity.class);
		// Verify with nothing typed stores no empty password.
		type(wizard, R.id.verify, R.id.verify);
		assertEquals(View.GONE, wizard.findViewById(R.id.button_start_service).getVisibility());
		// Entering "1" and then "2" does not match, so a toast is shown and nothing is stored.
		type(wizard, R.id.one, R.id.verify, R.id.two, R.id.verify);
		assertEquals("Password not match", ShadowToast.getTextOfLatestToast());
		assertEquals("", info.getPassword());

		// Starts over: this entry is the first one again, and Clear drops the typed 9.
		type(wizard, R.id.three, R.id.verify, R.id.nine, R.id.clear, R.id.three, R.id.verify);
		assertEquals("3", info.getPassword());
	}

	@Test
	public void startButtonAsksForAdminAndEnabledAdminStartsTracker() throws Exception {
		ActivityController<WizardSetUpActivity> controller = Robolectric.buildActivity(WizardSetUpActivity.class).setup();
		WizardSetUpActivity wizard = controller.get();
		type(wizard, R.id.five, R.id.verify, R.id.five, R.id.verify);
		wizard.findViewById(R.id.button_start_service).performClick();

		// Admin has not been granted yet, so the start button asks for it through an
		// add-device-admin intent.
		assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, shadowOf(wizard).getNextStartedActivity().getAction());

		// The host grants the admin and tells the receiver.
		grantAdmin();
		app.sendBroadcast(new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED));
		// Running the main looper delivers the broadcast before the asserts.
		idle();
		assertTrue(info.isTrackerServiceEnabled());
		assertEquals(AppTrackerService.class.getName(), nextStartedService().getComponent().getClassName());

		WakingAppTrackerReceiver.TRACKER_STATUS = AppTrackerAction.STATUS_RUNNING;
		// On resume, with the tracker marked running, the wizard closes itself.
		controller.pause().resume();
		assertTrue(wizard.isFinishing());
	}

	@Test
	public void switchOnWithTrackerDownShowsWaitingScreenThenCloses() throws Exception {
		// The password, admin and enabled tracker mean setup goes straight to starting the service
		// and showing the countdown, with no keypad step.
		info.setPassword("5");
		grantAdmin();
		info.setTrackerServiceEnabled(true, null);
		WizardSetUpActivity wizard = Robolectric.setupActivity(WizardSetUpActivity.class);

		TextView countDown = (TextView) wizard.findViewById(R.id.textViewCountDown);
		assertEquals(AppTrackerService.class.getName(), nextStartedService().getComponent().getClassName());
		// Waits until the countdown text is no longer empty, then parses it as a number.
		int shown = Integer.parseInt(await(() -> countDown.length() > 0 ? countDown.getText().toString() : null));
		assertTrue(shown >= 1 && shown <= 10);
		assertFalse(wizard.isFinishing());
		// await needs null for "not yet", so a finishing wizard is mapped to true and a running
		// one to null.
		assertTrue(await(() -> wizard.isFinishing() ? true : null));
	}
}
