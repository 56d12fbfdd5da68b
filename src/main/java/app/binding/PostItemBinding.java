/*
 * Gives typed access to the views of the post_item layout. inflate builds the layout and delegates
 * to bind. bind looks up nine child views by id in a fixed order and passes them, with the root
 * cast to ConstraintLayout, to the private constructor. The first missing id ends the lookups and
 * is reported by name in a NullPointerException. A root of another type fails with
 * ClassCastException, but only after every lookup has succeeded.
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
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.library.views.NotFontScaleTextView;
import com.zendator.library.views.layout.ChildEllipsisLinearLayout;
import com.zendator.galnoto.R;
import com.zendator.galnoto.post.widget.PostImageMultiLayout;

public final class PostItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView avatarView;

    @NonNull
    public final ImageView badgeView;

    @NonNull
    public final EmojiAppCompatTextView contentText;

    @NonNull
    public final PostImageMultiLayout imagesLayout;

    @NonNull
    public final NotFontScaleTextView nameText;

    @NonNull
    public final Space spaceOne;

    @NonNull
    public final Space spaceTwo;

    @NonNull
    public final ChildEllipsisLinearLayout tagsLayout;

    @NonNull
    public final TextView timeText;

    /**
     * avatarView and badgeView are both ImageViews, and spaceOne and spaceTwo are both Spaces.
     * Swapping either pair in the call from bind compiles but crosses the fields.
     */
    private PostItemBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView avatarView,
            @NonNull ImageView badgeView,
            @NonNull PostImageMultiLayout imagesLayout,
            @NonNull ChildEllipsisLinearLayout tagsLayout,
            @NonNull Space spaceOne,
            @NonNull Space spaceTwo,
            @NonNull NotFontScaleTextView nameText,
            @NonNull EmojiAppCompatTextView contentText,
            @NonNull TextView timeText) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.badgeView = badgeView;
        this.imagesLayout = imagesLayout;
        this.tagsLayout = tagsLayout;
        this.spaceOne = spaceOne;
        this.spaceTwo = spaceTwo;
        this.nameText = nameText;
        this.contentText = contentText;
        this.timeText = timeText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false so the returned view is the post_item root rather than
     * parent. A non-null parent only shapes the root's layout parameters. attachToParent true
     * requires a non-null parent, because addView is called on it.
     */
    @NonNull
    public static PostItemBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        View root = inflater.inflate(R.layout.post_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding follows any attach, so a missing child throws after the view has already joined
        // parent.
        return bind(root);
    }

    @NonNull
    public static PostItemBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup so the failure path can name it.
        int id;
        missingId: {
            id = R.id.avatar_view;
            ImageView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.badge_view;
            ImageView badgeView = ViewBindings.findChildViewById(rootView, id);
            if (badgeView == null) {
                break missingId;
            }

            id = R.id.images_layout;
            PostImageMultiLayout imagesLayout = ViewBindings.findChildViewById(rootView, id);
            if (imagesLayout == null) {
                break missingId;
            }

            id = R.id.tags_layout;
            ChildEllipsisLinearLayout tagsLayout = ViewBindings.findChildViewById(rootView, id);
            if (tagsLayout == null) {
                break missingId;
            }

            // Both Space views are required just like the visible views. A layout that lacks
            // either one fails binding.
            id = R.id.space_one;
            Space spaceOne = ViewBindings.findChildViewById(rootView, id);
            if (spaceOne == null) {
                break missingId;
            }

            id = R.id.space_two;
            Space spaceTwo = ViewBindings.findChildViewById(rootView, id);
            if (spaceTwo == null) {
                break missingId;
            }

            id = R.id.name_text;
            NotFontScaleTextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.content_text;
            EmojiAppCompatTextView contentText = ViewBindings.findChildViewById(rootView, id);
            if (contentText == null) {
                break missingId;
            }

            id = R.id.time_text;
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            // Reached only when all nine lookups have returned a view; the root is not
            // type-checked before this cast.
            return new PostItemBinding((ConstraintLayout) rootView, avatarView, badgeView,
                    imagesLayout, tagsLayout, spaceOne, spaceTwo, nameText, contentText, timeText);
        }
        // For example, a layout without tags_layout breaks out at the fourth lookup. The message
        // then names tags_layout, and the spaces and text views after it are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
