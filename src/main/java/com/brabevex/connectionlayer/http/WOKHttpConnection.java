package com.brabevex.connectionlayer.http;

import g.A;
import g.D;
import g.F;
import g.I;
import g.M;
import g.Q;
import g.i_2;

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

/**
 * Builds and sends requests described by APIManager, all through one shared client that is created
 * on first use.
 */
public class WOKHttpConnection {

    /**
     * Passes three durations (15, 30 and 30 seconds) to the builder, then applies
     * setSocketFactory, before building the single shared instance.
     */
    private static I createHttpclient() {
        I.Builder builder = new I.Builder();
        builder.a(15L, TimeUnit.SECONDS);
        builder.c(30L, TimeUnit.SECONDS);
        builder.b(30L, TimeUnit.SECONDS);

        setSocketFactory(builder);
        return builder.a();
    }

    /**
     * Every caller gets the same instance held by OkHttpClientHolder.
     */
    private static I getOkHttpClient() {
        return OkHttpClientHolder.instance;
    }

    /**
     * A non-empty JSON body always wins, and name-value pairs are used only when getBodyJson is
     * null or empty. With neither, formBuilder is built with no pairs added.
     */
    private static Q getRequestBody(APIManager apiManager) {
        Timber.d("[" + apiManager.getMethod().name() + "] " + apiManager.getURL() +
                apiManager.getUrlParam(), new Object[0]);

        // Attach body or url params
        if (apiManager.getBodyJson() != null && !apiManager.getBodyJson().isEmpty()) {
            Timber.d(apiManager.getBodyJson(), new Object[0]);
            return Q.a(JSON, apiManager.getBodyJson());
        } else {
            A.Builder formBuilder = new A.Builder();
            if (apiManager.getNameValuePairs() != null && !apiManager.getNameValuePairs().isEmpty()) {
                // Mirrors the pairs as "k=v&..." in map iteration order, e.g. {a=1, b=2} gives
                // "a=1&b=2". The trailing '&' is removed only here, where at least one pair was
                // appended.
                StringBuilder sb = new StringBuilder();
                for (Map.Entry<String, String> e : apiManager.getNameValuePairs().entrySet()) {
                    formBuilder.b(e.getKey(), e.getValue());
                    sb.append(e.getKey()).append("=").append(e.getValue()).append("&");
                }
                // remove last '&'
                sb.deleteCharAt(sb.length() - 1);
                Timber.d(sb.toString(), new Object[0]);
            }

            return formBuilder.a();
        }
    }

    /**
     * Only the default branch of makeHttpRequest uses this, so pairs become query parameters
     * instead of a body. Expects getUrlParam to be non-null.
     */
    private static String getUrl(APIManager apiManager) {
        String url = apiManager.getURL();
        if (!apiManager.getUrlParam().isEmpty()) {
            url += apiManager.getUrlParam();
        }

        D.Builder urlBuilder = D.d(url).i();
        if (apiManager.getNameValuePairs() != null
                && !apiManager.getNameValuePairs().isEmpty()) {
            for (Map.Entry<String, String> e : apiManager.getNameValuePairs().entrySet()) {
                urlBuilder.a(e.getKey(), e.getValue());
            }
        }

        String result = urlBuilder.a().toString();
        Timber.d("[" + apiManager.getMethod().name() + "] " + result, new Object[0]);

        return result;
    }

    /**
     * Each value is added only when non-null; an empty string is still added.
     */
    private static void injectTokens(APIManager apiManager, M.Builder requestBuilder) {
        if (apiManager.getToken() != null) {
            requestBuilder.a("token", apiManager.getToken());
        }

        if (apiManager.getSubmissionToken() != null) {
            requestBuilder.a("submissiontoken", apiManager.getSubmissionToken());
        }
    }

    /**
     * POST, PUT and DELETE use the URL plus getUrlParam. Any other method uses getNextPageUrl when
     * it is set, and getUrl otherwise.
     */
    public static i_2 makeHttpRequest(APIManager apiManager) throws Exception {

        I httpClient = getOkHttpClient();

        HTTPMethod method = apiManager.getMethod();

        String url = apiManager.getURL();
        if (apiManager.getUrlParam() != null && !apiManager.getUrlParam().isEmpty()) {
            url += apiManager.getUrlParam();
        }

        // This only logs. The next-page URL is applied in the default branch alone.
        if (apiManager.getNextPageUrl() != null) {
            Timber.d(
                    "[" + apiManager.getMethod().name() + "] " + apiManager.getNextPageUrl(),
                    new Object[0]);
        }

        M.Builder proxyRequestBuilder = new M.Builder();
        switch (method) {
            case POST:
                proxyRequestBuilder.b(url);
                proxyRequestBuilder.a(getRequestBody(apiManager));
                injectTokens(apiManager, proxyRequestBuilder);
                break;
            case PUT:
            case DELETE:
                proxyRequestBuilder.b(url);
                proxyRequestBuilder.a(getRequestBody(apiManager));
                injectTokens(apiManager, proxyRequestBuilder);
                // The request is sent with a body; the header names the intended method.
                proxyRequestBuilder.a("X-HTTP-Method-Override", method.name());
                break;
            default:
                // The next-page URL is used exactly as given, so neither getUrlParam nor the pairs
                // are appended to it.
                String requestUrl = apiManager.getNextPageUrl() != null ? apiManager
                        .getNextPageUrl() : getUrl(apiManager);
                proxyRequestBuilder.b(requestUrl);
                injectTokens(apiManager, proxyRequestBuilder);
                break;
        }

        return httpClient.a(proxyRequestBuilder.a());
    }

    /**
     * Sends a request to the exact URL with no body and no token values, through the same shared
     * client.
     */
    public static i_2 makeHttpRequest(String url) throws IOException {

        I httpClient = getOkHttpClient();


        M.Builder proxyRequestBuilder = new M.Builder();
        proxyRequestBuilder.b(url);
        return httpClient.a(proxyRequestBuilder.a());
    }

    /**
     * If any step throws, the error is only printed and the builder is left without these
     * settings. Client creation still goes ahead.
     */
    private static void setSocketFactory(I.Builder builder) {
        try {
            // Validate server certificates against the platform's default trust store
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            // Only the first trust manager is used. It must be an X509TrustManager, or the cast
            // below throws and the catch handles it.
            TrustManager tm = trustManagerFactory.getTrustManagers()[0];
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[]{tm}, new SecureRandom());
            builder.a(sslContext.getSocketFactory(), (X509TrustManager) tm);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passed along with the JSON body string in getRequestBody.
     */
    public static final F JSON = F.b("application/json; charset=utf-8");

    /**
     * The JVM initialises this holder class once, on the first getOkHttpClient call. Creation is
     * therefore lazy and needs no explicit locking.
     */
    private static class OkHttpClientHolder {
        private static final I instance = WOKHttpConnection.createHttpclient();
    }
}
