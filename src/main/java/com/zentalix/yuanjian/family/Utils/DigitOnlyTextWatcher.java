/*
 * Keeps an EditText to digits by checking only the last character after each edit and stripping it
 * when it is not a digit.
 */
package com.zentalix.yuanjian.family.Utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class DigitOnlyTextWatcher implements TextWatcher {

    final EditText textField;

    DigitOnlyTextWatcher(EditText textField) {
        this.textField = textField;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.length() > 0) {
            String inputChar = editable.subSequence(editable.length() - 1, editable.length()).toString();
            if (!inputChar.matches("\\d")) {
                // replace drops every occurrence of that character, not just the last one, so
                // "1a2a" becomes "12". setText fires this watcher again, but the new last
                // character is a digit or the text is empty, so it stops. Selection is then moved
                // back to the end.
                textField.setText(editable.toString().replace(inputChar, ""));
                textField.requestFocus();
                textField.setSelection(textField.length());
            }
        }
    }
}
