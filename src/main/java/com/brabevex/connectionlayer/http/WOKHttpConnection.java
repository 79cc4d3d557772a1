/*
 * Builds OkHttp Call objects, either from an APIManager description or from a bare URL, and all of
 * them share one lazily created OkHttpClient. makeHttpRequest chooses the URL and body by HTTP
 * method. POST, PUT and DELETE go out as POST with a JSON or form body from getRequestBody. Every
 * other method sends the name-value pairs as query parameters through getUrl, or uses a next-page
 * URL as given. Token headers are added by injectTokens in every branch. The client gets fixed
 * timeouts and a TLS socket factory when it is first built, and the returned Call is not yet
 * executed, so the caller decides whether to run it or enqueue it.
 */
package com.brabevex.connectionlayer.http;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Call;

import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import timber.log.Timber;

public class WOKHttpConnection {

    /**
     * Builds the one shared client with a 15 s connect timeout and 30 s write and read timeouts.
     * setSocketFactory runs before build() so that its TLS settings are part of the built client.
     */
    private static OkHttpClient createHttpclient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(15L, TimeUnit.SECONDS);
        builder.writeTimeout(30L, TimeUnit.SECONDS);
        builder.readTimeout(30L, TimeUnit.SECONDS);

        setSocketFactory(builder);
        return builder.build();
    }

    /**
     * Reading OkHttpClientHolder.instance triggers that class's initialization on first use. The
     * client is therefore built at most once, at the first request, and JVM class-initialization
     * locking makes concurrent first callers see the same instance.
     */
    private static OkHttpClient getOkHttpClient() {
        return OkHttpClientHolder.instance;
    }

    /**
     * A non-empty JSON string takes priority and is sent as application/json. Otherwise the
     * name-value pairs become a URL-encoded form body. With no JSON and no pairs the result is an
     * empty form body, which still gives post() the non-null body it requires.
     */
    private static RequestBody getRequestBody(APIManager apiManager) {
        Timber.d("[" + apiManager.getMethod().name() + "] " + apiManager.getURL() +
                apiManager.getUrlParam(), new Object[0]);

        // Attach body or url params
        if (apiManager.getBodyJson() != null && !apiManager.getBodyJson().isEmpty()) {
            Timber.d(apiManager.getBodyJson(), new Object[0]);
            return RequestBody.create(JSON, apiManager.getBodyJson());
        } else {
            FormBody.Builder formBuilder = new FormBody.Builder();
            if (apiManager.getNameValuePairs() != null && !apiManager.getNameValuePairs().isEmpty()) {
                // This string is only logged: pairs a=1 and b=2 build "a=1&b=2&", and the trailing
                // ampersand is then removed.
                StringBuilder sb = new StringBuilder();
                for (Map.Entry<String, String> e : apiManager.getNameValuePairs().entrySet()) {
                    formBuilder.add(e.getKey(), e.getValue());
                    sb.append(e.getKey()).append("=").append(e.getValue()).append("&");
                }
                // remove last '&'
                sb.deleteCharAt(sb.length() - 1);
                Timber.d(sb.toString(), new Object[0]);
            }

            return formBuilder.build();
        }
    }

    /**
     * Used only for methods without a body: base URL, then the optional suffix, then each pair as
     * an encoded query parameter. For example, base .../items, suffix /5 and pair page=2 give
     * .../items/5?page=2. Here getUrlParam must be non-null, and the combined string must be a
     * valid http or https URL, because HttpUrl.parse returns null otherwise.
     */
    private static String getUrl(APIManager apiManager) {
        String url = apiManager.getURL();
        if (!apiManager.getUrlParam().isEmpty()) {
            url += apiManager.getUrlParam();
        }

        HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
        if (apiManager.getNameValuePairs() != null
                && !apiManager.getNameValuePairs().isEmpty()) {
            for (Map.Entry<String, String> e : apiManager.getNameValuePairs().entrySet()) {
                urlBuilder.addQueryParameter(e.getKey(), e.getValue());
            }
        }

        String result = urlBuilder.build().toString();
        Timber.d("[" + apiManager.getMethod().name() + "] " + result, new Object[0]);

        return result;
    }

    /**
     * Each header is added only when its value is non-null. addHeader appends rather than
     * replaces, so a builder should pass through here once.
     */
    private static void injectTokens(APIManager apiManager, Request.Builder requestBuilder) {
        if (apiManager.getToken() != null) {
            requestBuilder.addHeader("token", apiManager.getToken());
        }

        if (apiManager.getSubmissionToken() != null) {
            requestBuilder.addHeader("submissiontoken", apiManager.getSubmissionToken());
        }
    }

    /**
     * The url computed before the switch is used only by the body-carrying branches; the default
     * branch builds its own.
     */
    public static Call makeHttpRequest(APIManager apiManager) throws Exception {

        OkHttpClient httpClient = getOkHttpClient();

        HTTPMethod method = apiManager.getMethod();

        String url = apiManager.getURL();
        if (apiManager.getUrlParam() != null && !apiManager.getUrlParam().isEmpty()) {
            url += apiManager.getUrlParam();
        }

        // The next-page URL is logged for every method, but only the default branch actually
        // requests it.
        if (apiManager.getNextPageUrl() != null) {
            Timber.d(
                    "[" + apiManager.getMethod().name() + "] " + apiManager.getNextPageUrl(),
                    new Object[0]);
        }

        Request.Builder proxyRequestBuilder = new Request.Builder();
        switch (method) {
            case POST:
                proxyRequestBuilder.url(url);
                proxyRequestBuilder.post(getRequestBody(apiManager));
                injectTokens(apiManager, proxyRequestBuilder);
                break;
            case PUT:
            case DELETE:
                proxyRequestBuilder.url(url);
                proxyRequestBuilder.post(getRequestBody(apiManager));
                injectTokens(apiManager, proxyRequestBuilder);
                // The request is sent with a body; the header names the intended method.
                proxyRequestBuilder.addHeader("X-HTTP-Method-Override", method.name());
                break;
            default:
                // A next-page URL replaces the built URL entirely, so the name-value pairs and URL
                // suffix are not applied to it and its own query string must carry any paging
                // parameters.
                String requestUrl = apiManager.getNextPageUrl() != null ? apiManager
                        .getNextPageUrl() : getUrl(apiManager);
                proxyRequestBuilder.url(requestUrl);
                injectTokens(apiManager, proxyRequestBuilder);
                break;
        }

        return httpClient.newCall(proxyRequestBuilder.build());
    }

    /**
     * Plain GET of a ready URL with no token headers, using the same shared client and timeouts.
     */
    public static Call makeHttpRequest(String url) throws IOException {

        OkHttpClient httpClient = getOkHttpClient();


        Request.Builder proxyRequestBuilder = new Request.Builder();
        proxyRequestBuilder.url(url);
        return httpClient.newCall(proxyRequestBuilder.build());
    }

    /**
     * The first trust manager from the factory is cast to X509TrustManager, which OkHttp takes
     * alongside the socket factory. Any exception is printed and swallowed, leaving the builder
     * with OkHttp's default TLS setup.
     */
    private static void setSocketFactory(OkHttpClient.Builder builder) {
        try {
            // Validate server certificates against the platform's default trust store
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager tm = trustManagerFactory.getTrustManagers()[0];
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[]{tm}, new SecureRandom());
            builder.sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager) tm);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Content type for JSON bodies built in getRequestBody, with a UTF-8 charset.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Initialization-on-demand holder: instance is created when this class is first initialized,
     * which happens on the first getOkHttpClient call.
     */
    private static class OkHttpClientHolder {
        private static final OkHttpClient instance = WOKHttpConnection.createHttpclient();
    }
}
