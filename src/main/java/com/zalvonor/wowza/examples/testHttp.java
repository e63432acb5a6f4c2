/*
 * This HTTP provider returns a plain-text report that walks every virtual host, application and
 * application instance. It lists each HTTP streaming session with its bytes sent, then prints a
 * total. getClientCount calls getClientCountByVHost, then getClientCountByApp, then
 * getClientCountByAppInstance. Each level writes its own header with one more tab of indent and
 * adds up its children's counts. Lines are written while counting, so the total comes last.
 */
package com.zalvonor.wowza.examples;

import com.wowza.util.IOPerformanceCounter;
import com.wowza.wms.application.IApplication;
import com.wowza.wms.application.IApplicationInstance;
import com.wowza.wms.http.HTTPServerVersion;
import com.wowza.wms.http.HTTProvider2Base;
import com.wowza.wms.http.IHTTPRequest;
import com.wowza.wms.http.IHTTPResponse;
import com.wowza.wms.httpstreamer.model.IHTTPStreamerSession;
import com.wowza.wms.logging.WMSLoggerFactory;
import com.wowza.wms.vhost.IVHost;
import com.wowza.wms.vhost.VHostSingleton;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;

public class testHttp extends HTTProvider2Base
{

	public void onHTTPRequest(IVHost ivHost, IHTTPRequest req, IHTTPResponse resp)
	{
		
		resp.setHeader("Content-Type", "text/plain");
		try
		{
			
			OutputStream out=resp.getOutputStream();
			// The same stream receives the nested report lines before the total is known.
			int count=getClientCount(out);
			
			
			// The total line has no trailing newline.
			out.write(("total: "+String.valueOf(count)).getBytes());
			out.flush();
			out.close();
		}
		catch (IOException e)
		{
			WMSLoggerFactory.getLogger(HTTPServerVersion.class).error("HTTPServerInfoXML.onHTTPRequest: " + e.toString());
			e.printStackTrace();
		}		
	}
	
	// Counts HTTP sessions that have sent more than 1,000,000 bytes
	private int getClientCountByAppInstance(IApplicationInstance appInstance,OutputStream out) throws IOException
	{
		// A null instance counts zero; this also covers a null result from getAppInstance in the
		// caller.
		if(appInstance==null)
			return 0;
		int ret=0;
		List<IHTTPStreamerSession> httpSessions =appInstance.getHTTPStreamerSessions();
		Iterator<IHTTPStreamerSession> iterHttp=httpSessions.iterator();
		while(iterHttp.hasNext())
		{
			IHTTPStreamerSession httpSession=iterHttp.next();
			// Null sessions are skipped without a line.
			if(httpSession==null)
				continue;
			IOPerformanceCounter ioPerformance=httpSession.getIOPerformanceCounter();
			if(ioPerformance!=null)
			{
				// Every session that has a counter is listed, whether or not it passes the
				// threshold.
				out.write(("\t\t\tclient("+ioPerformance.getMessagesOutBytes()+"): "+httpSession.getUri()+"\n").getBytes());
				// The test is strictly greater than, so 1,000,000 bytes does not count and
				// 2,500,000 does.
				if(ioPerformance.getMessagesOutBytes()>1000000)
					ret++;
				
			}
		}
		
		return ret;
	}
	
	private int getClientCountByApp(IApplication app,OutputStream out) throws IOException
	{
		if(app==null)
			return 0;
		int ret=0;
		// Instance names come from the application, and each name is looked up again through
		// getAppInstance.
		Iterator<String> iterAppInstances=app.getAppInstanceNames().iterator();
		while(iterAppInstances.hasNext())
		{
			String name=iterAppInstances.next();
			out.write(("\t\tApplication Instance: "+name+"\n").getBytes());
			ret+=getClientCountByAppInstance(app.getAppInstance(name), out);
		}
		return ret;
	}
			
	private int getClientCountByVHost(IVHost vhost,OutputStream out) throws IOException
	{
		if(vhost==null)
			return 0;
		int ret=0;
		// A null application from getApplication counts zero through the check in
		// getClientCountByApp.
		Iterator<String> iter=vhost.getApplicationNames().iterator();
		while(iter.hasNext())
		{
			String name=iter.next();
			out.write(("\tApplication: "+name+"\n").getBytes());
			ret+=getClientCountByApp(vhost.getApplication(name), out);
		}


		return ret;

	
	}
	
	private int getClientCount(OutputStream out) throws IOException
	{
		int ret=0;
		// This iterates over every virtual host name the singleton reports and resolves each one
		// with getInstance.
		Iterator<String> iter=VHostSingleton.getVHostNames().iterator();
		while(iter.hasNext())
		{
			String name=iter.next();
			out.write(("VHOST: "+name+"\n").getBytes());
			ret+=getClientCountByVHost(VHostSingleton.getInstance(name),out);
		}


		return ret;
	}
}
