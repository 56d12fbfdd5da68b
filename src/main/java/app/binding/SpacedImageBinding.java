/*
 * Binds an item with two images, two Space views, a text label and a divider under a
 * ConstraintLayout root. inflate inflates detached, may attach, and calls bind, which returns a
 * binding only when all six children exist and otherwise throws naming the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class SpacedImageBinding implements androidx.viewbinding.ViewBinding {

    private final ConstraintLayout rootView;
    public final ImageView icon1;
    public final ImageView icon2;
    /**
     * The Space views are required references as well, so a layout without either spacer fails
     * bind even though spacers draw nothing.
     */
    public final Space spacer1;
    public final Space spacer2;
    public final TextView label;
    public final View divider;

    private SpacedImageBinding(ConstraintLayout constraintLayout, ImageView imageView, ImageView imageView2,
        Space space, Space space2, TextView textView, View divider) {
        rootView = constraintLayout;
        icon1 = imageView;
        icon2 = imageView2;
        spacer1 = space;
        spacer2 = space2;
        label = textView;
        this.divider = divider;
    }

    /**
     * Only the three-argument form exists; viewGroup must be non-null when b is true, because
     * addView is called on it.
     */
    public static SpacedImageBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean b) {
        View view = inflater.inflate(2131559016, viewGroup, false);
        if (b) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    /**
     * Lookups go from icon1 to divider, and the root is cast after all have succeeded. For
     * example, with both icons found but spacer1 missing, id still holds spacer1's id and its
     * resource name goes into the exception.
     */
    public static SpacedImageBinding bind(View view) {
        int id;
        id = 2131362919;
        ImageView icon1 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (icon1 != null) {
            id = 2131362950;
            ImageView icon2 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (icon2 != null) {
                id = 2131363994;
                Space spacer1 = (Space) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (spacer1 != null) {
                    id = 2131363995;
                    Space spacer2 = (Space) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (spacer2 != null) {
                        id = 2131365109;
                        TextView label = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (label != null) {
                            id = 2131365555;
                            View divider = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                            if (divider != null) {
                                return new SpacedImageBinding((ConstraintLayout) view, icon1, icon2, spacer1, spacer2,
                                    label, divider);
                            }
                        }
                    }
                }
            }
        }

        String resName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: "
            .concat(resName));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
