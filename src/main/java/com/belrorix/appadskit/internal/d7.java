/*
 * Supplies a fixed byte array as an OkHttp request body with a known length.
 */
package com.belrorix.appadskit.internal;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A request body holding an event request as ProtoEncoder wrote it.
 */
public final class d7 extends RequestBody {
    private static final MediaType PROTOBUF = MediaType.get("application/x-protobuf");
    /**
     * The constructor keeps the array as given, without copying it, so later changes to the array
     * reach the body.
     */
    private final byte[] bytes;

    public d7(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public MediaType contentType() {
        return PROTOBUF;
    }

    @Override
    public long contentLength() {
        // A known length lets OkHttp send a Content-Length header instead of chunked encoding.
        return bytes.length;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        sink.write(bytes);
    }
}
