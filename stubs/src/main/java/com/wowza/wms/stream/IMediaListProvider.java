// Stand-in for Wowza's API, not Wowza's code: resolves a stream name to a media list.
package com.wowza.wms.stream;

import com.wowza.wms.medialist.MediaList;

public interface IMediaListProvider {
    MediaList resolveMediaList(IMediaListReader mediaListReader, IMediaStream stream, String streamName);
}
