package com.pelriria.ui;

import android.view.View;

import java.util.List;

/**
 * A page whose views the host activity fades in, in list order, once the page is ready.
 */
public interface AnimatableFragment {

    List<View> getTargets();
}
