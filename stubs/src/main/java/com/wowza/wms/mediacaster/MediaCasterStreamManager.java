// Stand-in for Wowza's API, not Wowza's code: starts media caster streams.
package com.wowza.wms.mediacaster;

import java.util.Map;

public class MediaCasterStreamManager {
    private final Map<String, MediaCasterStreamItem> mediaCasters;

    MediaCasterStreamManager(Map<String, MediaCasterStreamItem> mediaCasters) {
        this.mediaCasters = mediaCasters;
    }

    // records the stream once per name; no source is pulled in this stand-in
    public boolean startStream(String streamName, String mediaCasterType) {
        return mediaCasters.putIfAbsent(streamName, new MediaCasterStreamItem(streamName, mediaCasterType)) == null;
    }
}
