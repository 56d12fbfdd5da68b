/*
 * Wraps a FrameLayout root and its single required RoundImageView child. inflate builds the
 * layout, attaching it to the parent only when asked, and bind looks up the image, throwing with
 * its id's resource name if it is absent. There is no overload without a parent, so callers always
 * pass parent and flag.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.library.views.RoundImageView;

public final class RoundImageBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RoundImageView image;

    private RoundImageBinding(@NonNull FrameLayout rootView, @NonNull RoundImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RoundImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the layout params; attaching is separate, so bind receives the
        // new root in both cases.
        View root = inflater.inflate(2131558685, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RoundImageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = 2131363378;
            // The search covers rootView's children, not rootView itself.
            RoundImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // A root that is not a FrameLayout throws ClassCastException here.
            return new RoundImageBinding((FrameLayout) rootView, image);
        }
        // Names the missing view by resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
