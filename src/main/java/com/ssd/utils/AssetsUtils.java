/*
 * Reads a packaged asset whole into a string. It copies the asset in 4 KB chunks into memory and
 * decodes the bytes as UTF-8 only at the end, so a character split across chunks still decodes
 * correctly. The stream is closed even when a read fails.
 */
package com.ssd.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetsUtils {

    /**
     * The whole asset as UTF-8 text.
     */
    public static String getAllFileData(Context context, String fileName) throws IOException {
        try (InputStream stream = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
