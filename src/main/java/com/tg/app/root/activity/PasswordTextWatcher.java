/*
 * Updates the login screen's password clear button on every edit; only onTextChanged does any
 * work, and the other two callbacks are left empty.
 */
package com.tg.app.root.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the password clear button while the password field has text.
 */
class PasswordTextWatcher implements TextWatcher {

    /**
     * Read on every keystroke to reach its clearPasswordButton.
     */
    final LoginActivity activity;


    PasswordTextWatcher(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // GONE, not INVISIBLE, so the hidden button takes no room; null and "" both hide it.
        activity.clearPasswordButton.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
