/*
 * Holds one media encoding profile and converts it to and from a '!'-joined string in the order
 * ext, video bitrate, audio bitrate, width, height. genUrlName writes that string, and both the
 * String constructor and parse read it back.
 */
package com.zalvonor.wowza.utils;

public class MediaProfileItem {
    private int bitrateAudio;
    private int bitrateVideo;
    private int width;
    private int height;
    private String profileExt;
    public MediaProfileItem(){}
    /**
     * Takes the audio bitrate before the video bitrate, the reverse of the string order.
     */
    public MediaProfileItem(
            int bitrateA,
            int bitrateV,
            int width,
            int height,
            String ext){

        this.bitrateAudio = bitrateA;
        this.bitrateVideo = bitrateV;
        this.width = width;
        this.height = height;
        this.profileExt = ext;
    }

    // urlName format: ext!videoBitrate!audioBitrate!width!height
    public MediaProfileItem(String urlName){
        // Unlike parse, malformed input throws here, from a missing part or a non-numeric number,
        // and parts after the fifth are ignored.
        String[] lst = urlName.split("!");
        profileExt = lst[0];
        bitrateVideo = Integer.parseInt(lst[1]);
        bitrateAudio = Integer.parseInt(lst[2]);

        width = Integer.parseInt(lst[3]);
        height = Integer.parseInt(lst[4]);
    }
    
    public static MediaProfileItem parse(String urlName){
        try{
            String[] lst = urlName.split("!");
            // Demands exactly five parts and turns any parse error into null. Because split drops
            // trailing empty strings, "mp4!1500!128!1280!" yields four parts and is rejected,
            // while "mp4!1500!128!1280!720" gives video 1500, audio 128 and 1280x720.
            if (lst.length != 5) return null;
            MediaProfileItem ret = new MediaProfileItem();

            ret.setProfileExt(lst[0]);
            ret.setBitrateVideo(Integer.parseInt(lst[1]));
            ret.setBitrateAudio(Integer.parseInt(lst[2]));

            ret.setWidth(Integer.parseInt(lst[3]));
            ret.setHeight(Integer.parseInt(lst[4]));
            return ret;
        }
        catch(Exception ex){
            return null;
        }
    }
    
    /**
     * A profile made with the no-argument constructor renders as "null!0!0!0!0".
     */
    public String genUrlName(){
        StringBuilder sb = new StringBuilder();
        sb.append(profileExt);
        sb.append("!");
        sb.append(String.valueOf(bitrateVideo));
        sb.append("!");
        sb.append(String.valueOf(bitrateAudio));
        sb.append("!");
        sb.append(String.valueOf(width));
        sb.append("!");
        sb.append(String.valueOf(height));
        return sb.toString();
    }
    
    public void setBitrateAudio(int bitrateAudio){
        this.bitrateAudio = bitrateAudio;
    }
    
    public int getBitrateAudio(){
        return this.bitrateAudio;
    }
    
    public void setBitrateVideo(int bitrateVideo){
        this.bitrateVideo = bitrateVideo;
    }
    
    public int getBitrateVideo(){
        return this.bitrateVideo;
    }
    
    public void setWidth(int width){
        this.width = width;
    }
    
    public int getWidth(){
        return this.width;
    }

    public void setHeight(int height){
        this.height = height;
    }
    
    public int getHeight(){
        return height;
    }
    
    public void setProfileExt(String profileExt){
        this.profileExt = profileExt;
    }
    
    public String getProfileExt(){
        return profileExt;
    }    
}
