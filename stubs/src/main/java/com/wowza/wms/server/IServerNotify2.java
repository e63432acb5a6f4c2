// Stand-in for Wowza's API, not Wowza's code: a server listener (Server.xml's ServerListeners).
package com.wowza.wms.server;

public interface IServerNotify2 {
    void onServerConfigLoaded(IServer server);

    void onServerCreate(IServer server);

    void onServerInit(IServer server);

    void onServerShutdownStart(IServer server);

    void onServerShutdownComplete(IServer server);
}
