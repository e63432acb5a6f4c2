// Stand-in for Wowza's API, not Wowza's code: the base of an application module (Application.xml's Modules).
package com.wowza.wms.module;

import com.wowza.wms.logging.WMSLogger;
import com.wowza.wms.logging.WMSLoggerFactory;

public class ModuleBase {
    public static WMSLogger getLogger() {
        return WMSLoggerFactory.getLogger(ModuleBase.class);
    }
}
