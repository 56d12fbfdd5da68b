/*
 * Binds an existing FrameLayout-rooted view tree to typed fields for two icons, an action row and
 * a caption. There is no inflate method, so the caller must already hold the view. bind checks the
 * four children in the order left icon, right icon, action row, caption, and stops at the first
 * absent one.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImagePairBinding implements ViewBinding {
    public final LinearLayout actionRow;
    public final AppCompatTextView captionText;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    private final FrameLayout rootView;

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    private ImagePairBinding(FrameLayout rootView, ImageView leftIcon, ImageView rightIcon, LinearLayout actionRow, AppCompatTextView captionText) {
        this.rootView = rootView;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.actionRow = actionRow;
        this.captionText = captionText;
    }

    public static ImagePairBinding bind(View rootView) {
        // Each step overwrites i before its lookup, so the thrown message names exactly the first
        // missing child: with leftIcon present and rightIcon missing, i is 2131363415 when the
        // throw runs.
        int i = 2131362920;
        ImageView leftIcon = (ImageView) ViewBindings.findChildViewById(rootView, 2131362920);
        if (leftIcon != null) {
            i = 2131363415;
            ImageView rightIcon = (ImageView) ViewBindings.findChildViewById(rootView, 2131363415);
            if (rightIcon != null) {
                i = 2131363513;
                LinearLayout actionRow = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131363513);
                if (actionRow != null) {
                    i = 2131365374;
                    AppCompatTextView captionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131365374);
                    if (captionText != null) {
                        return new ImagePairBinding((FrameLayout) rootView, leftIcon, rightIcon, actionRow, captionText);
                    }
                }
            }
        }
        // getResourceName turns the integer ID into its package:type/entry name for the message,
        // and throws Resources.NotFoundException instead if the ID has no name in the root's
        // resources.
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
