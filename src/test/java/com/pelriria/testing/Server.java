package com.pelriria.testing;

import android.app.Application;

import com.pelriria.os.R;
import com.pelriria.standin.ZalnovelServerStandIn;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

/**
 * The server stand-in for a test: started before it on the app's own base URLs (the string
 * resources zalnovel_server_url and zalnovel_wrapper_url) with an empty data folder that the test
 * fills, and stopped after it.
 */
public final class Server extends ExternalResource {
    private File data;
    private ZalnovelServerStandIn standIn;

    @Override
    protected void before() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        data = Files.createTempDirectory("server-stand-in").toFile();
        standIn = ZalnovelServerStandIn.start(data, app.getString(R.string.zalnovel_server_url),
                app.getString(R.string.zalnovel_wrapper_url));
    }

    @Override
    protected void after() {
        standIn.close();
        try (Stream<java.nio.file.Path> files = Files.walk(data.toPath())) {
            files.sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Writes a file of the data folder (e.g. "apps.json", "apks/notes.apk"). */
    public File put(String path, byte[] content) throws IOException {
        File file = new File(data, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
        return file;
    }

    public File put(String path, String content) throws IOException {
        return put(path, content.getBytes(StandardCharsets.UTF_8));
    }

    /** The request paths answered so far. */
    public List<String> answered() {
        return standIn.answered();
    }
}
