// Stand-in for Wowza's API, not Wowza's code: an HTTP streaming session of one client.
package com.wowza.wms.httpstreamer.model;

import com.wowza.util.IOPerformanceCounter;
import java.util.concurrent.atomic.AtomicInteger;

public class IHTTPStreamerSession {
    private static final AtomicInteger sessionIds = new AtomicInteger();
    private final String sessionId = String.valueOf(sessionIds.incrementAndGet());
    private final IOPerformanceCounter ioPerformanceCounter = new IOPerformanceCounter();
    private final String uri;
    private boolean rejected;

    // uri: stream name, then ?query
    public IHTTPStreamerSession(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public String getStreamName() {
        return uri.split("\\?", 2)[0];
    }

    public String getQueryStr() {
        String[] parts = uri.split("\\?", 2);
        return parts.length == 2 ? parts[1] : "";
    }

    public String getSessionId() {
        return sessionId;
    }

    // the clients of this stand-in play on this machine
    public String getIpAddress() {
        return "127.0.0.1";
    }

    public IOPerformanceCounter getIOPerformanceCounter() {
        return ioPerformanceCounter;
    }

    public void rejectSession() {
        rejected = true;
    }

    public boolean isRejected() {
        return rejected;
    }
}
