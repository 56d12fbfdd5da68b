/*
 * Binds a layout holding two ImageViews and a NotFontScaleTextView under a ConstraintLayout root,
 * by the same inflate-then-bind path: inflate builds the tree from a fixed layout resource, and
 * bind resolves each child by fixed ID and throws if one is missing.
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

public final class ImageCaptionBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView firstImage;
    @NonNull
    public final ImageView secondImage;
    @NonNull
    public final com.zendator.library.views.NotFontScaleTextView captionText;

    private ImageCaptionBinding(
            @NonNull ConstraintLayout root,
            @NonNull ImageView firstImage,
            @NonNull ImageView secondImage,
            @NonNull com.zendator.library.views.NotFontScaleTextView captionText) {
        this.root = root;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.captionText = captionText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ImageCaptionBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToRoot) {
        // Inflating against parent without attaching gives the root layout params from parent
        // while still returning that root for bind.
        View root = inflater.inflate(2131559190, parent, false);
        // parent must be non-null here, since it receives addView.
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageCaptionBinding bind(@NonNull View view) {
        // The id variable is overwritten before each lookup so the thrown message names the ID
        // that was not found; the first absent view stops binding.
        int id = 2131362272;
        ImageView firstImage = (ImageView) ViewBindings.findChildViewById(view, id);
        if (firstImage == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = 2131362943;
        ImageView secondImage = (ImageView) ViewBindings.findChildViewById(view, id);
        if (secondImage == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        // The same ID value is bound as badgeText in HeaderBinding and valueText in
        // ThreeTextBinding; here it must resolve to a NotFontScaleTextView, or the cast throws.
        id = 2131365374;
        com.zendator.library.views.NotFontScaleTextView captionText =
                (com.zendator.library.views.NotFontScaleTextView) ViewBindings.findChildViewById(view, id);
        if (captionText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        // Casting view to ConstraintLayout means bind rejects a root of any other type with
        // ClassCastException.
        return new ImageCaptionBinding(
                (ConstraintLayout) view,
                firstImage,
                secondImage,
                captionText);
    }
}
