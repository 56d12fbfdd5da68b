/*
 * Gives typed access to the views of the profile_card layout. inflate creates the layout and
 * passes its root to bind, which resolves each required descendant by id in a fixed order. bind
 * casts the plain widgets and hands three included sub-layouts to their own binding classes: one
 * StatsTextBinding and two IconLabelBinding values built from different views. Only when every
 * lookup succeeds is the private constructor called; otherwise the first absent id is reported by
 * name in a NullPointerException. The root view must be a ConstraintLayout.
 */
package app.binding;

import com.zendator.galnoto.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * view_binding：资料卡片布局绑定类
 */
public final class ProfileCardBinding3 implements ViewBinding {
    /**
     * Returned by getRoot; set from the cast rootView in bind, so after inflate it is the same
     * view that may have been added to a parent.
     */
    private final ConstraintLayout rootLayout;

    public final Barrier barrier;

    public final ConstraintLayout contentLayout;

    public final ConstraintLayout secondaryLayout;

    /**
     * Built by StatsTextBinding.bind from the view at profile_view; the raw view is not kept as a
     * field of this class.
     */
    public final StatsTextBinding profileBinding;

    public final ImageView coverImage;

    public final ImageFilterView avatarImage;

    public final ImageFilterView blurImage;

    public final ImageView iconImage;

    public final ImageFilterView badgeImage;

    public final ImageView logoImage;

    public final ProgressBar progressBar;

    public final TextView titleText;

    public final IconLabelBinding statsBinding;

    public final TextView nameText;

    public final TextView subtitleText;

    public final TextView descText;

    public final IconLabelBinding actionBinding;

    public final TextView footerText;

    public final View topDivider;

    public final View bottomDivider;

    /**
     * Private; bind is its only caller and reaches it only once every argument has been found
     * non-null.
     */
    private ProfileCardBinding3(
            ConstraintLayout rootLayout, Barrier barrier, ConstraintLayout contentLayout,
            ConstraintLayout secondaryLayout, StatsTextBinding profileBinding,
            ImageView coverImage, ImageFilterView avatarImage, ImageFilterView blurImage,
            ImageView iconImage, ImageFilterView badgeImage, ImageView logoImage,
            ProgressBar progressBar, TextView titleText, IconLabelBinding statsBinding,
            TextView nameText, TextView subtitleText, TextView descText,
            IconLabelBinding actionBinding, TextView footerText, View topDivider,
            View bottomDivider) {
        this.rootLayout = rootLayout;
        this.barrier = barrier;
        this.contentLayout = contentLayout;
        this.secondaryLayout = secondaryLayout;
        this.profileBinding = profileBinding;
        this.coverImage = coverImage;
        this.avatarImage = avatarImage;
        this.blurImage = blurImage;
        this.iconImage = iconImage;
        this.badgeImage = badgeImage;
        this.logoImage = logoImage;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.statsBinding = statsBinding;
        this.nameText = nameText;
        this.subtitleText = subtitleText;
        this.descText = descText;
        this.actionBinding = actionBinding;
        this.footerText = footerText;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Only the three-argument form exists here. With attachToParent true, parent must be non-null,
     * because parent.addView is called on it directly.
     */
    public static ProfileCardBinding3 inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false even when attaching is requested, because LayoutInflater
        // would then return the parent instead of the new root. parent is still passed so the root
        // receives layout params suited to it.
        View root = inflater.inflate(R.layout.profile_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after any attach, so a layout missing a required id throws only once its
        // root has already been added to parent.
        return bind(root);
    }

    /**
     * rootView must hold every required id beneath it and be a ConstraintLayout. Each step sets id
     * before its lookup and breaks out of the labeled block on null, so id names the first view
     * not found. For example, if blur_image is absent, the lookups from card_barrier through
     * avatar_image have succeeded and the message names blur_image.
     */
    public static ProfileCardBinding3 bind(View rootView) {
        int id;
        // Any break from this block skips the return and lands on the error path after it.
        missingId:
        {
            id = R.id.card_barrier;
            Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, R.id.card_barrier);
            if (barrier == null) {
                break missingId;
            }

            id = R.id.card_content_layout;
            ConstraintLayout contentLayout =
                    (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.card_content_layout);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.secondary_layout;
            ConstraintLayout secondaryLayout =
                    (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.secondary_layout);
            if (secondaryLayout == null) {
                break missingId;
            }

            // Included layout. The null check precedes StatsTextBinding.bind, so the nested binding
            // never receives null.
            id = R.id.profile_view;
            View profileView = ViewBindings.findChildViewById(rootView, R.id.profile_view);
            if (profileView == null) {
                break missingId;
            }
            // StatsTextBinding.bind runs before the later lookups, so anything it throws
            // propagates from here before cover_image and the rest are checked.
            StatsTextBinding profileBinding = StatsTextBinding.bind(profileView);

            id = R.id.cover_image;
            ImageView coverImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.cover_image);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.avatar_image;
            ImageFilterView avatarImage =
                    (ImageFilterView) ViewBindings.findChildViewById(rootView, R.id.avatar_image);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.blur_image;
            ImageFilterView blurImage = (ImageFilterView) ViewBindings.findChildViewById(rootView, R.id.blur_image);
            if (blurImage == null) {
                break missingId;
            }

            id = R.id.icon_image;
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon_image);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.badge_image;
            ImageFilterView badgeImage =
                    (ImageFilterView) ViewBindings.findChildViewById(rootView, R.id.badge_image);
            if (badgeImage == null) {
                break missingId;
            }

