// Stand-in for Wowza's API, not Wowza's code: the bytes a session has sent.
package com.wowza.util;

public class IOPerformanceCounter {
    private long messagesOutBytes;

    public long getMessagesOutBytes() {
        return messagesOutBytes;
    }

    public void setMessagesOutBytes(long messagesOutBytes) {
        this.messagesOutBytes = messagesOutBytes;
    }
}
