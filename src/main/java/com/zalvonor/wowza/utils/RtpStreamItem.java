/*
 * Mutable holder for one stream entry: a file name, a source URL and a boolean auto flag. Each is
 * read and written through plain accessors with no checks.
 */
package com.zalvonor.wowza.utils;

public class RtpStreamItem {
    private String filename;
    private String url;
    private boolean auto;

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFilename() {
        return filename;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setAuto(boolean auto) {
        this.auto = auto;
    }

    public boolean isAuto() {
        return auto;
    }
}
