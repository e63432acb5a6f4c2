// Stand-in for Wowza's API, not Wowza's code: a listener of one stream's events.
package com.wowza.wms.stream;

public interface IMediaStreamActionNotify3 {
    void onPublish(IMediaStream stream, String streamName, boolean isRecord, boolean isAppend);

    void onUnPublish(IMediaStream stream, String streamName, boolean isRecord, boolean isAppend);

    void onPlay(IMediaStream stream, String streamName, double playStart, double playLen, int playReset);

    void onStop(IMediaStream stream);
}
