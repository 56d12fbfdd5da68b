/*
 * Binds nine children of a layout that is inflated directly into a caller-supplied parent, so
 * unlike a freshly inflated root, the root this binding exposes is that parent. inflate has no
 * detached form: it requires the parent, inflates into it, then runs bind on the parent. bind
 * searches the parent's children for nine required views in a fixed order and throws on the first
 * one missing; other children of the parent are ignored. getRoot returns whatever view bind
 * received, without any cast.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IconTextBinding implements ViewBinding {

    /**
     * Typed as plain View because bind stores the view it is given without casting, so any parent
     * can serve as root.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView iconLeft;

    @NonNull
    public final ImageView iconRight;

    @NonNull
    public final View badge;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView countText;

    @NonNull
    public final View dividerA;

    @NonNull
    public final View dividerB;

    @NonNull
    public final View dividerC;

    private IconTextBinding(@NonNull View rootView, @NonNull ImageView iconLeft,
            @NonNull ImageView iconRight, @NonNull View badge, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull TextView countText, @NonNull View dividerA,
            @NonNull View dividerB, @NonNull View dividerC) {
        this.rootView = rootView;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.badge = badge;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.countText = countText;
        this.dividerA = dividerA;
        this.dividerB = dividerB;
        this.dividerC = dividerC;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Both arguments are required; there is no overload that inflates a detached tree.
     */
    @NonNull
    public static IconTextBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The annotation is not enforced at runtime, so a null parent is rejected here, with the
        // message "parent", before anything is inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated content to parent because a non-null root
        // is given; its return value is not needed since bind works on parent.
        inflater.inflate(2131558756, parent);
        // The lookups search parent's children, which now include the views just inflated into it.
        return bind(parent);
    }

    @NonNull
    public static IconTextBinding bind(@NonNull View rootView) {
        // Holds the id under lookup so the message after a break can name it.
        int id;
        missingId: {
            // The id is assigned before each lookup; with ascending ids, several missing views
            // produce a message for the lowest one.
            id = 2131362883;
            ImageView iconLeft = ViewBindings.findChildViewById(rootView, id);
            if (iconLeft == null) {
                break missingId;
            }

            id = 2131363301;
            ImageView iconRight = ViewBindings.findChildViewById(rootView, id);
            if (iconRight == null) {
                break missingId;
            }

            id = 2131363484;
            View badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            id = 2131365111;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131365226;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131365781;
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            id = 2131365782;
            View dividerA = ViewBindings.findChildViewById(rootView, id);
            if (dividerA == null) {
                break missingId;
            }

            id = 2131365818;
            View dividerB = ViewBindings.findChildViewById(rootView, id);
            if (dividerB == null) {
                break missingId;
            }

            id = 2131365819;
            View dividerC = ViewBindings.findChildViewById(rootView, id);
            if (dividerC == null) {
                break missingId;
            }

            // No cast: rootView is stored as given, so this path cannot fail with
            // ClassCastException.
            return new IconTextBinding(rootView, iconLeft, iconRight, badge, titleText,
                    subtitleText, countText, dividerA, dividerB, dividerC);
        }
        // Resolves the missing id to its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
