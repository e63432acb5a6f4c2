/*
 * Server lifecycle listener. On init it reads the server id, update URL and update interval from
 * server properties and runs a `ServerInfoTimer` with them on the server thread pool. It finishes
 * that timer when shutdown starts; the other callbacks only print their names.
 */
package com.zalvonor.wowza;

import com.wowza.wms.server.IServer;
import com.wowza.wms.server.IServerNotify2;
import com.zalvonor.wowza.manager.Params;
import com.zalvonor.wowza.manager.ServerInfoTimer;

public class ServerListener implements IServerNotify2 {
	
	private ServerInfoTimer infoTimer;
	
	public void onServerConfigLoaded(IServer server) {
		System.out.println("onServerConfigLoaded");
	}
	
	public void onServerCreate(IServer server) {
		System.out.println("onServerCreate");
	}
	
	public void onServerInit(IServer server) {
		System.out.println("onServerInit");
		// The interval property must hold a decimal integer string; otherwise `Integer.parseInt`
		// throws and no timer starts.
		infoTimer = new ServerInfoTimer(server,
				(String)server.getProperties().getProperty(Params.SERVER_ID),
				(String)server.getProperties().getProperty(Params.SERVER_UPDATE_URL),
				Integer.parseInt((String)server.getProperties().getProperty(Params.SERVER_UPDATE_INTERVAL)));
		server.getThreadPool().execute(infoTimer);
	}
	
	public void onServerShutdownStart(IServer server) {
		System.out.println("onServerShutdownStart");
		// `infoTimer` is set only in `onServerInit`.
		infoTimer.finish();
	}
	
	public void onServerShutdownComplete(IServer server) {
		System.out.println("onServerShutdownComplete");
	}
	
}
