/*
 * Binds the post_edit layout, a ConstraintLayout tree of text, icon, image, spacer and shadowed
 * rectangle views, to typed final fields. inflate builds the tree from the layout resource,
 * optionally attaches it, and passes the root to bind. bind resolves forty-seven child views one
 * after another by resource id. It stops at the first absent one and throws with its resource
 * name; otherwise it hands all of them plus the root to the private constructor. containerLayout
 * is the root itself, while contentLayout is a separate ConstraintLayout found inside it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiAppCompatEditText;
import androidx.emoji.widget.EmojiAppCompatTextView;

import com.google.android.material.imageview.ShapeableImageView;
import com.zendator.galnoto.R;
import com.zendator.galnoto.views.ShadowRoundRectTextView;
import com.zendator.galnoto.views.ShadowRoundRectView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and assigned once in the private constructor, so instances come only from
 * bind and keep the views of one inflated tree for their whole life.
 */
public final class PostEditBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A ConstraintLayout Barrier is a layout helper rather than visible content, yet bind still
     * requires one at R.id.barrier.
     */
    @NonNull
    public final Barrier barrier;

    @NonNull
    public final ShadowRoundRectTextView actionButton;

    /**
     * A nested ConstraintLayout found by id; it is not the same object as containerLayout or
     * getRoot.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * Assigned the root view in bind, so it is the same object that getRoot returns.
     */
    @NonNull
    public final ConstraintLayout containerLayout;

    /**
     * Emoji-aware editable field; the cast in bind requires the view at R.id.edit_text to be this
     * class or a subclass.
     */
    @NonNull
    public final EmojiAppCompatEditText editText;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final ImageView iconOne;

    @NonNull
    public final ImageView iconTwo;

    @NonNull
    public final ImageView iconThree;

    @NonNull
    public final ImageView iconFour;

    @NonNull
    public final ImageView iconFive;

    @NonNull
    public final ImageView iconSix;

    @NonNull
    public final ImageView iconSeven;

    @NonNull
    public final ImageView iconEight;

    @NonNull
    public final ImageView iconNine;

    @NonNull
    public final ImageView iconTen;

    @NonNull
    public final ImageView iconEleven;

    @NonNull
    public final ImageView iconTwelve;

    /**
     * avatar and cover are Material ShapeableImageViews, a different type from the plain ImageView
     * icons, so their casts fail if the layout uses a plain ImageView at those ids.
     */
    @NonNull
    public final ShapeableImageView avatar;

    @NonNull
    public final ShapeableImageView cover;

    @NonNull
    public final ImageView badge;

    /**
     * If the view at R.id.photo is not an ImageFilterView, bind fails with ClassCastException, not
     * with the missing-view exception.
     */
    @NonNull
    public final ImageFilterView photo;

    @NonNull
    public final Space spaceOne;

    @NonNull
    public final Space spaceTwo;

    @NonNull
    public final Space spaceThree;

    @NonNull
    public final Space spaceFour;

    @NonNull
    public final Space spaceFive;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final TextView labelThree;

    @NonNull
    public final TextView labelFour;

    @NonNull
    public final TextView labelFive;

    @NonNull
    public final TextView labelSix;

    @NonNull
    public final EmojiAppCompatTextView captionText;

    @NonNull
    public final TextView subtitle;

    /**
     * actionButton and submitButton share the ShadowRoundRectTextView type but are bound from
     * different ids, action_button and submit_button.
     */
    @NonNull
    public final ShadowRoundRectTextView submitButton;

    @NonNull
    public final TextView hint;

    /**
     * card, panel and frame are three separate ShadowRoundRectView instances, each found under its
     * own id and cast on its own.
     */
    @NonNull
    public final ShadowRoundRectView card;

    @NonNull
    public final View dividerOne;

    @NonNull
    public final View dividerTwo;

    @NonNull
    public final View dividerThree;

    @NonNull
    public final View overlay;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final View touchArea;

    @NonNull
    public final View ripple;

    @NonNull
    public final ShadowRoundRectView panel;

    @NonNull
    public final View shadow;

    @NonNull
    public final ShadowRoundRectView frame;

    /**
     * Stores references only and performs no checks, because bind has already rejected any null
     * before calling it. Parameter order must match the call in bind, where many neighbouring
     * parameters share a type and a swap would still compile.
     */
    private PostEditBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
            @NonNull ShadowRoundRectTextView actionButton, @NonNull ConstraintLayout contentLayout,
            @NonNull ConstraintLayout containerLayout, @NonNull EmojiAppCompatEditText editText,
            @NonNull FrameLayout frameLayout, @NonNull ImageView iconOne,
            @NonNull ImageView iconTwo, @NonNull ImageView iconThree, @NonNull ImageView iconFour,
            @NonNull ImageView iconFive, @NonNull ImageView iconSix, @NonNull ImageView iconSeven,
            @NonNull ImageView iconEight, @NonNull ImageView iconNine, @NonNull ImageView iconTen,
            @NonNull ImageView iconEleven, @NonNull ImageView iconTwelve,
            @NonNull ShapeableImageView avatar, @NonNull ShapeableImageView cover,
            @NonNull ImageView badge, @NonNull ImageFilterView photo, @NonNull Space spaceOne,
            @NonNull Space spaceTwo, @NonNull Space spaceThree, @NonNull Space spaceFour,
            @NonNull Space spaceFive, @NonNull TextView labelOne, @NonNull TextView labelTwo,
            @NonNull TextView labelThree, @NonNull TextView labelFour, @NonNull TextView labelFive,
            @NonNull TextView labelSix, @NonNull EmojiAppCompatTextView captionText,
            @NonNull TextView subtitle, @NonNull ShadowRoundRectTextView submitButton,
            @NonNull TextView hint, @NonNull ShadowRoundRectView card, @NonNull View dividerOne,
            @NonNull View dividerTwo, @NonNull View dividerThree, @NonNull View overlay,
            @NonNull ImageView closeIcon, @NonNull View touchArea, @NonNull View ripple,
            @NonNull ShadowRoundRectView panel, @NonNull View shadow,
            @NonNull ShadowRoundRectView frame) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.containerLayout = containerLayout;
        this.editText = editText;
        this.frameLayout = frameLayout;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.iconFive = iconFive;
        this.iconSix = iconSix;
        this.iconSeven = iconSeven;
        this.iconEight = iconEight;
        this.iconNine = iconNine;
        this.iconTen = iconTen;
        this.iconEleven = iconEleven;
        this.iconTwelve = iconTwelve;
        this.avatar = avatar;
        this.cover = cover;
        this.badge = badge;
        this.photo = photo;
        this.spaceOne = spaceOne;
        this.spaceTwo = spaceTwo;
        this.spaceThree = spaceThree;
        this.spaceFour = spaceFour;
        this.spaceFive = spaceFive;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.captionText = captionText;
        this.subtitle = subtitle;
        this.submitButton = submitButton;
        this.hint = hint;
        this.card = card;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.dividerThree = dividerThree;
        this.overlay = overlay;
        this.closeIcon = closeIcon;
        this.touchArea = touchArea;
        this.ripple = ripple;
        this.panel = panel;
        this.shadow = shadow;
        this.frame = frame;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PostEditBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means the root gets no layout params from a container and is left unattached;
        // the caller adds getRoot wherever it is needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PostEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated with attachToRoot false; a non-null parent still lets LayoutInflater
        // give the root layout params suited to that parent type.
        View root = inflater.inflate(R.layout.post_edit, parent, false);
        // Attaching by hand after inflation keeps root as the inflated view, which is what bind
        // needs, rather than the parent; true with a null parent fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so if a view is missing the exception is thrown with the
        // root already added to parent.
        return bind(root);
    }

    @NonNull
    public static PostEditBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // A failed lookup breaks out of this labelled block with id still naming the view just
        // searched, so the code after the block always knows which one was absent.
        missingId: {
            // Lookups run in field order, so when several views are absent the message names the
            // first in this sequence; for example, with both icon_three and label_two missing,
            // only icon_three is reported.
            id = R.id.barrier;
            Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = R.id.action_button;
            ShadowRoundRectTextView actionButton = (ShadowRoundRectTextView) ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.content_layout;
            // Looked up as a child, unlike containerLayout below, because it is a distinct nested
            // layout inside the root.
            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            // findChildViewById searches only below rootView and cannot match the root, so it is
            // cast directly; a root of another type throws ClassCastException here, before the
            // remaining lookups run.
            ConstraintLayout containerLayout = (ConstraintLayout) rootView;

            id = R.id.edit_text;
            EmojiAppCompatEditText editText = (EmojiAppCompatEditText) ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.frame_layout;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = R.id.icon_one;
            // The twelve icon lookups differ only in id; each null check runs before the next
            // assignment to id, so the recorded id always matches the absent view.
            ImageView iconOne = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconOne == null) {
                break missingId;
            }

            id = R.id.icon_two;
            ImageView iconTwo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconTwo == null) {
                break missingId;
            }

            id = R.id.icon_three;
            ImageView iconThree = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconThree == null) {
                break missingId;
            }

            id = R.id.icon_four;
            ImageView iconFour = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconFour == null) {
                break missingId;
            }

            id = R.id.icon_five;
            ImageView iconFive = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconFive == null) {
                break missingId;
            }

            id = R.id.icon_six;
            ImageView iconSix = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconSix == null) {
                break missingId;
            }

            id = R.id.icon_seven;
            ImageView iconSeven = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconSeven == null) {
                break missingId;
            }

            id = R.id.icon_eight;
            ImageView iconEight = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconEight == null) {
                break missingId;
            }

            id = R.id.icon_nine;
            ImageView iconNine = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconNine == null) {
                break missingId;
            }

            id = R.id.icon_ten;
            ImageView iconTen = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconTen == null) {
                break missingId;
            }

            id = R.id.icon_eleven;
            ImageView iconEleven = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconEleven == null) {
                break missingId;
            }

            id = R.id.icon_twelve;
            ImageView iconTwelve = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconTwelve == null) {
                break missingId;
            }

            id = R.id.avatar;
            ShapeableImageView avatar = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.cover;
            ShapeableImageView cover = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            id = R.id.badge;
            ImageView badge = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            id = R.id.photo;
            ImageFilterView photo = (ImageFilterView) ViewBindings.findChildViewById(rootView, id);
            if (photo == null) {
                break missingId;
            }

            id = R.id.space_one;
            // Space views only take part in layout, yet each of the five is still required by
            // bind.
            Space spaceOne = (Space) ViewBindings.findChildViewById(rootView, id);
            if (spaceOne == null) {
                break missingId;
            }

            id = R.id.space_two;
            Space spaceTwo = (Space) ViewBindings.findChildViewById(rootView, id);
            if (spaceTwo == null) {
                break missingId;
            }

            id = R.id.space_three;
            Space spaceThree = (Space) ViewBindings.findChildViewById(rootView, id);
            if (spaceThree == null) {
                break missingId;
            }

            id = R.id.space_four;
            Space spaceFour = (Space) ViewBindings.findChildViewById(rootView, id);
            if (spaceFour == null) {
                break missingId;
            }

            id = R.id.space_five;
            Space spaceFive = (Space) ViewBindings.findChildViewById(rootView, id);
            if (spaceFive == null) {
                break missingId;
            }

            id = R.id.label_one;
            TextView labelOne = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = R.id.label_two;
            TextView labelTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = R.id.label_three;
            TextView labelThree = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelThree == null) {
                break missingId;
            }

            id = R.id.label_four;
            TextView labelFour = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelFour == null) {
                break missingId;
            }

            id = R.id.label_five;
            TextView labelFive = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelFive == null) {
                break missingId;
            }

            id = R.id.label_six;
            TextView labelSix = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelSix == null) {
                break missingId;
            }

            id = R.id.caption_text;
            // Emoji-aware display text, a different class from the plain TextView labels; its cast
            // fails if the layout puts a plain TextView at this id.
            EmojiAppCompatTextView captionText = (EmojiAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.submit_button;
            ShadowRoundRectTextView submitButton = (ShadowRoundRectTextView) ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.hint;
            TextView hint = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (hint == null) {
                break missingId;
            }

            id = R.id.card;
            ShadowRoundRectView card = (ShadowRoundRectView) ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = R.id.edit_divider_one;
            // These dividers use the edit_divider_ ids, so renaming them in the layout would make
            // bind throw at the first one.
            View dividerOne = ViewBindings.findChildViewById(rootView, id);
            if (dividerOne == null) {
                break missingId;
            }

            id = R.id.edit_divider_two;
            View dividerTwo = ViewBindings.findChildViewById(rootView, id);
            if (dividerTwo == null) {
                break missingId;
            }

            id = R.id.edit_divider_three;
            View dividerThree = ViewBindings.findChildViewById(rootView, id);
            if (dividerThree == null) {
                break missingId;
            }

            id = R.id.overlay;
            // Plain View lookups need no cast, so any view type at these ids is accepted; only
            // absence fails.
            View overlay = ViewBindings.findChildViewById(rootView, id);
            if (overlay == null) {
                break missingId;
            }

            id = R.id.close_icon;
            ImageView closeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = R.id.touch_area;
            View touchArea = ViewBindings.findChildViewById(rootView, id);
            if (touchArea == null) {
                break missingId;
            }

            id = R.id.ripple;
            View ripple = ViewBindings.findChildViewById(rootView, id);
            if (ripple == null) {
                break missingId;
            }

            id = R.id.panel;
            ShadowRoundRectView panel = (ShadowRoundRectView) ViewBindings.findChildViewById(rootView, id);
            if (panel == null) {
                break missingId;
            }

            id = R.id.shadow;
            View shadow = ViewBindings.findChildViewById(rootView, id);
            if (shadow == null) {
                break missingId;
            }

            id = R.id.frame;
            ShadowRoundRectView frame = (ShadowRoundRectView) ViewBindings.findChildViewById(rootView, id);
            if (frame == null) {
                break missingId;
            }

            // Reached only when all forty-seven lookups succeed; the root is cast again for the
            // private field and passed alongside containerLayout, which holds the same object.
            return new PostEditBinding((ConstraintLayout) rootView, barrier, actionButton, contentLayout, containerLayout, editText, frameLayout, iconOne, iconTwo, iconThree, iconFour, iconFive, iconSix, iconSeven, iconEight, iconNine, iconTen, iconEleven, iconTwelve, avatar, cover, badge, photo, spaceOne, spaceTwo, spaceThree, spaceFour, spaceFive, labelOne, labelTwo, labelThree, labelFour, labelFive, labelSix, captionText, subtitle, submitButton, hint, card, dividerOne, dividerTwo, dividerThree, overlay, closeIcon, touchArea, ripple, panel, shadow, frame);
        }
        // id still holds the failed lookup's id, and getResourceName turns it into a qualified
        // name, for example one ending in id/icon_three, for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning a partial binding keeps every public field non-null for
        // callers.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
