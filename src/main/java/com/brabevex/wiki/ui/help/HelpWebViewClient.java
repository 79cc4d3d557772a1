/*
 * Drives FaqFragment's UI from WebView events: links load in the same view with the header shown,
 * and a finished or failed load stops the refresh spinner and hides the header.
 */
package com.brabevex.wiki.ui.help;

import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.navigation.WebViewErrorHelper;

class HelpWebViewClient extends WebViewClient {

    final FaqFragment owner;
    final SwipeRefreshLayout layout;

    HelpWebViewClient(FaqFragment faqFragment, SwipeRefreshLayout layout) {
        owner = faqFragment;
        this.layout = layout;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true after loading the URL here keeps every followed link inside this WebView.
        owner.setHeaderVisible(true);
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // After a pull-to-refresh, the history is cleared so that updateNavButtons hides the back
        // and forward buttons.
        if (owner.reloadPending) {
            owner.reloadPending = false;
            owner.webView.clearHistory();
        }

        layout.setRefreshing(false);
        owner.setHeaderVisible(false);
        owner.updateNavButtons();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        layout.setRefreshing(false);
        owner.setHeaderVisible(false);
        WebViewErrorHelper.showError(view, failingUrl);
    }
}
