/*
 * Collects free-text onboarding feedback and sends it to the FirebaseStore. input subscribes to
 * the message stream twice. The first subscription turns the next action on or off depending on
 * whether the text is empty. The second keeps the latest non-empty message, together with device
 * info, in usageFeedback. submit sends whatever usageFeedback holds at that moment, so it relies
 * on input having already received a non-empty message.
 */
package com.pelriria.ui.onboarding.presenter;

import com.pelriria.device.DeviceInfoFactory;
import com.pelriria.di.view.ViewScope;
import com.pelriria.network.FirebaseStore;
import com.pelriria.ui.onboarding.OnboardingSurveyScreen;
import com.pelriria.ui.onboarding.PermissionViewModelMapper;
import com.pelriria.ui.onboarding.UsageFeedback;
import com.pelriria.util.StringUtil;
import com.pelriria.util.Triplet;

import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;

import javax.inject.Inject;

import timber.log.Timber;

@ViewScope
public class OnboardingSurveyPresenter {

    private final OnboardingSurveyScreen screen;

    private final FirebaseStore firebaseStore;

    private final DeviceInfoFactory deviceFactory;

    private final PermissionViewModelMapper viewModelMapper;

    /**
     * Null until the first non-empty message arrives. Each later non-empty message replaces it.
     */
    private UsageFeedback usageFeedback;

    @Inject
    OnboardingSurveyPresenter(final OnboardingSurveyScreen screen,
                              final FirebaseStore firebaseStore,
                              final DeviceInfoFactory deviceFactory,
                              final PermissionViewModelMapper viewModelMapper) {
        this.screen = screen;
        this.firebaseStore = firebaseStore;
        this.deviceFactory = deviceFactory;
        this.viewModelMapper = viewModelMapper;
    }

    public void input(final Observable<String> messageObservable) {
        // The enabled flag goes to the screen in a Triplet with the drawable and colour the mapper
        // picks for that flag.
        messageObservable.map(message -> !StringUtil.isEmpty(message))
                .subscribe(enabled -> screen.updateActionState(Triplet.create(enabled,
                        viewModelMapper.getNextActionDrawable(enabled),
                        viewModelMapper.getNextActionColor(enabled))));

        messageObservable.filter(message -> !message.isEmpty())
                .subscribe(message -> usageFeedback = new UsageFeedback(message,
                        deviceFactory.getInfoAboutDevice()));
    }

    public void submit() {
        firebaseStore.submitUserFeedback(usageFeedback)
                .subscribe(Functions.EMPTY_ACTION, Timber::e);
    }

}
