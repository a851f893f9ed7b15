package com.pelriria.apps.browser;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The browser's tabs: each has a header in the tab bar (BrowserTabView, with the page's title and
 * icon) and a web view in the web view area, where only the focused tab's web view shows. The URL
 * bar follows the focused tab.
 */
public class BrowserTabController {

    private static final String NEW_TAB_LABEL = "New tab";

    private final Context context;
    private final LinearLayout tabArea;
    private final FrameLayout webViewArea;
    private final EditText urlBar;

    /** Tabs in the order they were opened. */
    private final Map<Integer, BrowserTabView> tabViews = new LinkedHashMap<Integer, BrowserTabView>();
    private final Map<Integer, WebView> webViews = new LinkedHashMap<Integer, WebView>();

    private int nextTabId = 0;
    private int currentTabId = -1;

    public BrowserTabController(Context context, LinearLayout tabArea, FrameLayout webViewArea,
            EditText urlBar) {
        this.context = context;
        this.tabArea = tabArea;
        this.webViewArea = webViewArea;
        this.urlBar = urlBar;
    }

    /** Opens a tab on the URL and focuses it. */
    public int newTab(String url) {
        final int tabId = nextTabId++;

        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a client set, links open in this web view rather than in another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (tabId == currentTabId) {
                    urlBar.setText(url);
                }
                BrowserTabView tabView = tabViews.get(tabId);
                if (tabView != null) {
                    tabView.setTabIcon(favicon);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                BrowserTabView tabView = tabViews.get(tabId);
                if (tabView != null && title != null) {
                    tabView.setTabLabel(title);
                }
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                BrowserTabView tabView = tabViews.get(tabId);
                if (tabView != null) {
                    tabView.setTabIcon(icon);
                }
            }
        });
        webViewArea.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        webViews.put(tabId, webView);
        tabViews.put(tabId, new BrowserTabView(context, tabArea, tabId, NEW_TAB_LABEL, urlBar, this));

        webView.loadUrl(toUrl(url));
        focusTab(tabId);
        return tabId;
    }

    /** Shows the tab's web view above the others and marks its header as focused. */
    public void focusTab(int tabId) {
        WebView focusedWebView = webViews.get(tabId);
        if (focusedWebView == null) {
            return;
        }
        currentTabId = tabId;
        for (Map.Entry<Integer, WebView> entry : webViews.entrySet()) {
            if (entry.getKey() != tabId) {
                entry.getValue().setVisibility(View.INVISIBLE);
                tabViews.get(entry.getKey()).unfocusTab(true);
            }
        }
        focusedWebView.setVisibility(View.VISIBLE);
        webViewArea.bringChildToFront(focusedWebView);
        tabViews.get(tabId).focusTab(true, focusedWebView);
    }

    /** Brings the focused tab back above anything shown over the web views (the favorites page). */
    public void bringCurrentTapIntoFocus() {
        focusTab(currentTabId);
    }

    /**
     * Closes the tab. When it was the focused one, the last opened of the remaining tabs takes the
     * focus; with none left, the URL bar is cleared and the next page loaded opens a new tab.
     */
    public void closeTab(int tabId) {
        BrowserTabView tabView = tabViews.remove(tabId);
        WebView webView = webViews.remove(tabId);
        if (tabView == null) {
            return;
        }
        ((ViewManager) tabView.getTabViewParent()).removeView(tabView.getTabView());
        webViewArea.removeView(webView);
        webView.destroy();

        if (tabId == currentTabId) {
            currentTabId = -1;
            if (webViews.isEmpty()) {
                urlBar.setText("");
            } else {
                focusTab(new ArrayList<Integer>(webViews.keySet()).get(webViews.size() - 1));
            }
        }
    }

    /** Closes every tab. */
    public void closeAllTabs() {
        for (Integer tabId : new ArrayList<Integer>(webViews.keySet())) {
            closeTab(tabId);
        }
    }

    /** Loads the URL in the focused tab, or in a new tab when none is open. */
    public void loadPageOnCurrentTab(String url) {
        WebView webView = webViews.get(currentTabId);
        if (webView == null) {
            newTab(url);
        } else {
            webView.loadUrl(toUrl(url));
            urlBar.setText(toUrl(url));
        }
    }

    /** Typed addresses without a scheme, such as "example.com", are opened over https. */
    private static String toUrl(String url) {
        return URLUtil.isValidUrl(url) ? url : "https://" + url;
    }
}
