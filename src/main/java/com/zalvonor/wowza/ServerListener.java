package com.zalvonor.wowza;

import com.wowza.wms.server.IServer;
import com.wowza.wms.server.IServerNotify2;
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
		infoTimer = new ServerInfoTimer(server,
				(String)server.getProperties().getProperty("server_id"),
				(String)server.getProperties().getProperty("update_url"),
				Integer.parseInt((String)server.getProperties().getProperty("update_interval_second")));
		server.getThreadPool().execute(infoTimer);
	}
	
	public void onServerShutdownStart(IServer server) {
		System.out.println("onServerShutdownStart");
		infoTimer.finish();
	}
	
	public void onServerShutdownComplete(IServer server) {
		System.out.println("onServerShutdownComplete");
	}
	
}
