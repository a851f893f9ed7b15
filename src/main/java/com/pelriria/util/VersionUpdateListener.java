/*
 * Callbacks for update dialogs, in plain and forced forms, for two packages.
 */
package com.pelriria.util;

public interface VersionUpdateListener {
  void launchZalnovelLauncherUpdateDialog();

  void launchZalnovelLauncherUpdateDialogForced();

  void launchZalnovelAppsUpdateDialog();

  void launchZalnovelAppsUpdateDialogForced();
}
