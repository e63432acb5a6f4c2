// Stand-in for Wowza's API, not Wowza's code: hands out loggers.
package com.wowza.wms.logging;

public class WMSLoggerFactory {
    public static WMSLogger getLogger(Class<?> type) {
        return new WMSLogger(type.getSimpleName());
    }
}
