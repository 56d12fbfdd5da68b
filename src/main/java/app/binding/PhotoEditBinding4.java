/*
 * Binds the views of the layout_photo_edit_4 layout to typed fields: a ShapeableImageView, a
 * PhotoEditDrag2Layout and two AppCompatTextView instances. Either inflate method inflates that
 * layout and passes it to bind, and bind can also wrap a tree that already exists. bind looks the
 * four views up in field order and throws NullPointerException naming the first one absent, so a
 * returned binding never has a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zendator.galnoto.R;
import com.zendator.galnoto.views.PhotoEditDrag2Layout;

public final class PhotoEditBinding4 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ShapeableImageView ivEditImageView;

    @NonNull
    public final PhotoEditDrag2Layout photoEditDragLayout;

    @NonNull
    public final AppCompatTextView photoFacePointLeft;

    @NonNull
    public final AppCompatTextView photoFacePointRight;

    /**
     * Only bind calls it, after every view has been found.
     */
    private PhotoEditBinding4(@NonNull ConstraintLayout rootLayout,
            @NonNull ShapeableImageView ivEditImageView,
            @NonNull PhotoEditDrag2Layout photoEditDragLayout,
            @NonNull AppCompatTextView photoFacePointLeft,
            @NonNull AppCompatTextView photoFacePointRight) {
        this.rootLayout = rootLayout;
        this.ivEditImageView = ivEditImageView;
        this.photoEditDragLayout = photoEditDragLayout;
        this.photoFacePointLeft = photoFacePointLeft;
        this.photoFacePointRight = photoFacePointRight;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static PhotoEditBinding4 inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the inflated root detached and without container layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhotoEditBinding4 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters only; whether to attach is decided below, and it
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_photo_edit_4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhotoEditBinding4 bind(@NonNull View rootView) {
        int id;
        // A break from any check skips the return and reaches the throw.
        missingId: {
            id = R.id.ivEditImageView;
            ShapeableImageView ivEditImageView = ViewBindings.findChildViewById(rootView, id);
            if (ivEditImageView == null) {
                break missingId;
            }

            id = R.id.photoEditDragLayout;
            PhotoEditDrag2Layout photoEditDragLayout = ViewBindings.findChildViewById(rootView, id);
            if (photoEditDragLayout == null) {
                break missingId;
            }

            id = R.id.photoFacePointLeft;
            AppCompatTextView photoFacePointLeft = ViewBindings.findChildViewById(rootView, id);
            if (photoFacePointLeft == null) {
                break missingId;
            }

            id = R.id.photoFacePointRight;
            AppCompatTextView photoFacePointRight = ViewBindings.findChildViewById(rootView, id);
            if (photoFacePointRight == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout, after all four
            // lookups have passed.
            return new PhotoEditBinding4((ConstraintLayout) rootView, ivEditImageView,
                    photoEditDragLayout, photoFacePointLeft, photoFacePointRight);
        }
        // If photoFacePointLeft is missing, id holds R.id.photoFacePointLeft and the message ends
        // in id/photoFacePointLeft; photoFacePointRight is then never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
