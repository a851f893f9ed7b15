/*
 * Contract the status bar view fulfils: displaying a view model and handling status and keyboard
 * clicks.
 */
package com.pelriria.controls.statusbar;

import android.view.View;

public interface StatusBarScreen {

	void updateRightSideTaskBar(StatusBarViewModel model);

	void handleStatusClicked(View view);

	void handleKeyboardClick(View view);
}
