// Stand-in for OkHttp 3's HttpUrl (okhttp3.HttpUrl) under its obfuscated name: holds the real HttpUrl.
package g;

import okhttp3.HttpUrl;

public final class D {
    private final HttpUrl url;

    private D(HttpUrl url) {
        this.url = url;
    }

    // parse
    public static D d(String url) {
        HttpUrl parsed = HttpUrl.parse(url);
        return parsed == null ? null : new D(parsed);
    }

    // newBuilder
    public Builder i() {
        return new Builder(url.newBuilder());
    }

    @Override
    public String toString() {
        return url.toString();
    }

    public static final class Builder {
        private final HttpUrl.Builder builder;

        Builder(HttpUrl.Builder builder) {
            this.builder = builder;
        }

        // addQueryParameter
        public Builder a(String name, String value) {
            builder.addQueryParameter(name, value);
            return this;
        }

        // build
        public D a() {
            return new D(builder.build());
        }
    }
}
