/*
 * Plain holder for the fields of a streaming token; TokenManager joins these fields with '&' when
 * issuing a token and fills them back in from a decrypted token.
 */
package com.zalvonor.wowza.utils;

public class TokenItem {
    private long expired;
    private String contentId;
    private String username;
    private boolean trailer;
    private String deviceId;
    private String program;
    
    public TokenItem(){}
    /**
     * Assigns through the setters, so logic added to a setter also runs here. TokenManager joins
     * fields with '&', and verify requires exactly five parts. So a string value containing '&',
     * or an empty last field, makes the token fail verification.
     */
    public TokenItem(long expired, String contentId, String username, boolean trailer, String deviceId, String program){
        this.setExpired(expired);
        this.setContentId(contentId);
        this.setUsername(username);
        this.setTrailer(trailer);
        this.setDeviceId(deviceId);
        this.setProgram(program);
    }

    public void setExpired(long expired) {
        this.expired = expired;
    }

    public long getExpired() {
        return expired;
    }

    public void setContentId(String itemId) {
        this.contentId = itemId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public void setTrailer(boolean trailer) {
        this.trailer = trailer;
    }

    public boolean isTrailer() {
        return trailer;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setProgram(String program) {
        this.program = program;
    }

    public String getProgram() {
        return program;
    }
}
