/*
 * Reads the whole body behind a URL into one UTF-8 string and closes the stream even when a read
 * fails.
 */
package com.zalvonor.wowza.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

public class NetworkTools {
    public static String getTextFromUrl(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Decoding once, after the last read, keeps a multi-byte character whole when it is
            // split across two 4096-byte reads.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
