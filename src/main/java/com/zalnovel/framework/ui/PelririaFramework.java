package com.zalnovel.framework.ui;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zalnovel.apkwrap.PelririaLifecycleCallbacks;
import com.zalnovel.apkwrap.SIO;
import com.zalnovel.apkwrap.ZalnovelAssetLoader;
import com.zalnovel.framework.PelririaApi;
import com.zalnovel.framework.annotation.DesktopCall;
import com.zalnovel.framework.constants.PelririaFrameworkFlags;
import com.zalnovel.framework.constants.ZalnovelActionTypes;
import com.zalnovel.framework.constants.ZalnovelAppStatusTypes;
import com.zalnovel.framework.message.Message;
import com.zalnovel.framework.message.MessageBuilder;
import com.zalnovel.framework.shortcuts.ShortcutEvent;
import com.zalnovel.framework.support.DesktopMediator;
import com.zalnovel.framework.support.PermissionManager;
import com.zalnovel.framework.support.ScreenDensityHelper;
import com.zalnovel.framework.util.FlagUtils;
import com.zalnovel.framework.util.ScalingContextWrapper;
import com.zalnovel.framework.util.ZalnovelLogger;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * The Class PelririaFramework.
 * 
 * Android 提供了 Window Manager 來管理 应用程式的介面和窗口。
 * 該類，PelririaFramework，作為中介，建立與Sentio User Interface Service的通訊。
 * 
 */
public abstract class PelririaFramework extends Service {

	/** Flag to show the window */
	public static final String ACTION_SHOW = "SHOW"; //$NON-NLS-1$

	/** Flag to force show the window */
	public static final String FORCE_ACTION_SHOW = "FORCE_ACTION_SHOW"; //$NON-NLS-1$
	
	/** Flag to hide the window */
	public static final String ACTION_HIDE = "HIDE"; //$NON-NLS-1$

	/** Flag to hide all windows */
	public static final String ACTION_HIDE_ALL = "HIDE_ALL"; //$NON-NLS-1$

	/** Flag to close the window */
	public static final String ACTION_CLOSE = "CLOSE"; //$NON-NLS-1$

	/** Flag to close all windows */
	public static final String ACTION_CLOSE_ALL = "CLOSE_ALL"; //$NON-NLS-1$

	/** Extra for application Id. */
	public static final String ACTION_EXTRA_ID = "id"; //$NON-NLS-1$

	/** Action for window moved notification */
	public static final String ACTION_WINDOW_HAS_BEEN_MOVED_TO_BACK = "WINDOW_MOVED_BACK"; //$NON-NLS-1$

	/** Action for custom keyboard shortcut triggering */
	public static final String ACTION_KEYBOARD_SHORTCUT_FIRED = "KEYBOARD_SHORTCUT_FIRED"; //$NON-NLS-1$

	public static final int DEFAULT_ID = 0;

	/** Prefix used in window log messages. */
	public static final String WINDOW_PREFIX = "Window "; //$NON-NLS-1$

	protected Intent launchIntent = null;

	/** The desktop mediator object */
	private DesktopMediator desktopMediator;

	/** Checks and requests the permissions of the app */
	private PermissionManager permissionManager;

	/** Window manager. */
	protected WindowManager mWindowManager;

	/** 應用程式內容 */
	protected PelririaApi mPelririaAppInstance;

	/** Shared preferences of the app */
	protected SharedPreferences mSharedPreference;

	/** Cached app label. */
	private String mAppName;

	/** 從應用程序的AndroidManifest.xml初始化。 */
	private ServiceInfo mServiceInfo;

	private static boolean debugPlanted = false;

	private static boolean verbosePlanted = false;

	/** 创建窗口缓存实例. */
	static WindowCache sWindowCache = new WindowCache();

	@Override
	public final int onStartCommand(final Intent launchIntent, int flags,
			int startId) {

		super.onStartCommand(launchIntent, flags, startId);

		if (!debugPlanted) {
			debugPlanted = true;
			ZalnovelLogger.addLogger(new ZalnovelLogger.DebugLogger());
		}
		setupVerboseMode();

		// Initializes the components for Zalnovel Framework.
		desktopMediator = DesktopMediator.getInstance();
		permissionManager = new PermissionManager(this);

		// Flag 如何處理. 1.Show , 2.Hide , 3. Close , 4.Hide All, 5.Close All
		// 6.Window moved to back
		if (launchIntent != null) {
			String action = launchIntent.getAction();
			int id = launchIntent.getIntExtra(ACTION_EXTRA_ID, 0);
			ZalnovelLogger.d("App %d received action: %s", id, action); //$NON-NLS-1$

			if (mSharedPreference == null) {
				mSharedPreference = getSharedPreferences("option", //$NON-NLS-1$
						Context.MODE_PRIVATE);
			}
			
			if (ACTION_SHOW.equals(action)) {
				this.launchIntent = launchIntent;
				// Do something based on the Permission.
				showApp(id);
			} else if (ACTION_HIDE.equals(action)) {
				hideWindow(id, false);
			} else if (ACTION_CLOSE.equals(action)) {
				close(id);
			} else if (ACTION_CLOSE_ALL.equals(action)) {
				closeAll();
			} else if (ACTION_HIDE_ALL.equals(action)) {
				hideAll();
			} else if (ACTION_WINDOW_HAS_BEEN_MOVED_TO_BACK.equals(action)) {
				Window window = getWindow(id);
				if (window != null) {
					window.windowMovedToFront(false);
				}
			} else if (ZalnovelActionTypes.FORWARD_PENDING_INTENT.equalsAction(action)) {
				notifyZalnovelForwardPendingIntent(launchIntent.getExtras());
			} else if (ACTION_KEYBOARD_SHORTCUT_FIRED.equals(action)) {

				ShortcutEvent shortcutEvent = launchIntent
						.getParcelableExtra("com.zalnovel.app.keyboard_shortcut_fired"); //$NON-NLS-1$

				handleKeyboardShortcut(id, shortcutEvent);

			} else {
				onNewCommandIntent(launchIntent);
			}
		} else {
			ZalnovelLogger.w("Tried to onStartCommand() with a null intent."); //$NON-NLS-1$
		}
		return START_STICKY;
	}

