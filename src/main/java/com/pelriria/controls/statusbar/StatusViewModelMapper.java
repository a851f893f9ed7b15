/*
 * Turns connectivity, battery, volume, network, signal and Bluetooth readings into status bar
 * icons and text. map combines connectivity, battery and volume readings with a notification count
 * into one StatusBarViewModel; the other public methods serve single icons or Bluetooth text.
 * Every drawable goes through getDrawableBy, which caches by resource id for the mapper's
 * lifetime, so repeated calls hand out the same Drawable instances.
 */
package com.pelriria.controls.statusbar;

import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.util.SparseArray;

import com.pelriria.data.model.BluetoothInfo;
import com.pelriria.data.model.ConnectivityInfo;
import com.pelriria.data.model.NetworkInfo;
import com.pelriria.data.model.SignalInfo;
import com.pelriria.data.model.VolumeInfo;
import com.pelriria.di.application.ResourceUtil;
import com.pelriria.di.services.ServiceScope;
import com.pelriria.os.R;
import com.pelriria.support.eventsdetection.systembroadcastobservers.BatteryInfo;

import javax.inject.Inject;

@ServiceScope
public class StatusViewModelMapper {
	/**
	 * Only the initial capacity of the SparseArray; the cache grows past it and never evicts.
	 */
	private static final int MAX_CACHE = 10;
	private ResourceUtil resourceUtil;
	private SparseArray<Drawable> drawableCache;

	@Inject
	StatusViewModelMapper(ResourceUtil resourceUtil) {
		this.resourceUtil = resourceUtil;
		drawableCache = new SparseArray<>(MAX_CACHE);
	}

	public StatusBarViewModel map(ConnectivityInfo connectivityInfo,
	                              BatteryInfo batteryInfo,
	                              VolumeInfo volumeInfo, int notification) {
		// The count and battery level are converted with String.valueOf; the level string is what
		// the view compares against "-1".
		return StatusBarViewModel.builder()
				.notificationCount(String.valueOf(notification))
				.batteryIcon(getBatteryIcon(batteryInfo))
				.connectionIcon(getConnectivityIcon(connectivityInfo))
				.audioIcon(getAudioIcon(volumeInfo))
				.batteryLevel(String.valueOf(batteryInfo.batteryLevel()))
				.build();
	}

	Drawable getConnectivityIcon(ConnectivityInfo info) {
		Drawable drawable;
		// Level buckets: 0 gives the not-connected or no-data icon, anything else below 30 weak,
		// 30 to 59 medium, 60 or more strong; for example 45 on WIFI gives wifi_medium.
		int level = info.signalLevel();
		switch (info.connectionType()) {
			case CELLULAR:
				if (level == 0) {
					drawable = getDrawableBy(R.drawable.data_notconnected);
				} else if (level < 30) {
					drawable = getDrawableBy(R.drawable.data_weak);
				} else if (level < 60) {
					drawable = getDrawableBy(R.drawable.data_medium);
				} else {
					drawable = getDrawableBy(R.drawable.data_strong);
				}
				break;
			case NO_SIM:
				drawable = getDrawableBy(R.drawable.data_nosim);
				break;
			case WIFI:
				if (level == 0) {
					drawable = getDrawableBy(R.drawable.wifi_nodata);
				} else if (level < 30) {
					drawable = getDrawableBy(R.drawable.wifi_weak);
				} else if (level < 60) {
					drawable = getDrawableBy(R.drawable.wifi_medium);
				} else {
					drawable = getDrawableBy(R.drawable.wifi_strong);
				}
				break;
			case NO_CONNECTION:
				drawable = getDrawableBy(R.drawable.data_notconnected);
				break;
			// Any other connection type falls back to data_connectednodata; a null type throws a
			// NullPointerException at the switch.
			default:
				drawable = getDrawableBy(R.drawable.data_connectednodata);
				break;
		}
		return drawable;
	}

