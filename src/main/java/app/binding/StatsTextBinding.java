/*
 * Wraps four text views inside a FrameLayout. It is built only by bind from an existing view, such
 * as the included view that MessageDetailBinding passes to it, and it has no inflate method.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

public final class StatsTextBinding implements androidx.viewbinding.ViewBinding {

    private final FrameLayout rootView;
    public final AppCompatTextView text1;
    public final AppCompatTextView text2;
    public final AppCompatTextView text3;
    public final AppCompatTextView text4;

    private StatsTextBinding(FrameLayout frameLayout, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2,
        AppCompatTextView appCompatTextView3, AppCompatTextView appCompatTextView4) {
        rootView = frameLayout;
        text1 = appCompatTextView;
        text2 = appCompatTextView2;
        text3 = appCompatTextView3;
        text4 = appCompatTextView4;
    }

    /**
     * Each id is checked in order, and if any lookup is null the exception names that id. When
     * called from another binding's bind, the exception propagates out of that call too. The view
     * must be a FrameLayout, and it is cast only after all four lookups succeed.
     */
    public static StatsTextBinding bind(View view) {
        int id;
        id = 2131365166;
        AppCompatTextView text1 = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (text1 != null) {
            id = 2131365167;
            AppCompatTextView text2 = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (text2 != null) {
                id = 2131365168;
                AppCompatTextView text3 = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (text3 != null) {
                    id = 2131365169;
                    AppCompatTextView text4 = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (text4 != null) {
                        return new StatsTextBinding((FrameLayout) view, text1, text2, text3, text4);
                    }
                }
            }
        }

        String resName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: "
            .concat(resName));
    }

    /**
     * Returns the FrameLayout that was given to bind.
     */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
