/*
 * String constants for configuration key names, with no logic; the two EXT constants start with an
 * underscore, unlike the four others.
 */
package com.zalvonor.wowza.manager;

public class Params {
    public static final String SERVER_ID = "server_id";
    public static final String SERVER_UPDATE_URL = "update_url";
    public static final String SERVER_UPDATE_INTERVAL = "update_interval_second";
    public static final String APP_ALLOW_IP = "allow_ip";
    public static final String APP_UPDATE_VIEW_EXT = "_update_view_url";
    public static final String APP_UPDATE_VIEW_INTERVAL_EXT = "_interval_second";
}
