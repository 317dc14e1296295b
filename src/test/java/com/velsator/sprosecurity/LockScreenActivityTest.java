/*
 * Drives LockScreenActivity with the mail app installed and the password set to 42. A wrong entry
 * shows a toast and keeps the screen open, while the right one sets
 * AppBlockerThread.VALIDATED_RESULT and finishes it. Other cases cover quick access hiding the
 * keypad for other apps but keeping it for the security app, back going to the home screen, and a
 * successful fingerprint result. lock sets the validated package and launches the screen with that
 * package and its .Main activity in the intent extra.
 */
package com.velsator.sprosecurity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.samsung.android.sdk.pass.SpassFingerprint;
import com.velsator.sprosecurity.common.SecurityInfo;
import com.velsator.sprosecurity.receiver.AppBlockerThread;
import com.velsator.sprosecurity.validator.LockScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class LockScreenActivityTest extends SecurityTestCase {
	@Before
	public void lockMail() throws Exception {
		installApp("com.example.mail", "Electronic Mail", true, 0);
		info.setPassword("42");
	}

	private LockScreenActivity lock(String packageName) {
		AppBlockerThread.VALIDATED_PACKAGE_NAME = packageName;
		Intent intent = new Intent(app, LockScreenActivity.class)
				.putExtra(AppBlockerThread.INTENT_KEY_VALIDATED_APP_KEYS, new String[] {packageName, packageName + ".Main"});
		return Robolectric.buildActivity(LockScreenActivity.class, intent).setup().get();
	}

	@Test
	public void rightPasswordPassesAndWrongOneIsRefused() {
		LockScreenActivity lock = lock("com.example.mail");
		// The label Electronic Mail is shown cut to its first seven characters plus an ellipsis.
		assertEquals("Electro...", ((TextView) lock.findViewById(R.id.validatedAppName)).getText().toString());
		assertTrue(((ViewGroup) lock.findViewById(R.id.lockScreenAdsBannerWrapper)).getChildAt(0) instanceof AdView);

		// Typing 1 and then verify is a wrong password.
		type(lock, R.id.one, R.id.verify);
		assertEquals("Incorrect Password", ShadowToast.getTextOfLatestToast());
		assertFalse(lock.isFinishing());

		// Typing 4, 2 and then verify matches the stored 42.
		type(lock, R.id.four, R.id.two, R.id.verify);
		assertTrue(AppBlockerThread.VALIDATED_RESULT);
		assertTrue(lock.isFinishing());
		// Unlocking another app starts nothing, whereas for the security app MainActivity opens.
		assertNull(shadowOf(lock).getNextStartedActivity());
	}

	@Test
	public void securityAppKeepsKeypadUnderLimitAndOpensMainActivity() {
		setSwitch("quick_access", true);
		LockScreenActivity lock = lock(SecurityInfo.SECURITY_APP_PACKAGE_NAME);
		// The security app keeps its keypad even with quick access limited.
		assertEquals(View.VISIBLE, lock.findViewById(R.id.keypadTable).getVisibility());

		type(lock, R.id.four, R.id.two, R.id.verify);
		assertEquals(MainActivity.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void limitQuickAccessHidesKeypadAndBackGoesHome() {
		setSwitch("quick_access", true);
		LockScreenActivity lock = lock("com.example.mail");
		assertEquals(View.GONE, lock.findViewById(R.id.keypadTable).getVisibility());

		lock.onBackPressed();
		// Back sends the user to the home screen and finishes the lock screen.
		Intent home = shadowOf(lock).getNextStartedActivity();
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		assertTrue(lock.isFinishing());
	}

	@Test
	public void fingerprintIdentificationPasses() {
		setSwitch("fingerprint_enable", true);
		LockScreenActivity lock = lock("com.example.mail");
		// The fingerprint reader and its listener are read by reflection so that a success status
		// can be passed to the listener directly.
		SpassFingerprint reader = ReflectionHelpers.getField(lock, "fingerVerifier");
		SpassFingerprint.IdentifyListener listener = ReflectionHelpers.getField(reader, "mListener");

		listener.onFinished(SpassFingerprint.STATUS_AUTHENTIFICATION_SUCCESS);
		assertTrue(AppBlockerThread.VALIDATED_RESULT);
		assertTrue(lock.isFinishing());
	}
}
