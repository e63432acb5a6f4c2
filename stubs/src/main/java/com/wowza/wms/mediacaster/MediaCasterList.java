// Stand-in for Wowza's API, not Wowza's code: the media caster types of a vhost.
package com.wowza.wms.mediacaster;

public class MediaCasterList {
    // every type is defined in this stand-in
    public String getMediaCasterDef(String type) {
        return type;
    }
}
