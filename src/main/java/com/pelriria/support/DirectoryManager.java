/*
 * Supplies the device's shared public Downloads directory on external storage, looked up through
 * Environment on each call.
 */
package com.pelriria.support;

import android.os.Environment;

import com.pelriria.di.application.ApplicationScope;

import java.io.File;

import javax.inject.Inject;

@ApplicationScope
public class DirectoryManager {

    @Inject
    public DirectoryManager() {
    }

    public File getDownloadDirectory() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }
}
