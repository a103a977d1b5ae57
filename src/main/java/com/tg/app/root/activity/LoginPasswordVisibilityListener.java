/*
 * Switches the password field to plain text when checked and back to masked text when unchecked.
 */
package com.tg.app.root.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class LoginPasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    final LoginActivity activity;


    LoginPasswordVisibilityListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
            // Puts the cursor after the last character once the visible transformation has been
            // applied.
            activity.passwordEdit.setSelection(activity.passwordEdit.getText().toString().length());
        } else {
            activity.passwordEdit.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
            // Puts the cursor after the last character in the masked state too, so the cursor
            // position matches both branches.
            activity.passwordEdit.setSelection(activity.passwordEdit.getText().toString().length());
        }
    }

}
