// Stand-in for Wowza's API, not Wowza's code: one media packet (the data of an FLV tag).
package com.wowza.wms.amf;

public class AMFPacket {
    private final int type;
    private final long absTimecode;
    private final byte[] data;

    public AMFPacket(int type, long absTimecode, byte[] data) {
        this.type = type;
        this.absTimecode = absTimecode;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public long getAbsTimecode() {
        return absTimecode;
    }

    public byte[] getDataBuffer() {
        return data;
    }

    public int getSize() {
        return data.length;
    }
}
