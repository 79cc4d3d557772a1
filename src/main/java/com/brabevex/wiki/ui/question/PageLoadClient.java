/*
 * Keeps the wiki fragment's loading state, refresh spinner and navigation in step with its
 * WebView. Starting a page turns loading on, and finishing or failing turns it and the spinner
 * off. A finished URL that names a wiki is opened as a wiki tag, and a failure hands the failing
 * URL to WebViewErrorHelper.
 */
package com.brabevex.wiki.ui.question;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.navigation.WebViewErrorHelper;
import app.navigation.WikiLauncher;

class PageLoadClient extends WebViewClient {

    final Cq1WikiFragment owner;

    PageLoadClient(Cq1WikiFragment owner) {this.owner = owner;}

    @Override
    public void onPageFinished(WebView view, String url) {
        // After a pull-to-refresh, history is cleared only once and the flag is reset, so later
        // page finishes keep their history.
        if (owner.refreshing) {
            owner.refreshing = false;
            owner.webView.clearHistory();
        }
        owner.setLoading(false);
        owner.swipeRefresh.setRefreshing(false);
        owner.updateNavigation();
        String wiki = WikiLauncher.parseWikiName(url);
        if (wiki != null) {
            owner.openWikiTag(wiki);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        owner.setLoading(true);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        owner.swipeRefresh.setRefreshing(false);
        owner.setLoading(false);
        WebViewErrorHelper.showError(view, failingUrl);
    }
}
