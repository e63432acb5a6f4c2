/*
 * Writes text to a file as UTF-8 bytes, replacing any earlier content because the stream opens
 * with append set to false.
 */
package com.zalvonor.wowza.utils;

import java.io.FileOutputStream;
import java.io.OutputStream;

public class FileTools {
    public static void saveTextFile(String path, String text) throws Exception {
        OutputStream out = new FileOutputStream(path, false);
        try {
            out.write(text.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }
}
