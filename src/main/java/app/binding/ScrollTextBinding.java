/*
 * Gives typed access to the scroll view, image and text of the layout_scroll_text layout. Both
 * inflate methods inflate that layout and end in bind, which finds the three views in order and
 * throws NullPointerException naming the first one missing. A binding that is returned therefore
 * has all three fields set, and its root is a ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

public final class ScrollTextBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final AppCompatImageView tipImageView;

    @NonNull
    public final AppCompatTextView tipTextView;

    /**
     * Called only by bind, so every argument has already been checked for null.
     */
    private ScrollTextBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull ScrollView scrollView, @NonNull AppCompatImageView tipImageView,
            @NonNull AppCompatTextView tipTextView) {
        this.rootLayout = rootLayout;
        this.scrollView = scrollView;
        this.tipImageView = tipImageView;
        this.tipTextView = tipTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ScrollTextBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root detached and without container layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScrollTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout parameters at this point; it is needed as a non-null value
        // only when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_scroll_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScrollTextBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // scrollView is looked up first; if it is missing, the other two views are never
            // searched.
            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.tipImageView;
            AppCompatImageView tipImageView = ViewBindings.findChildViewById(rootView, id);
            if (tipImageView == null) {
                break missingId;
            }

            id = R.id.tipTextView;
            AppCompatTextView tipTextView = ViewBindings.findChildViewById(rootView, id);
            if (tipTextView == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if the root is another view type.
            return new ScrollTextBinding((ConstraintLayout) rootView, scrollView, tipImageView,
                    tipTextView);
        }
        // id still holds the ID that failed, so a missing tipTextView gives a message ending in
        // id/tipTextView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
