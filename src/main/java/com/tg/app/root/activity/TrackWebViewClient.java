package com.tg.app.root.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zentalix.yuanjian.family.Utils.LogUtil;

/**
 * Keeps the track page and its links inside the activity's WebView.
 */
class TrackWebViewClient extends WebViewClient {
    final TrackWebviewActivity owner;

    TrackWebViewClient(TrackWebviewActivity activity) {
        this.owner = activity;
    }

    /**
     * Returning false lets this WebView load the link instead of handing it to a browser.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        LogUtil.i("WebView", "page loaded-->" + url);
    }
}
