/*
 * Pushes the track JSON into the page in TrackWebviewActivity's WebView by calling
 * WebSoul.setTraceData with the JSON as a quoted JavaScript string.
 */
package com.tg.app.root.activity;

import android.os.Build;

import com.tg.cxzk.bm.utils.SDKRunable;

import org.json.JSONObject;

class TraceDataRunnable extends SDKRunable {
    final GpsPathCallback owner;

    TraceDataRunnable(GpsPathCallback callback, String json) {
        super(json);
        this.owner = callback;
    }

    @Override
    public void run(Object s) {
        loadTraceData((String) s);
    }

    public void loadTraceData(String s) {
        String literal = toJsStringLiteral(s);
        // evaluateJavascript exists from KitKat onward and returns the result to JsResultCallback;
        // older versions run the same script through loadUrl and get no result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final JsResultCallback callback = new JsResultCallback(this);

            owner.owner.webView.evaluateJavascript("javascript:WebSoul.setTraceData(" + literal + ");", callback);
        } else {
            owner.owner.webView.loadUrl("javascript:WebSoul.setTraceData(" + literal + ");");
        }
    }

    private static String toJsStringLiteral(String s) {
        return JSONObject.quote(s == null ? "" : s)
                .replace("%", "\\u0025")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }
}
