/*
 * Logs the value returned when WebSoul.setTraceData runs in the WebView; the raw ValueCallback
 * value is cast to String, because evaluateJavascript delivers its results as strings.
 */
package com.tg.app.root.activity;

import android.webkit.ValueCallback;

import com.zentalix.yuanjian.family.Utils.LogUtil;

class JsResultCallback implements ValueCallback {
    final TraceDataRunnable owner;

    JsResultCallback(TraceDataRunnable runnable) {
        this.owner = runnable;
    }

    @Override
    public void onReceiveValue(Object value) {
        onResultLogged((String) value);
    }

    public void onResultLogged(String value) {
        LogUtil.i("WebView", "WebSoul.setTraceData-->执行结果-->" + value);
    }
}