	// 解決如何顯示App，通知Desktop並執行回調
	private void showApp(int id) {
		if (permissionManager.hasAllPermission()) {
			show(id);
		} else {
			permissionManager.askPermission(getAppName());
			desktopMediator.notifyDesktopAppStatus(this, ZalnovelAppStatusTypes.NO_PERMISSION_STATUS, getAppName());
		}
	}

	private void handleKeyboardShortcut(int id, ShortcutEvent shortcut) {
		if (shortcut.getModifierMask() == (KeyEvent.META_CTRL_ON
				| KeyEvent.META_CTRL_LEFT_ON
				| KeyEvent.META_CTRL_RIGHT_ON)) { // Handle native Zalnovel shortcuts
			
			switch (shortcut.getPrimaryKeyCode()) {
			case KeyEvent.KEYCODE_L:
				getWindow(id).toggleMaximize();
				break;
			case KeyEvent.KEYCODE_M:
				hideWindow(id, false);
				break;
			case KeyEvent.KEYCODE_Q:
				close(id);
				break;

			default:
				onKeyboardShortcutFired(shortcut);
				break;
			}
		} else { // Pass to app implementation
			onKeyboardShortcutFired(shortcut);
		}
	}

	/** 从AndroidManifest.xml取得Bundle. The flag definition location. */
	private void setupVerboseMode() {
		boolean verboseDebugMode = false;
		try {
			verboseDebugMode = getPackageManager()
					.getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA).metaData
					.getBoolean("verbose_mode"); //$NON-NLS-1$
		} catch (PackageManager.NameNotFoundException e) {
			ZalnovelLogger.e(e, "Failed to load meta-data, NameNotFound"); //$NON-NLS-1$
		} catch (NullPointerException e) {
			ZalnovelLogger.e(e, "Failed to load meta-data, NullPointer"); //$NON-NLS-1$
		}

