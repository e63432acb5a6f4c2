/*
 * Tests the edge module on one shared stub instance that is started once for the whole class.
 * Playlist paths are resolved through the media list provider the instance holds after start.
 * Tokens are checked by opening HTTP streamer sessions that carry them in the query. renditions
 * keeps only the first segment's renditions as strings, and rejected reports whether a session for
 * amlst$cam1$mp4 with that query ended up rejected.
 */
package com.zalvonor.wowza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.wowza.wms.application.ApplicationInstance;
import com.wowza.wms.vhost.VHostSingleton;
import com.zalvonor.wowza.utils.AmlstManager;
import com.zalvonor.wowza.utils.MediaProfileItem;
import com.zalvonor.wowza.utils.TokenItem;
import com.zalvonor.wowza.utils.TokenManager;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LiveEdgeModuleTest {
    /**
     * Static, so every test method uses the same instance and the same module start.
     */
    private static final ApplicationInstance instance = VHostSingleton.getInstance("_defaultVHost_").getApplication("liveedge").getAppInstance("_definst_");

    @BeforeAll
    static void start() {
        // onAppStart of the module runs here through the stub, before any test; the provider and
        // session checks below depend on what it sets up.
        instance.start(new LiveEdgeModule());
    }

    @Test
    void playlistPathResolvesToOneRenditionPerValidProfile() {
        String path = AmlstManager.genPath_v2("cam1", "amlst", "mp4", Arrays.asList(
                new MediaProfileItem(128000, 2000000, 1280, 720, "_720p"), new MediaProfileItem(64000, 800000, 640, 360, "_360p")));
        // Each rendition reads as the base name with the profile suffix and extension (cam1 +
        // _720p + .mp4), then the video and audio bitrates, then width x height.
        List<String> expected = Arrays.asList("amlst:cam1_720p.mp4 video 2000000 audio 128000 1280x720", "amlst:cam1_360p.mp4 video 800000 audio 64000 640x360");

        assertEquals(expected, renditions(path));
        // The string form orders fields as name!video!audio!width!height and has no leading
        // underscore, while the MediaProfileItem constructor takes audio first; both must give the
        // same list.
        assertEquals(expected, renditions(AmlstManager.genPath("cam1", "amlst", "mp4", Arrays.asList("720p!2000000!128000!1280!720", "360p!800000!64000!640!360"))));
        // profiles that MediaProfileItem.parse refuses: a field missing, a bitrate that is no number
        assertEquals(expected, renditions(path + "$_1080p!4000000!128000!1920$_480p!fast!64000!854!480"));
    }

    @Test
    void aValidTokenPlaysWithItsFields() throws Exception {
        // The card is a query string that verify must turn back into the same field values.
        String token = TokenManager.genWowzaStreamingCard(new TokenItem(0, "vod12", "alice", true, "device1", "news"));

        assertFalse(rejected(token));
        TokenItem item = TokenManager.verify(token);
        assertEquals(Arrays.asList("vod12", "alice", "device1", "news"), Arrays.asList(item.getContentId(), item.getUsername(), item.getDeviceId(), item.getProgram()));
        assertTrue(item.isTrailer());
    }

    @Test
    void missingExpiredAlteredOrMalformedTokensAreRejected() throws Exception {
        String token = TokenManager.genWowzaStreamingCard(new TokenItem(0, "vod12", "alice", false, "device-0123456789abcdef", "news"));
        String data = token.substring(0, token.indexOf("&expired="));
        // The card ends with &expired= and a millisecond time; 9 is the length of "&expired=", so
        // data is everything before that field.
        long expired = Long.parseLong(token.substring(token.indexOf("&expired=") + 9));

        assertTrue(rejected(""));
        assertTrue(rejected(data));
        // An expiry one second in the past.
        assertTrue(rejected(data + "&expired=" + (System.currentTimeMillis() - 1000)));
        // A later expiry than the one issued must also be refused, so the expiry cannot be changed
        // on its own.
        assertTrue(rejected(data + "&expired=" + (expired + 1000)));
        // Alters one character of data at index 37 ('0' becomes '1', anything else becomes '0')
        // and keeps the issued expiry.
        assertTrue(rejected(data.substring(0, 37) + (data.charAt(37) == '0' ? '1' : '0') + data.substring(38) + "&expired=" + expired));
        // A content id containing & would split the query, and a card built from it must be
        // rejected.
        assertTrue(rejected(TokenManager.genWowzaStreamingCard(new TokenItem(0, "vod&12", "alice", false, "device1", "news"))));
    }

    private static List<String> renditions(String path) {
        return instance.getMediaListProvider().resolveMediaList(null, null, path).getSegments().get(0).getRenditions()
                .stream().map(Object::toString).collect(Collectors.toList());
    }

    private static boolean rejected(String query) {
        // Each call adds a new session to the shared instance; the stub passes it to the module's
        // onHTTPSessionCreate.
        return instance.openHTTPStreamerSession("amlst$cam1$mp4?" + query).isRejected();
    }
}
