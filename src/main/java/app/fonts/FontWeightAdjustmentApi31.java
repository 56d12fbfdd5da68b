/*
 * Reads the user's font weight adjustment from the resource configuration on Android 12 (API 31)
 * and later.
 */
package app.fonts;

import android.content.Context;

import androidx.annotation.DoNotInline;
import androidx.annotation.RequiresApi;

public final class FontWeightAdjustmentApi31 {
    public static final FontWeightAdjustmentApi31 instance = new FontWeightAdjustmentApi31();

    private FontWeightAdjustmentApi31() {
    }

    @DoNotInline
    @RequiresApi(31)
    public final int getFontWeightAdjustment(Context context) {
        return context.getResources().getConfiguration().fontWeightAdjustment;
    }
}
