/*
 * Starts a `SnapshotRunable` on the virtual host's handler thread pool when the application
 * starts, and stops it when the application stops. Also registers the module as the instance's
 * stream name alias provider. Every created stream gets a `MyMediaStreamListener`. Play requests
 * from an `IClient` connection submit a `StartStreamRunable` and return the name unchanged; the
 * other play variants pass names through untouched. Stream aliases go to the stored application
 * instance's own resolution, so the resolvers depend on `onAppStart` having stored that instance.
 */
package com.zalvonor.wowza;

import com.wowza.wms.application.ApplicationInstance;
import com.wowza.wms.application.IApplicationInstance;
import com.wowza.wms.client.IClient;
import com.wowza.wms.httpstreamer.model.IHTTPStreamerSession;
import com.wowza.wms.mediacaster.IMediaCaster;
import com.wowza.wms.module.ModuleBase;
import com.wowza.wms.rtp.model.RTPSession;
import com.wowza.wms.stream.IMediaStream;
import com.wowza.wms.stream.IMediaStreamNameAliasProvider2;
import com.wowza.wms.stream.livepacketizer.ILiveStreamPacketizer;
import com.zalvonor.wowza.manager.SnapshotRunable;
import com.zalvonor.wowza.examples.MyMediaStreamListener;
import com.zalvonor.wowza.manager.StartStreamRunable;

public class LiveOrigModule extends ModuleBase implements IMediaStreamNameAliasProvider2 {

	private SnapshotRunable snapshotManager;
	
	/**
	 * Set in `onAppStart` and used by the resolvers in place of the instance they are passed.
	 */
	IApplicationInstance appInstance = null;
	
	public void onAppStart(IApplicationInstance appInstance) {
		getLogger().info("SnapShotModule " + "onAppStart ---------------------------------------");
		this.appInstance = appInstance;
		this.snapshotManager = new SnapshotRunable(appInstance, 0);
		appInstance.getApplication().getVHost().getHandlerThreadPool().execute( snapshotManager);
		
		appInstance.setStreamNameAliasProvider(this);
	}
	
	public void onAppStop(IApplicationInstance appInstance) {
		getLogger().info("SnapShotModule " + "onAppStop ---------------------------------------");
		// Relies on `onAppStart` having created the snapshot runner.
		this.snapshotManager.finish();
	}
	
	public void onStreamCreate(IMediaStream stream) {
		getLogger().info("onStreamCreate[" + stream + "]: clientId:" + stream.getClientId());
		stream.addClientListener(new MyMediaStreamListener());
	}
	
	public void onStreamDestroy(IMediaStream stream) {
		getLogger().info("onStreamDestroy[" + stream + "]: clientId:" + stream.getClientId());
	}
	
	/**
	 * The start task runs on the thread pool while the alias returns at once, so playback goes on
	 * whether or not the start has finished. Each call submits a new task, including repeated
	 * requests for the same name.
	 */
	@Override
	public String resolvePlayAlias(IApplicationInstance applicationInstance, String aliasStr, IClient client) {
		System.out.println("++++++++++++++ resolvePlayAlias1: " + aliasStr);
		// start the requested stream in the background
		appInstance.getApplication().getVHost().getHandlerThreadPool().execute( new StartStreamRunable(appInstance, aliasStr));
		
		return aliasStr;
	}

	@Override
	public String resolvePlayAlias(IApplicationInstance applicationInstance, String aliasStr, IHTTPStreamerSession httpSession) {
		return aliasStr;
	}

	@Override
	public String resolvePlayAlias(IApplicationInstance applicationInstance, String aliasStr, RTPSession rtpSession) {
		return aliasStr;
	}

	@Override
	public String resolvePlayAlias(IApplicationInstance applicationInstance, String aliasStr, ILiveStreamPacketizer liveStreamPacketizer) {
		return aliasStr;
	}
	
	@Override
	public String resolveStreamAlias(IApplicationInstance applicationInstance, String aliasStr, IMediaCaster mediaCaster) {
		// Casts to the concrete `ApplicationInstance` to reach its built-in stream alias
		// resolution, always against the stored instance.
		return (((ApplicationInstance)this.appInstance).resolveStreamAlias(this.appInstance, aliasStr));
	}
	
	@Override
	public String resolvePlayAlias(IApplicationInstance applicationInstance, String aliasStr)
	{
		return aliasStr;
	}

	@Override
	public String resolveStreamAlias(IApplicationInstance applicationInstance, String aliasStr)
	{
		return (((ApplicationInstance)this.appInstance).resolveStreamAlias(this.appInstance, aliasStr));
	}

}
