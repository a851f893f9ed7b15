/*
 * Checks how the factory maps package broadcasts to install events. ADDED gives ADD, or REPLACE
 * when EXTRA_REPLACING is set; FULLY_REMOVED gives REMOVE even with the replacing flag set; plain
 * REMOVED gives NONE.
 */
package com.pelriria.interactor;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InstallEventFactoryTest {

    private final InstallEventFactory factory = new InstallEventFactory();

    private static Intent packageIntent(String action) {
        // The data is a package: URI, in the form the system uses for package broadcasts.
        return new Intent(action, Uri.parse("package:com.example.app"));
    }

    @Test
    public void packageBroadcastsMapToInstallEvents() {
        assertEquals(InstallEvent.ADD, factory.create(packageIntent(Intent.ACTION_PACKAGE_ADDED)));
        assertEquals(InstallEvent.REPLACE, factory.create(
                packageIntent(Intent.ACTION_PACKAGE_ADDED).putExtra(Intent.EXTRA_REPLACING, true)));
        assertEquals(InstallEvent.REMOVE, factory.create(
                packageIntent(Intent.ACTION_PACKAGE_FULLY_REMOVED).putExtra(Intent.EXTRA_REPLACING, true)));
        // Only the fully-removed broadcast counts as a removal; plain REMOVED yields no event.
        assertEquals(InstallEvent.NONE, factory.create(packageIntent(Intent.ACTION_PACKAGE_REMOVED)));
    }
}
