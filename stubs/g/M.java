// Stand-in for OkHttp 3's Request (okhttp3.Request) under its obfuscated name: holds a real Request built by the real Request.Builder.
package g;

import okhttp3.Request;

public final class M {
    final Request request;

    M(Request request) {
        this.request = request;
    }

    public static class Builder {
        private final Request.Builder builder = new Request.Builder();

        // url
        public Builder b(String url) {
            builder.url(url);
            return this;
        }

        // post
        public Builder a(Q body) {
            builder.post(body);
            return this;
        }

        // addHeader
        public Builder a(String name, String value) {
            builder.addHeader(name, value);
            return this;
        }

        // build
        public M a() {
            return new M(builder.build());
        }
    }
}
