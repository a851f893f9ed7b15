/*
 * Retrofit interface that lists wrapped apps and downloads an APK file, with download progress
 * reported through a listener sent as a header.
 */
package com.pelriria.network.api;

import com.pelriria.data.model.WrappedApp;
import com.pelriria.network.annotation.DownloadProgress;
import com.pelriria.network.progress.ProgressListener;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

public interface ZalnovelWrapperApi {

    @GET("apps")
    Observable<List<WrappedApp>> getWrappedApps();

    @GET
    Observable<ResponseBody> downloadApkFile(@Url String fileUrl, @DownloadProgress @Header(DownloadProgress.HEADER)
            ProgressListener progressListener);

}
