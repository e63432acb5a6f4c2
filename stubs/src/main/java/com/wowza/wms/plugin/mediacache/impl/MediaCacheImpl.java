// Stand-in for Wowza's API, not Wowza's code: the server's one media cache.
package com.wowza.wms.plugin.mediacache.impl;

import com.wowza.wms.plugin.mediacache.model.MediaCache;

public class MediaCacheImpl {
    private static final MediaCache mediaCache = new MediaCache();

    public static MediaCache getMediaCache() {
        return mediaCache;
    }
}
