// Stands in for the conversion-tracking endpoint (NetworkModule's https://tracking.example/): a
// local HTTP server on 127.0.0.1 that takes POST /measurekit/ with an event request in
// ProtoEncoder's protocol-buffers encoding, records the event code of each request and answers {}.
package local;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TrackingServer implements Closeable {
    /** The event code's field number in ProtoEncoder's encoding. */
    private static final int EVENT_CODE_FIELD = 3;

    private final HttpServer server;
    private final List<Integer> eventCodes = new CopyOnWriteArrayList<>();

    public TrackingServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/measurekit/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The event codes received, in the order they came. */
    public List<Integer> eventCodes() {
        return eventCodes;
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 405;
        if ("POST".equals(exchange.getRequestMethod())) {
            eventCodes.add(eventCode(new ByteArrayInputStream(exchange.getRequestBody().readAllBytes())));
            status = 200;
        }
        byte[] answer = "{}".getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /** Walks the fields (varints and length-delimited only); an absent code is 0, as in proto3. */
    private static int eventCode(ByteArrayInputStream in) {
        int code = 0;
        for (long tag; (tag = varint(in)) >= 0; ) {
            if ((tag & 7) == 2) {
                in.skip(varint(in));
            } else if ((tag >>> 3) == EVENT_CODE_FIELD) {
                code = (int) varint(in);
            } else {
                varint(in);
            }
        }
        return code;
    }

    /** The next varint, or -1 at the end of the body. */
    private static long varint(ByteArrayInputStream in) {
        long value = 0;
        for (int shift = 0; ; shift += 7) {
            int b = in.read();
            if (b < 0) {
                return -1;
            }
            value |= (long) (b & 0x7F) << shift;
            if (b < 0x80) {
                return value;
            }
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
