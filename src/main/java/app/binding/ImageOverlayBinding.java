/*
 * Inflates or binds a layout whose FrameLayout root holds an icon image and an overlay view.
 * inflate builds the view tree and hands it to bind, which resolves both children by ID and
 * returns a binding only when both exist; otherwise it throws, naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageOverlayBinding implements ViewBinding {
    public final ImageView iconImage;
    public final View overlayView;
    private final FrameLayout rootView;

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    private ImageOverlayBinding(FrameLayout rootView, ImageView iconImage, View overlayView) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.overlayView = overlayView;
    }

    public static ImageOverlayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets parent supply layout parameters, and the
        // addView below does the attaching only when asked; with attachToParent true, parent must
        // be non-null.
        View root = inflater.inflate(2131558699, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ImageOverlayBinding bind(View rootView) {
        int i = 2131363434;
        ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, 2131363434);
        if (iconImage != null) {
            i = 2131365888;
            // overlayView keeps the plain View type, so no cast can fail for this child.
            View overlayView = ViewBindings.findChildViewById(rootView, 2131365888);
            if (overlayView != null) {
                return new ImageOverlayBinding((FrameLayout) rootView, iconImage, overlayView);
            }
        }
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
