package com.pelriria.di.application;

import android.app.AppGlobals;

import com.pelriria.network.api.ZalnovelServerApi;
import com.pelriria.network.api.ZalnovelWrapperApi;
import com.pelriria.network.progress.ProgressConverterFactory;
import com.pelriria.network.progress.ProgressInterceptor;
import com.pelriria.network.progress.ProgressListenerPool;
import com.pelriria.os.R;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The two Retrofit instances: the Zalnovel server (version checks) and the app wrapper server
 * (wrapped app list and APK downloads, with progress reporting). Their base URLs are the string
 * resources zalnovel_server_url and zalnovel_wrapper_url.
 */
@Module
public class NetworkModule {

    public static final String FEEDBACK_RETROFIT = "feedback";
    public static final String WRAPPER_RETROFIT = "wrapper";

    @Provides
    @ApplicationScope
    @Named(FEEDBACK_RETROFIT)
    Retrofit providesFeedbackRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(baseUrl(R.string.zalnovel_server_url))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    @Provides
    @ApplicationScope
    @Named(WRAPPER_RETROFIT)
    Retrofit providesWrapperRetrofit(ProgressListenerPool pool) {
        // The interceptor swaps the progress header for the pooled listener and wraps the bodies.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new ProgressInterceptor(pool))
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl(R.string.zalnovel_wrapper_url))
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ProgressConverterFactory.create(pool))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    @Provides
    @ApplicationScope
    ZalnovelServerApi provideApi(@Named(FEEDBACK_RETROFIT) Retrofit retrofit) {
        return retrofit.create(ZalnovelServerApi.class);
    }

    @Provides
    @ApplicationScope
    ZalnovelWrapperApi providesWrapperApi(@Named(WRAPPER_RETROFIT) Retrofit retrofit) {
        return retrofit.create(ZalnovelWrapperApi.class);
    }

    /**
     * The module has no Context, so the URL is read from the running application when a Retrofit
     * is first needed.
     */
    private static String baseUrl(int resId) {
        return AppGlobals.getInitialApplication().getString(resId);
    }
}
