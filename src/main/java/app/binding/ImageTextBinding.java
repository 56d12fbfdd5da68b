/*
 * Binds a layout of one ImageView and two AppCompatTextViews under a ConstraintLayout root.
 * inflate builds the tree from a fixed layout resource and bind resolves each child by fixed ID,
 * throwing if one is missing; the resulting object only holds the references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageTextBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView imageView;
    @NonNull
    public final AppCompatTextView primaryText;
    @NonNull
    public final AppCompatTextView secondaryText;

    private ImageTextBinding(
            @NonNull ConstraintLayout root,
            @NonNull ImageView imageView,
            @NonNull AppCompatTextView primaryText,
            @NonNull AppCompatTextView secondaryText) {
        this.root = root;
        this.imageView = imageView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Passes null parent and false, so the root is never attached and gets no layout params from a
     * parent; the caller adds it where needed.
     */
    @NonNull
    public static ImageTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageTextBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent,
                                           boolean attachToRoot) {
        // attachToRoot false keeps inflate returning the layout root rather than parent, so bind
        // gets the right view; attaching is done by hand on the next lines.
        View root = inflater.inflate(2131559156, parent, false);
        // parent must be non-null whenever attachToRoot is true, because addView is called on it.
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageTextBinding bind(@NonNull View view) {
        // Reassigning id before each lookup lets the exception message name the ID that failed;
        // the first missing child aborts binding, and the children are checked in field order.
        int id = 2131365960;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = 2131365961;
        // A child with this ID that is a plain TextView rather than an AppCompatTextView fails
        // this cast with ClassCastException.
        AppCompatTextView primaryText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
        if (primaryText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = 2131365962;
        AppCompatTextView secondaryText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
        if (secondaryText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        // view is cast to ConstraintLayout, so any other root type throws ClassCastException.
        return new ImageTextBinding(
                (ConstraintLayout) view,
                imageView,
                primaryText,
                secondaryText);
    }
}
