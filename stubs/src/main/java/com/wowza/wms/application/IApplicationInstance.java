// Stand-in for Wowza's API, not Wowza's code: an application instance.
package com.wowza.wms.application;

import com.wowza.wms.httpstreamer.model.IHTTPStreamerSession;
import com.wowza.wms.mediacaster.MediaCasterStreamMap;
import com.wowza.wms.stream.IMediaListProvider;
import com.wowza.wms.stream.IMediaStreamNameAliasProvider2;
import com.wowza.wms.stream.MediaStreamMap;
import com.wowza.wms.vhost.IVHost;
import java.util.List;

/**
 * Declares only seven of the many methods of Wowza's real IApplicationInstance.
 */
public interface IApplicationInstance {
    IApplication getApplication();

    IVHost getVHost();

    List<IHTTPStreamerSession> getHTTPStreamerSessions();

    MediaStreamMap getStreams();

    MediaCasterStreamMap getMediaCasterStreams();

    void setStreamNameAliasProvider(IMediaStreamNameAliasProvider2 provider);

    void setMediaListProvider(IMediaListProvider provider);
}
