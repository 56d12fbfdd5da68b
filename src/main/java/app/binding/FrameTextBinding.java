/*
 * Holds typed references to a FrameLayout root and its two required children, a frame container
 * and a message text. Only bind builds one: it looks the children up by ID in a fixed order and
 * either returns a binding with every field set or throws.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FrameTextBinding implements ViewBinding {
    public final FrameLayout frameContainer;
    public final AppCompatTextView messageText;
    private final FrameLayout rootView;

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    private FrameTextBinding(FrameLayout rootView, FrameLayout frameContainer, AppCompatTextView messageText) {
        this.rootView = rootView;
        this.frameContainer = frameContainer;
        this.messageText = messageText;
    }

    public static FrameTextBinding bind(View rootView) {
        // i always holds the ID of the lookup in progress, so a missing frame container is
        // reported as 2131362644 and a missing message text as 2131365180.
        int i = 2131362644;
        FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131362644);
        if (frameContainer != null) {
            i = 2131365180;
            AppCompatTextView messageText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131365180);
            if (messageText != null) {
                // The root is cast to FrameLayout, so a root of any other type fails here with
                // ClassCastException rather than the missing-view error.
                return new FrameTextBinding((FrameLayout) rootView, frameContainer, messageText);
            }
        }
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
