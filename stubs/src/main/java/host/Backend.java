// Stand-in for the operator's web backend, not its code: on 127.0.0.1 it answers 200 to every GET and prints
// what it received (update_url, the view url); /data/wowza.txt serves the stream list from a text file.
package host;

import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class Backend {
    public final BlockingQueue<String> received = new LinkedBlockingQueue<String>();
    private final HttpServer server;

    // port 0: any free port
    public Backend(int port, File streamList) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String got = exchange.getRequestURI().toString();
            System.out.println("backend: GET " + got);
            received.add(got);
            byte[] body = got.equals("/data/wowza.txt")
                    ? new String(Files.readAllBytes(streamList.toPath()), "UTF-8").trim().getBytes("UTF-8")
                    : "OK".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
