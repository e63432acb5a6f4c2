// Stand-in for Wowza's API, not Wowza's code: an application instance, its modules, streams and HTTP sessions, in memory.
package com.wowza.wms.application;

import com.wowza.wms.httpstreamer.model.IHTTPStreamerSession;
import com.wowza.wms.mediacaster.MediaCasterStreamMap;
import com.wowza.wms.stream.IMediaListProvider;
import com.wowza.wms.stream.IMediaStream;
import com.wowza.wms.stream.IMediaStreamNameAliasProvider2;
import com.wowza.wms.stream.MediaStreamMap;
import com.wowza.wms.vhost.IVHost;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ApplicationInstance implements IApplicationInstance {
    private final IApplication application;
    private final List<Object> modules = new CopyOnWriteArrayList<Object>();
    private final List<IHTTPStreamerSession> httpStreamerSessions = new CopyOnWriteArrayList<IHTTPStreamerSession>();
    private final MediaStreamMap streams = new MediaStreamMap();
    private final MediaCasterStreamMap mediaCasterStreams = new MediaCasterStreamMap();
    private IMediaStreamNameAliasProvider2 streamNameAliasProvider;
    private IMediaListProvider mediaListProvider;

    public ApplicationInstance(IApplication application) {
        this.application = application;
    }

    public IApplication getApplication() {
        return application;
    }

    public IVHost getVHost() {
        return application.getVHost();
    }

    public List<IHTTPStreamerSession> getHTTPStreamerSessions() {
        return httpStreamerSessions;
    }

    public MediaStreamMap getStreams() {
        return streams;
    }

    public MediaCasterStreamMap getMediaCasterStreams() {
        return mediaCasterStreams;
    }

    public void setStreamNameAliasProvider(IMediaStreamNameAliasProvider2 provider) {
        this.streamNameAliasProvider = provider;
    }

    public IMediaStreamNameAliasProvider2 getStreamNameAliasProvider() {
        return streamNameAliasProvider;
    }

    public void setMediaListProvider(IMediaListProvider provider) {
        this.mediaListProvider = provider;
    }

    public IMediaListProvider getMediaListProvider() {
        return mediaListProvider;
    }

    // no aliases are configured in this stand-in
    public String resolveStreamAlias(IApplicationInstance appInstance, String name) {
        return name;
    }

    // the modules of Application.xml: onAppStart now, onAppStop at shutdown
    public void start(Object... modules) {
        this.modules.addAll(Arrays.asList(modules));
        notifyModules("onAppStart", this);
    }

    public void shutdown() {
        notifyModules("onAppStop", this);
    }

    public IMediaStream createStream() {
        IMediaStream stream = new IMediaStream(this);
        notifyModules("onStreamCreate", stream);
        return stream;
    }

    // uri: stream name, then ?query
    public IHTTPStreamerSession openHTTPStreamerSession(String uri) {
        IHTTPStreamerSession session = new IHTTPStreamerSession(uri);
        httpStreamerSessions.add(session);
        notifyModules("onHTTPSessionCreate", session);
        return session;
    }

    // calls each module's public method of that name that takes the argument, as Wowza does
    private void notifyModules(String event, Object argument) {
        for (Object module : modules) {
            for (Method method : module.getClass().getMethods()) {
                Class<?>[] types = method.getParameterTypes();
                if (method.getName().equals(event) && types.length == 1 && types[0].isInstance(argument)) {
                    try {
                        method.invoke(module, argument);
                    } catch (Exception ex) {
                        throw new RuntimeException(ex);
                    }
                }
            }
        }
    }
}