	public Drawable getNetworkIcon(NetworkInfo info) {
		Drawable drawable;
		int level = info.signalLevel();
		switch (info.connectionType()) {
			case WIFI:
				if (level == 0) {
					drawable = getDrawableBy(R.drawable.wifi_nodata);
				} else if (level < 30) {
					drawable = getDrawableBy(R.drawable.wifi_weak);
				} else if (level < 60) {
					drawable = getDrawableBy(R.drawable.wifi_medium);
				} else {
					drawable = getDrawableBy(R.drawable.wifi_strong);
				}
				break;
			case NO_CONNECTION:
			// WIFI_OFF falls through to share the not-connected icon with NO_CONNECTION.
			case WIFI_OFF:
				drawable = getDrawableBy(R.drawable.data_notconnected);
				break;
			default:
				drawable = getDrawableBy(R.drawable.data_connectednodata);
				break;
		}
		return drawable;
	}

	public Drawable getSignalIcon(SignalInfo info) {
		Drawable drawable;
		// Same buckets as the CELLULAR branch of getConnectivityIcon, but read from level() on
		// SignalInfo.
		int level = info.level();
		switch (info.connectionType()) {
			case NO_SIM:
				drawable = getDrawableBy(R.drawable.data_nosim);
				break;
			case CELLULAR:
				if (level == 0) {
					drawable = getDrawableBy(R.drawable.data_notconnected);
				} else if (level < 30) {
					drawable = getDrawableBy(R.drawable.data_weak);
				} else if (level < 60) {
					drawable = getDrawableBy(R.drawable.data_medium);
				} else {
					drawable = getDrawableBy(R.drawable.data_strong);
				}
				break;
			default:
				drawable = getDrawableBy(R.drawable.data_connectednodata);
				break;
		}
		return drawable;
	}

	public Drawable getBatteryIcon(BatteryInfo info) {
		Drawable drawable;
		// Charging takes precedence over level; otherwise a level above 25 gives ic_battery and 25
		// or below gives ic_battery_low, so 26 is normal and 25 low.
		if (info.isCharging()) {
			drawable = getDrawableBy(R.drawable.ic_battery_charging);
		} else {
			int level = info.batteryLevel();
			if (level > 90) {
				drawable = getDrawableBy(R.drawable.ic_battery);
			} else if (level > 25) {
				drawable = getDrawableBy(R.drawable.ic_battery);
			} else {
				drawable = getDrawableBy(R.drawable.ic_battery_low);
			}
		}
		return drawable;
	}

	public Drawable getBluetoothIcon(BluetoothInfo info) {
		// State 3 is checked first, then 1; every other value gives bluetooth_off.
		if (info.state() == 3) {
			return getDrawableBy(R.drawable.bluetooth_connected);
		}

		if (info.state() == 1) {
			return getDrawableBy(R.drawable.bluetooth_on_not_connected);
		}
		return getDrawableBy(R.drawable.bluetooth_off);
	}

	public String getBluetoothStateText(BluetoothInfo info) {
		// Uses the same state tests as getBluetoothIcon, so icon and text agree; strings are read
		// through resourceUtil on every call, not cached.
		if (info.state() == 3) {
			return resourceUtil.getString(R.string.bluetooth_connected);
		}

		if (info.state() == 1) {
			return resourceUtil.getString(R.string.bluetooth_on);
		}
		return resourceUtil.getString(R.string.bluetooth_off);
	}

	public Drawable getAudioIcon(VolumeInfo info) {
		int volume = info.percent();

		// Order matters: vibrate wins over volume, and the zero test comes after the high and
		// medium tests, so 0 is mute, 1 to 30 low, 31 to 60 medium, above 60 high.
		if (info.isVibrate()) {
			return getDrawableBy(R.drawable.volume_vibrate);
		} else if (volume > 60) {
			return getDrawableBy(R.drawable.volume_high);
		} else if (volume > 30) {
			return getDrawableBy(R.drawable.volume_medium);
		} else if (volume == 0) {
			return getDrawableBy(R.drawable.volume_mute);
		} else {
			return getDrawableBy(R.drawable.volume_low);
		}
	}

	private Drawable getDrawableBy(@DrawableRes int resId) {
		// On a miss the drawable is loaded and stored, so each id is loaded once; a null result is
		// cached as null and loaded again next time.
		Drawable drawable = drawableCache.get(resId);
		if (drawable == null) {
			drawable = resourceUtil.getDrawable(resId);
			drawableCache.put(resId, drawable);
		}
		return drawable;
	}
}
