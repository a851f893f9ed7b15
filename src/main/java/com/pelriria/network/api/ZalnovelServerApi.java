/*
 * Retrofit interface with two GET calls, each resolved against the client's base URL, fetching the
 * latest OS and apps version as a VersionResult.
 */
package com.pelriria.network.api;

import com.pelriria.data.VersionResult;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface ZalnovelServerApi {

    @GET("latest_zalnovel_os_version")
    Observable<VersionResult> getLatestOsVersion();

    @GET("latest_zalnovel_apps_version")
    Observable<VersionResult> getLatestZalnovelAppsVersion();

}
