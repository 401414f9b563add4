package org.mitalia.buss;

import java.io.File;

/**
 * Root check: an su binary in one of the usual system paths.
 */
public class CheckSimulator {
    private static final String[] SU_PATHS = {
            "/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/", "/su/bin/"
    };

    public static boolean isRootSystem() {
        for (String path : SU_PATHS) {
            if (new File(path + "su").exists()) {
                return true;
            }
        }
        return false;
    }
}
