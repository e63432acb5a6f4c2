// Stand-in for Wowza's API, not Wowza's code: a started media caster stream.
package com.wowza.wms.mediacaster;

public class MediaCasterStreamItem {
    private final String streamName;
    private final String mediaCasterType;

    public MediaCasterStreamItem(String streamName, String mediaCasterType) {
        this.streamName = streamName;
        this.mediaCasterType = mediaCasterType;
    }

    public String toString() {
        return mediaCasterType + ":" + streamName;
    }
}
