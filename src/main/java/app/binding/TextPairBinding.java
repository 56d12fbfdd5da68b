/*
 * Binds a ConstraintLayout holding a title and a detail text. inflate builds the tree from a
 * layout resource, optionally attaches it to parent, and passes it to bind. bind finds the title,
 * then the detail, and throws, naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TextPairBinding implements ViewBinding {

    public final AppCompatTextView titleText;
    /**
     * Typed as plain TextView, so any TextView subclass at 2131365327 satisfies the cast, whereas
     * titleText must be an AppCompatTextView.
     */
    public final TextView detailText;
    private final ConstraintLayout rootView;

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private TextPairBinding(ConstraintLayout rootView, AppCompatTextView titleText, TextView detailText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.detailText = detailText;
    }

    public static TextPairBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root itself, which bind needs; parent
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(2131558907, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TextPairBinding bind(View rootView) {
        // If titleText is missing the message names 2131365164; otherwise i moves to 2131365327
        // before the detail lookup.
        int i = 2131365164;
        AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131365164);
        if (titleText != null) {
            i = 2131365327;
            TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, 2131365327);
            if (detailText != null) {
                return new TextPairBinding((ConstraintLayout) rootView, titleText, detailText);
            }
        }
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
