/*
 * Web view client for TagArticleFragment's article page. Shake detection is switched off when a
 * page starts loading and switched back on when it finishes. A started URL whose parsed wiki name
 * passes shouldReload also loads that tag by name. Finishing or failing a page clears the loading
 * indicators.
 */
package com.brabevex.wiki.ui.fragments;

import android.graphics.Bitmap;
import android.hardware.SensorManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.navigation.WebViewErrorHelper;
import app.navigation.WikiLauncher;

import logging.core.Logger;

class WikiWebViewClient extends WebViewClient {

	final TagArticleFragment owner;
	final SwipeRefreshLayout refreshLayout;

	WikiWebViewClient(TagArticleFragment fragment, SwipeRefreshLayout layout) {
		super();
		owner = fragment;
		refreshLayout = layout;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// The refreshing flag is reset here, so only the first page finish after a refresh clears
		// the history and back navigation starts at the refreshed page.
		if (owner.refreshing) {
			owner.refreshing = false;
			owner.webView.clearHistory();
		}
		Logger.debug("page Load finished");
		owner.setLoading(false);
		refreshLayout.setRefreshing(false);
		owner.sensorManager.registerListener(owner.shakeListener, owner.accelerometer, SensorManager.SENSOR_DELAY_UI);
		// Navigation buttons are updated after any history clear, so they reflect the history that
		// remains.
		owner.updateNavButtons();
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		owner.sensorManager.unregisterListener(owner.shakeListener);
		String wiki = WikiLauncher.parseWikiName(url);
		// A link to another wiki page also loads that page's tag by name, so the tag state follows
		// in-page navigation.
		if (owner.shouldReload(wiki)) {
			owner.loadTagByName(wiki);
		}
		owner.loading = false;
		Logger.debug("page started%s", url);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		refreshLayout.setRefreshing(false);
		owner.setLoading(false);
		WebViewErrorHelper.showError(view, failingUrl);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
		owner.stopSpeaking();
		// Returning false lets the WebView load the URL itself; the only change here is that
		// speech stops before navigation.
		return false;
	}
}