            id = R.id.logo_image;
            ImageView logoImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.logo_image);
            if (logoImage == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            // Cast to ProgressBar; a view of another class at progress_bar throws
            // ClassCastException rather than taking the missing-view path.
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progress_bar);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.card_title_text;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.card_title_text);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.stats_view;
            View statsView = ViewBindings.findChildViewById(rootView, R.id.stats_view);
            if (statsView == null) {
                break missingId;
            }
            // Same pattern as profile_view: stats_view is checked for presence here, and a missing
            // one is reported under its own id by this method before any nested binding is
            // attempted.
            IconLabelBinding statsBinding = IconLabelBinding.bind(statsView);

            id = R.id.card_name_text;
            TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, R.id.card_name_text);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.card_subtitle_text;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.card_subtitle_text);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.desc_text;
            TextView descText = (TextView) ViewBindings.findChildViewById(rootView, R.id.desc_text);
            if (descText == null) {
                break missingId;
            }

            id = R.id.action_view;
            View actionView = ViewBindings.findChildViewById(rootView, R.id.action_view);
            if (actionView == null) {
                break missingId;
            }
            // Built by a separate IconLabelBinding.bind call from action_view, a different view
            // from stats_view, so actionBinding and statsBinding each start from their own
            // subtree.
            IconLabelBinding actionBinding = IconLabelBinding.bind(actionView);

            id = R.id.footer_text;
            TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, R.id.footer_text);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.top_divider;
            View topDivider = ViewBindings.findChildViewById(rootView, R.id.top_divider);
            if (topDivider == null) {
                break missingId;
            }

            // Final lookup; after it every local holds a non-null view of the expected type.
            id = R.id.bottom_divider;
            View bottomDivider = ViewBindings.findChildViewById(rootView, R.id.bottom_divider);
            if (bottomDivider == null) {
                break missingId;
            }

            // rootView is cast to ConstraintLayout only here, after all lookups, so a wrong root
            // type surfaces as ClassCastException and only when every child id was found.
            return new ProfileCardBinding3((ConstraintLayout) rootView, barrier, contentLayout,
                    secondaryLayout, profileBinding, coverImage, avatarImage, blurImage,
                    iconImage, badgeImage, logoImage, progressBar, titleText, statsBinding,
                    nameText, subtitleText, descText, actionBinding, footerText, topDivider,
                    bottomDivider);
        }
        // Reached only by a break; getResourceName converts the failing numeric id to its
        // qualified resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
