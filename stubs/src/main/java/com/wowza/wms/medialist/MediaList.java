// Stand-in for Wowza's API, not Wowza's code: a multi-bitrate media list.
package com.wowza.wms.medialist;

import java.util.ArrayList;
import java.util.List;

public class MediaList {
    private final List<MediaListSegment> segments = new ArrayList<MediaListSegment>();

    public void addSegment(MediaListSegment segment) {
        segments.add(segment);
    }

    public List<MediaListSegment> getSegments() {
        return segments;
    }
}
