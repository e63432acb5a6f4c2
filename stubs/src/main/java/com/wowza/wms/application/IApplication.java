// Stand-in for Wowza's API, not Wowza's code: an application and its instances.
package com.wowza.wms.application;

import com.wowza.wms.vhost.IVHost;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IApplication {
    private final IVHost vhost;
    private final Map<String, ApplicationInstance> appInstances = new LinkedHashMap<String, ApplicationInstance>();

    public IApplication(IVHost vhost) {
        this.vhost = vhost;
    }

    public IVHost getVHost() {
        return vhost;
    }

    public synchronized List<String> getAppInstanceNames() {
        return new ArrayList<String>(appInstances.keySet());
    }

    // the instance is made on first use
    public synchronized ApplicationInstance getAppInstance(String name) {
        return appInstances.computeIfAbsent(name, n -> new ApplicationInstance(this));
    }
}
