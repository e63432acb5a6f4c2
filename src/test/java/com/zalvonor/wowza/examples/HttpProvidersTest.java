/*
 * Calls two HTTP providers through the stub vhost and checks the pages they write. The cache test
 * expects id=12 to delete only the vod/12_ items and list the remaining names after the form; a
 * request without an id must delete nothing. The client test expects one line per HTTP session
 * with its sent bytes, and a total of the sessions above 1,000,000 bytes.
 */
package com.zalvonor.wowza.examples;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.wowza.wms.application.ApplicationInstance;
import com.wowza.wms.plugin.mediacache.impl.MediaCacheImpl;
import com.wowza.wms.plugin.mediacache.model.MediaCache;
import com.wowza.wms.vhost.IVHost;
import com.wowza.wms.vhost.VHostSingleton;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

class HttpProvidersTest {
    private final IVHost vhost = VHostSingleton.getInstance("_defaultVHost_");

    @Test
    void cachePageFlushesOnlyTheItemsOfTheGivenId() {
        MediaCache cache = MediaCacheImpl.getMediaCache();
        // Only names beginning vod/12_ are to go; vod/123_, vod/x12_ and a name without vod/
        // contain the same digits but must stay.
        for (String name : new String[] {"vod/12_720p.mp4", "vod/12_360p.mp4", "vod/123_720p.mp4", "vod/x12_720p.mp4", "12_720p.mp4"}) {
            cache.addItem(name);
        }
        vhost.addHTTPProvider("mediacache", new MediaCacheHTTP());
        List<String> kept = Arrays.asList("vod/123_720p.mp4", "vod/x12_720p.mp4", "12_720p.mp4");

        String page = vhost.request("mediacache", "id=12");
        // Deletions are expected in the order the items were added, before the DELETING PROCESS
        // marker.
        assertTrue(page.contains("delete: vod/12_720p.mp4<br>\ndelete: vod/12_360p.mp4<br>\nDELETING PROCESS ... <hr>"));
        assertEquals(kept, cache.cacheItemNames());
        assertTrue(page.endsWith("</form>\nvod/123_720p.mp4\nvod/x12_720p.mp4\n12_720p.mp4\n</body></html>\n"));
        // With an empty query, no deletion runs and the cache stays as it was.
        assertFalse(vhost.request("mediacache", "").contains("DELETING"));
        assertEquals(kept, cache.cacheItemNames());
    }

    @Test
    void clientPageListsEachClientAndCountsThoseOverOneMillionBytes() {
        ApplicationInstance instance = vhost.getApplication("liveedge").getAppInstance("_definst_");
        instance.openHTTPStreamerSession("cam1").getIOPerformanceCounter().setMessagesOutBytes(1000001);
        // Exactly 1,000,000 bytes is not counted, so the expected total is 1.
        instance.openHTTPStreamerSession("cam2").getIOPerformanceCounter().setMessagesOutBytes(1000000);
        vhost.addHTTPProvider("clients", new testHttp());

        assertTrue(vhost.request("clients", "").endsWith("VHOST: _defaultVHost_\n\tApplication: liveedge\n\t\tApplication Instance: _definst_\n"
                + "\t\t\tclient(1000001): cam1\n\t\t\tclient(1000000): cam2\ntotal: 1"));
    }
}
