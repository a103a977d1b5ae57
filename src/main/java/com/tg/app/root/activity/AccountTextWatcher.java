/*
 * Updates the login screen's account clear button on every edit; only onTextChanged does any work,
 * and the other two callbacks are left empty.
 */
package com.tg.app.root.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the account clear button while the account field has text.
 */
class AccountTextWatcher implements TextWatcher {

    /**
     * Read on every keystroke to reach its clearAccountButton.
     */
    final LoginActivity activity;


    AccountTextWatcher(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // GONE rather than INVISIBLE, so the hidden button frees its layout space;
        // TextUtils.isEmpty counts null as empty too.
        activity.clearAccountButton.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
