/*
 * Gives typed access to a header layout: inflate creates the view tree from one fixed layout
 * resource and passes its root to bind, which resolves six required children by fixed ID and casts
 * each to its declared type. If any child is missing, bind throws before an instance exists, so
 * every public field of a built object is non-null and the object needs no further setup.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HeaderBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final com.zendator.library.views.NotFontScaleTextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final LinearLayout actionsLayout;
    @NonNull
    public final TextView badgeText;

    private HeaderBinding(
            @NonNull ConstraintLayout root,
            @NonNull ConstraintLayout container,
            @NonNull com.zendator.library.views.NotFontScaleTextView titleText,
            @NonNull TextView subtitleText,
            @NonNull TextView priceText,
            @NonNull LinearLayout actionsLayout,
            @NonNull TextView badgeText) {
        this.root = root;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.actionsLayout = actionsLayout;
        this.badgeText = badgeText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static HeaderBinding inflate(@NonNull LayoutInflater inflater,
                                        @Nullable ViewGroup parent,
                                        boolean attachToRoot) {
        // attachToRoot false keeps inflate returning the layout's own root rather than parent, and
        // bind needs that root; parent still supplies layout params for the root, and attaching is
        // done by hand below.
        View root = inflater.inflate(2131559047, parent, false);
        // A true attachToRoot requires a non-null parent, since addView is called on it.
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeaderBinding bind(@NonNull View view) {
        // id is reassigned before each lookup so the exception message names the ID that failed;
        // lookups run in field order and stop at the first missing view.
        int id = 2131362305;
        // findChildViewById searches only the descendants of view, not view itself; a child of
        // another type makes this cast throw ClassCastException instead of returning null.
        ConstraintLayout container =
                (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (container == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = 2131364525;
        com.zendator.library.views.NotFontScaleTextView titleText =
                (com.zendator.library.views.NotFontScaleTextView) ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = 2131364607;
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = 2131365329;
        TextView priceText = (TextView) ViewBindings.findChildViewById(view, id);
        if (priceText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = 2131365330;
        LinearLayout actionsLayout =
                (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (actionsLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        // This ID value is also bound in ImageCaptionBinding and ThreeTextBinding; each lookup
        // stays within the view passed to its own bind, so those layouts never share views.
        id = 2131365374;
        TextView badgeText = (TextView) ViewBindings.findChildViewById(view, id);
        if (badgeText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        // Casting view itself rejects any root that is not a ConstraintLayout with
        // ClassCastException, after all children have already been found.
        return new HeaderBinding(
                (ConstraintLayout) view,
                container,
                titleText,
                subtitleText,
                priceText,
                actionsLayout,
                badgeText);
    }
}
