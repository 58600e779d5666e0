package com.ad.gdpr;

import java.io.IOException;
import java.net.InetAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The maker's server for the tests, on 127.0.0.1:80: answers the policy path with the given
 * response and records its requests; anything else (the promo list) gets 404.
 */
class PolicyServer extends Dispatcher {
    final BlockingQueue<String> requests = new LinkedBlockingQueue<>();
    private final MockResponse policy;

    PolicyServer(MockResponse policy) throws IOException {
        this.policy = policy;
        MockWebServer server = new MockWebServer();
        server.setDispatcher(this);
        server.start(InetAddress.getByName("127.0.0.1"), 80);
    }

    PolicyServer(String policy) throws IOException {
        this(new MockResponse().setBody(policy));
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        if (!request.getPath().startsWith("/gdpr/policy")) {
            return new MockResponse().setResponseCode(404);
        }
        requests.add(request.getPath());
        return policy;
    }
}
