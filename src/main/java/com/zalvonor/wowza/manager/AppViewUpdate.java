/*
 * Fills a view-update URL template and, when run on its own thread, sends one GET to the result.
 * It reads the body in a single read and prints an error line when the status is not 200 or that
 * read returns fewer bytes than the declared length.
 */
package com.zalvonor.wowza.manager;

import java.io.DataInputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AppViewUpdate implements Runnable{
    public static String genUpdateViewUrl(String url, String vodId, String account, String ip){
        if (url == null) return null;
        return url.replace("%id%", vodId).replace("%acc%", account).replace("%ip%", ip);
    }
            
    private String url_ = null;
    public AppViewUpdate(String url){
        url_ = url;
    }
    @Override
    public void run() {
        try{
            sendData();
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }
    
    private void sendData() throws Exception{
        URL url = new URL(url_); 
        HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
        urlConn.setRequestProperty ( "Content-Type", "text/html"); 
        urlConn.setRequestProperty ( "User-Agent", "Mozilla/4.0 (Windows XP 5.1) Java/1.5"); 		 
        urlConn.setRequestMethod("GET");
        if(urlConn.getResponseCode() == 200)
        {		 	
            DataInputStream input = new DataInputStream (urlConn.getInputStream ());
            int rChunk = urlConn.getContentLength();
            
            byte[] myData = new byte[rChunk];		 		
            int bytesRead = input.read(myData, 0, rChunk);
            if (bytesRead == rChunk)
            {                    
                input.close();
                return;
            }		 
        }
        System.out.println("update vod view: error");
    }
}
