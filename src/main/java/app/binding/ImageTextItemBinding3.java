/*
 * Gives typed access to an image and a text view inside a ConstraintLayout item. The class has
 * only bind, so the caller inflates the layout itself and passes its root in. Its ids come from
 * the com.mobile.auth R class, so the bound tree must carry those ids.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.mobile.auth.R;

public final class ImageTextItemBinding3 implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final ImageView image;

    @androidx.annotation.NonNull
    public final TextView text;

    private ImageTextItemBinding3(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
                                  @androidx.annotation.NonNull ImageView image,
                                  @androidx.annotation.NonNull TextView text) {
        this.rootView = rootView;
        this.image = image;
        this.text = text;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up image, then text. If either is absent, id still holds that id and the method throws
     * NullPointerException naming it. The root must be a ConstraintLayout, or the cast in the
     * return throws ClassCastException.
     */
    @androidx.annotation.NonNull
    public static ImageTextItemBinding3 bind(@androidx.annotation.NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            return new ImageTextItemBinding3((androidx.constraintlayout.widget.ConstraintLayout) rootView, image, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
