/*
 * Adds two things to a streaming application: a media list provider, installed when the app
 * starts, and a check on each new HTTP streaming session. The provider splits a dollar-delimited
 * stream name into type, name, extension and profiles. It builds one segment with a rendition for
 * each profile that `MediaProfileItem.parse` accepts. Each rendition takes its name from
 * `genStreamName` and its bitrates and frame size from the parsed profile. A new HTTP session
 * stays open only when `TokenManager.verify` returns a token for its query string.
 */
package com.zalvonor.wowza;

import com.wowza.wms.application.IApplicationInstance;
import com.wowza.wms.httpstreamer.model.IHTTPStreamerSession;
import com.wowza.wms.medialist.MediaList;
import com.wowza.wms.medialist.MediaListRendition;
import com.wowza.wms.medialist.MediaListSegment;
import com.wowza.wms.module.ModuleBase;
import com.wowza.wms.stream.IMediaListProvider;
import com.wowza.wms.stream.IMediaListReader;
import com.wowza.wms.stream.IMediaStream;
import com.zalvonor.wowza.utils.MediaProfileItem;
import com.zalvonor.wowza.utils.TokenItem;
import com.zalvonor.wowza.utils.TokenManager;

public class LiveEdgeModule extends ModuleBase {
	
	private class MyMediaListProvider implements IMediaListProvider {

		/**
		 * Builds `type:name<profileExt>.ext` and skips the type prefix or extension suffix when
		 * either is null or empty; for example type `mp4`, name `cam`, empty ext and a profile
		 * extension of `_hd` give `mp4:cam_hd`.
		 */
		private String genStreamName(String type, String name, String ext, MediaProfileItem mpi) {
			StringBuilder sb = new StringBuilder();
			if (type != null && type.length() > 0) {
				sb.append(type + ":");
			}
			sb.append(name);
			sb.append(mpi.getProfileExt());
			if (ext != null && ext.length() > 0) {
				sb.append("." + ext);
			}
			System.out.println("genStreamName: " + sb.toString());
			return sb.toString();
		}
		
		/**
		 * Expects at least three `$`-separated fields, otherwise indexing `lstr[1]` or `lstr[2]`
		 * throws. `String.split` drops trailing empty fields, so `mp4$cam$` yields only two fields
		 * while `mp4$cam$$p1` yields type `mp4`, name `cam`, empty ext and profile `p1`.
		 */
		@Override
		public MediaList resolveMediaList(IMediaListReader mediaListReader, IMediaStream stream, String streamName) {
			LiveEdgeModule.getLogger().info("resolveMediaList: " + streamName);
			MediaList mediaList = new MediaList(); 
			MediaListSegment segment = new MediaListSegment();
			// A single segment holds every rendition built below.
			mediaList.addSegment(segment);

			// parse stream name: type$name$ext$profile$profile...
			String[] lstr = streamName.split("\\$");
			String type = lstr[0];
			String name = lstr[1];
			String ext = lstr[2];
			System.out.println("---" + lstr.length);
			
			// Fields from index 3 onward are profiles; any that parse to null are skipped, so a
			// name with no valid profile returns a segment with no renditions.
			for (int i = 3; i < lstr.length; i++) {
				// generate media list rendition
				MediaProfileItem mpi = MediaProfileItem.parse(lstr[i]);
				System.out.println("---- parsing: " + lstr[i] + " --> " + mpi);
				if (mpi != null) {
					MediaListRendition rendition = new MediaListRendition();
					segment.addRendition(rendition);

					rendition.setName(genStreamName(type, name, ext, mpi));
					rendition.setBitrateAudio(mpi.getBitrateAudio());
					rendition.setBitrateVideo(mpi.getBitrateVideo());
					rendition.setWidth(mpi.getWidth());
					rendition.setHeight(mpi.getHeight());
				}
			}
			return mediaList;
		}
	}
	
	/**
	 * Holds audio and video bitrate plus frame size, each set once by the constructor.
	 */
	private static class MyMediaListProfile {
		int bitrateAudio;
		int bitrateVideo;
		int width;
		int height;
		
		public MyMediaListProfile(int abitrate, int vbitrate, int width, int height) {
			this.bitrateAudio = abitrate;
			this.bitrateVideo = vbitrate;
			this.width = width;
			this.height = height;
		}
	}
	
	public void onAppStart(IApplicationInstance appInstance) {
		// Every application instance gets its own provider, so stream names in that instance
		// resolve through `resolveMediaList`.
		appInstance.setMediaListProvider(new MyMediaListProvider());
	}
	
	public void onHTTPSessionCreate(IHTTPStreamerSession httpSession) {
		try {
			// A null token and any exception from verification both reject the session; only the
			// exception path logs the client IP, query, stream name and error message first.
			TokenItem token = TokenManager.verify(httpSession.getQueryStr());
			if (token == null) {
				System.out.println("token == null");
				httpSession.rejectSession();
			}
		} catch (Exception ex) {
			getLogger().info(httpSession.getSessionId() + ":\t" + "IP: " + httpSession.getIpAddress());
			getLogger().info(httpSession.getSessionId() + ":\t" + "query: " + httpSession.getQueryStr());
			getLogger().info(httpSession.getSessionId() + ":\t" + "filename: " + httpSession.getStreamName());
			getLogger().info(httpSession.getSessionId() + ":\t" + "reject by error: " + ex.getMessage());
			httpSession.rejectSession();
		}
	}
	
}
