package com.briririx.ssp.base.utils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * File and stream helpers of the own SSP SDK.
 */
public class FileUtils {

    /**
     * Closes each non-null argument, ignoring errors.
     */
    public static void close(Closeable... closeables) {
        for (Closeable c : closeables) {
            if (c == null) continue;
            try {
                c.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Where downloaded APKs go: the app's external files "download" folder, or its internal files
     * folder when there is no external storage.
     */
    public static String getDownloadDir() {
        File dir = Utils.getContext().getExternalFilesDir("download");
        if (dir == null) {
            dir = new File(Utils.getContext().getFilesDir(), "download");
        }
        return dir.getAbsolutePath();
    }

    /**
     * True when the folder exists afterwards.
     */
    public static boolean createDirs(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    public static byte[] getByteFromStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        return out.toByteArray();
    }
}
