package com.zalnovel.framework.ui;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.zalnovel.framework.constants.PelririaFrameworkFlags;
import com.zalnovel.framework.shortcuts.ShortcutEvent;
import com.zalnovel.framework.util.FlagUtils;

import java.util.Collections;
import java.util.List;

/**
 * The base of the framework's app services: each window is built from the app instance that
 * {@link #getPelririaAppInstance(int)} returns, its body and header inflated with the service as
 * Context.
 */
public abstract class PelririaAppFrameworkStub extends PelririaFramework {

	@Override
	public Window createWindow(int id) {
		return new Window(this, id) {
			@Override
			boolean canMoveWindowUsingBody() {
				// Without decorations there is no title bar to drag.
				return !FlagUtils.isFlagSet(getFlags(), PelririaFrameworkFlags.FLAG_DECORATION_SYSTEM);
			}
		};
	}

	@Override
	public void show(int id) {
		mPelririaAppInstance = getPelririaAppInstance(id);
		Window window = getWindow(id);
		if (window == null) {
			window = createWindow(id);
			mPelririaAppInstance.setWindow(window);
			// Cached first, so that an app may close its window while setting it up.
			sWindowCache.putCache(id, getClass(), window);
			LayoutInflater inflater = LayoutInflater.from(this).cloneInContext(this);
			View body = inflater.inflate(mPelririaAppInstance.getAppBodyLayoutXml(), window.body, false);
			window.body.addView(body);
			mPelririaAppInstance.initializeAndPopulateBody(body);
			int header = mPelririaAppInstance.getAppHeaderLayoutXml();
			if (header != 0 && window.header != null) {
				View headerView = inflater.inflate(header, window.header, false);
				window.header.addView(headerView);
				mPelririaAppInstance.initializeAndPopulateHeader(headerView);
			}
			if (getWindow(id) != window) {
				return;
			}
		}
		displayWindow(window, id);
	}

	@Override
	public boolean onUpdate(int id, Window window, StandOutLayoutParams params) {
		return false;
	}

	@Override
	public boolean onFocusChange(int id, Window window, boolean focus) {
		return false;
	}

	@Override
	public boolean onCloseAll() {
		return false;
	}

	@Override
	public boolean onHideAll() {
		return false;
	}

	@Override
	public boolean onBringToFront(int id, Window window) {
		return false;
	}

	@Override
	public boolean onNewCommandIntent(Intent intent) {
		if (mPelririaAppInstance != null) {
			mPelririaAppInstance.onNewIntent(intent);
		}
		return false;
	}

	/** Passes the shortcut to the app instance as the key press it stands for. */
	@Override
	protected void onKeyboardShortcutFired(ShortcutEvent shortcutEvent) {
		if (mPelririaAppInstance != null && shortcutEvent != null) {
			mPelririaAppInstance.onKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN,
					shortcutEvent.getPrimaryKeyCode(), 0, shortcutEvent.getModifierMask()));
		}
	}

	@Override
	public List<ShortcutEvent> getKeyboardShortcuts() {
		return Collections.emptyList();
	}
}
