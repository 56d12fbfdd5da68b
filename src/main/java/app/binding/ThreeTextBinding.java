/*
 * Binds a layout of three TextViews under a ConstraintLayout root: inflate creates it from a fixed
 * layout resource, and bind looks up each child by fixed ID, throwing NullPointerException that
 * names the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ThreeTextBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView valueText;

    private ThreeTextBinding(
            @NonNull ConstraintLayout root,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull TextView valueText) {
        this.root = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ThreeTextBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent,
                                           boolean attachToRoot) {
        // Inflating with parent but not attaching gives the root layout params from parent and
        // returns the root for bind; a null parent with attachToRoot true fails at addView.
        View root = inflater.inflate(2131559129, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ThreeTextBinding bind(@NonNull View view) {
        // id is reused so the message always reports the ID of the lookup that just failed; checks
        // run in field order.
        int id = 2131361976;
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        // This ID and the next also appear in HeaderBinding and ImageCaptionBinding; each lookup
        // searches only the descendants of the view passed in, so sharing an ID across layouts
        // does not mix their views.
        id = 2131364607;
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = 2131365374;
        TextView valueText = (TextView) ViewBindings.findChildViewById(view, id);
        if (valueText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        // The root cast means bind rejects views that are not ConstraintLayout, even when all
        // three children were found.
        return new ThreeTextBinding(
                (ConstraintLayout) view,
                titleText,
                subtitleText,
                valueText);
    }
}
