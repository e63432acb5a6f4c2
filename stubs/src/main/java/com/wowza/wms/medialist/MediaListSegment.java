// Stand-in for Wowza's API, not Wowza's code: one segment of a media list and its renditions.
package com.wowza.wms.medialist;

import java.util.ArrayList;
import java.util.List;

public class MediaListSegment {
    private final List<MediaListRendition> renditions = new ArrayList<MediaListRendition>();

    public void addRendition(MediaListRendition rendition) {
        renditions.add(rendition);
    }

    public List<MediaListRendition> getRenditions() {
        return renditions;
    }
}
