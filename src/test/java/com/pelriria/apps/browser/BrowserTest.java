package com.pelriria.apps.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelriria.apps.BuiltInApps;
import com.pelriria.os.R;
import com.pelriria.testing.Launcher;
import com.zalnovel.framework.ui.Window;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** The browser opened from its desktop shortcut: pages in tabs, and the favorites page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class BrowserTest {

    private final Launcher launcher = new Launcher();
    private Window window;
    private LinearLayout tabs;

    @Before
    public void setUp() {
        // The browser is opened before every test, so each test starts with a single tab.
        window = BuiltInApps.open(launcher, BuiltInApps.BROWSER, Browser.class);
        tabs = (LinearLayout) window.findViewById(R.id.browser_tab_area);
    }

    @Test
    public void loadsTypedAddressesInTabsThatTakeThePageTitleFocusAndClose() {
        assertEquals(1, tabs.getChildCount());
        go("one.example");
        assertEquals("https://one.example", shown().getUrl());

        // The new tab takes the focus, so the next address loads there.
        press(R.id.browser_button_new_tab);
        go("two.example");
        assertEquals(2, tabs.getChildCount());
        assertEquals("https://two.example", shown().getUrl());

        // The page's title names its tab; a click on the first tab brings its page back.
        shadowOf(shown()).getWebChromeClient().onReceivedTitle(shown(), "Two");
        // Calling the chrome client's onReceivedTitle directly acts as the page reporting the
        // title "Two".
        assertEquals("Two", ((TextView) tabs.getChildAt(1).findViewById(R.id.browser_tab_title)).getText());
        // A tap on the first tab's title focuses it again, and the URL bar follows its page.
        BuiltInApps.tap(launcher, tabs.getChildAt(0).findViewById(R.id.browser_tab_title));
        assertEquals("https://one.example", shown().getUrl());
        assertEquals("https://one.example", urlBar().getText().toString());

        // Closing the first tab leaves the second one, whose page then shows.
        BuiltInApps.tap(launcher, tabs.getChildAt(0).findViewById(R.id.browser_tab_button_close));
        assertEquals(1, tabs.getChildCount());
        assertEquals("https://two.example", shown().getUrl());
    }

    @Test
    public void addsTheCurrentPageToTheFavoritesListsOpensAndRemovesThem() {
        go("one.example");
        press(R.id.browser_button_add_favorite);
        go("two.example");
        press(R.id.browser_button_add_favorite);
        // The second page is added twice, yet the list below holds two links, so a page already
        // listed gets no second row.
        press(R.id.browser_button_add_favorite);

        press(R.id.browser_button_open_favorites);
        View page = window.findViewById(R.id.layout_browser_favorite_history_container_layout);
        LinearLayout links = (LinearLayout) window.findViewById(R.id.browser_favorite_link_area);
        assertTrue(page.isShown());
        assertEquals(2, links.getChildCount());

        // A tap on a link closes the favorites page and loads the link in the visible tab.
        BuiltInApps.tap(launcher, row(links, "https://one.example").findViewById(R.id.browser_text_history_link));
        assertFalse(page.isShown());
        assertEquals("https://one.example", shown().getUrl());

        press(R.id.browser_button_open_favorites);
        // Removing drops both the row and the stored link, so the DAO then holds only the second
        // address.
        BuiltInApps.tap(launcher, row(links, "https://one.example").findViewById(R.id.browser_button_remove_favorite));
        assertEquals(1, links.getChildCount());
        assertEquals(Collections.singleton("https://two.example"), FavoriteSiteDao.getInstance(launcher.app).getAllFavoriteLinks());
    }

    /** Types the address into the URL bar and presses the keyboard's Go. */
    private void go(String address) {
        urlBar().setText(address);
        // Calling onEditorAction with IME_ACTION_GO runs the URL bar's editor action handling, as
        // the keyboard's Go key would.
        urlBar().onEditorAction(EditorInfo.IME_ACTION_GO);
        // Lets the work queued by the Go action run before the page is checked.
        launcher.settle(java.time.Duration.ZERO);
    }

    private void press(int button) {
        BuiltInApps.tap(launcher, window.findViewById(button));
    }

    private EditText urlBar() {
        return (EditText) window.findViewById(R.id.browser_url_bar);
    }

    /** The web view of the focused tab: the visible one in the web view area. */
    private WebView shown() {
        FrameLayout area = (FrameLayout) window.findViewById(R.id.browser_web_view_area);
        for (int i = 0; i < area.getChildCount(); i++) {
            // The first visible WebView is returned, and null if none is visible.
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
        // The assertion names the missing URL; returning null would only fail later with a
        // NullPointerException.
        throw new AssertionError("no favorite " + url);
    }
}
