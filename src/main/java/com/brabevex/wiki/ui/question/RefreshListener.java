/*
 * Marks the wiki fragment as refreshing, which makes the next finished page clear the WebView
 * history, and then reloads the page.
 */
package com.brabevex.wiki.ui.question;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final Cq1WikiFragment owner;

    RefreshListener(Cq1WikiFragment owner) {this.owner = owner;}

    @Override
    public void onRefresh() {
        owner.refreshing = true;
        owner.reloadPage();
    }
}
