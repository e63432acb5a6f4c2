/*
 * This HTTP provider lists media-cache item names and first flushes the matching items when an id
 * parameter is given. onHTTPRequest authenticates the request and stores the response stream in
 * the out field, which println writes to. It then runs deleteVod, the form and the listing in that
 * order, so the listing is taken after any flushes.
 */
package com.zalvonor.wowza.examples;

import com.wowza.wms.http.HTTPServerVersion;
import com.wowza.wms.http.HTTProvider2Base;
import com.wowza.wms.http.IHTTPRequest;
import com.wowza.wms.http.IHTTPResponse;
import com.wowza.wms.logging.WMSLoggerFactory;
import com.wowza.wms.plugin.mediacache.impl.MediaCacheImpl;
import com.wowza.wms.plugin.mediacache.model.MediaCache;
import com.wowza.wms.vhost.IVHost;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public class MediaCacheHTTP extends HTTProvider2Base
{
	
	/**
	 * This holds the stream of the response being written; until onHTTPRequest sets it, println
	 * writes nothing.
	 */
	private OutputStream out=null;
	
	private void println(String str) throws IOException
	{
		if((out==null))
			return;
		if(str==null)
			return;
		// Each line gets a "\n" and is encoded with the platform default charset.
		out.write((str+"\n").getBytes());
	}
	
	private void displayForm(IHTTPRequest req) throws IOException
	{
		println("<form method=\"GET\">");
		println("VOD id: <input type=\"text\" name=\"id\"><input type=\"submit\" value=\"delete\">");	
		println("</form>");
	}
	
	// Flushes every cache item whose name contains "/<id>_"
	private void deleteVod(IHTTPRequest req,MediaCache mediaCache) throws IOException
	{
		String id=req.getParameter("id");
		if(id==null)
			return;
		
		// Example: id "42" becomes "/42_", which matches "vod/42_720p.mp4" but not
		// "vod/142_720p.mp4".
		id="/"+id+"_";
		println("DELETING PROCESS ... <br>");
	
		// The names are read once, and items are flushed while this snapshot list is walked.
		List<String> lstr=mediaCache.cacheItemNames();
		for(int i=0;i<lstr.size();i++)
		{
			if(lstr.get(i).indexOf(id)>=0)
			{	
				println("delete: "+lstr.get(i) +"<br>");
				mediaCache.flushItemFromCache(lstr.get(i));
				
			}
		}
		println("DELETING PROCESS ... <hr>");
	}
	
	public void onHTTPRequest(IVHost ivHost, IHTTPRequest req, IHTTPResponse resp)
	{
		// A request that fails authentication returns before any header or body is written here.
		if (!doHTTPAuthentication(ivHost, req, resp))
			return;

		resp.setHeader("Content-Type", "text/html");

		try
		{
			
			out=resp.getOutputStream();
			MediaCache mediaCache = MediaCacheImpl.getMediaCache();
			println("<html>");
			println("<head><title>Device Log</title></head>");
			println("<body>");
			deleteVod(req, mediaCache);
			displayForm(req);
			
			// The list is read again after deleteVod. Names are written raw with no <br>, so in
			// HTML they run together on one line.
			List<String> lstr=mediaCache.cacheItemNames();
			for(int i=0;i<lstr.size();i++)
			{
				
				out.write((lstr.get(i)+"\n").getBytes());
			}

			println("</body></html>");
			out.flush();
			out.close();
		}
		catch (IOException e)
		{
			WMSLoggerFactory.getLogger(HTTPServerVersion.class).error("HTTPServerInfoXML.onHTTPRequest: " + e.toString());
			e.printStackTrace();
		}
	}

	
}
