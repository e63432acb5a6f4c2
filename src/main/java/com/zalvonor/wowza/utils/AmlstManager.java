/*
 * Builds '$'-separated path strings from an optional type, the channel, the extension and one
 * segment per profile.
 */
package com.zalvonor.wowza.utils;

import java.util.List;

public class AmlstManager {
    public static String genPath(
            String channelName,
            String type,
            String extension,
            List<String> lProfile){
        StringBuilder sb = new StringBuilder();
        if (type != null && type.length() > 0){
            sb.append(type);
        }
        sb.append("$");
        sb.append(channelName);
        sb.append("$");
        sb.append(extension);
        // With type "smil", channel "ch1", extension "mp4" and profiles "720" and "360", this
        // gives "smil$ch1$mp4$_720$_360"; a null or empty type leaves a leading "$".
        for(int i=0;i < lProfile.size(); i++){
            sb.append("$_" + lProfile.get(i));
        }
        return sb.toString();
    }
    
    public static String genPath_v2(
            String channelName,
            String type,
            String extension,
            List<MediaProfileItem> lProfile){
        
        StringBuilder sb = new StringBuilder();
        if (type != null && type.length() > 0){
            sb.append(type);
        }
        sb.append("$");
        sb.append(channelName);
        sb.append("$");
        sb.append(extension);
        
        // Unlike genPath, these segments carry no underscore and hold each profile's genUrlName
        // string.
        for(int i=0;i < lProfile.size(); i++){
            sb.append("$");
            sb.append(lProfile.get(i).genUrlName());
        }
        return sb.toString();
    }
}
