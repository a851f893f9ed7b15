/*
 * Supplies three ThreadSchedulers bindings, each created by its own method and told apart by a
 * @Named qualifier whose value is one of the constants below. Because each is @ApplicationScope,
 * one instance of each is held per application-scoped component.
 */
package com.pelriria.di.application;

import com.pelriria.support.schedulers.ComputationThreadSchedulers;
import com.pelriria.support.schedulers.IOThreadSchedulers;
import com.pelriria.support.schedulers.MainThreadSchedulers;
import com.pelriria.support.schedulers.ThreadSchedulers;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

@Module
public class SchedulersModule {

    public static final String MAIN_THREAD = "MAIN_THREAD";
    public static final String IO_THREAD = "IO_THREAD";
    public static final String COMPUTATIONAL_THREAD = "COMPUTATIONAL_THREAD";

    @Provides
    @Named(IO_THREAD)
    @ApplicationScope
    ThreadSchedulers provideIOThreadSchedulers() {
        return new IOThreadSchedulers();
    }

    @Provides
    @Named(MAIN_THREAD)
    @ApplicationScope
    ThreadSchedulers provideMainThreadSchedulers() {
        return new MainThreadSchedulers();
    }

    @Provides
    @Named(COMPUTATIONAL_THREAD)
    @ApplicationScope
    ThreadSchedulers provideComputationThreadSchedulers() {
        return new ComputationThreadSchedulers();
    }

}
