/*
 * Checks PackageManagerController against four installed apps. Disabling and re-enabling a package
 * shows up in isAppEnable, and the installed listing holds mail, hidden and this app but neither
 * library nor system. listApplicationPackage gives listAllApplication's package names in the same
 * order, and listSystemApps returns only the app flagged FLAG_SYSTEM.
 */
package com.velsator.sprosecurity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.velsator.sprosecurity.control.PackageManagerController;

import org.junit.Test;

import java.util.List;
import java.util.stream.Collectors;

public class PackageManagerControllerTest extends SecurityTestCase {
	@Test
	public void listsEnablesDisablesAndFiltersApps() throws Exception {
		installApp("com.example.mail", "Mail", true, 0);
		installApp("com.example.library", "Library", false, 0);
		installApp("com.example.hidden", "Hidden", false, 0);
		installApp("com.example.system", "System", false, ApplicationInfo.FLAG_SYSTEM);
		PackageManagerController controller = new PackageManagerController(app);

		controller.setDisable("com.example.hidden");
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, controller.isAppEnable("com.example.hidden"));
		List<String> installed = controller.listInstallAllApplication().stream().map(info -> info.packageName).collect(Collectors.toList());
		// Sorted before comparing so that the listing order does not matter; hidden is listed
		// while disabled although it was installed like library, which is not listed.
		assertEquals(List.of("com.example.hidden", "com.example.mail", app.getPackageName()), installed.stream().sorted().collect(Collectors.toList()));

		controller.setEnable("com.example.hidden");
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, controller.isAppEnable("com.example.hidden"));

		List<ApplicationInfo> all = controller.listAllApplication();
		assertArrayEquals(all.stream().map(info -> info.packageName).toArray(), controller.listApplicationPackage());

		List<String> system = controller.listSystemApps().stream().map((PackageInfo info) -> info.packageName).collect(Collectors.toList());
		assertEquals(List.of("com.example.system"), system);
	}
}