		if (verboseDebugMode && !verbosePlanted) {
			verbosePlanted = true;
			ZalnovelLogger.addLogger(new ZalnovelLogger.DebugLogger());
		}
	}

	/**
	 * @category Asks the service to show the window with the provided id.
	 * @param context
	 *            the context of the calling component
	 * @param cls
	 *            the PelririaAppFramework implementation that handles the
	 *            window
	 * @param id
	 *            the unique window id
	 */
	@Deprecated
	public static void show(Context context,
			Class<? extends PelririaFramework> cls, int id) {
		context.startService(new Intent(context, cls).putExtra(ACTION_EXTRA_ID,
				id).setAction(ACTION_SHOW));
	}

	/**
	 * @category Notifies windows that they are no longer the front app.
	 * @param context
	 *            The context of the calling component
	 * @param cls
	 *            The PelririaAppFramework implementation that handles the
	 *            windows
	 * @param id
	 *            Unique window ID
	 */
	@Deprecated
	public static void notifyNoLongerFrontApp(Context context,
			Class<? extends PelririaFramework> cls, int id) {
		context.startService(new Intent(context, cls).putExtra(ACTION_EXTRA_ID,
				id).setAction(ACTION_WINDOW_HAS_BEEN_MOVED_TO_BACK));
	}

	/**
	 * @category Hides the window with the provided id.
	 * @param context
	 *            the context of the calling component
	 * @param cls
	 *            the PelririaFramework implementation that handles the window
	 * @param id
	 *            the unique window id
	 */
	@Deprecated
	public static void hideWindow(Context context,
			Class<? extends PelririaFramework> cls, int id) {
		context.startService(new Intent(context, cls).putExtra(ACTION_EXTRA_ID,
				id).setAction(ACTION_HIDE));
	}

	/**
	 * @category Closes the window with the provided id.
	 * @param context
	 *            the context of the calling component
	 * @param cls
	 *            the PelririaAppFramework implementation that handles the
	 *            window
	 * @param id
	 *            the unique window id
	 */
	@Deprecated
	public static void close(Context context,
			Class<? extends PelririaFramework> cls, int id) {
		context.startService(new Intent(context, cls).putExtra(ACTION_EXTRA_ID,
				id).setAction(ACTION_CLOSE));
	}

	/**
	 * @category Closes all windows.
	 * @param context
	 *            the context of the calling component
	 * @param cls
	 *            the PelririaAppFramework implementation that handles the
	 *            windows
	 */
	@Deprecated
	public static void closeAll(Context context,
			Class<? extends PelririaFramework> cls) {
		context.startService(new Intent(context, cls).setAction(ACTION_CLOSE_ALL));
	}

	/**
	 * @category Hides all windows.
	 * @param context
	 *            The context of the calling component
	 * @param cls
	 *            The PelririaAppFramework implementation that handles the
	 *            windows
	 */
	@Deprecated
	public static void hideAll(Context context,
			Class<? extends PelririaFramework> cls) {
		context.startService(new Intent(context, cls).setAction(ACTION_HIDE_ALL));
	}

	@Override
	public final void onCreate() {
		super.onCreate();
		ZalnovelLogger.d("onCreate"); //$NON-NLS-1$
		// 立即初始化.
		mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
	}

	/**
	 * @category Called when a service is being bounded to the framework.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		ZalnovelLogger.d("onBind: %s", intent); //$NON-NLS-1$
		return null;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		ZalnovelLogger.d("onUnbind: %s", intent); //$NON-NLS-1$
		return super.onUnbind(intent);
	}

	@Override
	public void onDestroy() {
		closeAll();
		closeAllCache();
		Context baseContext = getBaseContext();
		if (baseContext instanceof ScalingContextWrapper) {
			((ScalingContextWrapper) baseContext).uninject();
		}
		super.onDestroy();
	}
	
	/**
	 * @category Creates a new window. The window can be of any subclass of
	 *           Window, however this method will be used if only the base
	 *           Window functionality is needed. The window is not displayed
	 *           when it is returned.
	 * @param id
	 *            the unique window id
	 * @return the new window
	 */
	public abstract Window createWindow(int id);

	/**
	 * @category Called when the window is first opened.
	 * 
	 * @param id
	 *            The id of the window shown
	 */
	public abstract void show(int id);

	/**
	 * @category Updates the window with its current LayoutParams.
	 * 
	 * @param id
	 *            The id of the window being updated
	 * @param window
	 *            The window that is being updated
	 * @param params
	 *            The params it will be updated with
	 * @return
	 *         Whether or not to cancel the updating
	 */
	public abstract boolean onUpdate(int id, Window window,
			StandOutLayoutParams params);

	/**
	 * @category Called when any of the windows' focus has changed.
	 * @param id
	 *            The unique id
	 * @param window
	 *            The window receiving focus
	 * @param focus
	 *            True if the window has focus now; false otherwise
	 * @return
	 *         Whether or not to cancel regaining focus after losing it
	 */
	public abstract boolean onFocusChange(int id, Window window, boolean focus);

	/**
	 * @category Sent when the window wants to close all windows; implementing
	 *           classes can determine whether to allow this based on the state,
	 *           or display confirmation dialogs.
	 * @return whether the closing of all windows should be cancelled
	 */
	public abstract boolean onCloseAll();

	/**
	 * @category Returns the app instance for the window with the id.
	 */
	public abstract PelririaApi getPelririaAppInstance(int id);
	
	/**
	 * @category Called when a window is being moved to the front; returning true will
	 *           cancel the movement.
	 * @param id
	 *            The unique ID
	 * @param window
	 *            The window being moved to the front
	 * @return
	 *         Whether or not to cancel bringing the window to the front
	 */
	public abstract boolean onBringToFront(int id, Window window);

	/**
	 * @category Sent when a new intent is sent to the window via startService()
	 *           and its action is not handled by the framework.
	 * @param intent
	 *            The intent fired
	 * @return
	 *         Whether or not to process the intent
	 */
	public abstract boolean onNewCommandIntent(Intent intent);

	/**
	 * @category Handles keyboard shortcuts that trigger back to the window
	 */
	protected abstract void onKeyboardShortcutFired(ShortcutEvent shortcutEvent);

	/**
	 * @category Sent when the window wants to hide all windows; implementing
	 *           classes can determine whether to allow this based on the
	 *           state, or display confirmation dialogs. Returning true will
	 *           cancel the hiding of all windows.
	 * @return whether the hiding of all windows should be cancelled
	 */
	public abstract boolean onHideAll();

	/**
	 * @category Shortcuts to be used with this app
	 * @return
	 *         List of shortcuts for this app
	 */
	public abstract List<ShortcutEvent> getKeyboardShortcuts();

	/**
	 * @return the icon resource of the app service
	 */
	public int getAppIcon(){
		return getServiceInfo().getIconResource();
	}
	
	/**
	 * @return the label of the app service
	 */
	public String getAppName() {
		if (mAppName == null) {
			mAppName = getServiceInfo().loadLabel(getPackageManager())
					+ ""; //$NON-NLS-1$
		}
		return mAppName;
	}

	/**
	 * @return
	 * 			The ServiceInfo of this service, loaded once from the manifest
	 */
	private ServiceInfo getServiceInfo() {
		if (mServiceInfo == null) {
			try {
				ComponentName componentName = new ComponentName(this, getClass());
				PackageManager packageManager = getPackageManager();
				mServiceInfo = packageManager.getServiceInfo(componentName,
						PackageManager.GET_META_DATA);

			} catch (android.content.pm.PackageManager.NameNotFoundException e) {
				throw new RuntimeException(e);
			} catch (NullPointerException e) {
				throw new NullPointerException("Zalnovel App is missing a label/icon on the AndroidManifest.xml file, or app currently doesn't have a valid context to load  the AndroidManifest.xml properties"); //$NON-NLS-1$
			}
		}
		return mServiceInfo;
	}

	/**
	 * Returns the window with the id; or null if it doesn't exist.
	 * 
	 * @param id
	 *            The unique window id
	 * @return the existing window; or null
	 */
	public final Window getWindow(int id) {
		return sWindowCache.getCache(id, getClass());
	}

	/**
	 * @category Do not override. Returns the layout params for the window,
	 *           which affect its behavior and styling.
	 * @param id
	 *            The unique window id
	 * @param fromWindow
	 *            The window that called this method
	 * @return styling parameters for this window
	 */
	public StandOutLayoutParams getParams(int id, Window fromWindow) {
		WindowConfig windowConfig = mPelririaAppInstance.getWindowConfiguration();
		int width = windowConfig.getWidth();
		int height = windowConfig.getHeight();
		int minWidth = 160;
		int minHeight = 160;
		
		if(width > 0){
			width *= ScreenDensityHelper.getDisplayWidthDensityAdjustment(this);
		} else {
			width = 160;
		}
		if (height > 0) {
			height *= ScreenDensityHelper.getDisplayHeightDensityAdjustment(this);
		} else {
			height = 160;
		}
		
		if (!windowConfig.isResizable()) {
			minWidth = 20;
			minHeight = 20;
		}
		
		return new StandOutLayoutParams(id, width, height,
				StandOutLayoutParams.AUTO_POSITION,
				StandOutLayoutParams.AUTO_POSITION, minWidth, minHeight);
	}

	/**
	 * @category Do not override. Returns the flags that the window will
	 *           have, which affect its behavior and styling.
	 * @param id
	 *            the unique window id
	 * @return the new window's flags
	 */
	public int getFlags(int id) {
		int flags = PelririaFrameworkFlags.FLAG_DECORATION_SYSTEM
				| PelririaFrameworkFlags.FLAG_BODY_MOVE_ENABLE
				| PelririaFrameworkFlags.FLAG_WINDOW_HIDE_ENABLE
				| PelririaFrameworkFlags.FLAG_WINDOW_FOCUS_INDICATOR_DISABLE
				| PelririaFrameworkFlags.FLAG_WINDOW_BRING_TO_FRONT_ON_TAP;
		
		if (mPelririaAppInstance != null && !mPelririaAppInstance.getWindowConfiguration().isResizable()) {	
			flags |= PelririaFrameworkFlags.FLAG_DECORATION_RESIZE_DISABLE;
		}

		return flags;
	}

	/**
	 * @category Returns the theme for the window with the passed id.
	 * @param id
	 *            the unique window id
	 * @return the window theme to use
	 */
	public int theme(int id) {
		return 2;
	}

	/**
	 * @category Returns the show animation, which is an Animation from the
	 *           relevant classes, or null if the show animation should not
	 *           occur.
	 * @param id
	 *            the unique window id
	 * @return the window's show animation
	 * @see AnimationUtils
	 */
	public Animation getShowAnimation(int id) {
		return AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
	}

	/**
	 * @category Returns the hide animation, an Animation from the relevant
	 *           classes, or null if the hide animation should not occur.
	 * @param id
	 *            the unique window id
	 * @return the window's hide animation
	 * @see AnimationUtils
	 */
	public Animation getHideAnimation(int id) {
		return AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
	}

	/**
	 * @category Returns the close animation, an Animation from the relevant
	 *           classes, or null if the close animation should not occur.
	 * @param id
	 *            the unique window id
	 * @return the window's close animation
	 * @see AnimationUtils
	 */
	public Animation getCloseAnimation(int id) {
		return AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
	}

	/**
	 * @category Returns the theme style that should be applied. Default is 0.
	 * 
	 * @return the resource id of the style
	 */
	public int getThemeStyle() {
		return 0;
	}

	/**
	 * @category Called whenever a window body is touched; return true to
	 *           consume the event, false otherwise. Note that the events the
	 *           receives will not have offsets applied; the raw x and y will 
	 *           be returned as provided by the system.
	 * 
	 * @param id
	 *            The unique ID
	 * @param window
	 *            The window that was touched
	 * @param view
	 *            The view that was touched
	 * @param event
	 *            The touch event
	 * @return
	 *         true if the event should be consumed, false otherwise
	 */
	public boolean onTouchBody(int id, Window window, View view,
			MotionEvent event) {
		return false;
	}

	/** Notifies the app instance that its window is being shown. */
	void doShow(int id, Window window) {
		mPelririaAppInstance.onShow();
	}

	/**
	 * @category Creates a new window if needed, restores it, and shows it.
	 * @param window
	 *            the window to display
	 * @param id
	 *            the unique id for the window
	 */
	protected final synchronized void displayWindow(Window window, int id) {

		if (null != window) {
			if (window.mVisibility == Window.VISIBILITY_VISIBLE) {
				bringToFront(id);
			} else {
				// 通知 Eureka (Watchdog) 目前App的 資訊
				doShow(id, window);

				window.mVisibility = Window.VISIBILITY_VISIBLE;
				Animation show = getShowAnimation(id);
				if (show != null) {
					window.getChildAt(0).startAnimation(show);
				}

				final StandOutLayoutParams params = window.getLayoutParams();
				try {
					mWindowManager.addView(window, params);
				} catch (Exception e) {
					ZalnovelLogger.e(e);
				}

				sWindowCache.putCache(id, getClass(), window);

				// 聚焦
				focus(id);
				desktopMediator.notifyDesktopOfKeyboardShortcuts(this,
						getAppName(), getAppShortcuts());
			}

			window.windowMovedToFront(true);
		}
	}

	/**
	 * @category Hides the window with this id if it is visible.
	 * @param id
	 *            the unique id for this window
	 */
	public final synchronized void hideWindow(int id, final boolean silent) {
		final Window window = getWindow(id);
		// don't hide anything if there's no window, or it's already hidden
		if (window != null && window.mVisibility != Window.VISIBILITY_GONE) {

			if (!silent) {
				desktopMediator.notifyDesktopAppStatus(this, ZalnovelAppStatusTypes.MINIMIZED_STATUS, getAppName());
			}

			// call the implementation
			mPelririaAppInstance.onHide();

			// 判断應用程式是是否設定休眠 flag.
			if (FlagUtils.isFlagSet(window.getFlags(),
					PelririaFrameworkFlags.FLAG_WINDOW_HIDE_ENABLE)) {
				window.mVisibility = Window.VISIBILITY_TRANSITION;
				Animation hide = getHideAnimation(id);

				try {
					//關閉自身
					if (hide != null) {
						hide.setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {
							}

							@Override
							public void onAnimationRepeat(Animation animation) {
							}

							@Override
							public void onAnimationEnd(Animation animation) {
								mWindowManager.removeView(window);
								window.mVisibility = Window.VISIBILITY_GONE;
							}
						});
						window.getChildAt(0).startAnimation(hide);
					} else {
						mWindowManager.removeView(window);
						window.mVisibility = Window.VISIBILITY_GONE;
					}
				} catch (Exception e) {
					ZalnovelLogger.e(e);
				}
			} else {
				close(id);
			}
		}
	}

	/**
	 * Closes the window with this id if it is visible.
	 * 
	 * @param id
	 *            The unique ID
	 */
	public final synchronized void close(final int id) {
		final Window window = getWindow(id);
		// 判断無視窗或視窗已關閉等於沒視窗
		if (window != null && window.mVisibility != Window.VISIBILITY_TRANSITION) {
			// call the implementation
			if (doClose(id, window)) {
				ZalnovelLogger.w("%s%d close cancelled by implementation.", WINDOW_PREFIX, id); //$NON-NLS-1$
				return;
			}

			// if there is a focus change listener
			unFocus(window);

			// A hidden window, or one closed before it is shown, is not on screen: no animation ends there.
			boolean onScreen = window.isAttachedToWindow();
			window.mVisibility = Window.VISIBILITY_TRANSITION;
			Animation close = onScreen ? getCloseAnimation(id) : null;

			try {
				if (close != null) {
					close.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
							window.setFocusable(false);
							window.setEnabled(false);
							window.setClickable(false);
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							mWindowManager.removeView(window);
							window.mVisibility = Window.VISIBILITY_GONE;

							sWindowCache.removeCache(id, PelririaFramework.this.getClass());

							if (getExistingIds().size() == 0) {
								stopForeground(true);
								stopSelf();
							}
						}
					});
					window.getChildAt(0).startAnimation(close);
				} else {
					if (onScreen) {
						mWindowManager.removeView(window);
					}

					// remove the window from the cache and the stack
					sWindowCache.removeCache(id, getClass());

					// stop the service if no more windows exist
					if (sWindowCache.getCacheSize(getClass()) == 0) {

						stopForeground(true);
						stopSelf();
					}
				}
			} catch (Exception e) {
				ZalnovelLogger.e(e);
			}
		}
	}

	/**
	 * Closes all windows currently servieced by this class.
	 */
	public final synchronized void closeAll() {
		// call the implementation
		if (onCloseAll()) {
			ZalnovelLogger.w("Windows close all cancelled by implementation."); //$NON-NLS-1$
			return;
		}

		// copy the iterator to avoid concurrent modification problems
		LinkedList<Integer> ids = new LinkedList<Integer>();
		ids.addAll(getExistingIds());
		for (int id : ids) {
			close(id);
		}
	}

	/**
	 * Removes all windows of this class from the window cache.
	 */
	public final void closeAllCache() {
		LinkedList<Integer> ids = new LinkedList<Integer>();
		ids.addAll(getExistingIds());
		for (int id : ids) {
			sWindowCache.removeCache(id, getClass());
		}
	}

	/**
	 * Hides all windows currently serviced by this class.
	 */
	public final synchronized void hideAll() {
		// call the implementation
		if (onHideAll()) {
			ZalnovelLogger.w("Windows close all cancelled by implementation."); //$NON-NLS-1$
			return;
		}

		// copy the iterator to avoid concurrent modification problems
		LinkedList<Integer> ids = new LinkedList<Integer>();
		ids.addAll(getExistingIds());
		for (int id : ids) {
			hideWindow(id, true);
		}
	}

	/**
	 * @category Brings the window with this id to the front.
	 * @param id
	 * 	         The unique ID
	 */
	public final synchronized void bringToFront(final int id) {

		final Window window = getWindow(id);
		if (window == null) {
			return;
		}

		if (window.mVisibility == Window.VISIBILITY_GONE
				|| window.mVisibility == Window.VISIBILITY_TRANSITION
				|| FlagUtils.isFlagSet(getFlags(id),
						PelririaFrameworkFlags.FLAG_WINDOW_ALWAYS_BELOW)) {
			// if the window is not visible or has the never bring to front flag
			return;
		} else {
			if (onBringToFront(id, window)) {
				ZalnovelLogger.w("%s%d bring to front cancelled by implementation.", //$NON-NLS-1$
						WINDOW_PREFIX, id);
				return;
			}
			ZalnovelLogger.i("%s%d bring to front called.", WINDOW_PREFIX, id); //$NON-NLS-1$

			final StandOutLayoutParams params = window.getLayoutParams();
			if (window.canBringToFront() || window.isClosing()) {
				// if the window has been brought to front
				return;
			}
			// 解除聚焦
			unFocus(window);

			// Temporarily remove the window to bring it to front
			window.mVisibility = Window.VISIBILITY_TRANSITION;
			window.setFocusable(false);
			window.setEnabled(false);
			window.setClickable(false);
			try {
				mWindowManager.removeView(window);
			} catch (Exception e) {
				ZalnovelLogger.e(e);
			}
			window.mVisibility = Window.VISIBILITY_GONE;

			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						window.mVisibility = Window.VISIBILITY_VISIBLE;
						mWindowManager.addView(window, params);
						focus(id);
					} catch (Exception e) {
						ZalnovelLogger.e(e);
					}
				}
			}, 100L);

			// prevent calls repeated to bring to front
			window.setCanBringToFront(true);

			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					window.setCanBringToFront(false);
					desktopMediator.notifyDesktopAppStatus(PelririaFramework.this, ZalnovelAppStatusTypes.FOCUSED_STATUS, getAppName());
				}
			}, 1000L);
			
			desktopMediator.notifyDesktopOfKeyboardShortcuts(this, getAppName(), getAppShortcuts());
		}
	}

	/** 聚焦在所選的目前視窗 */
	public final synchronized boolean focus(int id) {
		final Window window = getWindow(id);

		if (window == null) {
			// don't pass on event if the window isn't visible
			return false;
		} else {
			// do not update flags and focus if the window is not focusable
			int flags = window.getFlags();
			if (!FlagUtils.isFlagSet(flags,
					PelririaFrameworkFlags.FLAG_WINDOW_FOCUSABLE_DISABLE)) {
				return window.onFocus(true);
			}
		}
		return false;
	}

	/** Remove focus to the window specified by this id */
	public final synchronized boolean unFocus(int id) {
		return unFocus(getWindow(id));
	}

	/**
	 * @category Returns the existing ids.
	 * @return the ids of the cached windows of this class
	 */
	public final Set<Integer> getExistingIds() {
		return sWindowCache.getCacheIds(getClass());
	}

	/** Remove focus from the given window */
	public final synchronized boolean unFocus(Window window) {
		return window != null && window.onFocus(false);
	}

	/**
	 * Applies the given layout params to the window with this id if it is visible.
	 * 
	 * @param id
	 *            The unique ID
	 * @param params
	 *            The new layout params
	 * @param mode
	 *            When 2, the width to body height ratio of the window is stored
	 */
	public final void updateViewLayout(int id, StandOutLayoutParams params, int mode) {
		Window window = getWindow(id);
		if (window != null && window.mVisibility != Window.VISIBILITY_GONE && window.mVisibility != Window.VISIBILITY_TRANSITION) {
			if (onUpdate(id, window, params)) {
				ZalnovelLogger.w("%s%d update cancelled by implementation.", WINDOW_PREFIX, id); //$NON-NLS-1$
				return;
			}
			try {
				window.setLayoutParams(params);
				if (mode == 2) {
					window.touchInfo.ratio = (float) params.width / (params.height - window.titlebar.getHeight());
				}
				mWindowManager.updateViewLayout(window, params);
			} catch (Exception e) {
				ZalnovelLogger.e(e);
			}
		}
	}
	
	/**
	 * @category Called when the window is about to close. Sends the close
	 *           notifications to the desktop and stops the service.
	 * @param id
	 *            The id of the window closed
	 * @param window
	 *            The window closed
	 * @return whether the closing should be cancelled
	 */
	private boolean doClose(int id, Window window) {
		
		// Remove shortcut from hidden windows
		Bundle bundle = new Bundle();
		safeAddToIntentMap(bundle, "com.zalnovel.app.hidden.class", getClass()
				.getCanonicalName()); //$NON-NLS-1$
		Message removeHiddenZalnovelAppMessage = new MessageBuilder(this).withAction(
				ZalnovelActionTypes.REMOVE_HIDDEN_ZALNOVEL_APP.toString()).withBundle(bundle).build();
		desktopMediator.send(removeHiddenZalnovelAppMessage);
		
		desktopMediator.notifyDesktopAppStatus(this, ZalnovelAppStatusTypes.EXIT_STATUS, getAppName());
		mPelririaAppInstance.onClose();
		stopService(new Intent(this, getClass()));
		return false;
	}

	/**
	 * @category This event is fie when zalnovel is called from an pelriria app to front itself.
	 * @param pendingIntentExtra
	 */
	public void notifyZalnovelForwardPendingIntent(Bundle pendingIntentExtra) {
		desktopMediator.notifyDesktopAppStatus(this, ZalnovelAppStatusTypes.WILL_FOCUS_STATUS, getAppName());
		bringToFront(mPelririaAppInstance.getAppId());
		if (mPelririaAppInstance instanceof PelririaLifecycleCallbacks) {
			PelririaLifecycleCallbacks pelririaAppInstance = (PelririaLifecycleCallbacks) mPelririaAppInstance;
			try {
				String packageName = pendingIntentExtra.getString("zalnovel.pending_intent.package_name");
				String resultWho = pendingIntentExtra.getString("zalnovel.pending_intent.result_who");
				int requestCode = pendingIntentExtra.getInt("zalnovel.pending_intent.request_code", 0);
				Intent intent = Intent.parseUri(pendingIntentExtra.getString("zalnovel.pending_intent.intents"), 0);
				intent.setSelector(null);
				intent.setFlags(intent.getFlags()
						& ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
						| Intent.FLAG_GRANT_WRITE_URI_PERMISSION
						| Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
						| Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
				String[] resolvedTypes = pendingIntentExtra.getStringArray("zalnovel.pending_intent.resolve_types");
				int flags = pendingIntentExtra.getInt("zalnovel.pending_intent.flags", 0);
				Bundle options = pendingIntentExtra.getBundle("zalnovel.pending_intent.options");
				pelririaAppInstance.execStartActivity(this, null, intent, resultWho, requestCode, options);
			} catch (Exception e) {
				// a pending intent that can't be forwarded is logged and skipped
				ZalnovelLogger.e(e, "Failed to forward pending intent"); //$NON-NLS-1$
			}
		}
	}

	/**
	 * @category Passes a key event of the window to the app instance.
	 * @param id
	 *            The id of the window
	 * @param window
	 *            The window receiving the event
	 * @param event
	 *            The key event
	 * @return whether the event was consumed
	 */
	public boolean onKeyEvent(int id, Window window, KeyEvent event) {
		return mPelririaAppInstance.onKeyEvent(event);
	}
	
	private void safeAddToIntentMap(Bundle bundle, String key, String val) {
		ZalnovelLogger.d("Key: %s has value: %s", key, val); //$NON-NLS-1$
		if (!TextUtils.isEmpty(val)) {
			bundle.putString(key, val);
		}
	}

	/**
	 * @category Returns the list of shortcuts for this app, which include
	 *           shortcuts that are only available for this app, and the default
	 *           shortcuts for all apps.
	 */
	@SuppressLint("InlinedApi")
	private ArrayList<ShortcutEvent> getAppShortcuts() {

		ArrayList<ShortcutEvent> shortcuts = new ArrayList<ShortcutEvent>();

		// 增加視窗最小化
		shortcuts.add(new ShortcutEvent(KeyEvent.KEYCODE_M, KeyEvent.META_CTRL_ON
				| KeyEvent.META_CTRL_LEFT_ON | KeyEvent.META_CTRL_RIGHT_ON, 0L));

		// maximize and close
		shortcuts.add(new ShortcutEvent(KeyEvent.KEYCODE_L, KeyEvent.META_CTRL_ON
				| KeyEvent.META_CTRL_LEFT_ON | KeyEvent.META_CTRL_RIGHT_ON, 0L));
		shortcuts.add(new ShortcutEvent(KeyEvent.KEYCODE_Q, KeyEvent.META_CTRL_ON
				| KeyEvent.META_CTRL_LEFT_ON | KeyEvent.META_CTRL_RIGHT_ON, 0L));

		// 增加自定義切換 shortcuts於App.
		List<ShortcutEvent> appSpecificShortcuts = getKeyboardShortcuts();
		if (appSpecificShortcuts != null) {
			shortcuts.addAll(appSpecificShortcuts);
		}
		return shortcuts;
	}

	@DesktopCall
	public final StandOutLayoutParams getFullScreenAppLayoutParam(int windowId,
			Window window) {

		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();

		Point size = new Point();
		display.getSize(size);

		int width = size.x;
		int height = size.y
				- ZalnovelAssetLoader.getDimensionPixelSize(window.getContext(),
						SIO.dimen.task_bar_full_height);

		return new StandOutLayoutParams(windowId, width, height, 0, 0, width,
				height);
	}

	/**
	 * @category Called when a window is moved; passes the event to the app
	 *           instance.
	 * @param event
	 *            The window event
	 */
	void onWindowMove(MotionEvent event) {
		mPelririaAppInstance.onWindowMove(event);
	}
	
	void onResize(MotionEvent event) {
		mPelririaAppInstance.onResize(event);
	}

	/**
	 * @category LayoutParams are used to put the Window on the WindowManager.
	 *           Stock implementations should suffice, but feel free to add your
	 *           own functionality or styling.
	 * 
	 */
	public final class StandOutLayoutParams extends WindowManager.LayoutParams {

		public static final int AUTO_POSITION = -2147483647;

		public static final int TOP = 0;

		public static final int LEFT = 0;

		public static final int BOTTOM = 2147483647;

		public static final int RIGHT = 2147483647;

		static final int CENTER = -2147483648;

		public final Parcelable.Creator CREATOR = new Parcelable.Creator() {
			@Override
			public StandOutLayoutParams createFromParcel(Parcel source) {
				return new StandOutLayoutParams(-1);
			}

			@Override
			public StandOutLayoutParams[] newArray(int size) {
				return new StandOutLayoutParams[size];
			}
		};

		public int threshold;

		public int minHeight;

		public int minWidth;
		public int maxHeight;
		public int maxWidth;

		private DisplayMetrics mMetrics;

		public StandOutLayoutParams(int id) {
			super(200, 200, FlagUtils.isFlagSet(PelririaFramework.this.getFlags(id),
					PelririaFrameworkFlags.FLAG_WINDOW_ALWAYS_ON_TOP) ? WindowManager.LayoutParams.TYPE_SYSTEM_ERROR
					: WindowManager.LayoutParams.TYPE_PHONE, 0x1040120,
					PixelFormat.TRANSLUCENT);
			int flags = PelririaFramework.this.getFlags(id);
			// focus is off by default
			setFocusFlag(false);

			if (!FlagUtils.isFlagSet(flags,
					PelririaFrameworkFlags.FLAG_WINDOW_EDGE_LIMITS_ENABLE)) {
				// remove flag if we allow drags off-screen
				this.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
			}

			this.x = getX(id, this.width);
			this.y = getY(id, this.height);
			this.gravity = Gravity.TOP | Gravity.LEFT;
			this.threshold = 10;
			this.minHeight = 0;
			this.minWidth = 0;
			this.maxHeight = Integer.MAX_VALUE;
			this.maxWidth = Integer.MAX_VALUE;
			
			if(FlagUtils.isFlagSet(PelririaFramework.this.getFlags(id),
					PelririaFrameworkFlags.FLAG_FORCE_LANDSCAPE_ORIENTATION)){
				screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			}
		}

		public StandOutLayoutParams(int id, int width, int height) {
			this(id);
			this.width = width;
			this.height = height;
		}

		public StandOutLayoutParams(int id, int width, int height, int x, int y) {
			this(id, width, height);
			if (x != StandOutLayoutParams.AUTO_POSITION) {
				this.x = x;
			}
			if (y != StandOutLayoutParams.AUTO_POSITION) {
				this.y = y;
			}

			DisplayMetrics metrics = getDisplayMetric();
			int maxWidth = metrics.widthPixels;
			int maxHeight = metrics.heightPixels;
			if (this.x == RIGHT) {
				this.x = maxWidth - width;
			} else if (this.x == CENTER) {
				this.x = (maxWidth - width) / 2;
			}
			if (this.y == BOTTOM) {
				this.y = maxHeight - height;
			} else if (this.y == CENTER) {
				this.y = (maxHeight - height) / 2;
			}
		}

		public StandOutLayoutParams(int id, int width, int height, int x, int y,
				int minWidth, int minHeight) {
			this(id, width, height, x, y);
			this.minWidth = minWidth;
			this.minHeight = minHeight;
		}

		public StandOutLayoutParams(int id, int width, int height, int x, int y,
				int minWidth, int minHeight, int threshold) {
			this(id, width, height, x, y, minWidth, minHeight);
			this.threshold = threshold;
		}

		private int getX(int id, int width) {
			return (int) (mWindowManager.getDefaultDisplay().getWidth() * (Math
					.random() * 0.4));
		}

		private int getY(int id, int height) {
			int max = (int) (Math.random() * 0.3 * mWindowManager.getDefaultDisplay()
					.getHeight());
			return (max < 70) ? 70 : max;
		}

		void setFocusFlag(boolean focus) {
			// add flag to make window non-focusable
			if (focus) {
				flags ^= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			} else {
				flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			}
		}

		private DisplayMetrics getDisplayMetric() {
			if (mMetrics == null) {
				mMetrics = new DisplayMetrics();
				mWindowManager.getDefaultDisplay().getRealMetrics(mMetrics);
			}
			return mMetrics;
		}
	}
}
