/*
 * Keeps a row of favorite-site links in sync with a FavoriteSiteDao and toggles the page in the
 * current tab in or out of that list. The constructor stores the views and the browser, then init
 * wires the add button, loads the saved set and draws it. Each change goes to the DAO first. Only
 * when the DAO reports success is the in-memory set updated or reloaded, the row rebuilt and the
 * tab's heart icon shown or hidden. isCurrentSiteAFavoritePage reads the in-memory set, so it
 * reflects the last load or add.
 */
package com.pelriria.apps.browser;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.util.Set;

public class FavoritesController {
    private LinearLayout favoritesContainerLayout;
    private FrameLayout mainWebViewArea;
    private ImageButton addToFavoriteButton;
    /**
     * Working copy of the DAO's favorites; initializedFavoritesLinks replaces it with a fresh set
     * rather than merging into it.
     */
    private Set<FavoriteSiteDao.FavoriteSiteItem> favoriteLinks;
    private FavoriteSiteDao favoriteSiteDao;
    private Browser browser;

    public FavoritesController(FrameLayout mainWebViewArea, LinearLayout favoritesMainContainerArea, ImageButton addToFavoriteButton,
                               Browser browser)
    {
        this.mainWebViewArea = mainWebViewArea;
        this.favoritesContainerLayout = favoritesMainContainerArea;
        this.addToFavoriteButton = addToFavoriteButton;
        this.browser = browser;

        init();
    }

    private void init() {
        addToFavoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button toggles the page currently shown: saved pages are removed and others
                // are added, matching by address without its scheme. Nothing happens when there is
                // no web view or it has no URL yet.
                WebView webView = browser.getTabController().getCurrentShowingWebView();

                if(webView != null){
                    String urlString = webView.getUrl();

                    if(urlString != null && !urlString.isEmpty() ) {
                        if(!isCurrentSiteAFavoritePage(urlString)) {
                            addLinkToFavorites(webView.getUrl(), webView.getTitle(), webView.getFavicon());
                        } else {
                            // Site is already a favorite site, so do a remove
                            removeLink(urlString, LinkType.Favorite);
                        }

                        // Called after either branch, whether or not the add or remove succeeded.
                        browser.notifyLoadingPage(urlString);
                    }
                }

            }
        });

        // Initialized the favorites links
        initializedFavoritesLinks(
                favoritesContainerLayout.getContext()
        );

        // Update the favorite links view with the new data
        updateFavoriteLinksView();
    }

    private void addLinkToFavorites(String urlAddress, String title, Bitmap favoricon) {
        if (urlAddress != null) {
            String _urlAddress = "" + urlAddress;

            // The trimmed copy only decides whether the address is blank; the untrimmed urlAddress
            // is what gets stored.
            _urlAddress = _urlAddress.trim();

            // Reloads from the DAO before the duplicate check, so the check sees the stored state
            // rather than an earlier copy of the set.
            initializedFavoritesLinks(
                    mainWebViewArea.getContext()
            );

            if (!_urlAddress.isEmpty() && !favoriteLinks.contains(urlAddress)) {
                byte[] bitMapByte = null;
                if(favoricon != null) {
                    // The favicon is stored as PNG bytes; PNG is lossless, so the quality argument
                    // 100 has no effect. Without a favicon the item gets null bytes.
                    final ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    favoricon.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    bitMapByte = stream.toByteArray();
                }

                FavoriteSiteDao.FavoriteSiteItem newFavoriteLink =
                        new FavoriteSiteDao.FavoriteSiteItem(
                                urlAddress, title, bitMapByte
                        );

                // A false return from the DAO leaves the set, the row and the heart untouched, and
                // no message is shown.
                if(favoriteSiteDao.addFavoriteLink(newFavoriteLink)) {
                    favoriteLinks.add(newFavoriteLink);
                    Toast.makeText(mainWebViewArea.getContext(),"Added current site to favorites", Toast.LENGTH_SHORT).show();
                    updateFavoriteLinksView();

                    // Show the heart to visually indicate that it is a favorite
                    BrowserTabView tabView = browser.getTabController().getCurrentTabView();
                    if(tabView != null) {
                        tabView.showFavoriteIcon();
                    }
                }
            }
        }
    }

    private void updateFavoriteLinksView() {
        // clear all views to start over
        favoritesContainerLayout.removeAllViews();

        // add new views
        for(FavoriteSiteDao.FavoriteSiteItem link : favoriteLinks) {
            // Each stored item gets a new FavoriteLinkView built from the container, this
            // controller and the tab controller; the object itself is not kept here.
            new FavoriteLinkView(
                    favoritesContainerLayout.getContext(),
                    favoritesContainerLayout,
                    link,
                    this,
                    LinkType.Favorite,
                    browser.getTabController()
            );
        }

        favoritesContainerLayout.requestLayout();
    }

    private void initializedFavoritesLinks(Context context) {
        if (favoriteSiteDao == null) {
            // The DAO is fetched once, through the container's context, and reused on later
            // reloads.
            favoriteSiteDao = FavoriteSiteDao.getInstance(favoritesContainerLayout.getContext());
        }

        // get the favorite links
        this.favoriteLinks = favoriteSiteDao.getAllFavoriteLinks();
    }

    public void removeLink(String urlAddress, LinkType type) {
        if(type == LinkType.Favorite) {
            // Only LinkType.Favorite is handled; a History type falls through with no effect. On
            // success the set is reloaded from the DAO rather than edited in place.
            if (favoriteSiteDao.removeFavoriteLink(urlAddress)) {
                initializedFavoritesLinks(favoritesContainerLayout.getContext());
                updateFavoriteLinksView();

                // Hide heart to indicate it is not a favorite
                BrowserTabView tabView = browser.getTabController().getCurrentTabView();
                if(tabView != null) {
                    browser.getTabController().getCurrentTabView().hideFavoriteIcon();
                }
            }
        }
    }

    public boolean isCurrentSiteAFavoritePage(String title) {
        boolean isAFavoritePage = false;

        if(title != null) {
            String titleLower = withoutScheme(title).toLowerCase();

            for (FavoriteSiteDao.FavoriteSiteItem link : favoriteLinks) {
                // see if we have a match
                if (withoutScheme(link.getWebsiteAddress()).equalsIgnoreCase(titleLower)) {
                    isAFavoritePage = true;
                    break;
                }
            }
        }

        return isAFavoritePage;
    }

    private static String withoutScheme(String url) {
        // Anything before the "://"? If so, strip it out, because that is invariant
        int index = url.indexOf("://");
        return index >= 0 ? url.substring(index + 3) : url;
    }

    /**
     * Kind of link passed to removeLink and FavoriteLinkView; this controller acts only on
     * Favorite.
     */
    public enum LinkType {
        Favorite,
        History
    }
}
