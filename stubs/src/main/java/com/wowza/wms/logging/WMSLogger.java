// Stand-in for Wowza's API, not Wowza's code: a logger that prints.
package com.wowza.wms.logging;

/**
 * prints to the console, unlike Wowza, which logs through log4j
 */
public class WMSLogger {
    private final String name;

    public WMSLogger(String name) {
        this.name = name;
    }

    public void info(String message) {
        System.out.println("INFO " + name + ": " + message);
    }

    public void error(String message) {
        System.err.println("ERROR " + name + ": " + message);
    }
}
