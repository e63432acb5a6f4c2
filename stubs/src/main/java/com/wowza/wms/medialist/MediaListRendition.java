// Stand-in for Wowza's API, not Wowza's code: one rendition of a media list.
package com.wowza.wms.medialist;

public class MediaListRendition {
    private String name;
    private int bitrateAudio;
    private int bitrateVideo;
    private int width;
    private int height;

    public void setName(String name) {
        this.name = name;
    }

    public void setBitrateAudio(int bitrateAudio) {
        this.bitrateAudio = bitrateAudio;
    }

    public void setBitrateVideo(int bitrateVideo) {
        this.bitrateVideo = bitrateVideo;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String toString() {
        return name + " video " + bitrateVideo + " audio " + bitrateAudio + " " + width + "x" + height;
    }
}
