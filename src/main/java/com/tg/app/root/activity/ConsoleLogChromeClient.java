/*
 * Sends JavaScript console output from the WebView to LogUtil under the "WebView" tag; returning
 * true marks each message as handled, so WebView skips its default console logging.
 */
package com.tg.app.root.activity;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import com.zentalix.yuanjian.family.Utils.LogUtil;

class ConsoleLogChromeClient extends WebChromeClient {
    final TrackWebviewActivity owner;

    ConsoleLogChromeClient(TrackWebviewActivity activity) {
        this.owner = activity;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        LogUtil.i("WebView", consoleMessage.message());
        return true;
    }
}
