// Stand-in for Wowza's API, not Wowza's code: a virtual host, its applications, thread pool and HTTP providers.
package com.wowza.wms.vhost;

import com.wowza.wms.application.IApplication;
import com.wowza.wms.http.HTTProvider2Base;
import com.wowza.wms.http.IHTTPRequest;
import com.wowza.wms.http.IHTTPResponse;
import com.wowza.wms.mediacaster.MediaCasterList;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A class here, unlike Wowza, where IVHost is an interface, so new IVHost() has no real
 * counterpart.
 */
public class IVHost {
    private final Map<String, IApplication> applications = new LinkedHashMap<String, IApplication>();
    private final Map<String, HTTProvider2Base> httpProviders = new ConcurrentHashMap<String, HTTProvider2Base>();
    private final MediaCasterList mediaCasterList = new MediaCasterList();
    private final ExecutorService handlerThreadPool = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r);
        thread.setDaemon(true);
        return thread;
    });

    public synchronized List<String> getApplicationNames() {
        return new ArrayList<String>(applications.keySet());
    }

    // the application is loaded on first use
    public synchronized IApplication getApplication(String name) {
        return applications.computeIfAbsent(name, n -> new IApplication(this));
    }

    public ExecutorService getHandlerThreadPool() {
        return handlerThreadPool;
    }

    public MediaCasterList getMediaCasterList() {
        return mediaCasterList;
    }

    public void addHTTPProvider(String uri, HTTProvider2Base provider) {
        httpProviders.put(uri, provider);
    }

    // a GET of uri?query, answered by the provider registered for uri
    public String request(String uri, String query) {
        IHTTPResponse resp = new IHTTPResponse();
        httpProviders.get(uri).onHTTPRequest(this, new IHTTPRequest(query), resp);
        return resp.toString();
    }
}
