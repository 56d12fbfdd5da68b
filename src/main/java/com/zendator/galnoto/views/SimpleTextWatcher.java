package com.zendator.galnoto.views;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher with empty callbacks that keeps the range of the last change: onTextChanged stores
 * start, before and count, so afterTextChanged can read which characters were just inserted.
 */
public abstract class SimpleTextWatcher implements TextWatcher {
    protected int start;
    protected int before;
    protected int count;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.start = start;
        this.before = before;
        this.count = count;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
