/*
 * Only afterTextChanged does work; the before and on-change callbacks are empty, so each edit
 * triggers exactly one button re-check, made once the text is already updated.
 */
package shared.common.app.user.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.zendator.galnoto.user.activity.SignUpNameActivity;

/**
 * The sign-up name field's watcher: each change of the name re-checks the next button.
 */
public class NameTextWatcher implements TextWatcher {
    private final SignUpNameActivity activity;

    public NameTextWatcher(SignUpNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs on every edit, including clearing the field, so the button state always follows the
        // current text.
        SignUpNameActivity.refreshNextButton(activity);
    }
}
