/*
 * Measures the free space on a storage path once, when an object is constructed, and keeps it in
 * whole megabytes next to a name and an external flag. A static helper separately walks a
 * directory tree and sums the lengths of its files.
 */
package ir.garvalix.bayan.Utils;

import android.os.Build;
import android.os.StatFs;

import java.io.File;

public final class StorageInfo {
    final String path;
    final boolean external;
    int freeMb;
    final String name;

    public StorageInfo(String name, String path) {
        this(name, path, false);
    }

    public StorageInfo(String name, String path, boolean external) {
        this.freeMb = 0;
        this.name = name;
        this.path = path;
        this.external = external;
        StatFs stat = new StatFs(path);
        long availableBytes;
        // Newer APIs provide long-based counts. On older ones each int is cast to long before
        // multiplying, so that large volumes do not overflow.
        if(Build.VERSION.SDK_INT > 17) {
            availableBytes = stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        } else {
            availableBytes = (long)stat.getAvailableBlocks() * (long)stat.getBlockSize();
        }

        // The long division truncates before round is applied, so 1,572,864 bytes gives 1 MB.
        this.freeMb = Math.round(availableBytes / 1048576L);
    }

    /**
     * Returns the total size of files under the path, in MB.
     */
    public static int getDirSizeMb(String dir) {
        return (int)(getDirSize(new File(dir)) / 1048576L);
    }

    /**
     * Recurses into subdirectories. If listFiles yields null, the exception is caught and that
     * directory contributes what was summed so far.
     */
    private static long getDirSize(File dir) {
        long size = 0L;

        try {
            File[] files;
            int count = (files = dir.listFiles()).length;

            for(int i = 0; i < count; ++i) {
                File file = files[i];
                if(!file.isDirectory()) {
                    size += file.length();
                } else {
                    size += getDirSize(file);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return size;
    }
}
