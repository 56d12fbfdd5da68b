/*
 * Gives typed access to the views of the capture layout. inflate and inflateAttached build the
 * tree and pass it to bind. bind requires six descendants in turn and stores them with the root in
 * final fields. The root ConstraintLayout is stored twice, as root and as contentLayout, so both
 * fields refer to one object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.zendator.galnoto.R;
import com.zendator.galnoto.media.views.CaptureCommonCompatLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CaptureBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final CaptureCommonCompatLayout captureLayout;

    public final ConstraintLayout contentLayout;

    public final Guideline guideline;

    public final ImageView icon;

    public final ImageView secondaryIcon;

    public final TextView label;

    public final View divider;

    private CaptureBinding(
            ConstraintLayout root,
            CaptureCommonCompatLayout captureLayout,
            ConstraintLayout contentLayout,
            Guideline guideline,
            ImageView icon,
            ImageView secondaryIcon,
            TextView label,
            View divider
    ) {
        this.root = root;
        this.captureLayout = captureLayout;
        this.contentLayout = contentLayout;
        this.guideline = guideline;
        this.icon = icon;
        this.secondaryIcon = secondaryIcon;
        this.label = label;
        this.divider = divider;
    }

    /**
     * Looks up captureLayout, guideline, captureIcon, secondaryIcon, captureLabel and
     * captureDivider in that order; id tracks the current lookup, so the exception below names the
     * first one missing.
     */
    public static CaptureBinding bind(View view) {
        int id;
        id = R.id.captureLayout;
        CaptureCommonCompatLayout captureLayout = ViewBindings.findChildViewById(view, id);
        // Inside this branch the root is cast before any further lookup: a root that is not a
        // ConstraintLayout throws ClassCastException right after captureLayout is found, ahead of
        // the guideline check.
        if (captureLayout != null) {
            // The root view itself serves as the content layout.
            ConstraintLayout contentLayout = (ConstraintLayout) view;
            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(view, id);
            if (guideline != null) {
                id = R.id.captureIcon;
                ImageView icon = ViewBindings.findChildViewById(view, id);
                if (icon != null) {
                    id = R.id.secondaryIcon;
                    ImageView secondaryIcon = ViewBindings.findChildViewById(view, id);
                    if (secondaryIcon != null) {
                        id = R.id.captureLabel;
                        TextView label = ViewBindings.findChildViewById(view, id);
                        if (label != null) {
                            id = R.id.captureDivider;
                            View divider = ViewBindings.findChildViewById(view, id);
                            if (divider != null) {
                                // contentLayout goes in as both root and contentLayout, so
                                // getRoot() and the contentLayout field return the same instance.
                                return new CaptureBinding(
                                        contentLayout,
                                        captureLayout,
                                        contentLayout,
                                        guideline,
                                        icon,
                                        secondaryIcon,
                                        label,
                                        divider
                                );
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null; the message carries the resource name of the
        // id that failed.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    public static CaptureBinding inflate(LayoutInflater inflater) {
        // A null parent means no layout params come from a parent and nothing is attached.
        return inflateAttached(inflater, null, false);
    }

    public static CaptureBinding inflateAttached(
            LayoutInflater inflater,
            ViewGroup group,
            boolean attachToParent
    ) {
        // attachToRoot stays false so inflate returns the layout root rather than group, which
        // bind needs.
        View view = inflater.inflate(
                R.layout.capture,
                group,
                false
        );

        // group must be non-null when attachToParent is true, or addView throws.
        if (attachToParent) {
            group.addView(view);
        }

        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
