/*
 * Builds one entry in the browser's tab strip. It inflates the browser_tab layout into a parent
 * row, fills in the label, and sends clicks back to BrowserTabController along with the tab's id.
 * The controller then calls focusTab and unfocusTab, which restyle the title; on focus, the
 * rendering WebView's URL is also copied into the shared URL bar.
 */
package com.pelriria.apps.browser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelriria.os.R;

public class BrowserTabView extends LinearLayout {
    
    /**
     * Receives close and focus requests, each carrying tabId so the controller can tell the
     * entries apart.
     */
    private BrowserTabController tabController;
    
    private LinearLayout parentViewGroup;
    private View tabBody;
    private TextView textBar;
    private ImageView closeButton;
    /**
     * This URL bar is shared with the rest of the browser and is passed in, not found in this
     * tab's layout; focusTab overwrites its text.
     */
    private EditText urlBar;
    private ImageView tabIcon;
    
    private String tabLabel;
    private int tabId;
    
    //Click Listener
    private View.OnClickListener focusListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            tabController.focusTab(tabId);
        }
    };
    
    public BrowserTabView(Context context, LinearLayout parent, int tabId, String tabLabel, 
            EditText urlBar, BrowserTabController tabController) {
        super(context);
        this.parentViewGroup = parent;
        this.tabId = tabId;
        this.tabLabel = tabLabel;
        this.urlBar = urlBar;
        this.tabController = tabController;
        
        // init reads parentViewGroup, tabLabel and tabController, so it must run after they are
        // assigned.
        init();
    }
    
    private void init() {
        // The layout is inflated with attachToRoot false and then added by hand. The inflated
        // view, not this LinearLayout, is what appears in the parent, which is why getTabView
        // returns tabBody.
        tabBody = LayoutInflater.from(getContext())
                .inflate(R.layout.browser_tab, parentViewGroup, false);
        parentViewGroup.addView(tabBody);
        
        closeButton = (ImageView) tabBody.findViewById(R.id.browser_tab_button_close);
        textBar = (TextView) tabBody.findViewById(R.id.browser_tab_title);
        tabIcon = (ImageView) tabBody.findViewById(R.id.browser_tab_icon);
        
        textBar.setText(tabLabel);

        closeButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                tabController.closeTab(tabId);
            }
        });

        textBar.setOnClickListener(focusListener);
        tabBody.setOnClickListener(focusListener);
    }
    
    /**
     * Marks this tab as active with a bold black title and shows renderingWebView's current URL in
     * the URL bar. relayout additionally requests a layout pass; the result is always true.
     */
    public boolean focusTab(boolean relayout, WebView renderingWebView) {
        ((TextView)tabBody.findViewById(R.id.browser_tab_title)).setTextColor(getResources().getColor(android.R.color.black));
        ((TextView)tabBody.findViewById(R.id.browser_tab_title)).setTypeface(null, Typeface.BOLD);
        
        urlBar.setText(renderingWebView.getUrl());
        
        if (relayout) {
            tabBody.requestLayout();
        }
        
        return true;
    }
    
    /**
     * Reverses focusTab's styling with a gray, normal-weight title. The URL bar is left as it is,
     * so the next focused tab's focusTab call supplies its text.
     */
    public boolean unfocusTab(boolean relayout) {
        ((TextView)tabBody.findViewById(R.id.browser_tab_title)).setTextColor(getResources().getColor(android.R.color.darker_gray));
        ((TextView)tabBody.findViewById(R.id.browser_tab_title)).setTypeface(null, Typeface.NORMAL);
        
        if (relayout) {
            tabBody.requestLayout();
        }
        
        return true;
    }

    public int getTabId() {
        return tabId;
    }

    public String getTabLabel() {
        return tabLabel;
    }

    /**
     * Updates both the stored label and the visible title, then requests layout because a
     * different text length can change the tab's width.
     */
    public void setTabLabel(String tabLabel) {
        this.tabLabel = tabLabel;
        this.textBar.setText(this.tabLabel);
        this.textBar.requestLayout();
    }
    
    public void setTabIcon(Bitmap favicon) {
        // A null favicon keeps whatever icon is already shown instead of clearing it.
        if (favicon != null) {
            tabIcon.setBackground(new BitmapDrawable(tabIcon.getResources(), favicon));
            tabIcon.requestLayout();
        }
    }

    /**
     * Returns the parent of the inflated body, which is parentViewGroup unless something has since
     * moved or removed it.
     */
    public ViewParent getTabViewParent() {
        return tabBody.getParent();
    }
    
    public View getTabView() {
        return tabBody;
    }
}
