/*
 * Copies an APK stream into the Downloads directory that DirectoryManager provides, naming the
 * file after the package name plus the .apk extension, and returns that file.
 */
package com.pelriria.support;

import com.pelriria.di.application.ApplicationScope;

import dagger.internal.Preconditions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

@ApplicationScope
public class FileManager {
    private static final String APK_EXT = ".apk";
    private final DirectoryManager directoryManager;
    @Inject
    public FileManager(DirectoryManager directoryManager) {
        this.directoryManager = directoryManager;
    }

    public File saveApkFile(@NotNull InputStream inputStream, String packageName) throws IOException {
        Preconditions.checkNotNull(inputStream);
        File apkFile = new File(directoryManager.getDownloadDirectory(), packageName + APK_EXT);
        OutputStream outputStream = null;
        try {
            byte[] buffer = new byte[4096];
            outputStream = new FileOutputStream(apkFile);
            while (true) {
                // Copies in 4096-byte chunks; read returns -1 only at end of stream, and a short
                // read writes just the bytes it got.
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            outputStream.flush();
            return apkFile;
        } finally {
            // The nested finally blocks close the input first and still close the output when
            // closing the input throws; the input is closed even if the output never opened.
            try {
                inputStream.close();
            } finally {
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        }
    }
}
