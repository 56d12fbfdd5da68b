/*
 * Wraps a layout whose root is itself a single ImageView. bind casts the given view and uses it
 * for both the root and the image field, so there is no child lookup, and binding fails only on a
 * null or non-ImageView argument.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class SingleImageBinding2 implements ViewBinding {
    @NonNull
    private final ImageView rootView;
    @NonNull
    public final ImageView image;

    private SingleImageBinding2(@NonNull ImageView imageView, @NonNull ImageView imageView2) {
        this.rootView = imageView;
        this.image = imageView2;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SingleImageBinding2 bind(@NonNull View view) {
        // The explicit check covers callers that ignore the @NonNull annotation and reports the
        // root rather than a resource name.
        if (view != null) {
            ImageView imageView = (ImageView) view;
            return new SingleImageBinding2(imageView, imageView);
        }
        throw new NullPointerException("rootView");
    }
}
