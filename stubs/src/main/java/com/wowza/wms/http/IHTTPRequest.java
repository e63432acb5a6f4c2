// Stand-in for Wowza's API, not Wowza's code: an HTTP request and its query parameters.
package com.wowza.wms.http;

import java.util.HashMap;
import java.util.Map;

public class IHTTPRequest {
    private final Map<String, String> parameters = new HashMap<String, String>();

    public IHTTPRequest(String queryStr) {
        for (String pair : queryStr.split("&")) {
            String[] param = pair.split("=", 2);
            if (param.length == 2) {
                parameters.put(param[0], param[1]);
            }
        }
    }

    public String getParameter(String name) {
        return parameters.get(name);
    }
}
