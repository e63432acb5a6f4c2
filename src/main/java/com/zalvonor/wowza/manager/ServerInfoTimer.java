/*
 * Reports this server's active-client count to an HTTP endpoint on a fixed period. The run loop's
 * first pass calls start(), which clears isStart and sends a count of 0. Each later pass walks
 * every virtual host, application and application instance, sums the qualifying HTTP streaming
 * sessions, and sends that total. The loop then sleeps for the configured interval. finish() sends
 * -1 and sets isFinish, which the loop sees after its current sleep; an interrupted or failed
 * sleep ends the loop at once.
 */
package com.zalvonor.wowza.manager;

import com.wowza.util.IOPerformanceCounter;
import com.wowza.wms.application.IApplication;
import com.wowza.wms.application.IApplicationInstance;
import com.wowza.wms.httpstreamer.model.IHTTPStreamerSession;
import com.wowza.wms.server.IServer;
import com.wowza.wms.vhost.IVHost;
import com.wowza.wms.vhost.VHostSingleton;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.List;

public class ServerInfoTimer implements Runnable{
    private boolean isStart = true;
    private boolean isFinish = false;
    private IServer server = null;
    private String serverId = "";
    private String serverUrl = "";
    private int timeout = 30 * 1000;
    public ServerInfoTimer(
            IServer server, 
            String serverId, String url, int timeoutSecond) {
        this.server = server;
        this.serverId = serverId;
        this.serverUrl = url;
        // The interval arrives in seconds and is kept in milliseconds, so 30 becomes 30000.
        this.timeout = timeoutSecond * 1000;
    }
    
    private int getClientCountByAppInstance(IApplicationInstance appInstance){
        if (appInstance == null) 
            return 0;
        int ret = 0;
                    
        List<IHTTPStreamerSession> httpSessions = appInstance.getHTTPStreamerSessions();
        Iterator<IHTTPStreamerSession> iterHttp = httpSessions.iterator();
        while(iterHttp.hasNext())
        {
            IHTTPStreamerSession httpSession = iterHttp.next();
            if (httpSession == null) continue;
            IOPerformanceCounter ioPerformance = httpSession.getIOPerformanceCounter();
            // only sessions that have sent more than ~1 MB count as active clients
            if (ioPerformance != null)
                if (ioPerformance.getMessagesOutBytes() > 1000000 )
                    ret++;
        }        
        return ret;
    }
    /**
     * Sums the per-instance counts over every instance name the application reports;
     * getClientCountByVHost and getClientCount repeat the same summing one level up.
     */
    private int getClientCountByApp(IApplication app){
        if (app == null) return 0;
        int ret = 0;
        Iterator<String> iterAppInstances = app.getAppInstanceNames().iterator();
        while(iterAppInstances.hasNext()){
            ret += getClientCountByAppInstance(app.getAppInstance(iterAppInstances.next()));
        }
        return ret;
    }
    private int getClientCountByVHost(IVHost vhost){
        if (vhost == null) return 0;
        int ret = 0;
        Iterator<String> iter = vhost.getApplicationNames().iterator();
        while( iter.hasNext() ){
            ret += getClientCountByApp(vhost.getApplication(iter.next()) );
        }
        return ret;
    }
    private int getClientCount(){
        int ret = 0;
        Iterator<String> iter = VHostSingleton.getVHostNames().iterator();
        while(iter.hasNext()){
            ret += getClientCountByVHost(VHostSingleton.getInstance(iter.next()));
        }
        return ret;
    }
    @Override
    public void run() {
        while(!isFinish){
            if (isStart){
                start();
            }
            else{
                sendInfo(getClientCount());
            }
            try{
                // The sleep follows every pass, including the first, so the first real count goes
                // out one interval after the initial 0.
                Thread.currentThread().sleep(timeout);
            }
            catch(Exception ex){
                ex.printStackTrace();
                break;
            }
        }
    }
    
    public void start(){
        isStart = false;
        sendInfo(0);
    }
    
    /**
     * Sends -1 on the caller's thread first, then sets the flag; the loop exits at its next check,
     * after its current sleep.
     */
    public void finish(){
        sendInfo(-1);
        isFinish = true;
    }
    
    private void sendInfo(long currentConnection){
        try{
            URL url = new URL(serverUrl + "server=" +
                    URLDecoder.decode(serverId, "UTF-8") +"&count=" + currentConnection); 
            HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
            urlConn.setRequestProperty ( "Content-Type", "text/html"); 
            urlConn.setRequestProperty ( "User-Agent", "Mozilla/4.0 (Windows XP 5.1) Java/1.5"); 		 
            urlConn.setRequestMethod("GET");
            if(urlConn.getResponseCode() == 200)
            {		 	            
                return;
            }
            System.out.println("Send connection Count: Error"); 
        }
        catch(Exception ex){ 
            System.out.println("Send connection Count: Error"); 
            ex.printStackTrace();
        }
    }
    
}
