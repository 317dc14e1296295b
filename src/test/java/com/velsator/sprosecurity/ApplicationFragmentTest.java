/*
 * Drives the app list inside MainActivity: mail appears and library does not, mail's row shows its
 * label, package and the unlocked image, and a click turns that into the locked image. It then
 * clears the SecurityInfo singleton and Common.appInfoList and runs AppInfoCollectorAsyncTask
 * again, to show that the lock was saved to preferences and not only kept in memory.
 */
package com.velsator.sprosecurity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velsator.sprosecurity.asyncTask.AppInfoCollectorAsyncTask;
import com.velsator.sprosecurity.common.Common;
import com.velsator.sprosecurity.common.SecurityInfo;
import com.velsator.sprosecurity.listener.OnDataReadyListener;
import com.velsator.sprosecurity.model.AppInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

public class ApplicationFragmentTest extends SecurityTestCase {
	/**
	 * Linear search over the adapter; gives -1 when the package is absent.
	 */
	private static int indexOf(ListView list, String packageName) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((AppInfo) list.getAdapter().getItem(i)).packageName.equals(packageName)) return i;
		}
		return -1;
	}

	/**
	 * Reads the resource id the shadow recorded for the lock image's drawable, since a Drawable
	 * cannot be compared with an id directly.
	 */
	private static int lockImage(View row) {
		return shadowOf(((ImageView) row.findViewById(R.id.imglock)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void listsLaunchableAppsAndTapLocksThem() throws Exception {
		installApp("com.example.mail", "Mail", true, 0);
		installApp("com.example.library", "Library", false, 0);
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		ListView list = (ListView) main.findViewById(R.id.applicationList);
		// The collector fills the list on a worker thread, so this waits until the adapter has
		// rows.
		await(() -> list.getAdapter().getCount() > 0 ? true : null);
		assertEquals(-1, indexOf(list, "com.example.library"));
		int mail = indexOf(list, "com.example.mail");
		assertTrue(mail >= 0);

		View row = list.getAdapter().getView(mail, null, list);
		assertEquals("Mail", ((TextView) row.findViewById(R.id.appName)).getText().toString());
		assertEquals("com.example.mail", ((TextView) row.findViewById(R.id.appDes)).getText().toString());
		assertEquals(R.drawable.img_app_item_lockstatus_off, lockImage(row));

		list.performItemClick(row, mail, mail);
		// Passing the old row back makes getView recycle it, which shows that rebinding picks up
		// the new lock state.
		assertEquals(R.drawable.img_app_item_lockstatus, lockImage(list.getAdapter().getView(mail, row, list)));

		// A fresh collection, as after a restart, reads the lock back.
		ReflectionHelpers.setStaticField(SecurityInfo.class, "sInstance", null);
		Common.appInfoList = null;
		OnDataReadyListener none = () -> { };
		new AppInfoCollectorAsyncTask(app).execute(none);
		// Waits until the collector has assigned a new list.
		await(() -> Common.appInfoList);
		for (AppInfo appInfo : Common.appInfoList) {
			assertEquals(appInfo.packageName.equals("com.example.mail"), appInfo.isLocked);
		}
		assertFalse(Common.appInfoList.isEmpty());
	}
}
