/*
 * Runs ServerListener on a stub server that reports to a local Backend, which records each
 * requested path. One liveedge session has sent 1,000,001 bytes and another exactly 1,000,000. The
 * report at start is expected to carry count=0, the interval report count=1, and the last report
 * after stop count=-1.
 */
package com.zalvonor.wowza;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.wowza.wms.application.ApplicationInstance;
import com.wowza.wms.server.IServer;
import com.wowza.wms.vhost.VHostSingleton;
import host.Backend;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

class ServerListenerTest {
    @Test
    void reportsTheConnectionCountAtInitEachIntervalAndShutdown() throws Exception {
        // The update URL below uses whatever port getPort reports for this backend.
        Backend backend = new Backend(0, null);
        ApplicationInstance instance = VHostSingleton.getInstance("_defaultVHost_").getApplication("liveedge").getAppInstance("_definst_");
        instance.openHTTPStreamerSession("cam1").getIOPerformanceCounter().setMessagesOutBytes(1000001);
        instance.openHTTPStreamerSession("cam2").getIOPerformanceCounter().setMessagesOutBytes(1000000);
        Properties props = new Properties();
        props.setProperty("server_id", "edge-1");
        // The listener's parameters are expected right after the trailing ?, as in
        // /update?server=edge-1&count=0.
        props.setProperty("update_url", "http://127.0.0.1:" + backend.getPort() + "/update?");
        props.setProperty("update_interval_second", "1");
        IServer server = new IServer(props);
        server.addServerListener(new ServerListener());

        server.start();
        assertEquals("/update?server=edge-1&count=0", backend.received.poll(5, TimeUnit.SECONDS));
        assertEquals("/update?server=edge-1&count=1", backend.received.poll(5, TimeUnit.SECONDS));
        server.stop();
        List<String> rest = new ArrayList<String>();
        backend.received.drainTo(rest);
        // Only the last request after stop is checked, since further interval reports may arrive
        // before it.
        assertEquals("/update?server=edge-1&count=-1", rest.get(rest.size() - 1));
        backend.stop();
    }
}
