/*
 * Shows a help web page in a WebView with back and forward buttons and pull-to-refresh. onCreate
 * takes the URL from the arguments, and onCreateView falls back to a language-based FAQ address,
 * sets up the WebView, then loads the page or shows an error page when offline. HelpWebViewClient
 * and ReloadListener share its package-private fields. The refresh listener sets reloadPending and
 * reloads url, and the client clears history once that reload finishes, then calls
 * updateNavButtons to fit the bar to the current history.
 */
package com.brabevex.wiki.ui.help;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import app.navigation.WebViewErrorHelper;

import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.util.ConnectionUtils;
import com.brabevex.connectionlayer.util.LocaleHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.util.WikiUiUtils;

import logging.core.Logger;

public class FaqFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Package-private so HelpWebViewClient and ReloadListener can reach the WebView, the URL and
     * the reload flag directly.
     */
    WebView webView;
    String url;
    boolean reloadPending;
    private TextView backButton;
    private TextView forwardButton;
    private View navLayout;

    /**
     * Updates the top navigation bar based on WebView state
     */
    final void updateNavButtons() {
        // The whole bar is hidden when there is no history in either direction, and each button is
        // shown only if its own direction is available.
        if (webView.canGoBack() || webView.canGoForward()) {
            navLayout.setVisibility(View.VISIBLE);
        }else {
            navLayout.setVisibility(View.GONE);
        }

        if (webView.canGoBack()) {
            backButton.setVisibility(View.VISIBLE);
        }else {
            backButton.setVisibility(View.GONE);
        }

        if (webView.canGoForward()) {
            forwardButton.setVisibility(View.VISIBLE);
        }else {
            forwardButton.setVisibility(View.GONE);
        }

    }

    /**
     * Sets the header title from the arguments
     */
    private void loadSubHeaderTitle(View view) {

        if (getArguments() != null && getArguments().containsKey("sub_header_title")) {
            String title = getArguments().getString("sub_header_title");
            // The title is set half a second later by a posted SetTitleRunnable, not at once.
            view.postDelayed(new SetTitleRunnable(this, title), 500);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                // Each direction is checked again before moving, so a click with no history in
                // that direction does nothing.
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                break;
            case R.id.forwardBtn:
                if (webView.canGoForward()) {
                    webView.goForward();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle activityArgs = getArguments();

        // A URL passed in the arguments wins; onCreateView builds the default only when url is
        // still null here.
        if (getArguments() != null && getArguments().containsKey("webview_url")) {
            url = activityArgs.getString("webview_url");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_about_wok, container, false);
        webView = (WebView) view.findViewById(R.id.webView);
        backButton = (TextView) view.findViewById(R.id.backBtn);
        backButton.setOnClickListener(this);
        forwardButton = (TextView) view.findViewById(R.id.forwardBtn);
        backButton.setTextColor(activity.getResources().getColor(R.color.Green));
        forwardButton.setTextColor(activity.getResources().getColor(R.color.Green));
        forwardButton.setOnClickListener(this);
        navLayout = view.findViewById(R.id.top_nav_layout);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDisplayZoomControls(false);

        webView.setWebChromeClient(new WebChromeClient());


        // The header is shown while loading; HelpWebViewClient hides it when a page finishes or
        // fails.
        setHeaderVisible(true);
        final SwipeRefreshLayout swipeView = (SwipeRefreshLayout) view.findViewById(R.id
                .webView_swipe);

        swipeView.setOnRefreshListener(new ReloadListener(this));

        webView.setWebViewClient(new HelpWebViewClient(this, swipeView));

        // The default FAQ address uses the saved language, normalized, as its path segment.
        if (url == null) {
            url = String.format("http://appsite.example/%s/faq", WikiUiUtils.normalizeLanguage
                    (LocaleHelper.getSavedLanguage(activity)));
        }
        url = URLUtil.local(url);
        Logger.log(url);
        // When offline, the WebView gets the error page from WebViewErrorHelper for this URL, and
        // no load is attempted.
        if (ConnectionUtils.isNetworkAvailable(activity)) {
            webView.loadUrl(url);
        }else {
            WebViewErrorHelper.showError(webView, url);
        }

        loadSubHeaderTitle(view);

        return view;
    }


}
