// Stand-in for Wowza's API, not Wowza's code: the server, its properties, thread pool and listeners.
package com.wowza.wms.server;

import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Wowza declares IServer as an interface; this stub is a class so the host can construct it.
 */
public class IServer {
    private final Properties properties;
    private final ExecutorService threadPool = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r);
        thread.setDaemon(true);
        return thread;
    });
    private final List<IServerNotify2> listeners = new CopyOnWriteArrayList<IServerNotify2>();

    // properties: Server.xml's server properties
    public IServer(Properties properties) {
        this.properties = properties;
    }

    public Properties getProperties() {
        return properties;
    }

    public ExecutorService getThreadPool() {
        return threadPool;
    }

    public void addServerListener(IServerNotify2 listener) {
        listeners.add(listener);
    }

    public void start() {
        for (IServerNotify2 listener : listeners) {
            listener.onServerConfigLoaded(this);
        }
        for (IServerNotify2 listener : listeners) {
            listener.onServerCreate(this);
        }
        for (IServerNotify2 listener : listeners) {
            listener.onServerInit(this);
        }
    }

    public void stop() {
        for (IServerNotify2 listener : listeners) {
            listener.onServerShutdownStart(this);
        }
        for (IServerNotify2 listener : listeners) {
            listener.onServerShutdownComplete(this);
        }
    }
}
