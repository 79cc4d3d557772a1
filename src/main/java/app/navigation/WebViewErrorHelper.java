/*
 * Replaces a failed WebView page with a built-in error card. It first loads about:blank and logs
 * the error, then loads inline HTML with localized oops text, a random connection-down message and
 * a swipe-to-refresh hint.
 */
package app.navigation;

import android.webkit.WebView;

import com.brabevex.connectionlayer.util.ConnectionUtils;
import com.brabevex.wiki.R;

import logging.core.Logger;

public class WebViewErrorHelper {
    public static void showError(final WebView webView, final String responseUrl) {
        final String data = "about:blank";
        webView.loadUrl(data);
        Logger.error("WebView error:");
        // The failed response URL becomes the base URL, so the card is shown under that address.
        // With a null history URL, the history entry defaults to about:blank.
        webView.loadDataWithBaseURL(responseUrl, "<html><body><div style='text-align: center; margin:3%;  padding: 2%;position: relative; top: 50%; -webkit-transform: translateY(-50%); transform: translateY(-50%); border-style: solid; border-radius: 25px; border-width: 5px; border-color: #0087d8;'><p style='font-size:350%; color:#CBCBCB;'>" + webView.getContext().getString(R.string.oops) + "</p><p style='font-size:300%; color:#0087d8;'>" + ConnectionUtils.getRandomInternetDownMessage(webView.getContext()) + "</p><p style='font-size:250%; color:#CBCBCB;'>" + webView.getContext().getString(R.string.swipe_from_top_refresh) + "</p></div></body></html>", "text/html", "UTF-8", null);
    }
}
