/*
 * Binds a small ConstraintLayout item with two images, two texts and a badge, exposed as final
 * fields. The three-argument inflate creates the tree and passes it to bind. bind finds each of
 * the five views by ID and throws a NullPointerException naming the first absent one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.library.views.NotFontScaleTextView;

public final class ImageTextItemBinding4 implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final NotFontScaleTextView badgeText;

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final ImageView rightIcon;

    @NonNull
    public final TextView secondaryText;

    /**
     * Parameter order matches bind's lookups. leftIcon and rightIcon, and the two plain texts,
     * share types, so swapping them would compile unnoticed.
     */
    private ImageTextItemBinding4(
            @NonNull ConstraintLayout root,
            @NonNull ImageView leftIcon,
            @NonNull ImageView rightIcon,
            @NonNull TextView primaryText,
            @NonNull TextView secondaryText,
            @NonNull NotFontScaleTextView badgeText
    ) {
        this.root = root;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.badgeText = badgeText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Without a one-argument overload, callers always state the parent and whether to attach; true
     * requires a non-null parent.
     */
    @NonNull
    public static ImageTextItemBinding4 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(
                2131559227,
                parent,
                false
        );
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ImageTextItemBinding4 bind(@NonNull View rootView) {
        // Keeps the ID of the current lookup for the error message.
        int id;
        missingId:
        {
            id = 2131362272;
            ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
            if (leftIcon == null) {
                break missingId;
            }

            // The same ID is bound as iconLeft in ButtonPanelBinding and iconImage in
            // InfoRowBinding2, so field names across bindings say nothing about which IDs match.
            id = 2131362941;
            ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
            if (rightIcon == null) {
                break missingId;
            }

            id = 2131364620;
            TextView primaryText = ViewBindings.findChildViewById(rootView, id);
            if (primaryText == null) {
                break missingId;
            }

            id = 2131364731;
            TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }

            id = 2131365004;
            // NotFontScaleTextView is the declared type, so a plain TextView under this ID throws
            // ClassCastException at this assignment.
            NotFontScaleTextView badgeText = ViewBindings.findChildViewById(rootView, id);
            if (badgeText == null) {
                break missingId;
            }

            // The root is cast here after all five lookups, so a non-ConstraintLayout root fails
            // only at this point.
            return new ImageTextItemBinding4(
                    (ConstraintLayout) rootView,
                    leftIcon,
                    rightIcon,
                    primaryText,
                    secondaryText,
                    badgeText);
        }
        // Only reached through a break, with id naming the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
