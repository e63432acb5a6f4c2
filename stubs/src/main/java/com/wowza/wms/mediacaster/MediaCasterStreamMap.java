// Stand-in for Wowza's API, not Wowza's code: the media caster streams of an application instance.
package com.wowza.wms.mediacaster;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MediaCasterStreamMap {
    private final Map<String, MediaCasterStreamItem> mediaCasters = new ConcurrentHashMap<String, MediaCasterStreamItem>();
    private final MediaCasterStreamManager streamManager = new MediaCasterStreamManager(mediaCasters);

    public MediaCasterStreamManager getStreamManager() {
        return streamManager;
    }

    public MediaCasterStreamItem getMediaCaster(String streamName) {
        return mediaCasters.get(streamName);
    }
}
