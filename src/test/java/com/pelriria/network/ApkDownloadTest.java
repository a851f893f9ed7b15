/*
 * Serves 300,000 random bytes from the test server and builds the API through the generated
 * factories: module, then Retrofit with a fresh listener pool, then the API. It downloads with a
 * listener that collects every ProgressData and saves the body through FileManager. The test then
 * checks the saved file's path and bytes and that the progress reports form a consistent, growing
 * sequence ending at 100 percent.
 */
package com.pelriria.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.pelriria.di.application.NetworkModule;
import com.pelriria.di.application.NetworkModule_ProvidesWrapperApiFactory;
import com.pelriria.di.application.NetworkModule_ProvidesWrapperRetrofitFactory;
import com.pelriria.network.api.ZalnovelWrapperApi;
import com.pelriria.network.progress.ProgressData;
import com.pelriria.network.progress.ProgressListenerPool_Factory;
import com.pelriria.support.DirectoryManager;
import com.pelriria.support.FileManager;
import com.pelriria.testing.Server;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.ResponseBody;

/**
 * An APK download from the wrapper server, with the network objects wired as the app's component
 * wires them: the progress listener passed with the request hears how far the body has been read.
 */
@RunWith(RobolectricTestRunner.class)
public class ApkDownloadTest {

    @Rule
    public final Server server = new Server();

    @Test
    public void aDownloadReportsProgressToTheListenerAndSavesTheApk() throws Exception {
        byte[] apk = new byte[300_000];
        // Seed 8 makes the bytes identical on every run.
        new Random(8).nextBytes(apk);
        server.put("apks/com.example.notes.apk", apk);
        NetworkModule module = new NetworkModule();
        ZalnovelWrapperApi api = NetworkModule_ProvidesWrapperApiFactory.create(module,
                NetworkModule_ProvidesWrapperRetrofitFactory.create(module, ProgressListenerPool_Factory.create())).get();
        List<ProgressData> reports = new CopyOnWriteArrayList<>();

        // blockingFirst returns once the response arrives; the body is read afterwards by
        // saveApkFile, so the reports are expected to arrive while the file is saved.
        ResponseBody body = api.downloadApkFile("apks/com.example.notes.apk", reports::add).blockingFirst();
        File saved = new FileManager(new DirectoryManager()).saveApkFile(body.byteStream(), "Notes");

        // The file goes to the public Downloads directory, named after the given name plus .apk,
        // here Notes.apk.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Notes.apk"), saved);
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        // More than two reports are required, so progress must arrive in several steps, not just a
        // start and an end.
        assertTrue(reports.size() > 2);
        long before = 0;
        // Every report carries the full 300,000-byte length, and currentBytes never decreases from
        // one report to the next.
        for (ProgressData report : reports) {
            assertEquals(apk.length, report.getContentLength());
            assertTrue(report.getCurrentBytes() >= before);
            before = report.getCurrentBytes();
        }
        // At least one report lies strictly between 0 and 100 percent, the last is done at all
        // 300,000 bytes and 100 percent, and the first is not done.
        assertTrue(reports.stream().anyMatch(report -> report.getPercent() > 0 && report.getPercent() < 100));
        ProgressData last = reports.get(reports.size() - 1);
        assertTrue(last.isDone());
        assertEquals(apk.length, last.getCurrentBytes());
        assertEquals(100, last.getPercent());
        assertFalse(reports.get(0).isDone());
    }
}
