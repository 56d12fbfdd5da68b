/*
 * Input filter that removes an insertion whose source equals the one-space String. Any other input
 * is returned as null, which leaves the edit unchanged.
 */
package com.zendator.galnoto.tools;

import android.text.InputFilter;
import android.text.Spanned;

public final class SpaceInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        boolean isSingleSpace = false;
        if (source != null && source.equals(" ")) {
            isSingleSpace = true;
        }
        return isSingleSpace ? "" : null;
    }
}
