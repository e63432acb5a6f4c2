// Stand-in for Wowza's API, not Wowza's code: the server's virtual hosts.
package com.wowza.wms.vhost;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VHostSingleton {
    private static final Map<String, IVHost> vhosts = new LinkedHashMap<String, IVHost>();

    public static synchronized List<String> getVHostNames() {
        return new ArrayList<String>(vhosts.keySet());
    }

    // the vhost is made on first use
    public static synchronized IVHost getInstance(String name) {
        return vhosts.computeIfAbsent(name, n -> new IVHost());
    }
}
