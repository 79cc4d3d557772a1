/*
 * On pull-to-refresh, marks a reload as pending on FaqFragment and reloads its URL;
 * HelpWebViewClient clears history when it finishes.
 */
package com.brabevex.wiki.ui.help;

import android.support.v4.widget.SwipeRefreshLayout;

class ReloadListener implements SwipeRefreshLayout.OnRefreshListener {

    final FaqFragment owner;

    ReloadListener(FaqFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.reloadPending = true;
        owner.webView.loadUrl(owner.url);
    }
}
