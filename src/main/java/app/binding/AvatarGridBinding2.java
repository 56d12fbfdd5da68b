/*
 * Wraps an already inflated view tree and exposes its four image views as fields found by resource
 * id. Instances come only from bind, which looks each view up in a fixed order and passes them to
 * the private constructor. There is no inflate method here, so the caller must supply a tree that
 * was inflated elsewhere.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

public final class AvatarGridBinding2 implements ViewBinding {
    @NonNull
    public final ShapeableImageView imageOne;

    @NonNull
    public final ShapeableImageView imageTwo;

    @NonNull
    public final ShapeableImageView imageThree;

    @NonNull
    public final ShapeableImageView imageFour;

    @NonNull
    private final ConstraintLayout rootView;

    private AvatarGridBinding2(@NonNull final ConstraintLayout rootView,
            @NonNull final ShapeableImageView imageOne,
            @NonNull final ShapeableImageView imageTwo,
            @NonNull final ShapeableImageView imageThree,
            @NonNull final ShapeableImageView imageFour) {
        this.rootView = rootView;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AvatarGridBinding2 bind(@NonNull final View rootView) {
        // Track the id being looked up so a missing view can be reported by name.
        int id;
        // Each lookup sets id before searching, so breaking out of this block leaves id holding
        // the first missing view's id. For example, if the third image is absent, id keeps the
        // third value, the fourth image is never searched for, and the message names the third
        // resource.
        missingId: {
            id = 2131363398;
            final ShapeableImageView imageOne = ViewBindings.findChildViewById(rootView, id);
            if (imageOne == null) {
                break missingId;
            }

            id = 2131363399;
            final ShapeableImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
            if (imageTwo == null) {
                break missingId;
            }

            id = 2131363400;
            final ShapeableImageView imageThree = ViewBindings.findChildViewById(rootView, id);
            if (imageThree == null) {
                break missingId;
            }

            id = 2131363401;
            final ShapeableImageView imageFour = ViewBindings.findChildViewById(rootView, id);
            if (imageFour == null) {
                break missingId;
            }

            // This cast throws ClassCastException if rootView is not a ConstraintLayout, even when
            // all four children were found.
            return new AvatarGridBinding2((ConstraintLayout) rootView, imageOne, imageTwo, imageThree,
                    imageFour);
        }
        // getResourceName turns the failed id into its full resource name, and throws
        // Resources.NotFoundException instead if rootView's resources do not define that id.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
