/*
 * Periodically captures a still image of each published stream in one application instance. Each
 * pass picks one stream per base name and writes that stream's last key frame into a temporary
 * FLV. It then runs ffmpeg to turn the FLV into a 320x240 PNG under /snapshot and deletes the FLV.
 * run repeats this every timeout milliseconds until finish() sets the flag or an exception ends
 * the loop.
 */
package com.zalvonor.wowza.manager;

import com.wowza.util.FLVUtils;
import com.wowza.wms.amf.AMFPacket;
import com.wowza.wms.application.IApplicationInstance;
import com.wowza.wms.stream.IMediaStream;
import com.wowza.wms.stream.MediaStreamMap;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.List;

public class SnapshotRunable implements Runnable{
    private boolean isFinish = false;
    private IApplicationInstance appInstance;
    private int timeout = 10000;
    public SnapshotRunable(IApplicationInstance appInstance, int timeout){
        this.appInstance = appInstance;
        // A zero or negative timeout keeps the 10000 ms default.
        if(timeout > 0) this.timeout = timeout;        
    }
    private Object lock = new Object();
    private void makeSnapshot(IMediaStream stream, String streamName, String fileName){
        if (stream != null){
            AMFPacket packet = stream.getLastKeyFrame();
            if (packet != null){
                File newFile = stream.getStreamFileForWrite(streamName, null, null);
                // Swaps the last four characters of the write path, normally the extension, for an
                // underscore and the frame's timecode: "/c/cam1.flv" at timecode 5000 becomes
                // "/c/cam1_5000.flv".
                String filePath = newFile.getPath().substring(0, newFile.getPath().length() - 4) + "_" + 
                            packet.getAbsTimecode() + ".flv";
                try{
                    // write the last key frame (with codec config) into a one-frame FLV file
                    synchronized(lock){
                        BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(new File(filePath), false));
                        FLVUtils.writeHeader(out, 0.0, null);
                        AMFPacket codecConfig = stream.getVideoCodecConfigPacket(packet.getAbsTimecode());
                        if (codecConfig != null){
                            FLVUtils.writeChunk(out, codecConfig.getDataBuffer(), codecConfig.getSize(), 0, (byte)codecConfig.getType());
                        }
                        FLVUtils.writeChunk(out, packet.getDataBuffer(), packet.getSize(), 0, (byte)packet.getType());
                        out.close();
                    }
                                      
                    // Each command is waited on, so the three run in order. ffmpeg writes to a
                    // temp_ name, and mv -f then replaces the final PNG in the same directory, so
                    // the old image stays until a new one is complete. Any failure here is
                    // swallowed, and the next stream is tried.
                    Runtime.getRuntime().exec(new String[] {"ffmpeg", "-i", filePath,
                            "-vcodec", "png", "-vframes", "1", "-an", "-f", "rawvideo", "-s", "320x240", "/snapshot/temp_" + fileName}).waitFor();
                                        
                    Runtime.getRuntime().exec(new String[] {"mv", "-f", "/snapshot/temp_" + fileName, "/snapshot/" + fileName}).waitFor();
                    
                    Runtime.getRuntime().exec(new String[] {"rm", "-f", filePath}).waitFor();
                }
                catch(Exception ex){}
            }
        }
    }
    
    private void snapshot(){
        MediaStreamMap map = appInstance.getStreams();        
        List<String> lst = map.getPublishStreamNames();
        HashSet hs = new HashSet();
        for(int i = 0; i< lst.size(); i++){
            // one snapshot per base name (the part before the first '_')
            String[] name = lst.get(i).split("_");
            // Names are taken in list order, so with "cam1_720p", "cam1_360p" and "cam2" only
            // cam1_720p and cam2 are captured, as cam1.png and cam2.png.
            if(!hs.contains(name[0])){
                hs.add(name[0]);
                IMediaStream stream = map.getStream(lst.get(i));                
                makeSnapshot(stream, lst.get(i), name[0] + ".png");
            }
        }
    }
    
    @Override
    public void run() {
        while(isFinish == false){
            try{                
                snapshot();
                Thread.currentThread().sleep(timeout);
            }
            catch(Exception ex){
                ex.printStackTrace();
                break;
            }
        }
    }
    
    public void finish(){
        isFinish = true;
    }
}
