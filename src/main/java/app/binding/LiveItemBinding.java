/*
 * Binds a list-item layout. inflate builds the view tree, and bind resolves its nine required
 * child views by id, in a fixed order, into public final fields of a LiveItemBinding. Callers
 * either use inflate, which inflates and then binds, or call bind directly on a tree that was
 * inflated elsewhere. On both paths, any missing child stops the process with a
 * NullPointerException naming that child's resource, so a returned binding never holds a null
 * field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.views.LiveLabeledImageView;

public final class LiveItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView imageOne;

    @NonNull
    public final ImageView imageTwo;

    @NonNull
    public final LiveLabeledImageView liveImageView;

    @NonNull
    public final Space spaceOne;

    @NonNull
    public final Space spaceTwo;

    @NonNull
    public final TextView labelView;

    @NonNull
    public final View divider;

    /**
     * Field and constructor order differ from the lookup order in bind, and the constructor
     * assigns by parameter position. Adding a view means keeping the parameter list and the
     * constructor call at the end of bind in step.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageThree;

    private LiveItemBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final ConstraintLayout contentLayout, @NonNull final ImageView imageOne,
            @NonNull final ImageView imageTwo, @NonNull final LiveLabeledImageView liveImageView,
            @NonNull final ImageView imageThree,
            @NonNull final Space spaceOne, @NonNull final Space spaceTwo,
            @NonNull final TextView labelView, @NonNull final View divider) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.liveImageView = liveImageView;
        this.imageThree = imageThree;
        this.spaceOne = spaceOne;
        this.spaceTwo = spaceTwo;
        this.labelView = labelView;
        this.divider = divider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveItemBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflating with attachToRoot false still lets parent supply layout params for the root,
        // but leaves attaching to the next step. The returned View is therefore the layout's own
        // root, which bind casts to ConstraintLayout.
        final View root = inflater.inflate(2131559014, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveItemBinding bind(@NonNull final View rootView) {
        // Track the id being looked up so a missing view can be reported by name.
        int id;
        // The first null lookup breaks out with id still set to that view's id, so views later in
        // the sequence are not searched. For example, a missing label view leaves id at its value,
        // and the divider is never looked up.
        missingId: {
            id = 2131362184;
            final ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = 2131362919;
            final ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
            if (imageOne == null) {
                break missingId;
            }

            id = 2131362950;
            final ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
            if (imageTwo == null) {
                break missingId;
            }

            id = 2131363239;
            final LiveLabeledImageView liveImageView = ViewBindings.findChildViewById(rootView, id);
            if (liveImageView == null) {
                break missingId;
            }

            id = 2131363293;
            final ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
            if (imageThree == null) {
                break missingId;
            }

            id = 2131363994;
            final Space spaceOne = ViewBindings.findChildViewById(rootView, id);
            if (spaceOne == null) {
                break missingId;
            }

            id = 2131363995;
            final Space spaceTwo = ViewBindings.findChildViewById(rootView, id);
            if (spaceTwo == null) {
                break missingId;
            }

            id = 2131365109;
            final TextView labelView = ViewBindings.findChildViewById(rootView, id);
            if (labelView == null) {
                break missingId;
            }

            id = 2131365555;
            final View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // All nine views were found by this point. The cast still fails with
            // ClassCastException if the root itself is not a ConstraintLayout.
            return new LiveItemBinding((ConstraintLayout) rootView, contentLayout, imageOne,
                    imageTwo, liveImageView, imageThree, spaceOne, spaceTwo, labelView, divider);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
