/*
 * With the admin granted and tracking enabled, a boot-completed broadcast has to start
 * AppTrackerService and fill Common.appInfoList with the installed apps, mail's label included.
 */
package com.velsator.sprosecurity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.velsator.sprosecurity.common.Common;
import com.velsator.sprosecurity.service.AppTrackerService;

import org.junit.Test;

public class FullLoadingAppReceiverTest extends SecurityTestCase {
	@Test
	public void bootCollectsAppsThenWakesTracker() throws Exception {
		installApp("com.example.mail", "Mail", true, 0);
		grantAdmin();
		info.setTrackerServiceEnabled(true, null);
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));

		assertEquals(AppTrackerService.class.getName(), nextStartedService().getComponent().getClassName());
		// The title comes from the app's loaded label, so mail appears as Mail.
		assertTrue(Common.appInfoList.stream().anyMatch(appInfo -> appInfo.title.equals("Mail")));
	}
}
