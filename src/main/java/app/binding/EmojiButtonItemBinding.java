/*
 * Holds typed references to a button, a plain text view and an emoji text view inside a
 * frame-layout item, made either by inflating the item's layout or by binding a view that was
 * already inflated. inflate hands its view to bind, which resolves each child by id and builds an
 * instance only when all three are found; otherwise it throws and names the missing child.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.emoji.widget.EmojiAppCompatTextView;

public final class EmojiButtonItemBinding implements androidx.viewbinding.ViewBinding {

    private final FrameLayout rootView;
    public final ImageButton actionButton;
    public final TextView titleText;
    public final EmojiAppCompatTextView emojiText;

    private EmojiButtonItemBinding(FrameLayout frameLayout, ImageButton imageButton, TextView textView,
        EmojiAppCompatTextView emojiAppCompatTextView) {
        rootView = frameLayout;
        actionButton = imageButton;
        titleText = textView;
        emojiText = emojiAppCompatTextView;
    }

    /**
     * The layout is inflated detached every time and added to viewGroup afterwards only when b is
     * true, so viewGroup must be non-null whenever b is true.
     */
    public static EmojiButtonItemBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean b) {
        View view = inflater.inflate(2131558793, viewGroup, false);
        if (b) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    /**
     * Lookups run in field order, and id always holds the last id tried. If one is missing, the
     * exception names the first missing view: with the button found but the title absent, the
     * title's resource name is reported.
     */
    public static EmojiButtonItemBinding bind(View view) {
        int id;
        id = 2131362787;
        ImageButton imageButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (imageButton != null) {
            id = 2131364510;
            TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                id = 2131364511;
                EmojiAppCompatTextView emojiAppCompatTextView = (EmojiAppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (emojiAppCompatTextView != null) {
                    return new EmojiButtonItemBinding((FrameLayout) view, imageButton, textView,
                        emojiAppCompatTextView);
                }
            }
        }

        String resName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: "
            .concat(resName));
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
