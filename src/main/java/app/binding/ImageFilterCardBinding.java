/*
 * Binds a card whose root is a ShadowBlurConstraintLayout and exposes eleven views inside it as
 * final fields. inflate creates the tree and hands it to bind. bind finds each view by ID, returns
 * a binding only if all are present, and otherwise throws a NullPointerException naming the first
 * absent ID. Only the three-argument inflate is offered.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.library.views.FixEmojiEllipsizeEndTextView;
import com.zendator.galnoto.views.ShadowBlurConstraintLayout;

public final class ImageFilterCardBinding implements ViewBinding {
    /**
     * Typed as the shadow-blur subclass, so getRoot returns it without a cast and the caller can
     * use that class's own methods.
     */
    @NonNull
    private final ShadowBlurConstraintLayout root;

    @NonNull
    public final TextView actionText;

    @NonNull
    public final ImageFilterView avatarImage;

    @NonNull
    public final TextView countText;

    @NonNull
    public final LinearLayout contentLayout;

    /**
     * Declared as FixEmojiEllipsizeEndTextView, so the layout must use that class for this ID, or
     * the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final FixEmojiEllipsizeEndTextView descriptionText;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView tagOne;

    @NonNull
    public final TextView tagTwo;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView titleText;

    /**
     * divider comes first here and in bind's call. Nine of the parameters are TextView, so order
     * is the only thing that keeps them on the right fields.
     */
    private ImageFilterCardBinding(
            @NonNull ShadowBlurConstraintLayout root,
            @NonNull View divider,
            @NonNull ImageFilterView avatarImage,
            @NonNull LinearLayout contentLayout,
            @NonNull TextView nameText,
            @NonNull TextView titleText,
            @NonNull FixEmojiEllipsizeEndTextView descriptionText,
            @NonNull TextView timeText,
            @NonNull TextView countText,
            @NonNull TextView tagOne,
            @NonNull TextView tagTwo,
            @NonNull TextView actionText
    ) {
        this.root = root;
        this.divider = divider;
        this.avatarImage = avatarImage;
        this.contentLayout = contentLayout;
        this.nameText = nameText;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.timeText = timeText;
        this.countText = countText;
        this.tagOne = tagOne;
        this.tagTwo = tagTwo;
        this.actionText = actionText;
    }

    /**
     * The return type narrows the ViewBinding contract to the subclass type.
     */
    @Override
    @NonNull
    public ShadowBlurConstraintLayout getRoot() {
        return root;
    }

    /**
     * There is no one-argument overload, so detached inflation means passing null and false
     * explicitly. With true, parent must be non-null for addView.
     */
    @NonNull
    public static ImageFilterCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so the call returns the card root itself even when a parent is
        // given.
        View root = inflater.inflate(
                2131559175,
                parent,
                false
        );
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ImageFilterCardBinding bind(@NonNull View rootView) {
        // Set before every lookup, so the error path can report the view that failed.
        int id;
        missingId:
        {
            // The same ID is looked up as labelText in InfoRowBinding2. Each search is confined to
            // the tree passed in, so the two never interfere.
            id = 2131362280;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = 2131363395;
            ImageFilterView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = 2131363580;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = 2131364451;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = 2131364526;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131364965;
            // For example, if the six views before this are found and this one is absent, the
            // break leaves id here. The message names it, and timeText through actionText are not
            // searched.
            FixEmojiEllipsizeEndTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = 2131365127;
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            id = 2131365184;
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            id = 2131365222;
            TextView tagOne = ViewBindings.findChildViewById(rootView, id);
            if (tagOne == null) {
                break missingId;
            }

            id = 2131365247;
            TextView tagTwo = ViewBindings.findChildViewById(rootView, id);
            if (tagTwo == null) {
                break missingId;
            }

            id = 2131365443;
            TextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            // Casting to ShadowBlurConstraintLayout only after all lookups means a plain
            // ConstraintLayout root fails here with ClassCastException.
            return new ImageFilterCardBinding(
                    (ShadowBlurConstraintLayout) rootView,
                    divider,
                    avatarImage,
                    contentLayout,
                    nameText,
                    titleText,
                    descriptionText,
                    timeText,
                    countText,
                    tagOne,
                    tagTwo,
                    actionText);
        }
        // Reached only when a lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
