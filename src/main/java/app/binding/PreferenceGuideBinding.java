/*
 * Holds typed references to the views of the preference_guide layout, so callers can reach each
 * child without their own findViewById calls. inflate builds the tree from
 * R.layout.preference_guide, adds it to a parent if asked, and hands the root to bind. bind looks
 * up twenty-one children by id in a fixed order. It then returns an instance holding all of them,
 * or throws an exception naming the first id it could not find. The instance only stores
 * references and does nothing else with the views.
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
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.library.views.NestedScrollableHost;
import com.zendator.galnoto.R;
import com.zendator.galnoto.main.widget.PreferenceGuideOptionView;
import com.zendator.galnoto.recommend.likedmeinduction.BrileVioAfterMatchCardView;

/**
 * Every field is final and set once by the private constructor, so bind is the only way to get an
 * instance, and inflate also goes through it.
 */
public final class PreferenceGuideBinding implements ViewBinding {
    /**
     * Kept private and reached only through getRoot; bind fills it by casting the very view it was
     * given.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Found by the id main_layout below the root, so it is a different ConstraintLayout from
     * rootView even though both have the same type.
     */
    @NonNull
    public final ConstraintLayout mainLayout;

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final NestedScrollableHost scrollHost;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final View divider;

    @NonNull
    public final FrameLayout leftPanel;

    @NonNull
    public final FrameLayout rightPanel;

    @NonNull
    public final Guideline guidelineStart;

    @NonNull
    public final Guideline guidelineEnd;

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final View separator;

    @NonNull
    public final ImageView rightIcon;

    @NonNull
    public final Guideline guidelineBottom;

    /**
     * The view with id like_me_card must be this class: findChildViewById returns it cast to the
     * assigned type, so a view of another class fails with ClassCastException in bind.
     */
    @NonNull
    public final BrileVioAfterMatchCardView likeMeCard;

    @NonNull
    public final FrameLayout cardContainer;

    @NonNull
    public final Space spacer;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    @NonNull
    public final PreferenceGuideOptionView guideOption;

    /**
     * Backed by the id bottom_line, not by an id named after the field.
     */
    @NonNull
    public final View footerDivider;

    /**
     * Private, so instances come only from bind; it stores references that bind has already
     * checked for null and does no lookups of its own.
     */
    private PreferenceGuideBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull ConstraintLayout mainLayout,
                                   @NonNull ComposeView composeView,
                                   @NonNull NestedScrollableHost scrollHost,
                                   @NonNull TextView title,
                                   @NonNull TextView subtitle,
                                   @NonNull View divider,
                                   @NonNull FrameLayout leftPanel,
                                   @NonNull FrameLayout rightPanel,
                                   @NonNull Guideline guidelineStart,
                                   @NonNull Guideline guidelineEnd,
                                   @NonNull ImageView leftIcon,
                                   @NonNull View separator,
                                   @NonNull ImageView rightIcon,
                                   @NonNull Guideline guidelineBottom,
                                   @NonNull BrileVioAfterMatchCardView likeMeCard,
                                   @NonNull FrameLayout cardContainer,
                                   @NonNull Space spacer,
                                   @NonNull TextView primaryText,
                                   @NonNull TextView secondaryText,
                                   @NonNull PreferenceGuideOptionView guideOption,
                                   @NonNull View footerDivider) {
        this.rootView = rootView;
        this.mainLayout = mainLayout;
        this.composeView = composeView;
        this.scrollHost = scrollHost;
        this.title = title;
        this.subtitle = subtitle;
        this.divider = divider;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.guidelineStart = guidelineStart;
        this.guidelineEnd = guidelineEnd;
        this.leftIcon = leftIcon;
        this.separator = separator;
        this.rightIcon = rightIcon;
        this.guidelineBottom = guidelineBottom;
        this.likeMeCard = likeMeCard;
        this.cardContainer = cardContainer;
        this.spacer = spacer;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.guideOption = guideOption;
        this.footerDivider = footerDivider;
    }

    /**
     * Returns the ConstraintLayout that was passed to bind; after inflate, that is the freshly
     * inflated layout root.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false, so a given parent supplies the root's layout params
     * without adding it. The root is then added by hand only when attachToParent is true; in that
     * case parent must be non-null, because addView is called on it directly.
     */
    @NonNull
    public static PreferenceGuideBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.preference_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The lookups run on the new root, not on the parent, so views that were already in the
        // parent are never searched.
        return bind(root);
    }

    /**
     * Expects rootView to be a ConstraintLayout that has every listed id among its descendants;
     * the cast at the end throws ClassCastException otherwise, but only after all lookups succeed.
     */
    @NonNull
    public static PreferenceGuideBinding bind(@NonNull View rootView) {
        // Always holds the id looked up most recently, so when control leaves the block early it
        // still names the view that was missing.
        int id;
        // Each failed lookup breaks out of this labeled block, which skips the constructor call
        // and falls through to the error path. Lookups run in the order written, so if both
        // compose_view and title are missing, only compose_view is reported.
        missingId: {
            id = R.id.main_layout;
            // findChildViewById searches the root's descendants, not the root itself, and returns
            // null when no descendant has that id.
            ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainLayout == null) {
                break missingId;
            }

            id = R.id.compose_view;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            id = R.id.scroll_host;
            NestedScrollableHost scrollHost = ViewBindings.findChildViewById(rootView, id);
            if (scrollHost == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.left_panel;
            FrameLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
            if (leftPanel == null) {
                break missingId;
            }

            id = R.id.right_panel;
            FrameLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
            if (rightPanel == null) {
                break missingId;
            }

            id = R.id.guideline_start;
            Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
            if (guidelineStart == null) {
                break missingId;
            }

            id = R.id.guideline_end;
            Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
            if (guidelineEnd == null) {
                break missingId;
            }

            id = R.id.left_icon;
            ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
            if (leftIcon == null) {
                break missingId;
            }

            id = R.id.separator;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.right_icon;
            ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
            if (rightIcon == null) {
                break missingId;
            }

            id = R.id.guideline_bottom;
            Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
            if (guidelineBottom == null) {
                break missingId;
            }

            id = R.id.like_me_card;
            BrileVioAfterMatchCardView likeMeCard = ViewBindings.findChildViewById(rootView, id);
            if (likeMeCard == null) {
                break missingId;
            }

            id = R.id.card_container;
            FrameLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
            if (cardContainer == null) {
                break missingId;
            }

            id = R.id.spacer;
            Space spacer = ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            id = R.id.primary_text;
            TextView primaryText = ViewBindings.findChildViewById(rootView, id);
            if (primaryText == null) {
                break missingId;
            }

            id = R.id.secondary_text;
            TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }

            id = R.id.guide_option;
            PreferenceGuideOptionView guideOption = ViewBindings.findChildViewById(rootView, id);
            if (guideOption == null) {
                break missingId;
            }

            id = R.id.bottom_line;
            View footerDivider = ViewBindings.findChildViewById(rootView, id);
            if (footerDivider == null) {
                break missingId;
            }

            // Reached only when all twenty-one lookups found a view, so every argument is
            // non-null.
            return new PreferenceGuideBinding((ConstraintLayout) rootView, mainLayout,
                composeView, scrollHost, title, subtitle, divider, leftPanel, rightPanel,
                guidelineStart, guidelineEnd, leftIcon, separator, rightIcon, guidelineBottom,
                likeMeCard, cardContainer, spacer, primaryText, secondaryText, guideOption,
                footerDivider);
        }
        // Turns the numeric id into its full resource name, in the form package:type/entry, so the
        // message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means a caller never receives an instance with some views unbound.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
