/*
 * Measures free bytes on the app cache directory's volume once, at class load, into a static
 * field; isLowSpace and getCacheSize both read that snapshot, and -1 means the measurement failed.
 */
package com.calvivel.app.common.video;

import android.os.StatFs;

import com.calvivel.app.common.util.FileUtilsKt;

import java.io.File;

import logging.Logger;

public final class StorageSpace {

    public static final StorageSpace instance = new StorageSpace();

    /**
     * Must stay above the static block, or its -1 initializer would run after the measurement and
     * overwrite the measured value.
     */
    private static long freeSpaceBytes = -1L;

    static {
        instance.calcFreeSpace();
    }

    private StorageSpace() {}

    private void calcFreeSpace() {
        long start = System.currentTimeMillis();
        try {
            File file = FileUtilsKt.getAppCacheDir();
            StatFs fs = new StatFs(file.getAbsolutePath());
            freeSpaceBytes = fs.getBlockSizeLong() * fs.getAvailableBlocksLong();
            Logger.instance.info("calcFreeSpace " + freeSpaceBytes);
        } catch (Throwable e1) {
            Logger.instance.error(e1, "getFreeSpace Failed!");
        }
        Logger.instance.info("loggetFreeSpace Spend:" + (System.currentTimeMillis() - start));
    }

    /**
     * Unknown space (-1) never counts as low; the limit is 10 MiB.
     */
    public final boolean isLowSpace() { return freeSpaceBytes != -1L && freeSpaceBytes < 10485760L; }

    // The less free storage there is, the smaller the cache; unknown free space gets the largest size.
    public final long getCacheSize() {
        // Example: 500 MiB free fails the 1 GiB test and passes the 100 MiB one, giving a 10 MiB
        // cache; 0 or -1 match no branch and keep 100 MiB.
        long cacheSize = 104857600L;
        if (freeSpaceBytes > 1073741824L) cacheSize = 104857600L;
        else if (freeSpaceBytes > 104857600L) cacheSize = 10485760L;
        else if (freeSpaceBytes > 10485760L) cacheSize = 1048576L;
        else if (freeSpaceBytes > 0L) cacheSize = 1L;
        return cacheSize;
    }
}
