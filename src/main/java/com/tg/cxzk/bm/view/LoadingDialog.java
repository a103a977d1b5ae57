package com.tg.cxzk.bm.view;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.tg.cxzk.bm.R;

/**
 * The turning "please wait" dialog. getInstance hands out one shared dialog per screen, so the
 * dialog a screen shows and the one it gives to a request are the same.
 */
public class LoadingDialog extends Dialog {
    /**
     * Keeps the last screen's context reachable until another screen asks for a dialog.
     */
    private static LoadingDialog instance;
    private final Context owner;

    private LoadingDialog(Context context) {
        super(context, R.style.loading_dialog);
        owner = context;
        setContentView(R.layout.dialog_loading);
        // The animation starts once per dialog, at construction.
        findViewById(R.id.iv_pd_loading).startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_loading));
    }

    public static LoadingDialog getInstance(Context context) {
        return getInstance(context, null);
    }

    /**
     * A null message clears any text left by an earlier call.
     */
    public static LoadingDialog getInstance(Context context, String message) {
        // Compared by identity. Another context gets a new dialog, and the old one is dropped
        // without being dismissed.
        if (instance == null || instance.owner != context) {
            instance = new LoadingDialog(context);
        }
        ((TextView) instance.findViewById(R.id.tv_pd_text)).setText(message);
        return instance;
    }
}
