/*
 * Sends each link that the about page's web view tries to follow to WindowBuy.openUrl, and returns
 * true so the web view itself never loads it.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AboutWebClient extends WebViewClient {
    final AboutActivity activity;

    AboutWebClient(final AboutActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView webView, final String url) {
        WindowBuy.openUrl(this.activity, url);
        return true;
    }
}
