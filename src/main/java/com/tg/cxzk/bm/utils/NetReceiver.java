/*
 * Listeners live in one static list shared by every receiver instance, so they stay registered
 * until removed. Each broadcast works out a single state and sends it to all of them.
 */
package com.tg.cxzk.bm.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives connectivity changes (TgApplication registers it) and tells the listeners the new state.
 */
public class NetReceiver extends BroadcastReceiver {

    public enum NetState {
        NET_NO, NET_WIFI, NET_MOBILE
    }

    public interface OnNetStateChangeListener {
        void onNetStateChanged(NetState state);
    }

    private static final List<OnNetStateChangeListener> listeners = new ArrayList<OnNetStateChangeListener>();

    public static void add(OnNetStateChangeListener listener) {
        listeners.add(listener);
    }

    public static void remove(OnNetStateChangeListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any connected network that is not Wi-Fi counts as NET_MOBILE.
        NetState state = !ToolUtils.isNetworkAvailable(context) ? NetState.NET_NO
                : ToolUtils.isWifiConnected(context) ? NetState.NET_WIFI : NetState.NET_MOBILE;
        // Iterating a copy lets a listener add or remove listeners during its callback without a
        // ConcurrentModificationException.
        for (OnNetStateChangeListener listener : new ArrayList<OnNetStateChangeListener>(listeners)) {
            listener.onNetStateChanged(state);
        }
    }
}
