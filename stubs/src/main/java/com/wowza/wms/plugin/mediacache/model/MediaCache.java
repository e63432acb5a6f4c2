// Stand-in for Wowza's API, not Wowza's code: the media cache, a list of item names.
package com.wowza.wms.plugin.mediacache.model;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MediaCache {
    private final List<String> items = new CopyOnWriteArrayList<String>();

    public List<String> cacheItemNames() {
        return new ArrayList<String>(items);
    }

    public void flushItemFromCache(String name) {
        items.remove(name);
    }

    public void addItem(String name) {
        items.add(name);
    }
}
