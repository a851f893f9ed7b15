/*
 * Plugs a tabbed web browser into the Pelriria app framework through overrides that supply its
 * name, icon, body layout and window configuration. initializeAndPopulateBody finds the views in
 * the host view and builds the tab controller, then the favorites controller, which is handed the
 * tab controller. It then wires the URL bar and the new-tab button to both controllers and opens
 * the first tab. onClose closes every tab through the tab controller.
 */
package com.pelriria.apps.browser;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelriria.framework.PelririaApi;
import com.pelriria.framework.ui.PelririaAppFrameworkStub;
import com.pelriria.os.R;
import com.zalnovel.framework.ui.Window;
import com.zalnovel.framework.ui.WindowConfig;

/**
 * Web browser with tabs (BrowserTabController), a URL bar that loads the typed address in the
 * focused tab, and a favorites page (FavoriteHistoryController). It opens on the URL handed over
 * in the "zalnovel_url" extra, if any, or on a blank page.
 */
public class Browser extends PelririaAppFrameworkStub implements PelririaApi {

    /**
     * Key of the launch-intent extra, read once at the end of initializeAndPopulateBody for the
     * first tab's address.
     */
    private static final String URL_EXTRA = "zalnovel_url";
    private static final String BLANK_PAGE = "about:blank";

    private BrowserTabController tabController;
    private FavoriteHistoryController favoriteHistoryController;

    @Override
    public String getAppName() {
        return "Browser";
    }

    @Override
    public int getAppIcon() {
        return R.drawable.browser_icon;
    }

    @Override
    public int getAppBodyLayoutXml() {
        return R.layout.app_browser;
    }

    @Override
    public void initializeAndPopulateBody(int pelririaAppId, View appHostView) {
        LinearLayout tabArea = (LinearLayout) appHostView.findViewById(R.id.browser_tab_area);
        FrameLayout webViewArea = (FrameLayout) appHostView.findViewById(R.id.browser_web_view_area);
        final EditText urlBar = (EditText) appHostView.findViewById(R.id.browser_url_bar);
        ImageButton newTabButton = (ImageButton) appHostView.findViewById(R.id.browser_button_new_tab);
        ImageButton openFavoriteButton = (ImageButton) appHostView.findViewById(R.id.browser_button_open_favorites);
        ImageButton addToFavoriteButton = (ImageButton) appHostView.findViewById(R.id.browser_button_add_favorite);

        // Built first because the favorites controller below takes it as a dependency.
        tabController = new BrowserTabController(this, tabArea, webViewArea, urlBar);
        favoriteHistoryController = new FavoriteHistoryController(webViewArea, openFavoriteButton,
                addToFavoriteButton, urlBar, tabController);

        // Enter or the keyboard's go action loads the typed address in the focused tab.
        urlBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Trimming makes an address of only spaces empty, so it is ignored.
                String url = urlBar.getText().toString().trim();
                if (!url.isEmpty()) {
                    favoriteHistoryController.hideFavoritePage(false);
                    // With no tab open currentTabId is -1, so focusTab returns at once and
                    // loadPageOnCurrentTab opens a new tab instead.
                    tabController.bringCurrentTapIntoFocus();
                    tabController.loadPageOnCurrentTab(url);
                }
                // True marks the action as handled even when the address was empty.
                return true;
            }
        });

        newTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                favoriteHistoryController.hideFavoritePage(false);
                tabController.newTab(BLANK_PAGE);
            }
        });

        // An empty extra counts as missing, so both cases fall back to the blank page.
        String url = launchIntent != null ? launchIntent.getStringExtra(URL_EXTRA) : null;
        tabController.newTab(url != null && !url.isEmpty() ? url : BLANK_PAGE);
    }

    @Override
    public void onClose(int pelririaAppId, Window window) {
        // Destroying the web views stops whatever their pages are still playing or loading.
        if (tabController != null) {
            tabController.closeAllTabs();
        }
    }

    @Override
    public WindowConfig getWindowConfiguration() {
        return new WindowConfig(1000, 700, true);
    }
}
