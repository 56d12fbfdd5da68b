/*
 * Holds typed references to the 21 required child views of the progress_card layout, plus its
 * ConstraintLayout root. inflate always needs a parent container, then calls bind on the new root.
 * bind looks up each child in a fixed order and stops at the first miss, throwing with that id's
 * name. Several fields are filled from ids with other names: contentLayout from cardLayout,
 * avatarImage from cardAvatar, tagLayout from cardTagLayout and titleText from cardTitleText.
 * Renaming one of those ids in the layout changes the error text, not the field name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.library.views.SweepGradientRoundRectProgressBar;
import com.zendator.library.views.layout.ChildEllipsisLinearLayout;
import com.zendator.galnoto.R;

public final class ProgressCardBinding3 implements ViewBinding {
    /**
     * The root view passed to bind. It is exposed only through getRoot and is a different object
     * from contentLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A Barrier is a ConstraintLayout helper view, but it has an id like any other view, so it is
     * looked up and required in the same way. A layout without it fails in bind.
     */
    @NonNull
    public final Barrier barrierTop;

    @NonNull
    public final Barrier barrierBottom;

    /**
     * Found under R.id.cardLayout. findChildViewById searches only descendants of the root, so
     * this is always a nested ConstraintLayout and never the root itself.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final ImageView rightIcon;

    /**
     * Filled from R.id.cardAvatar and typed as ImageFilterView, so the view with that id in the
     * layout must be of that class or a subclass.
     */
    @NonNull
    public final ImageFilterView avatarImage;

    @NonNull
    public final ImageView badgeIcon;

    @NonNull
    public final ImageView flagIcon;

    @NonNull
    public final ImageView tickIcon;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final View overlayView;

    @NonNull
    public final ImageView arrowIcon;

    /**
     * Filled from R.id.cardTagLayout.
     */
    @NonNull
    public final ChildEllipsisLinearLayout tagLayout;

    @NonNull
    public final LinearLayout actionLayout;

    @NonNull
    public final SweepGradientRoundRectProgressBar progressBar;

    /**
     * Filled from R.id.cardTitleText.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final EmojiAppCompatTextView bodyText;

    @NonNull
    public final AppCompatTextView captionText;

    @NonNull
    public final TextView leftText;

    @NonNull
    public final TextView rightText;

    /**
     * Private, so only bind creates instances. The argument order must match the call in bind,
     * because many neighbouring parameters share the types ImageView and TextView and a swap would
     * still compile.
     */
    private ProgressCardBinding3(@NonNull ConstraintLayout rootView, @NonNull Barrier barrierTop,
            @NonNull Barrier barrierBottom, @NonNull ConstraintLayout contentLayout,
            @NonNull ImageView leftIcon, @NonNull ImageView rightIcon, @NonNull ImageFilterView avatarImage,
            @NonNull ImageView badgeIcon, @NonNull ImageView flagIcon, @NonNull ImageView tickIcon,
            @NonNull ImageView closeIcon, @NonNull View overlayView, @NonNull ImageView arrowIcon,
            @NonNull ChildEllipsisLinearLayout tagLayout, @NonNull LinearLayout actionLayout,
            @NonNull SweepGradientRoundRectProgressBar progressBar, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull EmojiAppCompatTextView bodyText,
            @NonNull AppCompatTextView captionText, @NonNull TextView leftText, @NonNull TextView rightText) {
        this.rootView = rootView;
        this.barrierTop = barrierTop;
        this.barrierBottom = barrierBottom;
        this.contentLayout = contentLayout;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.avatarImage = avatarImage;
        this.badgeIcon = badgeIcon;
        this.flagIcon = flagIcon;
        this.tickIcon = tickIcon;
        this.closeIcon = closeIcon;
        this.overlayView = overlayView;
        this.arrowIcon = arrowIcon;
        this.tagLayout = tagLayout;
        this.actionLayout = actionLayout;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bodyText = bodyText;
        this.captionText = captionText;
        this.leftText = leftText;
        this.rightText = rightText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the ConstraintLayout that bind cast, narrowing the View type declared by
        // ViewBinding.
        return rootView;
    }

    /**
     * There is no parentless overload here. Every caller supplies a container, which also lets the
     * inflater give the root LayoutParams of that container's type.
     */
    @NonNull
    public static ProgressCardBinding3 inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so that the inflater returns the layout root rather than the
        // parent. Attaching, when requested, is done on the next lines.
        View root = inflater.inflate(R.layout.progress_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing view throws with the root already added to
        // parent.
        return bind(root);
    }

    @NonNull
    public static ProgressCardBinding3 bind(@NonNull View rootView) {
        // Stays visible after the labeled block so the failure path can report which id was being
        // looked up.
        int id;
        // Each miss breaks out of this block. Success returns from inside it, so control reaches
        // the code after the block only on a missing view.
        missingId: {
            id = R.id.barrierTop;
            // Lookups run in this order and stop at the first miss. For example, if both barriers
            // are present but cardLayout is absent, id holds R.id.cardLayout and none of the later
            // views are checked.
            Barrier barrierTop = ViewBindings.findChildViewById(rootView, id);
            if (barrierTop == null) {
                break missingId;
            }

            id = R.id.barrierBottom;
            Barrier barrierBottom = ViewBindings.findChildViewById(rootView, id);
            if (barrierBottom == null) {
                break missingId;
            }

            // The id differs from the field name, so a missing view here is reported as
            // cardLayout.
            id = R.id.cardLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.leftIcon;
            ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
            if (leftIcon == null) {
                break missingId;
            }

            id = R.id.rightIcon;
            ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
            if (rightIcon == null) {
                break missingId;
            }

            // Reported as cardAvatar when missing.
            id = R.id.cardAvatar;
            ImageFilterView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.badgeIcon;
            ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
            if (badgeIcon == null) {
                break missingId;
            }

            id = R.id.flagIcon;
            ImageView flagIcon = ViewBindings.findChildViewById(rootView, id);
            if (flagIcon == null) {
                break missingId;
            }

            id = R.id.tickIcon;
            ImageView tickIcon = ViewBindings.findChildViewById(rootView, id);
            if (tickIcon == null) {
                break missingId;
            }

            id = R.id.closeIcon;
            ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = R.id.overlayView;
            View overlayView = ViewBindings.findChildViewById(rootView, id);
            if (overlayView == null) {
                break missingId;
            }

            id = R.id.arrowIcon;
            ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
            if (arrowIcon == null) {
                break missingId;
            }

            id = R.id.cardTagLayout;
            ChildEllipsisLinearLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
            if (tagLayout == null) {
                break missingId;
            }

            id = R.id.actionLayout;
            LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionLayout == null) {
                break missingId;
            }

            id = R.id.progressBar;
            // The generic lookup is checked on assignment, so a view with this id but of another
            // class throws ClassCastException here rather than returning null.
            SweepGradientRoundRectProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.cardTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.bodyText;
            EmojiAppCompatTextView bodyText = ViewBindings.findChildViewById(rootView, id);
            if (bodyText == null) {
                break missingId;
            }

            id = R.id.captionText;
            AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = R.id.leftText;
            TextView leftText = ViewBindings.findChildViewById(rootView, id);
            if (leftText == null) {
                break missingId;
            }

            id = R.id.rightText;
            TextView rightText = ViewBindings.findChildViewById(rootView, id);
            if (rightText == null) {
                break missingId;
            }

            // The root is cast only after all 21 children are found, so a wrong root type shows up
            // as ClassCastException only in a layout that is otherwise complete.
            return new ProgressCardBinding3((ConstraintLayout) rootView, barrierTop, barrierBottom, contentLayout,
                    leftIcon, rightIcon, avatarImage, badgeIcon, flagIcon, tickIcon, closeIcon, overlayView, arrowIcon,
                    tagLayout, actionLayout, progressBar, titleText, subtitleText, bodyText, captionText, leftText,
                    rightText);
        }
        // getResourceName returns the package:id/entry form, and throws
        // Resources.NotFoundException if the id cannot be resolved.
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked, so inflate and bind need no throws clause. Callers see this exception only
        // when the layout lacks one of the ids above.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
