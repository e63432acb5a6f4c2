// Host example, not Wowza: plays Wowza's part on the stand-in in com.wowza and loads this project's plug-ins
// as Server.xml, VHost.xml and Application.xml would, with the backend stand-in on 127.0.0.1.
package host;

import com.wowza.wms.application.ApplicationInstance;
import com.wowza.wms.client.IClient;
import com.wowza.wms.httpstreamer.model.IHTTPStreamerSession;
import com.wowza.wms.medialist.MediaListRendition;
import com.wowza.wms.plugin.mediacache.impl.MediaCacheImpl;
import com.wowza.wms.server.IServer;
import com.wowza.wms.stream.IMediaStream;
import com.wowza.wms.vhost.IVHost;
import com.wowza.wms.vhost.VHostSingleton;
import com.zalvonor.wowza.LiveEdgeModule;
import com.zalvonor.wowza.LiveOrigModule;
import com.zalvonor.wowza.ServerListener;
import com.zalvonor.wowza.examples.InitLiveOrigServerListener;
import com.zalvonor.wowza.examples.MediaCacheHTTP;
import com.zalvonor.wowza.examples.testHttp;
import com.zalvonor.wowza.manager.AppViewUpdate;
import com.zalvonor.wowza.manager.Params;
import com.zalvonor.wowza.utils.AmlstManager;
import com.zalvonor.wowza.utils.MediaProfileItem;
import com.zalvonor.wowza.utils.TokenItem;
import com.zalvonor.wowza.utils.TokenManager;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Properties;

public class HostExample {
    public static void main(String[] args) throws Exception {
        Properties props = new Properties();
        try (InputStream in = new FileInputStream(args.length > 0 ? args[0] : "stubs/host.properties")) {
            props.load(in);
        }
        Backend backend = new Backend(new URL(props.getProperty("update_url")).getPort(), new File("stubs/wowza.txt"));
        new File(props.getProperty("content_dir")).mkdirs();
        new File("/snapshot").mkdirs();
        new File("/snapshot/cam1.png").delete();

        // Server.xml: the server listeners
        IServer server = new IServer(props);
        server.addServerListener(new InitLiveOrigServerListener());
        server.addServerListener(new ServerListener());
        server.start();

        // VHost.xml and Application.xml
        IVHost vhost = VHostSingleton.getInstance("_defaultVHost_");
        vhost.addHTTPProvider("mediacache", new MediaCacheHTTP());
        vhost.addHTTPProvider("clients", new testHttp());
        ApplicationInstance origin = vhost.getApplication("liveorigin").getAppInstance("_definst_");
        origin.start(new LiveOrigModule());
        ApplicationInstance edge = vhost.getApplication("liveedge").getAppInstance("_definst_");
        edge.start(new LiveEdgeModule());

        // liveorigin: two renditions of cam1 published; a client plays cam2.stream twice
        IMediaStream cam720 = origin.createStream();
        cam720.publish("cam1_720p", new File("stubs/cam1.flv"));
        IMediaStream cam360 = origin.createStream();
        cam360.publish("cam1_360p", new File("stubs/cam1.flv"));
        IMediaStream player = origin.createStream();
        player.play("cam2.stream", new IClient());
        Thread.sleep(500);
        player.play("cam2.stream", new IClient());

        // liveedge: a playlist path, played with a token and without
        String path = AmlstManager.genPath_v2("cam1", "amlst", "mp4", Arrays.asList(
                new MediaProfileItem(128000, 2000000, 1280, 720, "_720p"),
                new MediaProfileItem(64000, 800000, 640, 360, "_360p")));
        String token = TokenManager.genWowzaStreamingCard(new TokenItem(0, "cam1", "alice", false, "device1", "news"));
        IHTTPStreamerSession withToken = edge.openHTTPStreamerSession(path + "?" + token);
        withToken.getIOPerformanceCounter().setMessagesOutBytes(2500000);
        IHTTPStreamerSession noToken = edge.openHTTPStreamerSession(path);
        System.out.println("session with a token rejected: " + withToken.isRejected() + "; without: " + noToken.isRejected());
        for (MediaListRendition rendition : edge.getMediaListProvider().resolveMediaList(null, null, path).getSegments().get(0).getRenditions()) {
            System.out.println("rendition: " + rendition);
        }

        // the media cache page, flushing VOD 12, and the client count page
        for (String name : new String[] {"vod/12_720p.mp4", "vod/12_360p.mp4", "vod/123_720p.mp4"}) {
            MediaCacheImpl.getMediaCache().addItem(name);
        }
        System.out.println(vhost.request("mediacache", "id=12"));
        System.out.println(vhost.request("clients", ""));

        // one VOD view
        String viewUrl = props.getProperty("liveedge" + Params.APP_UPDATE_VIEW_EXT);
        new AppViewUpdate(AppViewUpdate.genUpdateViewUrl(viewUrl, "12", "alice", "127.0.0.1")).run();

        // long enough for one snapshot and two count reports
        Thread.sleep(12000);
        System.out.println("snapshot /snapshot/cam1.png: " + new File("/snapshot/cam1.png").length() + " bytes");
        player.stop();
        cam720.unpublish();
        cam360.unpublish();
        origin.shutdown();
        edge.shutdown();
        server.stop();
        backend.stop();
    }
}
