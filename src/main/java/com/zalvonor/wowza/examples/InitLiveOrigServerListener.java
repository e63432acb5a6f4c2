/*
 * When the server configuration is loaded, this listener downloads a text list of streams from a
 * configurable URL and parses it into RtpStreamItem entries. It writes one file per entry into the
 * content directory, holding that entry's URL. It then rewrites the startup-streams XML so that it
 * lists only the entries marked auto. parseStreamList and parseStream turn the text into items,
 * and saveStartupStreams builds the XML. The other lifecycle callbacks only print their name or do
 * nothing.
 */
package com.zalvonor.wowza.examples;

import com.wowza.wms.server.IServer;
import com.wowza.wms.server.IServerNotify2;
import com.zalvonor.wowza.utils.FileTools;
import com.zalvonor.wowza.utils.NetworkTools;
import com.zalvonor.wowza.utils.RtpStreamItem;

import java.util.ArrayList;
import java.util.List;

public class InitLiveOrigServerListener implements IServerNotify2
{
	public void onServerConfigLoaded(IServer iServer)
	{
		System.out.println("onServerConfigLoaded");
		
		// Each of these three settings comes from the server properties and falls back to the
		// default given here when the property is absent.
		String url=(String)iServer.getProperties().getProperty("stream_list_url","http://203.0.113.10:443/data/wowza.txt");
		String content_dir=(String)iServer.getProperties().getProperty("content_dir","/usr/local/WowzaMediaServer/content/liveorigin/");
		String StartupStreams_path=(String)iServer.getProperties().getProperty("startup_streams_path","/usr/local/WowzaMediaServer/conf/StartupStreams.xml");
		String liveAppName="liveorigin";
		String streamType="rtp";

		try
		{
			String content=NetworkTools.getTextFromUrl(url);
			System.out.println("********************");
			System.out.println(content);
			
			List<RtpStreamItem> lstStream=parseStreamList(content);
			System.out.println(lstStream.size());
			for(int i=0;i<lstStream.size();i++)
			{
				// The try is inside the loop, so a failed write for one entry is printed and the
				// loop goes on to the remaining entries and the XML step.
				try
				{
					// Paths are built by plain concatenation, so content_dir must end with a
					// separator; the file's content is the entry's URL.
					FileTools.saveTextFile(content_dir+lstStream.get(i).getFilename(),lstStream.get(i).getUrl());
				}
				catch (Exception e)
				{
					System.out.println("Error at save stream file: "+content_dir+lstStream.get(i).getFilename()+" --> "+lstStream.get(i).getUrl());
					e.printStackTrace();
				}
			}
			
			// This runs even if some stream files failed, but it is skipped when fetching or
			// parsing throws, because the outer catch handles that.
			saveStartupStreams(StartupStreams_path, lstStream, liveAppName, streamType);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		

	}

	public void onServerCreate(IServer iServer)
	{
		System.out.println("onServerCreate");
	}

	/**
	 * Every auto entry is given the same application instance and caster type. Entries that are
	 * not auto are left out, so an empty or all-manual list still yields an empty StartupStreams
	 * element inside Root.
	 */
	private void saveStartupStreams(String filename,List<RtpStreamItem> lstStream,String liveAppName,String streamType) throws Exception
	{
		StringBuilder content=new StringBuilder();
		content.append("<Root>").append(System.getProperty("line.separator"));
		content.append("<StartupStreams>").append(System.getProperty("line.separator"));
		for(int i=0;i<lstStream.size();i++)
		{
			if(lstStream.get(i).isAuto())
			{
				content.append("  <StartupStream>").append(System.getProperty("line.separator"));
				content.append("    <Application>"+liveAppName+"/_definst_</Application>").append(System.getProperty("line.separator"));
				content.append("    <MediaCasterType>"+streamType+"</MediaCasterType>").append(System.getProperty("line.separator"));
				content.append("    <StreamName>"+lstStream.get(i).getFilename()+"</StreamName>").append(System.getProperty("line.separator"));
				content.append("  </StartupStream>").append(System.getProperty("line.separator"));
			}
		}
		content.append("</StartupStreams>").append(System.getProperty("line.separator"));
		content.append("</Root>");
		FileTools.saveTextFile(filename, content.toString());
	}
	
	// Entry format: filename->url[->auto]
	private RtpStreamItem parseStream(String input)
	{
		// String.split drops trailing empty parts, so "a->b->" gives two parts and is read as a
		// non-auto entry.
		String[] lstr=input.split("->");
		// An entry with fewer than two or more than three parts is rejected with null.
		if(lstr.length>3||lstr.length<2)
			return null;
		RtpStreamItem ret=new RtpStreamItem();
		ret.setFilename(lstr[0]);
		ret.setUrl(lstr[1]);
		// The third part is compared case-insensitively; any value other than "auto" leaves the
		// flag false.
		ret.setAuto((lstr.length==3)&&(lstr[2].equalsIgnoreCase("auto")));
			
			
		return ret;
	}
	
	private List<RtpStreamItem> parseStreamList(String input)
	{
		
		// Parts are not trimmed, so spaces or line breaks around a ';' become part of the next
		// filename.
		String[] lstr=input.split(";");
		List<RtpStreamItem> lst=new ArrayList<RtpStreamItem>();
		for(int i=0;i<lstr.length;i++)
		{
			RtpStreamItem item=parseStream(lstr[i]);
			// Null results are dropped, so malformed entries are skipped silently; input with no
			// "->" at all gives an empty list.
			if(item!=null)
				lst.add(item);
		}

		return lst;
	}
	
	public void onServerInit(IServer iServer)
	{
		System.out.println("onServerInit");
		
	}

	public void onServerShutdownStart(IServer iServer)
	{
		

	}

	public void onServerShutdownComplete(IServer iServer)
	{
		
	}
}
