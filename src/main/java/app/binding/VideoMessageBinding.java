/*
 * Binds a ConstraintLayout root with two required children, a MessageVideoPlayer and an ImageView.
 * inflate builds the tree and optionally attaches it before delegating to bind. bind fails fast
 * with the resource name of whichever id is missing first; the player is checked before the image.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.views.MessageVideoPlayer;

public final class VideoMessageBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MessageVideoPlayer player;

    @NonNull
    public final ImageView image;

    private VideoMessageBinding(@NonNull ConstraintLayout rootView,
            @NonNull MessageVideoPlayer player, @NonNull ImageView image) {
        this.rootView = rootView;
        this.player = player;
        this.image = image;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attaching is done separately so bind gets the
        // new root in both cases.
        View root = inflater.inflate(2131558459, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoMessageBinding bind(@NonNull View rootView) {
        // Holds the id under lookup; after a break it names the missing view.
        int id;
        missingId: {
            // If both views are missing, the exception names this id, because the player is looked
            // up first.
            id = 2131365766;
            MessageVideoPlayer player = ViewBindings.findChildViewById(rootView, id);
            if (player == null) {
                break missingId;
            }

            id = 2131365866;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout throws ClassCastException here.
            return new VideoMessageBinding((ConstraintLayout) rootView, player, image);
        }
        // Turns the numeric id into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
