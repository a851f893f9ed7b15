/*
 * Manages the favorites overlay inside the main web view area. It wires the open, close and
 * add-to-favorites buttons, keeps an in-memory set of favorite URLs loaded from FavoriteSiteDao,
 * and rebuilds the list of FavoriteLinkView rows each time the page opens. Adding writes to the
 * database first and updates the set only on success; removal, requested by a row, follows the
 * same order. The overlay starts hidden and is shown by raising it above the other children of the
 * frame.
 */
package com.pelriria.apps.browser;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelriria.os.R;

import java.util.Set;

public class FavoriteHistoryController {

    /**
     * Only Favorite changes storage in removeLink; a History removal leaves the favorites
     * untouched.
     */
    public enum LinkType {Favorite, History};

    private LinearLayout favoriteHistoryView;
    private LinearLayout linkDisplayArea;
    private TextView urlTextView;

    private ImageButton addToFavoriteButton;
    private ImageButton openFavoriteButton;

    private FrameLayout mainWebViewArea;
    private BrowserTabController tabController;

    /**
     * Cached copy of the stored URLs, loaded lazily by initializedFavoritesLinks. The page is
     * drawn from this set rather than by querying the database each time.
     */
    private Set<String> favoriteLinks;
    private FavoriteSiteDao favoriteSiteDao;

    public FavoriteHistoryController(FrameLayout mainWebViewArea, ImageButton openFavoriteButton,
            ImageButton addToFavoriteButton, TextView urlBarView, BrowserTabController tabController) {
        this.mainWebViewArea = mainWebViewArea;
        favoriteHistoryView = (LinearLayout) this.mainWebViewArea.findViewById(R.id.layout_browser_favorite_history_container_layout);
        linkDisplayArea = (LinearLayout) favoriteHistoryView.findViewById(R.id.browser_favorite_link_area);

        this.openFavoriteButton = openFavoriteButton;
        this.addToFavoriteButton = addToFavoriteButton;

        this.urlTextView = urlBarView;

        this.tabController = tabController;
        init();
    }

    private void init(){
        // Closing clears the rendered rows so the next open rebuilds them from the current set,
        // then hands focus back to the current tab.
        favoriteHistoryView.findViewById(R.id.browser_button_close_favorite_page).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                linkDisplayArea.removeAllViews();

                hideFavoritePage(false);
                tabController.bringCurrentTapIntoFocus();
            }
        });

        openFavoriteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addFavoritesLinksPageToView();
                // Rows are built before the overlay becomes visible, and bringChildToFront draws
                // it above the web views in the FrameLayout.
                favoriteHistoryView.setVisibility(View.VISIBLE);
                mainWebViewArea.bringChildToFront(favoriteHistoryView);

                mainWebViewArea.requestLayout();
            }
        });

        addToFavoriteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Saves whatever text the URL bar shows at click time, so an address that was
                // typed but not loaded is saved as typed.
                addLinkToFavorites(urlTextView.getText());
            }
        });
        
        // Loads the favorites once at construction, then hides the overlay so the browser opens on
        // the web content.
        initializedFavoritesLinks(favoriteHistoryView.getContext());
        hideFavoritePage(false);
    }

    private void addLinkToFavorites(CharSequence url) {
        if (url == null)
            return;

        // Concatenating with an empty string turns the CharSequence into a String. Trimming makes
        // " a.com " and "a.com" the same favorite.
        String urlString = url + "";

        urlString = urlString.trim();
        
        // Makes sure the DAO and the set exist before the duplicate check below.
        initializedFavoritesLinks(mainWebViewArea.getContext());

        // Empty and already-known URLs are rejected before the database is touched. The set and
        // the toast change only when the insert reports success.
        if (!urlString.isEmpty() && !favoriteLinks.contains(urlString) && favoriteSiteDao.addFavoriteLink(urlString)) {
            favoriteLinks.add(urlString);
            Toast.makeText(mainWebViewArea.getContext(), "Added current site to favorites", Toast.LENGTH_SHORT).show();
        }
    }

    private void addFavoritesLinksPageToView() {
        // Clearing first keeps rows from doubling if the page is opened twice without being
        // closed.
        linkDisplayArea.removeAllViews();

        // each link view adds itself to linkDisplayArea
        for (String link : favoriteLinks) {
            new FavoriteLinkView(linkDisplayArea.getContext(), linkDisplayArea, link, this, LinkType.Favorite, tabController);
        }
    }
    
    private void initializedFavoritesLinks(Context context){
        // Loads only when the set or the DAO is missing; once both exist, later calls do nothing,
        // so the set stays authoritative for the session. The context argument is ignored, and the
        // overlay's own context goes to the DAO.
        if (favoriteLinks == null || favoriteSiteDao == null) {
            favoriteSiteDao = FavoriteSiteDao.getInstance(favoriteHistoryView.getContext());
            favoriteLinks = favoriteSiteDao.getAllFavoriteLinks();
        }
    }

    public void removeLink(String link, LinkType linkType) {
        // The set changes only when the database delete reports that it removed a row, which keeps
        // the two in step.
        if (linkType == LinkType.Favorite && favoriteSiteDao.removeFavoriteLink(link)) {
            favoriteLinks.remove(link);
        }
    }

    public void hideFavoritePage(boolean relayout) {
        // INVISIBLE hides the overlay and its rows while keeping their space in the layout.
        favoriteHistoryView.setVisibility(View.INVISIBLE);
        if (relayout) {
            favoriteHistoryView.requestLayout();
        }
    }
}
