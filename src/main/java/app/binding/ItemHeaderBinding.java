/*
 * Wraps an already inflated header view by checking that it has two NotFontScaleTextView children
 * and a divider, and exposes them as public final fields. There are no inflate methods, so whoever
 * creates the view must call bind on its root, which must be a ConstraintLayout.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendator.library.views.NotFontScaleTextView;
import com.zendator.galnoto.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final NotFontScaleTextView subtitleText;

    @NonNull
    public final NotFontScaleTextView titleText;

    @NonNull
    public final View topDivider;

    private ItemHeaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull NotFontScaleTextView subtitleText, @NonNull NotFontScaleTextView titleText,
            @NonNull View topDivider) {
        this.rootView = rootView;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.topDivider = topDivider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHeaderBinding bind(@NonNull View rootView) {
        // Required children are looked up in order; the first missing one is reported by its resource name.
        int id;
        // Example: a root with subtitleText but without titleText passes the first check, then
        // breaks with id at R.id.titleText; topDivider is never looked up.
        missingId: {
            id = R.id.subtitleText;
            NotFontScaleTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.titleText;
            NotFontScaleTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.topDivider;
            View topDivider = ViewBindings.findChildViewById(rootView, id);
            if (topDivider == null) {
                break missingId;
            }

            // The root is cast only after all three lookups succeed, so a wrong root type is
            // reported after any missing child.
            return new ItemHeaderBinding((ConstraintLayout) rootView, subtitleText, titleText,
                    topDivider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
