package com.tg.app.root.activity;

import android.webkit.WebViewClient;

/**
 * Keeps the track page and its links inside the activity's WebView.
 */
class TrackWebViewClient extends WebViewClient {

    /**
     * Every WebViewClient callback keeps its default behaviour.
     */
    TrackWebViewClient(TrackWebviewActivity activity) {
    }
}
