// Stand-in for Wowza's API, not Wowza's code: writes an FLV header and FLV tags.
package com.wowza.util;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FLVUtils {
    // header of a file with audio and video, then the first previous-tag size (0); no metadata tag
    public static void writeHeader(OutputStream out, double duration, Object metaData) throws IOException {
        out.write(new byte[] {'F', 'L', 'V', 1, 5, 0, 0, 0, 9, 0, 0, 0, 0});
    }

    // one tag: type, data size, timecode (24 bits, then the upper 8), stream id 0, data, then the tag's size
    public static void writeChunk(OutputStream out, byte[] data, int size, long timecode, byte type) throws IOException {
        DataOutputStream tag = new DataOutputStream(out);
        tag.writeInt((type & 0xff) << 24 | size);
        tag.writeInt((int) (timecode & 0xffffff) << 8 | (int) (timecode >> 24 & 0xff));
        tag.write(new byte[3]);
        tag.write(data, 0, size);
        tag.writeInt(size + 11);
        tag.flush();
    }
}
