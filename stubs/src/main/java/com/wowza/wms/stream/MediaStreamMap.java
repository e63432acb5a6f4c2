// Stand-in for Wowza's API, not Wowza's code: the published streams of an application instance.
package com.wowza.wms.stream;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MediaStreamMap {
    private final Map<String, IMediaStream> streams = new LinkedHashMap<String, IMediaStream>();

    public synchronized List<String> getPublishStreamNames() {
        return new ArrayList<String>(streams.keySet());
    }

    public synchronized IMediaStream getStream(String name) {
        return streams.get(name);
    }

    synchronized void put(String name, IMediaStream stream) {
        streams.put(name, stream);
    }

    synchronized void remove(String name) {
        streams.remove(name);
    }
}
