/*
 * Translates a package broadcast Intent into an InstallEvent from its action and replacing flag.
 */
package com.pelriria.interactor;

import android.content.Intent;

import javax.inject.Inject;

public class InstallEventFactory {

  @Inject public InstallEventFactory() {
  }

  public InstallEvent create(Intent intent) {
    String action = intent.getAction();
    boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
    // Fully removed maps to REMOVE, and added with EXTRA_REPLACING true maps to REPLACE. Added
    // without the flag, which defaults to false, maps to ADD. Any other action, such as a plain
    // package-removed broadcast, maps to NONE.
    return Intent.ACTION_PACKAGE_FULLY_REMOVED.equals(action) ? InstallEvent.REMOVE
        : Intent.ACTION_PACKAGE_ADDED.equals(action) && !replacing ? InstallEvent.ADD
        : Intent.ACTION_PACKAGE_ADDED.equals(action) && replacing ? InstallEvent.REPLACE
        : InstallEvent.NONE;
  }
}
