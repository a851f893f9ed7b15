package com.pelriria.util;

import java.io.File;

/**
 * App ids in the form AppInfo.getAppId() gives a Zalnovel app: service package, separator,
 * service class name.
 */
public final class Constants {

    private static final String OS_PACKAGE = "com.pelriria.os";
    private static final String ZALNOVEL_APPS_PACKAGE = "com.zalnovel.apps";
    private static final String ZALNOVEL_BROWSER_SERVICE = "com.zalnovel.apps.browser.Browser";
    private static final String ZALNOVEL_FILE_EXPLORER_SERVICE = "com.zalnovel.apps.explorer.FileExplorer";

    private Constants() {
    }

    /**
     * The id of one of this app's own window services.
     */
    public static String appIdFromServiceName(Class<?> serviceClass) {
        return OS_PACKAGE + File.separator + serviceClass.getName();
    }

    public static String zalnovelBrowserAppId() {
        return ZALNOVEL_APPS_PACKAGE + File.separator + ZALNOVEL_BROWSER_SERVICE;
    }

    public static String zalnovelFileExplorerAppId() {
        return ZALNOVEL_APPS_PACKAGE + File.separator + ZALNOVEL_FILE_EXPLORER_SERVICE;
    }
}
