/*
 * Drives the origin module on the instance of whichever application a test names. System.out is
 * captured, and the module's printed lines are awaited as the sign of what it did. start redirects
 * output, each test calls startOrigin, and stop shuts the instance down, restores System.out and
 * replays the captured text. await polls a condition every 100 ms and fails once its deadline
 * passes.
 */
package com.zalvonor.wowza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.wowza.wms.application.ApplicationInstance;
import com.wowza.wms.client.IClient;
import com.wowza.wms.httpstreamer.model.IHTTPStreamerSession;
import com.wowza.wms.mediacaster.IMediaCaster;
import com.wowza.wms.stream.IMediaStream;
import com.wowza.wms.stream.IMediaStreamNameAliasProvider2;
import com.wowza.wms.vhost.VHostSingleton;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LiveOrigModuleTest {
    private final PrintStream stdout = System.out;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private ApplicationInstance instance;

    @BeforeEach
    void start() {
        System.setOut(new PrintStream(output, true));
    }

    @AfterEach
    void stop() {
        // Every test must call startOrigin first; otherwise instance is still null on this fresh
        // test object.
        instance.shutdown();
        System.setOut(stdout);
        // Replays what the test printed onto the real console after restoring it.
        stdout.print(output);
    }

    private void startOrigin(String application) {
        instance = VHostSingleton.getInstance("_defaultVHost_").getApplication(application).getAppInstance("_definst_");
        instance.start(new LiveOrigModule());
    }

    @Test
    void playStartsTheStreamOnceAndOtherAliasesPassThrough() throws Exception {
        startOrigin("liveorigin");
        IMediaStream player = instance.createStream();

        player.play("cam2.stream", new IClient());
        await(() -> output.toString().contains("----->  Stream started: cam2.stream"), 5);
        // Playing the same name again must not start a second media caster; the module is expected
        // to report the existing one.
        player.play("cam2.stream", new IClient());
        await(() -> output.toString().contains("-----> MediaCaster already exists[mediacaster]: cam2.stream"), 5);
        // A .stream name is kept exactly as given.
        assertEquals("cam2.stream", player.getName());
        IMediaStreamNameAliasProvider2 aliases = instance.getStreamNameAliasProvider();
        // A name without .stream is expected to pass through both alias calls unchanged and to
        // leave no media caster under that name.
        assertEquals("cam3", aliases.resolvePlayAlias(instance, "cam3", (IHTTPStreamerSession) null));
        assertEquals("cam3", aliases.resolveStreamAlias(instance, "cam3", (IMediaCaster) null));
        assertNull(instance.getMediaCasterStreams().getMediaCaster("cam3"));
    }

    @Test
    void publishedStreamsAreLoggedAndSnapshottedOncePerBaseName() throws Exception {
        // The PNG is expected under the absolute folder /snapshot, so the test needs permission to
        // create it. An old cam1.png is deleted so its length cannot satisfy the wait.
        File png = new File("/snapshot/cam1.png");
        new File("/snapshot").mkdirs();
        png.delete();
        File folder = new File(System.getProperty("java.io.tmpdir"));
        startOrigin("snapshots");

        // Two renditions of the base name cam1; a single cam1.png is expected for both.
        for (String name : new String[] {"cam1_720p", "cam1_360p"}) {
            instance.createStream().publish(name, new File("stubs/cam1.flv"));
            assertTrue(output.toString().contains("------>onPublish: " + name));
        }
        // within one 10 s round: the PNG written, the one-frame FLV beside the stream file removed
        await(() -> png.length() > 0 && folder.list((dir, name) -> name.startsWith("cam1_") && name.endsWith(".flv")).length == 0, 25);
        byte[] head = Arrays.copyOf(Files.readAllBytes(png.toPath()), 4);
        // A PNG starts with byte 0x89 and then "PNG"; ISO-8859-1 maps each byte to the char of the
        // same value, so the four bytes compare as a string.
        assertEquals("\u0089PNG", new String(head, "ISO-8859-1"));
        // No per-rendition or temp_ files may remain in /snapshot; only the base-name PNG may.
        assertTrue(new File("/snapshot").list((dir, name) -> name.startsWith("cam1_") || name.startsWith("temp_")).length == 0);
        png.delete();
    }

    private static void await(BooleanSupplier condition, int seconds) throws InterruptedException {
        // The deadline is checked only while the condition is false, so a condition that is
        // already true returns at once.
        for (long end = System.currentTimeMillis() + seconds * 1000L; !condition.getAsBoolean(); Thread.sleep(100)) {
            assertTrue(System.currentTimeMillis() < end, "timed out");
        }
    }
}
