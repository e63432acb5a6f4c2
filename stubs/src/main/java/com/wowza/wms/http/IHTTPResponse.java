// Stand-in for Wowza's API, not Wowza's code: an HTTP response held in memory.
package com.wowza.wms.http;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class IHTTPResponse {
    private final Map<String, String> headers = new HashMap<String, String>();
    private final ByteArrayOutputStream body = new ByteArrayOutputStream();

    public void setHeader(String name, String value) {
        headers.put(name, value);
    }

    public OutputStream getOutputStream() {
        return body;
    }

    public String toString() {
        return headers + "\n" + body;
    }
}
