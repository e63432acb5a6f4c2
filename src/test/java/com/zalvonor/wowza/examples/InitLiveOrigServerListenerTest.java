/*
 * Serves a stream list from a temporary folder through a local Backend and runs
 * InitLiveOrigServerListener at server start. Entries are separated by ;, each written as file
 * name->source URL, with an optional ->auto. Each well-formed entry's URL is expected in a file of
 * that name under content_dir. Only auto entries are expected in StartupStreams.xml, as rtp media
 * casters for liveorigin/_definst_.
 */
package com.zalvonor.wowza.examples;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.wowza.wms.server.IServer;
import host.Backend;
import java.io.File;
import java.nio.file.Files;
import java.util.Properties;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InitLiveOrigServerListenerTest {
    @Test
    void writesOneFilePerStreamAndStartsTheAutoOnes(@TempDir File dir) throws Exception {
        File list = new File(dir, "wowza.txt");
        // Three entries: cam1 marked auto, cam2 without auto, and broken with no -> at all.
        Files.write(list.toPath(), "cam1.stream->rtsp://127.0.0.1:8554/cam1->auto;cam2.stream->udp://127.0.0.1:10000;broken".getBytes());
        Backend backend = new Backend(0, list);
        Properties props = new Properties();
        props.setProperty("stream_list_url", "http://127.0.0.1:" + backend.getPort() + "/data/wowza.txt");
        props.setProperty("content_dir", dir.getPath() + "/");
        props.setProperty("startup_streams_path", dir.getPath() + "/StartupStreams.xml");
        IServer server = new IServer(props);
        server.addServerListener(new InitLiveOrigServerListener());

        server.start();
        assertEquals("rtsp://127.0.0.1:8554/cam1", read(new File(dir, "cam1.stream")));
        assertEquals("udp://127.0.0.1:10000", read(new File(dir, "cam2.stream")));
        // The malformed entry must create no file.
        assertFalse(new File(dir, "broken").exists());
        String startup = read(new File(dir, "StartupStreams.xml"));
        assertTrue(startup.contains("<Application>liveorigin/_definst_</Application>"));
        assertTrue(startup.contains("<MediaCasterType>rtp</MediaCasterType>"));
        assertTrue(startup.contains("<StreamName>cam1.stream</StreamName>"));
        // cam2 lacks ->auto, so it must not be among the startup streams.
        assertFalse(startup.contains("cam2.stream"));
        backend.stop();
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }
}
