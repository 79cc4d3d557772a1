// Stand-in for OkHttp 3's OkHttpClient (okhttp3.OkHttpClient) under its obfuscated name: holds a real OkHttpClient and hands on to it.
package g;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class I {
    private final OkHttpClient client;

    I(OkHttpClient client) {
        this.client = client;
    }

    // newCall
    public i_2 a(M request) {
        return new i_2(client.newCall(request.request));
    }

    public static final class Builder {
        private final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // connectTimeout
        public Builder a(long timeout, TimeUnit unit) {
            builder.connectTimeout(timeout, unit);
            return this;
        }

        // readTimeout
        public Builder b(long timeout, TimeUnit unit) {
            builder.readTimeout(timeout, unit);
            return this;
        }

        // writeTimeout
        public Builder c(long timeout, TimeUnit unit) {
            builder.writeTimeout(timeout, unit);
            return this;
        }

        // sslSocketFactory
        public Builder a(SSLSocketFactory sslSocketFactory, X509TrustManager trustManager) {
            builder.sslSocketFactory(sslSocketFactory, trustManager);
            return this;
        }

        // build
        public I a() {
            return new I(builder.build());
        }
    }
}
