package com.pelriria.apps.notificationpanel.setting;

import android.graphics.drawable.Drawable;
import android.util.Pair;

/**
 * View contract the presenter drives. Each status update carries an icon paired with the value
 * shown for that row.
 */
public interface SettingsScreen {

  /**
   * Pair of sound icon and volume level. The seek bar clamps the level to the range set by
   * updateMaxLevel.
   */
  void updateVolume(Pair<Drawable, Integer> volume);

  /**
   * Update bluetooth icon and text view.
   *
   * @param bluetooth Pair, contains drawable icon and state string.
   */
  void updateBluetooth(Pair<Drawable, String> bluetooth);

  /**
   * Update wifi icon and text view.
   *
   * @param network Pair, contains drawable icon and state string.
   */
  void updateNetwork(Pair<Drawable, String> network);

  /**
   * Update sim icon and text view.
   *
   * @param signal Pair, contains drawable icon and state string.
   */
  void updateSignal(Pair<Drawable, String> signal);

  /**
   * Update battery icon and text view.
   *
   * @param battery Pair, contains drawable icon and state string.
   */
  void updateBattery(Pair<Drawable, String> battery);

  /**
   * Update max level value for seek bar.
   *
   * @param maxVolume Level value.
   */
  void updateMaxLevel(int maxVolume);
}
