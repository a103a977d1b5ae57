/*
 * Builds a prompt dialog from the dialog_prompt layout, fills in the title and text, and wires its
 * two buttons. The confirm button goes through configmYes, so a subclass can override that method
 * to act on confirmation. The cancel button just dismisses, and it is removed from the layout when
 * showCancel is false.
 */
package com.tg.cxzk.bm.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tg.cxzk.bm.R;

/**
 * A prompt with a title, a text, a confirm button (configmYes, dismisses unless overridden) and,
 * when showCancel, a cancel button.
 */
public class ConfirmDialog extends Dialog {

    public ConfirmDialog(Context context, String title, String text) {
        // The three-argument form always shows the cancel button.
        this(context, title, text, true);
    }

    public ConfirmDialog(Context context, String title, String text, boolean showCancel) {
        super(context, R.style.myDialog);
        setContentView(R.layout.dialog_prompt);
        ((TextView) findViewById(R.id.dialog_tv_prompt_title)).setText(title);
        ((TextView) findViewById(R.id.dialog_tv_prompt_content)).setText(text);
        findViewById(R.id.dialog_btn_prompt_ensure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap calls the overridable method instead of dismissing directly, so an
                // override runs on every confirm tap.
                configmYes();
            }
        });
        View cancel = findViewById(R.id.dialog_btn_prompt_cancel);
        // GONE rather than INVISIBLE, so a hidden cancel button takes no layout space.
        cancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void configmYes() {
        dismiss();
    }
}
