// Stand-in for Wowza's API, not Wowza's code: a stream, published from an FLV file or played by a client.
package com.wowza.wms.stream;

import com.wowza.wms.amf.AMFPacket;
import com.wowza.wms.application.ApplicationInstance;
import com.wowza.wms.client.IClient;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class IMediaStream {
    private static final AtomicInteger clientIds = new AtomicInteger();
    /**
     * Each stream takes a new number from a shared counter in this stub, unlike Wowza, where this
     * is the owning client's id.
     */
    private final int clientId = clientIds.incrementAndGet();
    private final ApplicationInstance appInstance;
    private final List<IMediaStreamActionNotify3> clientListeners = new CopyOnWriteArrayList<IMediaStreamActionNotify3>();
    private String name;
    private AMFPacket lastKeyFrame;
    private AMFPacket videoCodecConfig;

    public IMediaStream(ApplicationInstance appInstance) {
        this.appInstance = appInstance;
    }

    public int getClientId() {
        return clientId;
    }

    public String getName() {
        return name;
    }

    public AMFPacket getLastKeyFrame() {
        return lastKeyFrame;
    }

    /**
     * The timecode is ignored in this stub, which returns the one config packet kept by publish;
     * Wowza returns the config in effect at that timecode.
     */
    public AMFPacket getVideoCodecConfigPacket(long timecode) {
        return videoCodecConfig;
    }

    // streams are stored in the temporary folder
    public File getStreamFileForWrite(String name, String ext, String query) {
        return new File(System.getProperty("java.io.tmpdir"), name + ".flv");
    }

    public void addClientListener(IMediaStreamActionNotify3 listener) {
        clientListeners.add(listener);
    }

    // reads the FLV's video tags, keeping the AVC config packet and the last key frame
    public void publish(String name, File flv) throws IOException {
        try (DataInputStream in = new DataInputStream(new FileInputStream(flv))) {
            in.skipBytes(5);
            in.skipBytes(in.readInt() - 9 + 4);
            while (in.available() > 0) {
                int type = in.readUnsignedByte();
                byte[] data = new byte[readUnsigned24(in)];
                long timecode = readUnsigned24(in) | (long) in.readUnsignedByte() << 24;
                in.skipBytes(3);
                in.readFully(data);
                in.skipBytes(4);
                // a video key frame tag; for AVC, packet type 0 is the config, 1 a frame, 2 the end
                if (type == 9 && (data[0] & 0xf0) == 0x10) {
                    boolean avc = (data[0] & 0x0f) == 7;
                    if (avc && data[1] == 0) {
                        videoCodecConfig = new AMFPacket(type, timecode, data);
                    } else if (!avc || data[1] == 1) {
                        lastKeyFrame = new AMFPacket(type, timecode, data);
                    }
                }
            }
        }
        this.name = name;
        appInstance.getStreams().put(name, this);
        for (IMediaStreamActionNotify3 listener : clientListeners) {
            listener.onPublish(this, name, false, false);
        }
    }

    public void unpublish() {
        appInstance.getStreams().remove(name);
        for (IMediaStreamActionNotify3 listener : clientListeners) {
            listener.onUnPublish(this, name, false, false);
        }
    }

    // the name is resolved by the application's alias provider first
    public void play(String name, IClient client) {
        IMediaStreamNameAliasProvider2 aliasProvider = appInstance.getStreamNameAliasProvider();
        this.name = aliasProvider == null ? name : aliasProvider.resolvePlayAlias(appInstance, name, client);
        for (IMediaStreamActionNotify3 listener : clientListeners) {
            // Start, length and reset are fixed at 0, -1 and 1 in this stub, unlike Wowza, which
            // passes the client's play arguments.
            listener.onPlay(this, this.name, 0, -1, 1);
        }
    }

    public void stop() {
        for (IMediaStreamActionNotify3 listener : clientListeners) {
            listener.onStop(this);
        }
    }

    private static int readUnsigned24(DataInputStream in) throws IOException {
        return in.readUnsignedShort() << 8 | in.readUnsignedByte();
    }

    public String toString() {
        return "IMediaStream[" + name + "]";
    }
}
