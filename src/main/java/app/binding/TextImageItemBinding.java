/*
 * Binds an item layout that has a title, an icon and a subtitle under a ConstraintLayout root.
 * inflate builds the layout without letting the inflater attach it, optionally adds it to parent,
 * and then calls bind. bind finds the three children by ID and throws with the missing one's
 * resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TextImageItemBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    public final TextView titleText;

    public final ImageView iconImage;

    public final TextView subtitleText;

    private TextImageItemBinding(ConstraintLayout rootLayout, TextView titleText, ImageView iconImage, TextView subtitleText) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Lookups run title, icon, subtitle. The first one not found ends the block and is the only ID
     * reported.
     */
    public static TextImageItemBinding bind(View view) {
        int viewId;
        TextView titleText;
        ImageView iconImage;
        TextView subtitleText;
        missingId: {
            viewId = 2131361976;
            {
                View view_title_text = ViewBindings.findChildViewById(view, viewId);
                if (view_title_text == null) {
                    break missingId;
                }
                titleText = (TextView)view_title_text;
            }
            viewId = 2131362899;
            {
                View view_icon_image = ViewBindings.findChildViewById(view, viewId);
                if (view_icon_image == null) {
                    break missingId;
                }
                iconImage = (ImageView)view_icon_image;
            }
            viewId = 2131365374;
            {
                View view_subtitle_text = ViewBindings.findChildViewById(view, viewId);
                if (view_subtitle_text == null) {
                    break missingId;
                }
                subtitleText = (TextView)view_subtitle_text;
            }
            // The root is cast after all three lookups, so a wrong root type shows up as
            // ClassCastException only when the children are present.
            return new TextImageItemBinding((ConstraintLayout)view, titleText, iconImage, subtitleText);
        }
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * parent may be null only if attachToRoot is false. When it is given, it supplies layout
     * params, and addView attaches the view only if attachToRoot is true.
     */
    public static TextImageItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        View view = inflater.inflate(2131559155, parent, false);
        if (attachToRoot) {
            parent.addView(view);
        }
        return bind(view);
    }
}
