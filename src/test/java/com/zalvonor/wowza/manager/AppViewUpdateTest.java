/*
 * Fills the %id%, %acc% and %ip% placeholders with genUpdateViewUrl, runs AppViewUpdate, and
 * expects the local Backend to receive exactly the filled-in path.
 */
package com.zalvonor.wowza.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;

import host.Backend;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

class AppViewUpdateTest {
    @Test
    void reportsTheViewAtTheUrlWithItsFieldsReplaced() throws Exception {
        Backend backend = new Backend(0, null);
        String url = "http://127.0.0.1:" + backend.getPort() + "/view?id=%id%&acc=%acc%&ip=%ip%";

        new AppViewUpdate(AppViewUpdate.genUpdateViewUrl(url, "12", "alice", "127.0.0.1")).run();
        assertEquals("/view?id=12&acc=alice&ip=127.0.0.1", backend.received.poll(5, TimeUnit.SECONDS));
        backend.stop();
    }
}
