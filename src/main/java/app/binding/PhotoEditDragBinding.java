/*
 * Wraps a ConstraintLayout-rooted layout that holds three text views and a PhotoEditDrag2Layout.
 * inflate builds the tree from layout resource 2131558630, optionally attaches it, and passes it
 * to bind. bind finds the title, subtitle, count and drag layout in that order. It returns a
 * binding only when all four are present; otherwise a NullPointerException names the first missing
 * ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.views.PhotoEditDrag2Layout;

public final class PhotoEditDragBinding implements ViewBinding {
    public final PhotoEditDrag2Layout dragLayout;
    public final TextView titleText;
    public final TextView countText;
    public final TextView subtitleText;
    private final ConstraintLayout rootView;

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * The parameter order (title, subtitle, count, drag layout) follows the lookup order in bind,
     * not the field declaration order, so any new child must be kept in step between this
     * signature and the call in bind.
     */
    private PhotoEditDragBinding(ConstraintLayout rootView, TextView titleText, TextView subtitleText, TextView countText, PhotoEditDrag2Layout dragLayout) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.countText = countText;
        this.dragLayout = dragLayout;
    }

    public static PhotoEditDragBinding bind(View view) {
        int i = 2131365093;
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, 2131365093);
        if (titleText != null) {
            i = 2131365325;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, 2131365325);
            if (subtitleText != null) {
                i = 2131365374;
                TextView countText = (TextView) ViewBindings.findChildViewById(view, 2131365374);
                if (countText != null) {
                    i = 2131365590;
                    // The cast to PhotoEditDrag2Layout throws ClassCastException if the view at
                    // this ID is of another type, before the null check is reached.
                    PhotoEditDrag2Layout dragLayout = (PhotoEditDrag2Layout) ViewBindings.findChildViewById(view, 2131365590);
                    if (dragLayout != null) {
                        return new PhotoEditDragBinding((ConstraintLayout) view, titleText, subtitleText, countText, dragLayout);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static PhotoEditDragBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false here so the inflater returns the layout's own root rather than
        // viewGroup, which is what bind expects; attaching is done separately below.
        View inflated = layoutInflater.inflate(2131558630, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflated);
        }
        return bind(inflated);
    }
}
