/*
 * Wraps one AppInfo for display in the start panel, adding an optional WrappedApp and the
 * character ranges of the label that match a search term. Instances are made only through Builder,
 * which collects the wrapped app and computes the highlight ranges before build() freezes them
 * into the view model. Equality covers the app, the ranges and two flags, so a list diff can tell
 * when an item must be redrawn.
 */
package com.pelriria.apps.startpanel;

import android.support.annotation.Nullable;
import android.util.Pair;

import com.pelriria.data.model.WrappedApp;
import com.pelriria.support.AppInfo;
import com.pelriria.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class StartPanelViewModel {
    private final AppInfo appInfo;
    /**
     * Null means the app has no wrapped counterpart; isWrappable and getApkUrl both branch on
     * this.
     */
    @Nullable private final WrappedApp wrappedApp;
    /**
     * Each pair is a start index inclusive and end index exclusive into the lowercased label.
     */
    private final List<Pair<Integer, Integer>> highlightPositions;

    private StartPanelViewModel(AppInfo appInfo, @Nullable WrappedApp wrappedApp, List<Pair<Integer, Integer>> highlightPositions) {
        this.appInfo = appInfo;
        this.wrappedApp = wrappedApp;
        this.highlightPositions = highlightPositions;
    }

    public boolean isWrappable() {
        return wrappedApp != null;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public List<Pair<Integer, Integer>> getHighlightPositions() {
        return highlightPositions;
    }

    public String getAppName() {
        return appInfo.getLabel();
    }

    public String getAppId() {
        return appInfo.getAppId();
    }

    /**
     * Uppercases whatever StringUtil.getFirstChar returns for the label, giving a one-letter
     * symbol for the app.
     */
    public String getSymbol() {
        return StringUtil.getFirstChar(getAppName()).toUpperCase();
    }

    /**
     * Returns null when no WrappedApp was supplied, so callers must check isWrappable or handle
     * null.
     */
    public String getApkUrl() {
        return isWrappable() ? wrappedApp.getApkUrl() : null;
    }

    public String getPackage() {
        return appInfo.getPackageName();
    }

    public boolean isWrappedApp() {
        return getAppInfo().isWrappedApp();
    }

    /**
     * Only whether a WrappedApp is present is compared, not which one, so two models differing
     * only in their WrappedApp are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof StartPanelViewModel) {
            StartPanelViewModel startPanelViewModel = (StartPanelViewModel) obj;

            return  appInfo.equals(startPanelViewModel.appInfo) &&
                    highlightPositions.equals(startPanelViewModel.getHighlightPositions()) &&
                    isWrappable() == startPanelViewModel.isWrappable() &&
                    isWrappedApp() == startPanelViewModel.isWrappedApp();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses only appInfo; this stays consistent with equals, because equal models always have
        // equal appInfo.
        return 31 * appInfo.hashCode();
    }

    public static class Builder {

        private final List<Pair<Integer, Integer>> highlightPositions = new ArrayList<>();
        @Nullable private WrappedApp wrappedApp = null;
        private final AppInfo appInfo;

        public Builder(AppInfo appInfo) {
            this.appInfo = appInfo;
        }

        public Builder wrappedApp(WrappedApp wrappedApp) {
            this.wrappedApp = wrappedApp;
            return this;
        }

        /**
         * Finds every occurrence of the term in the label, ignoring case, including overlapping
         * ones, because each search restarts one character after the previous match. For label
         * "Banana" and term "an": the first match at 1 gives (1,3), then the search from 2 finds 3
         * giving (3,5), and the search from 4 returns -1. When StringUtil.isEmpty reports the term
         * empty, no ranges are added.
         */
        public Builder findHighlightPositions(String searchTerm) {
            if(!StringUtil.isEmpty(searchTerm)) {
                searchTerm = searchTerm.toLowerCase();
                String appNameLowerCase = appInfo.getLabel().toLowerCase();
                int i = appNameLowerCase.indexOf(searchTerm);
                while (i >= 0) {
                    highlightPositions.add(new Pair<>(i, i + searchTerm.length()));
                    i = appNameLowerCase.indexOf(searchTerm, i + 1);
                }
            }
            return this;
        }

        public StartPanelViewModel build() {
            return new StartPanelViewModel(appInfo, wrappedApp, highlightPositions);
        }
    }
}
