/*
 * Starts a MediaCaster stream of type rtp for one stream name in an application instance, unless
 * the instance's MediaCaster map already holds that name. The result is printed between two banner
 * lines.
 */
package com.zalvonor.wowza.manager;

import com.wowza.wms.application.IApplicationInstance;
import com.wowza.wms.mediacaster.MediaCasterList;
import com.wowza.wms.mediacaster.MediaCasterStreamItem;
import com.wowza.wms.mediacaster.MediaCasterStreamManager;
import com.wowza.wms.mediacaster.MediaCasterStreamMap;
import com.wowza.wms.vhost.IVHost;

public class StartStreamRunable implements Runnable {
	private String streamName;
	IApplicationInstance appInstance = null;

	public StartStreamRunable(IApplicationInstance appInstance, String streamName){
		this.streamName = streamName;
		this.appInstance = appInstance;
	}

	@Override
	public void run() {
        System.out.println("*******************************************");		
        try {
        	MediaCasterStreamMap mediaCasterMap = appInstance.getMediaCasterStreams();
        	IVHost vhost = appInstance.getVHost();

            MediaCasterStreamManager mediaCasterStreamManager = mediaCasterMap.getStreamManager();
            MediaCasterList mediaCasterList = vhost.getMediaCasterList();
            mediaCasterList.getMediaCasterDef("rtp");

            // An existing entry under this name skips the start, so repeated runs for one name do
            // not start it again.
            MediaCasterStreamItem mediaCasterStream = mediaCasterMap.getMediaCaster(streamName);
            if (mediaCasterStream != null) {
            	System.out.println("-----> MediaCaster already exists[mediacaster]: "+streamName);
            }
            else {
            	// A false return is only printed; nothing retries it or reports it to the caller.
            	boolean success = mediaCasterStreamManager.startStream(streamName,"rtp");
            	if (success) {
            		System.out.println("----->  Stream started: " + streamName);
            	}
            	else {
            		System.out.println("-----> Stream start failed: " + streamName);
            	}      
            }

        }catch (Exception e) {
            // Any exception, including one from a null appInstance, is printed here and not
            // rethrown, so the closing banner always prints.
            System.out.println("-----> error: " + e.toString());
        }
        System.out.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");		
	}
}
