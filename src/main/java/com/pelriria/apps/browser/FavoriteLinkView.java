/*
 * Shows one stored link as a row in the favorites overlay and handles its two actions. Tapping the
 * text hides the overlay, refocuses the current tab and loads the link there. Tapping the remove
 * button asks FavoriteHistoryController to drop the link and detaches the row. As with the tab
 * entries, the inflated row, not this LinearLayout, is what sits in the parent.
 */
package com.pelriria.apps.browser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelriria.os.R;

public class FavoriteLinkView extends LinearLayout {

    private BrowserTabController browserTabController;
    private FavoriteHistoryController favoriteController;

    /**
     * Passed back to removeLink so the controller knows which kind of link this row holds.
     */
    private FavoriteHistoryController.LinkType linkType;

    private LinearLayout parentViewGroup;
    private View tabBody;
    private TextView linkText;
    private ImageButton removeButton;

    private String link;

    public FavoriteLinkView(Context context, LinearLayout parent, String link,
            FavoriteHistoryController favoriteController, FavoriteHistoryController.LinkType linkType,
            BrowserTabController tabController) {
        super(context);

        this.parentViewGroup = parent;
        this.link = link;
        this.favoriteController = favoriteController;
        this.browserTabController = tabController;
        this.linkType = linkType;

        init();
    }

    private void init() {
        tabBody = LayoutInflater.from(getContext()).inflate(R.layout.browser_favorite_hisotry_link,
                parentViewGroup, false);
        // Each row fills the list's width and wraps its own height.
        tabBody.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        // The row attaches itself here, which is why the controller can create rows with new and
        // discard the reference.
        parentViewGroup.addView(tabBody);

        linkText = (TextView) tabBody.findViewById(R.id.browser_text_history_link);
        linkText.setText(link);

        removeButton = (ImageButton) tabBody.findViewById(R.id.browser_button_remove_favorite);
        removeButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                removeSelfFromParent(true);
            }
        });

        linkText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The overlay is hidden before loading so the page appears on the focused tab
                // instead of behind the list.
                favoriteController.hideFavoritePage(false);
                browserTabController.bringCurrentTapIntoFocus();
                browserTabController.loadPageOnCurrentTab(link);
            }
        });
    }

    public View getLinkView() {
        return tabBody;
    }

    private boolean removeSelfFromParent(boolean relayout) {

        // The result of removeLink is not checked. The row is detached either way, and the next
        // rebuild of the page shows whatever the set still holds.
        favoriteController.removeLink(link, linkType);

        ((ViewManager) tabBody.getParent()).removeView(tabBody);

        // Requests layout on parentViewGroup, the list the row was added to.
        if (relayout) {
            parentViewGroup.requestLayout();
        }

        return true;
    }
}
