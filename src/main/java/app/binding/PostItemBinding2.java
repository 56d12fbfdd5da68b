/*
 * Binds a post row layout to nine typed child views: three images, three plain text views and
 * three emoji-capable text views. inflate builds the tree from a layout resource, can add it to
 * the parent, and then passes it to bind. bind finds each child by id in order, casts it, and
 * passes them all to the private constructor. Any missing child stops binding with a
 * NullPointerException naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiAppCompatTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PostItemBinding2 implements ViewBinding {
    private final ConstraintLayout rootLayout;

    public final ImageView thumbImage;

    public final ImageView avatarImage;

    public final ImageView badgeImage;

    public final TextView titleText;

    public final TextView subtitleText;

    public final EmojiAppCompatTextView nameText;

    public final EmojiAppCompatTextView timeText;

    public final EmojiAppCompatTextView contentText;

    public final TextView countText;

    /**
     * Arguments are stored in the same order bind finds them, so the first ImageView found becomes
     * thumbImage, the second avatarImage and the third badgeImage. Reordering either side without
     * the other silently swaps views of the same type.
     */
    private PostItemBinding2(ConstraintLayout layout, ImageView imageView, ImageView imageView1, ImageView imageView2, TextView textView, TextView textView1, EmojiAppCompatTextView emojiAppCompatTextView, EmojiAppCompatTextView emojiAppCompatTextView1, EmojiAppCompatTextView emojiAppCompatTextView2, TextView textView2) {
        rootLayout = layout;
        thumbImage = imageView;
        avatarImage = imageView1;
        badgeImage = imageView2;
        titleText = textView;
        subtitleText = textView1;
        nameText = emojiAppCompatTextView;
        timeText = emojiAppCompatTextView1;
        contentText = emojiAppCompatTextView2;
        countText = textView2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static PostItemBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup,
            boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root.
        // Attaching is done by addView below, which needs viewGroup to be non-null when
        // attachToParent is true.
        View view = layoutInflater.inflate(2131558635, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    // Looks up every required child view; the last id tried names the missing one.
    public static PostItemBinding2 bind(View rootView) {
        int id;
        id = 2131363438;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView != null) {
            id = 2131363439;
            ImageView imageView1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView1 != null) {
                id = 2131363440;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (imageView2 != null) {
                    id = 2131364607;
                    TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (textView != null) {
                        id = 2131365374;
                        TextView textView1 = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (textView1 != null) {
                            id = 2131365431;
                            // These three casts need the views to be EmojiAppCompatTextView
                            // instances. A plain TextView with the same id throws
                            // ClassCastException.
                            EmojiAppCompatTextView emojiAppCompatTextView = (EmojiAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                            if (emojiAppCompatTextView != null) {
                                id = 2131365432;
                                EmojiAppCompatTextView emojiAppCompatTextView1 = (EmojiAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                if (emojiAppCompatTextView1 != null) {
                                    id = 2131365433;
                                    EmojiAppCompatTextView emojiAppCompatTextView2 = (EmojiAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                    if (emojiAppCompatTextView2 != null) {
                                        id = 2131365434;
                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (textView2 != null) {
                                            // Reached only when all nine lookups return non-null.
                                            // The root cast needs the layout's root to be a
                                            // ConstraintLayout.
                                            return new PostItemBinding2((ConstraintLayout) rootView, imageView, imageView1, imageView2, textView, textView1, emojiAppCompatTextView, emojiAppCompatTextView1, emojiAppCompatTextView2, textView2);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: when the first five lookups succeed and the sixth returns null, the nested ifs
        // fall through with id holding that sixth value, so its name is reported. getResourceName
        // itself throws Resources.NotFoundException for an id these resources lack.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
