package com.pelriria.controls.topbar;

/**
 * View side that ZalnovelTopBarPresenter drives; ZalnovelDesktopTopBarImpl implements it.
 */
public interface ZalnovelTopBarScreen {
    void setupView();

    void enableFullScreenAppTopBar(int height);

    void hideTopBar();

    void startHomeActivity();

    void shutdown();

    int getStatusBarHeight();
}
