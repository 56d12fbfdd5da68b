/*
 * Binds a two-image row laid out in a ConstraintLayout. inflate builds the layout and calls bind,
 * which finds both image views by ID and throws with the missing ID's resource name if either is
 * absent. getRoot() returns the inflated view itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DoubleImageBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    public final ImageView leftImage;

    public final ImageView rightImage;

    private DoubleImageBinding(ConstraintLayout rootLayout, ImageView leftImage, ImageView rightImage) {
        this.rootLayout = rootLayout;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Looks up left then right; viewId tracks the current ID, so the throw names whichever lookup
     * failed first.
     */
    public static DoubleImageBinding bind(View view) {
        int viewId;
        ImageView leftImage;
        ImageView rightImage;
        missingId: {
            viewId = 2131362280;
            {
                View view_left_image = ViewBindings.findChildViewById(view, viewId);
                if (view_left_image == null) {
                    break missingId;
                }
                leftImage = (ImageView)view_left_image;
            }
            viewId = 2131362941;
            {
                View view_right_image = ViewBindings.findChildViewById(view, viewId);
                if (view_right_image == null) {
                    break missingId;
                }
                rightImage = (ImageView)view_right_image;
            }
            // The root is cast only here, after both children were found, so a root that is not a
            // ConstraintLayout throws ClassCastException at this point.
            return new DoubleImageBinding((ConstraintLayout)view, leftImage, rightImage);
        }
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * parent may be null only when attachToRoot is false. It supplies layout params when present,
     * and attaching happens through addView, not through the inflater.
     */
    public static DoubleImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        View view = inflater.inflate(2131559189, parent, false);
        if (attachToRoot) {
            parent.addView(view);
        }
        return bind(view);
    }
}
