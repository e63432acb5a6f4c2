// Stand-in for Wowza's API, not Wowza's code: the base of an HTTP provider (VHost.xml's HTTPProviders).
package com.wowza.wms.http;

import com.wowza.wms.vhost.IVHost;

public abstract class HTTProvider2Base {
    // no authentication is configured in this stand-in: every request passes
    public boolean doHTTPAuthentication(IVHost vhost, IHTTPRequest req, IHTTPResponse resp) {
        return true;
    }

    public abstract void onHTTPRequest(IVHost vhost, IHTTPRequest req, IHTTPResponse resp);
}
