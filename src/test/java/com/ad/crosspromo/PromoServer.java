package com.ad.crosspromo;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * MockWebServer on 127.0.0.1:80 serving the stub server's files (stubs/server-data) by path;
 * /stat/ pings answer 200, anything else 404. Records every path asked for.
 */
class PromoServer extends Dispatcher {
    final MockWebServer server = new MockWebServer();
    final List<String> paths = new CopyOnWriteArrayList<>();

    PromoServer() throws IOException {
        server.setDispatcher(this);
        server.start(InetAddress.getByName("127.0.0.1"), 80);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        paths.add(request.getPath());
        File file = new File("stubs/server-data" + request.getRequestUrl().encodedPath());
        try {
            return request.getPath().startsWith("/stat/") ? new MockResponse()
                    : new MockResponse().setBody(new Buffer().write(Files.readAllBytes(file.toPath())));
        } catch (IOException e) {
            return new MockResponse().setResponseCode(404);
        }
    }

    /**
     * Waits (at most 5 s) until the path was asked for; the pings are fired on the io thread.
     */
    boolean asked(String path) throws InterruptedException {
        for (int i = 0; i < 250 && !paths.contains(path); i++) {
            Thread.sleep(20);
        }
        return paths.contains(path);
    }
}
