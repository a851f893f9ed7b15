/*
 * Runs the onboarding screen: a pager of scene fragments that cannot be swiped, over a wallpaper
 * background, with a Lottie logo animation that plays first. When the Lottie animation ends, the
 * logo slides upward, and the end of that slide emits one signal; onFinished, part of
 * FragmentContract, emits the other. Observable.zip pairs the two signals, so the staggered
 * fade-in of the screen's elements starts only after both have arrived, in either order. Lifecycle
 * callbacks are pushed into a relay: resume closes overlay tutorials through the presenter, and
 * destroy ends the fade-in subscription.
 */
package com.pelriria.ui.onboarding.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.pelriria.ZalnovelApplication;
import com.pelriria.data.model.Event;
import com.pelriria.di.ActivityComponentProvider;
import com.pelriria.di.application.ResourceUtil;
import com.pelriria.os.R;
import com.pelriria.ui.AnimatableFragment;
import com.pelriria.ui.onboarding.FragmentContract;
import com.pelriria.ui.onboarding.OnboardingFragmentFactory;
import com.pelriria.ui.onboarding.OnboardingScreen;
import com.pelriria.ui.onboarding.di.OnboardingComponent;
import com.pelriria.ui.onboarding.di.OnboardingModule;
import com.pelriria.ui.onboarding.presenter.OnboardingPresenter;
import com.pelriria.widgets.LockedViewPager;
import com.pelriria.widgets.PageIndicator;
import com.jakewharton.rxrelay2.PublishRelay;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class OnboardingActivity extends FragmentActivity implements ActivityComponentProvider, FragmentContract, OnboardingScreen {

    /**
     * Length in milliseconds of the upward slide of the Lottie view in translateLogo.
     */
    private static final int TRANSLATION_DURATION = 800;

    /**
     * Each element fades for 400 ms, and element i waits i * 100 ms before starting, so the sixth
     * element (i = 5) starts at 500 ms and is fully visible at 900 ms.
     */
    private static final int FADE_DURATION = 400, ANIMATION_DELAY = 100;

    /**
     * Target size passed to resourceUtil when the wallpaper bitmap is decoded.
     */
    private static final int REQ_WIDTH = 1366, REQ_HEIGHT = 768;

    @Inject ResourceUtil resourceUtil;
    @Inject OnboardingPresenter presenter;
    @Inject OnboardingFragmentFactory onboardingFragmentFactory;

    @BindView(R.id.viewPager) LockedViewPager viewPager;
    @BindView(R.id.indicator) PageIndicator indicator;
    @BindView(R.id.vLottie) LottieAnimationView vLottie;
    @BindView(R.id.sceneRoot) ViewGroup sceneRoot;
    @BindView(R.id.vSeperator) View vSeparator;
    @BindView(R.id.btExit) View btExit;
    @BindView(R.id.flLogo) View flLogo;
    @BindView(R.id.skipBtn) TextView skipBtn;

    private Disposable animDisposable;

    private OnboardingComponent component;
    private OnboardingPagerAdapter adapter;
    /**
     * zip pairs the nth emission of this relay with the nth emission of CAN_START_FADE_IN_SIGNAL,
     * so a second onFinished call has no effect until a second slide has also ended.
     */
    private final PublishRelay<Object> FRAGMENT_READY_SIGNAL = PublishRelay.create();
    private final PublishRelay<Object> CAN_START_FADE_IN_SIGNAL = PublishRelay.create();
    /**
     * A PublishRelay does not replay, so a subscriber sees only events sent after it subscribes;
     * both subscribers are attached in onCreate, before onResume and onDestroy can fire.
     */
    private final PublishRelay<Event> lifeCycleRegistry = PublishRelay.create();
    /**
     * A shared token that the signal relays emit; its value is never read.
     */
    private final Object SIGNAL = new Object();


    /**
     * Binding must come before the setUp calls that touch views, and injection must come before
     * setUpViewPager and setUpBackground, which use the presenter, the factory and resourceUtil.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);

        ButterKnife.bind(this);
        getComponent().inject(this);
        setUpViewPager();
        setUpBackground();
        setUpLottie();
        setUpFadeInAnimation();
        setUpLifeCycle();

    }

    /**
     * ON_PAUSE falls through to default and is ignored; ON_DESTROY also ends the zip through
     * takeUntil, and the isDisposed check skips a subscription that has already ended.
     */
    private void setUpLifeCycle() {
        lifeCycleRegistry.subscribe(event -> {
            switch (event) {
                case ON_RESUME:
                    presenter.closeOverlayTutorials();
                    break;
                case ON_DESTROY:
                    if (animDisposable != null && !animDisposable.isDisposed()) {
                        animDisposable.dispose();
                    }
                    break;
                default:
            }
        });
    }


    /**
     * The event is emitted before super.onPause, and in onResume after super.onResume.
     */
    @Override protected void onPause() {
        lifeCycleRegistry.accept(Event.ON_PAUSE);
        super.onPause();
    }

    @Override protected void onResume() {
        super.onResume();
        lifeCycleRegistry.accept(Event.ON_RESUME);
    }

    /**
     * When the Lottie animation ends, the logo slide starts, which begins the chain that leads to
     * the fade-in.
     */
    private void setUpLottie() {
        vLottie.playAnimation();
        vLottie.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                translateLogo();
            }
        });
    }

    private void setUpBackground() {
        // TODO: Consider moving this to appropriate thread.
        BitmapDrawable drawable = new BitmapDrawable(getResources(),
                resourceUtil.decodeSampledBitmapFromResource(getResources(), R.drawable.wallpaper, REQ_WIDTH, REQ_HEIGHT));
        sceneRoot.setBackground(drawable);
    }

    /**
     * The heights are read after the Lottie animation, once layout is done; for example, a flLogo
     * height of 200 px and a Lottie height of 440 px give 200 + 440 / 2.2 = 400, so the view moves
     * up 400 px.
     */
    private void translateLogo() {
        float translationY = flLogo.getHeight() + vLottie.getHeight() / 2.2f;
        vLottie.animate()
                .translationY(-translationY)
                .setDuration(TRANSLATION_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        CAN_START_FADE_IN_SIGNAL.accept(SIGNAL);
                    }
                })
                .start();
    }

    /**
     * The combiner ignores both values, and the stream stops at the first ON_DESTROY, so no
     * fade-in can start on a destroyed activity.
     */
    private void setUpFadeInAnimation() {
        animDisposable = Observable.zip(
                CAN_START_FADE_IN_SIGNAL, FRAGMENT_READY_SIGNAL, (o, o2) -> SIGNAL)
                .takeUntil(lifeCycleRegistry.filter(event -> event == Event.ON_DESTROY))
                .subscribe(this::fadeInElements);
    }

    /**
     * The Lottie view is removed before the fade; each element animates from its current alpha to
     * 1.0, in the order built by getAnimatedElements.
     */
    private void fadeInElements(Object ignored) {
        removeLottie();
        final List<View> elements = getAnimatedElements();
        for (int i = 0; i < elements.size(); i++) {
            final ObjectAnimator animator = ObjectAnimator.ofFloat(elements.get(i), View.ALPHA, 1.0f);
            animator.setStartDelay(i * ANIMATION_DELAY);
            animator.setDuration(FADE_DURATION);
            animator.start();
        }
    }

    private void removeLottie() {
        sceneRoot.removeView(vLottie);
    }

    /**
     * The scene ids decide the page count. The pager is swipe-locked, so pages change only through
     * navigateTo, which keeps the indicator in step.
     */
    private void setUpViewPager() {
        List<Integer> scenes = presenter.getSceneIds();
        adapter = new OnboardingPagerAdapter(getSupportFragmentManager(), onboardingFragmentFactory, scenes);
        indicator.setCount(scenes.size());
        indicator.setCurrentItem(0);
        viewPager.setAdapter(adapter);
        viewPager.setSwipeLocked(true);
    }

    @OnClick(R.id.btExit) void exit() {
        finish();
    }

    /**
     * Updates the indicator first, then scrolls the pager smoothly to the same index.
     */
    @Override public void navigateTo(int index) {
        indicator.setCurrentItem(index);
        viewPager.setCurrentItem(index, true);
    }

    /**
     * Creates the component on first use, by adding OnboardingModule to the application component,
     * and caches it. Fragments reach this same instance through OnboardingBaseFragment and cast it
     * to OnboardingComponent.
     */
    @Override public OnboardingComponent getComponent() {
        if (component == null) {
            component = ZalnovelApplication.getComponent(this).plus(new OnboardingModule(this));
        }
        return component;
    }

    /**
     * The order of this list is the order of the fade-in. The page-0 fragment must already be
     * registered and must be an AnimatableFragment; otherwise an AssertionError names its class,
     * or NULL.
     */
    private List<View> getAnimatedElements() {
        final List<View> animatedElements = new ArrayList<>(12);
        animatedElements.add(flLogo);
        animatedElements.add(viewPager);

        final Fragment fragment = adapter.getRegisteredFragment(0);
        if (fragment instanceof AnimatableFragment) {
            animatedElements.addAll(((AnimatableFragment) fragment).getTargets());
        } else {
            throw new AssertionError(String.format(Locale.ENGLISH, "First fragment is %s. Must be %s or %s",
                    fragment == null ? "NULL" : fragment.getClass().getCanonicalName(),
                    OnboardingWelcomeFragment.class.getCanonicalName(),
                    OnboardingOverlayFragment.class.getCanonicalName()));
        }

        animatedElements.add(indicator);
        animatedElements.add(vSeparator);
        animatedElements.add(btExit);

        return animatedElements;
    }

    /**
     * ON_DESTROY is sent before super.onDestroy, so both relay subscribers handle it while the
     * activity is still valid.
     */
    @Override protected void onDestroy() {
        lifeCycleRegistry.accept(Event.ON_DESTROY);
        super.onDestroy();
    }

    /**
     * Each call emits one fragment-ready signal, which zip pairs with one slide-end signal.
     */
    @Override public void onFinished() {
        FRAGMENT_READY_SIGNAL.accept(SIGNAL);
    }

}
