/*
 * Drives one onboarding permission screen. createPermissionHandlerWith picks a PermissionHandler
 * for a permission group. updatePermissionState asks that handler whether the permission is
 * allowed and pushes the matching drawables, texts, colours and visibilities to the screen.
 * navigateSettings runs the handler's navigation stream and passes its result to the dispatcher.
 * The handler is the only shared state, so createPermissionHandlerWith must run before either
 * other method; otherwise the null field throws a NullPointerException.
 */
package com.pelriria.ui.onboarding.presenter;

import android.util.Pair;
import android.view.View;

import com.pelriria.di.application.ResourceUtil;
import com.pelriria.di.view.ViewScope;
import com.pelriria.dispatch.GrandCentralDispatch;
import com.pelriria.ui.ActivityNavigator;
import com.pelriria.ui.onboarding.OnboardingSubScreen;
import com.pelriria.ui.onboarding.PermissionViewModelMapper;
import com.pelriria.ui.onboarding.permission.PermissionHandler;
import com.pelriria.ui.onboarding.permission.PermissionHandlerFactory;
import com.pelriria.util.PermissionManager;
import com.pelriria.util.Triplet;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

@ViewScope
public class OnboardingSubPresenter {

    private final OnboardingSubScreen screen;

    private final PermissionManager permissionManager;

    private final ActivityNavigator navigator;

    private final GrandCentralDispatch grandCentralDispatch;

    private final PermissionViewModelMapper viewModelMapper;

    private final ResourceUtil resourceProvider;

    /**
     * Null until createPermissionHandlerWith runs. Each later call replaces it, so the most recent
     * permission group wins.
     */
    private PermissionHandler permissionHandler;

    /**
     * Holds the subscriptions made by navigateSettings.
     */
    private final CompositeDisposable disposable;

    @Inject
    OnboardingSubPresenter(final OnboardingSubScreen screen,
                           final PermissionManager permissionManager,
                           final ActivityNavigator navigator,
                           final GrandCentralDispatch grandCentralDispatch,
                           final ResourceUtil resourceProvider,
                           final PermissionViewModelMapper viewModelMapper) {
        this.screen = screen;
        this.permissionManager = permissionManager;
        this.navigator = navigator;
        this.viewModelMapper = viewModelMapper;
        disposable = new CompositeDisposable();
        this.grandCentralDispatch = grandCentralDispatch;
        this.resourceProvider = resourceProvider;
    }

    public void updatePermissionState() {
        // This single allowed check feeds every screen update below, so they all agree. For
        // example, false hides the next button with GONE and selects the not-allowed drawables,
        // text and colours.
        final boolean isAllowed = permissionHandler.checkAllowed();
        final int groupVisibility = permissionHandler.permissionVisibility();
        screen.updatePermissionState(Triplet.create(viewModelMapper.getPermissionDrawable(isAllowed),
                viewModelMapper.getPermissionText(isAllowed), groupVisibility));
        screen.updateNextButtonVisibility(isAllowed ? View.VISIBLE : View.GONE);
        screen.updateActionsState(Triplet.create(viewModelMapper.getSettingActionDrawable(isAllowed),
                viewModelMapper.getNextActionDrawable(isAllowed), isAllowed));
        // This second updateActionsState overload takes a Pair of the two action colours. The
        // drawables and the enabled flag went in the Triplet just above.
        screen.updateActionsState(Pair.create(viewModelMapper.getSettingActionColor(isAllowed),
                viewModelMapper.getNextActionColor(isAllowed)));
    }

    public void navigateSettings() {
        // Each item the handler's navigation stream emits goes to the dispatcher. An error goes to
        // the screen instead.
        disposable.add(permissionHandler.navigate()
                .subscribe(grandCentralDispatch::dispatch,
                        screen::showError));
    }

    public void createPermissionHandlerWith(final int permissionGroup) {
        permissionHandler = PermissionHandlerFactory.create(permissionGroup,
                                                            permissionManager, navigator, resourceProvider);
    }

}
