// Stand-in for OkHttp 3's RequestBody (okhttp3.RequestBody) under its obfuscated name: a real RequestBody that hands on to one made by OkHttp.
package g;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

public class Q extends RequestBody {
    private final RequestBody body;

    Q(RequestBody body) {
        this.body = body;
    }

    // create
    public static Q a(F contentType, String content) {
        return new Q(RequestBody.create(contentType.mediaType, content));
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        body.writeTo(sink);
    }
}
