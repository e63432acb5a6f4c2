/*
 * This listener prints a line for each stream event it receives: codec info, metadata, play,
 * publish, unpublish, pause, seek and stop. Each line is tagged with the event and the stream's
 * name. It keeps no state and ignores every other argument, so it changes nothing about the
 * stream.
 */
package com.zalvonor.wowza.examples;

import com.wowza.wms.amf.AMFPacket;
import com.wowza.wms.media.model.MediaCodecInfoAudio;
import com.wowza.wms.media.model.MediaCodecInfoVideo;
import com.wowza.wms.stream.IMediaStream;
import com.wowza.wms.stream.IMediaStreamActionNotify3;

public class MyMediaStreamListener implements IMediaStreamActionNotify3
{
	public void onCodecInfoVideo(IMediaStream stream, MediaCodecInfoVideo codecInfoVideo)
	{
		System.out.println("------>onCodecInfoVideo: "+stream.getName());
	}

	public void onCodecInfoAudio(IMediaStream stream, MediaCodecInfoAudio codecInfoAudio)
	{
		System.out.println("------>onCodecInfoAudio: "+stream.getName());
	}

	public void onMetaData(IMediaStream stream, AMFPacket metaDataPacket)
	{
		System.out.println("------>onMetaData: "+stream.getName());
	}

	/**
	 * This prints the same way as onPause, with its own tag; the pause flag and location are not
	 * used.
	 */
	public void onPauseRaw(IMediaStream stream, boolean isPause, double location)
	{
		System.out.println("------>onPauseRaw: "+stream.getName());
	}

	/**
	 * This prints stream.getName() rather than the streamName argument; the play start, length and
	 * reset values are not used.
	 */
	public void onPlay(IMediaStream stream, String streamName, double playStart, double playLen, int playReset)
	{
		System.out.println("------>onPlay: "+stream.getName());
	}

	/**
	 * The record and append flags are not used; only the stream name is printed.
	 */
	public void onPublish(IMediaStream stream, String streamName, boolean isRecord, boolean isAppend)
	{
		System.out.println("------>onPublish: "+stream.getName());
	}

	public void onUnPublish(IMediaStream stream, String streamName, boolean isRecord, boolean isAppend)
	{
		System.out.println("------>onUnPublish: "+stream.getName());
	}

	public void onPause(IMediaStream stream, boolean isPause, double location)
	{
		System.out.println("------>onPause: "+stream.getName());
	}

	public void onSeek(IMediaStream stream, double location)
	{
		System.out.println("------>onSeek: "+stream.getName());
	}

	public void onStop(IMediaStream stream)
	{
		System.out.println("------>onStop: "+stream.getName());
	}	
}
