// Stand-in for Wowza's API, not Wowza's code: resolves the names that clients play and media casters pull.
package com.wowza.wms.stream;

import com.wowza.wms.application.IApplicationInstance;
import com.wowza.wms.client.IClient;
import com.wowza.wms.httpstreamer.model.IHTTPStreamerSession;
import com.wowza.wms.mediacaster.IMediaCaster;
import com.wowza.wms.rtp.model.RTPSession;
import com.wowza.wms.stream.livepacketizer.ILiveStreamPacketizer;

public interface IMediaStreamNameAliasProvider2 {
    String resolvePlayAlias(IApplicationInstance appInstance, String name);

    String resolvePlayAlias(IApplicationInstance appInstance, String name, IClient client);

    String resolvePlayAlias(IApplicationInstance appInstance, String name, IHTTPStreamerSession httpSession);

    String resolvePlayAlias(IApplicationInstance appInstance, String name, RTPSession rtpSession);

    String resolvePlayAlias(IApplicationInstance appInstance, String name, ILiveStreamPacketizer liveStreamPacketizer);

    String resolveStreamAlias(IApplicationInstance appInstance, String name);

    String resolveStreamAlias(IApplicationInstance appInstance, String name, IMediaCaster mediaCaster);
}
