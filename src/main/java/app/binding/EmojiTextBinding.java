/*
 * Binds the emoji text view and a divider inside an already inflated view. Unlike the other
 * bindings, it has no inflate method and keeps the root as a plain View without a cast, so any
 * view containing both ids is accepted.
 */
package app.binding;

import android.view.View;

import androidx.emoji.widget.EmojiAppCompatTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

public final class EmojiTextBinding implements ViewBinding {
    private final View root;

    public final EmojiAppCompatTextView emojiText;

    public final View divider;

    private EmojiTextBinding(
            View root,
            EmojiAppCompatTextView emojiText,
            View divider
    ) {
        this.root = root;
        this.emojiText = emojiText;
        this.divider = divider;
    }

    public static EmojiTextBinding bind(View view) {
        int id;
        id = R.id.emojiText;
        EmojiAppCompatTextView emojiText = ViewBindings.findChildViewById(view, id);
        if (emojiText != null) {
            id = R.id.emojiDivider;
            View divider = ViewBindings.findChildViewById(view, id);
            if (divider != null) {
                return new EmojiTextBinding(view, emojiText, divider);
            }
        }

        // Names whichever of emojiText or emojiDivider was looked up and found missing first.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
