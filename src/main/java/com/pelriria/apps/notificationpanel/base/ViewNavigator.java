/*
 * Shows or hides one chosen view with a fade. take stores the view, and push and pop animate its
 * visibility on the parent.
 */
package com.pelriria.apps.notificationpanel.base;

import android.view.View;
import android.view.ViewGroup;

import com.transitionseverywhere.Fade;
import com.transitionseverywhere.Transition;
import com.transitionseverywhere.TransitionManager;

public class ViewNavigator {

    private View view;

    /**
     * Must be called before push or pop, which dereference view.
     */
    public void take(View viewToController) {
        view = viewToController;
    }

    public void push() {
        Transition transition = new Fade(Fade.IN);
        // The transition must begin before the visibility change so that the change is animated.
        // The cast requires the parent to be a ViewGroup.
        TransitionManager.beginDelayedTransition((ViewGroup) view.getParent(), transition);
        view.setVisibility(View.VISIBLE);
    }

    public void pop() {
        Transition transition = new Fade(Fade.OUT);
        TransitionManager.beginDelayedTransition((ViewGroup) view.getParent(), transition);
        // GONE also removes the view from layout, not just from sight.
        view.setVisibility(View.GONE);
    }
}
