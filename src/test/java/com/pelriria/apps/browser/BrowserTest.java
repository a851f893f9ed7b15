package com.pelriria.apps.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelriria.os.R;
import com.zalnovel.framework.ui.Window;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

/** Tabs, the URL bar and the favorites page of the browser. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Window window;
    private EditText urlBar;
    private LinearLayout tabs;

    @Before
    public void setUp() {
        ShadowSettings.setCanDrawOverlays(true);
        Browser browser = Robolectric.buildService(Browser.class, new Intent(app, Browser.class)
                .setAction("SHOW").putExtra("id", 11).putExtra("zalnovel_url", "https://one.example/"))
                .create().startCommand(0, 1).get();
        window = browser.getWindow(11);
        urlBar = (EditText) window.findViewById(R.id.browser_url_bar);
        tabs = (LinearLayout) window.findViewById(R.id.browser_tab_area);
    }

    @Test
    public void loadsTypedAddressesInTabsAndClosesTabs() {
        assertEquals(1, tabs.getChildCount());
        assertEquals("https://one.example/", shown().getUrl());

        window.findViewById(R.id.browser_button_new_tab).performClick();
        urlBar.setText("two.example");
        urlBar.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals(2, tabs.getChildCount());
        assertEquals("https://two.example", shown().getUrl());
        assertEquals("https://two.example", urlBar.getText().toString());

        // The page's title names its tab; a click on the first tab brings its page back.
        shadowOf(shown()).getWebChromeClient().onReceivedTitle(shown(), "Two");
        assertEquals("Two", ((TextView) tabs.getChildAt(1).findViewById(R.id.browser_tab_title)).getText());
        tabs.getChildAt(0).performClick();
        assertEquals("https://one.example/", shown().getUrl());

        tabs.getChildAt(0).findViewById(R.id.browser_tab_button_close).performClick();
        assertEquals(1, tabs.getChildCount());
        assertEquals("https://two.example", shown().getUrl());
    }

    @Test
    public void addsListsOpensAndRemovesFavorites() {
        window.findViewById(R.id.browser_button_add_favorite).performClick();
        urlBar.setText("two.example");
        urlBar.onEditorAction(EditorInfo.IME_ACTION_GO);
        window.findViewById(R.id.browser_button_add_favorite).performClick();

        window.findViewById(R.id.browser_button_open_favorites).performClick();
        View page = window.findViewById(R.id.layout_browser_favorite_history_container_layout);
        LinearLayout links = (LinearLayout) window.findViewById(R.id.browser_favorite_link_area);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(2, links.getChildCount());

        View one = row(links, "https://one.example/");
        one.findViewById(R.id.browser_text_history_link).performClick();
        assertEquals(View.INVISIBLE, page.getVisibility());
        assertEquals("https://one.example/", shown().getUrl());

        window.findViewById(R.id.browser_button_open_favorites).performClick();
        row(links, "https://one.example/").findViewById(R.id.browser_button_remove_favorite).performClick();
        assertEquals(1, links.getChildCount());
        assertTrue(FavoriteSiteDao.getInstance(app).getAllFavoriteLinks().contains("https://two.example"));
        assertEquals(1, FavoriteSiteDao.getInstance(app).getAllFavoriteLinks().size());
    }

    /** The web view of the focused tab: the visible one in the web view area. */
    private WebView shown() {
        FrameLayout area = (FrameLayout) window.findViewById(R.id.browser_web_view_area);
        for (int i = 0; i < area.getChildCount(); i++) {
            if (area.getChildAt(i) instanceof WebView && area.getChildAt(i).getVisibility() == View.VISIBLE) {
                return (WebView) area.getChildAt(i);
            }
        }
        return null;
    }

    private static View row(LinearLayout links, String url) {
        for (int i = 0; i < links.getChildCount(); i++) {
            TextView link = (TextView) links.getChildAt(i).findViewById(R.id.browser_text_history_link);
            if (url.contentEquals(link.getText())) {
                return links.getChildAt(i);
            }
        }
        throw new AssertionError("no favorite " + url);
    }
}
