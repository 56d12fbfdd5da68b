/*
 * Holds typed references to the views of one content-page layout, so callers reach them without
 * repeated ID lookups. The inflate methods inflate the layout and pass the resulting root to bind.
 * bind resolves each required child by ID in a fixed sequence and stops at the first one that is
 * absent, throwing an exception that carries that ID's resource name. Only when every lookup
 * succeeds does it call the private constructor, which sets each final field once. The root view
 * is also stored as containerLayout, so those two references are the same ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.emoji.widget.EmojiAppCompatTextView;

import com.zendator.library.views.SweepGradientRoundRectProgressBar;
import com.zendator.galnoto.agree.widget.QAItemView;
import com.zendator.galnoto.views.PageLoadingStatusView;
import com.zendator.galnoto.views.TitleBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Implements ViewBinding, so generic code can take getRoot() and add it to a hierarchy without
 * knowing the concrete layout.
 */
public final class ContentPageBinding implements ViewBinding {
    /**
     * The view handed to bind, cast to ConstraintLayout. It is never searched for by ID, and
     * binding a root of any other type fails with ClassCastException.
     */
    private final ConstraintLayout rootView;

    public final ConstraintLayout contentLayout;

    /**
     * Not looked up separately: bind passes the root view for this parameter, so containerLayout
     * and getRoot() are always the same object.
     */
    public final ConstraintLayout containerLayout;

    public final FrameLayout frameLayout;

    /**
     * A Guideline is an invisible ConstraintLayout helper that other views are constrained to, so
     * moving it repositions every view attached to it.
     */
    public final Guideline guideline;

    public final ImageView avatarImage;

    public final ImageView backImage;

    public final AppCompatImageView closeImage;

    public final ImageView shareImage;

    /**
     * ImageFilterView, from ConstraintLayout's utils package, can apply effects such as
     * saturation, contrast, warmth, rounding and crossfading between two images.
     */
    public final ImageFilterView blurredImage;

    public final ImageView badgeImage;

    public final ImageView iconImage;

    public final LinearLayout actionLayout;

    public final QAItemView answerItem;

    public final View dividerTop;

    public final View dividerBottom;

    public final AppCompatTextView titleText;

    public final AppCompatTextView nameText;

    public final AppCompatTextView timeText;

    public final AppCompatTextView contentText;

    /**
     * A ConstraintLayout Group sets its own visibility on every view it references. Changing one
     * of those views' visibility directly can be overridden the next time the group's visibility
     * is applied.
     */
    public final Group infoGroup;

    public final SweepGradientRoundRectProgressBar progressBar;

    /**
     * A Space takes up layout room but draws nothing.
     */
    public final Space spacer;

    public final View overlayView;

    public final TextView countText;

    /**
     * EmojiAppCompatTextView renders emoji through the EmojiCompat library, so it depends on
     * EmojiCompat being initialised before emoji text is shown.
     */
    public final EmojiAppCompatTextView emojiText;

    public final TextView hintText;

    public final AppCompatTextView actionText;

    public final TextView dateText;

    public final TextView statusText;

    public final View maskView;

    public final PageLoadingStatusView loadingStatus;

    public final View bottomDivider;

    public final TitleBarLayout titleBar;

    /**
     * The stub holds no content until it is inflated. Inflating replaces it in its parent, after
     * which this field still points at the detached stub, so keep the view that inflate() returns
     * instead.
     */
    public final ViewStub emptyStub;

    /**
     * Only bind calls this, and only after every lookup has succeeded, so no argument is null
     * here. Keep the parameter order in step with the call in bind: many parameters share a type,
     * so a swapped pair would still compile.
     */
    private ContentPageBinding(
        ConstraintLayout rootView,
        ConstraintLayout contentLayout,
        ConstraintLayout containerLayout,
        FrameLayout frameLayout,
        Guideline guideline,
        ImageView avatarImage,
        ImageView backImage,
        AppCompatImageView closeImage,
        ImageView shareImage,
        ImageFilterView blurredImage,
        ImageView badgeImage,
        ImageView iconImage,
        LinearLayout actionLayout,
        QAItemView answerItem,
        View dividerTop,
        View dividerBottom,
        AppCompatTextView titleText,
        AppCompatTextView nameText,
        AppCompatTextView timeText,
        AppCompatTextView contentText,
        Group infoGroup,
        SweepGradientRoundRectProgressBar progressBar,
        Space spacer,
        View overlayView,
        TextView countText,
        EmojiAppCompatTextView emojiText,
        TextView hintText,
        AppCompatTextView actionText,
        TextView dateText,
        TextView statusText,
        View maskView,
        PageLoadingStatusView loadingStatus,
        View bottomDivider,
        TitleBarLayout titleBar,
        ViewStub emptyStub
    ) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.containerLayout = containerLayout;
        this.frameLayout = frameLayout;
        this.guideline = guideline;
        this.avatarImage = avatarImage;
        this.backImage = backImage;
        this.closeImage = closeImage;
        this.shareImage = shareImage;
        this.blurredImage = blurredImage;
        this.badgeImage = badgeImage;
        this.iconImage = iconImage;
        this.actionLayout = actionLayout;
        this.answerItem = answerItem;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.titleText = titleText;
        this.nameText = nameText;
        this.timeText = timeText;
        this.contentText = contentText;
        this.infoGroup = infoGroup;
        this.progressBar = progressBar;
        this.spacer = spacer;
        this.overlayView = overlayView;
        this.countText = countText;
        this.emojiText = emojiText;
        this.hintText = hintText;
        this.actionText = actionText;
        this.dateText = dateText;
        this.statusText = statusText;
        this.maskView = maskView;
        this.loadingStatus = loadingStatus;
        this.bottomDivider = bottomDivider;
        this.titleBar = titleBar;
        this.emptyStub = emptyStub;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Precondition: view is the inflated root of this layout and is a ConstraintLayout. Every
     * child must exist, because no lookup is optional. With several IDs missing, only the first
     * failing step is reported, and fixing it may reveal the next.
     */
    public static ContentPageBinding bind(View view) {
        // Set before each lookup, so when a lookup fails this variable still holds the missing ID
        // for the throw after the block.
        int viewId;
        ConstraintLayout rootView;
        ConstraintLayout contentLayout;
        FrameLayout frameLayout;
        Guideline guideline;
        ImageView avatarImage;
        ImageView backImage;
        AppCompatImageView closeImage;
        ImageView shareImage;
        ImageFilterView blurredImage;
        ImageView badgeImage;
        ImageView iconImage;
        LinearLayout actionLayout;
        QAItemView answerItem;
        View dividerTop;
        View dividerBottom;
        AppCompatTextView titleText;
        AppCompatTextView nameText;
        AppCompatTextView timeText;
        AppCompatTextView contentText;
        Group infoGroup;
        SweepGradientRoundRectProgressBar progressBar;
        Space spacer;
        View overlayView;
        TextView countText;
        EmojiAppCompatTextView emojiText;
        TextView hintText;
        AppCompatTextView actionText;
        TextView dateText;
        TextView statusText;
        View maskView;
        PageLoadingStatusView loadingStatus;
        View bottomDivider;
        TitleBarLayout titleBar;
        ViewStub emptyStub;
        // A labelled block: a lookup that finds nothing breaks out of it to the throw below. The
        // normal exit is the return at its end, so the throw is reached only on failure.
        missingId: {
            viewId = 2131362086;
            {
                // ViewBindings.findChildViewById searches the descendants of view, not view
                // itself, so the root can never satisfy any of these IDs.
                View view_content_layout = ViewBindings.findChildViewById(view, viewId);
                if (view_content_layout == null) {
                    break missingId;
                }
                // The root is cast only after this first child is found. If that lookup fails, the
                // method throws the missing-view exception without ever checking the root's type.
                rootView = (ConstraintLayout)view;
                // A descendant found under the root, and so a different object from the root and
                // from containerLayout.
                contentLayout = (ConstraintLayout)view_content_layout;
            }
            // Each lookup sits in its own braces, so the untyped temporary view cannot leak into
            // later steps; only the typed local survives to the constructor call.
            viewId = 2131362655;
            {
                View view_frame_layout = ViewBindings.findChildViewById(view, viewId);
                if (view_frame_layout == null) {
                    break missingId;
                }
                // Each cast assumes the layout declares this ID with a compatible type. A
                // different widget type under the ID throws ClassCastException here instead of the
                // missing-view exception.
                frameLayout = (FrameLayout)view_frame_layout;
            }
            viewId = 2131362707;
            {
                View view_guideline = ViewBindings.findChildViewById(view, viewId);
                if (view_guideline == null) {
                    break missingId;
                }
                guideline = (Guideline)view_guideline;
            }
            viewId = 2131362890;
            {
                View view_avatar_image = ViewBindings.findChildViewById(view, viewId);
                if (view_avatar_image == null) {
                    break missingId;
                }
                avatarImage = (ImageView)view_avatar_image;
            }
            viewId = 2131363204;
            {
                View view_back_image = ViewBindings.findChildViewById(view, viewId);
                if (view_back_image == null) {
                    break missingId;
                }
                backImage = (ImageView)view_back_image;
            }
            viewId = 2131363325;
            {
                View view_close_image = ViewBindings.findChildViewById(view, viewId);
                if (view_close_image == null) {
                    break missingId;
                }
                closeImage = (AppCompatImageView)view_close_image;
            }
            viewId = 2131363372;
            {
                View view_share_image = ViewBindings.findChildViewById(view, viewId);
                if (view_share_image == null) {
                    break missingId;
                }
                shareImage = (ImageView)view_share_image;
            }
            viewId = 2131363395;
            {
                View view_blurred_image = ViewBindings.findChildViewById(view, viewId);
                if (view_blurred_image == null) {
                    break missingId;
                }
                blurredImage = (ImageFilterView)view_blurred_image;
            }
            viewId = 2131363418;
            {
                View view_badge_image = ViewBindings.findChildViewById(view, viewId);
                if (view_badge_image == null) {
                    break missingId;
                }
                badgeImage = (ImageView)view_badge_image;
            }
            viewId = 2131363422;
            {
                View view_icon_image = ViewBindings.findChildViewById(view, viewId);
                if (view_icon_image == null) {
                    break missingId;
                }
                iconImage = (ImageView)view_icon_image;
            }
            viewId = 2131363500;
            {
                View view_action_layout = ViewBindings.findChildViewById(view, viewId);
                if (view_action_layout == null) {
                    break missingId;
                }
                actionLayout = (LinearLayout)view_action_layout;
            }
            viewId = 2131363825;
            {
                View view_answer_item = ViewBindings.findChildViewById(view, viewId);
                if (view_answer_item == null) {
                    break missingId;
                }
                // The view under this ID must be this custom class or one of its subclasses, or
                // the cast fails.
                answerItem = (QAItemView)view_answer_item;
            }
            viewId = 2131363828;
            {
                View view_divider_top = ViewBindings.findChildViewById(view, viewId);
                if (view_divider_top == null) {
                    break missingId;
                }
                // Fields typed as plain View, such as this divider, need no cast, so any widget
                // type under the ID is accepted.
                dividerTop = view_divider_top;
            }
            viewId = 2131363829;
            {
                View view_divider_bottom = ViewBindings.findChildViewById(view, viewId);
                if (view_divider_bottom == null) {
                    break missingId;
                }
                dividerBottom = view_divider_bottom;
            }
            viewId = 2131363833;
            {
                View view_title_text = ViewBindings.findChildViewById(view, viewId);
                if (view_title_text == null) {
                    break missingId;
                }
                titleText = (AppCompatTextView)view_title_text;
            }
            viewId = 2131363835;
            {
                View view_name_text = ViewBindings.findChildViewById(view, viewId);
                if (view_name_text == null) {
                    break missingId;
                }
                nameText = (AppCompatTextView)view_name_text;
            }
            viewId = 2131363836;
            {
                View view_time_text = ViewBindings.findChildViewById(view, viewId);
                if (view_time_text == null) {
                    break missingId;
                }
                timeText = (AppCompatTextView)view_time_text;
            }
            viewId = 2131363838;
            {
                View view_content_text = ViewBindings.findChildViewById(view, viewId);
                if (view_content_text == null) {
                    break missingId;
                }
                contentText = (AppCompatTextView)view_content_text;
            }
            viewId = 2131363839;
            {
                View view_info_group = ViewBindings.findChildViewById(view, viewId);
                if (view_info_group == null) {
                    break missingId;
                }
                // A Group is a real View in the hierarchy, so it is found by ID like any widget
                // even though it draws nothing.
                infoGroup = (Group)view_info_group;
            }
            viewId = 2131364111;
            {
                View view_progress_bar = ViewBindings.findChildViewById(view, viewId);
                if (view_progress_bar == null) {
                    break missingId;
                }
                progressBar = (SweepGradientRoundRectProgressBar)view_progress_bar;
            }
            viewId = 2131364121;
            {
                View view_spacer = ViewBindings.findChildViewById(view, viewId);
                if (view_spacer == null) {
                    break missingId;
                }
                spacer = (Space)view_spacer;
            }
            viewId = 2131364125;
            {
                View view_overlay_view = ViewBindings.findChildViewById(view, viewId);
                if (view_overlay_view == null) {
                    break missingId;
                }
                overlayView = view_overlay_view;
            }
            viewId = 2131364451;
            {
                View view_count_text = ViewBindings.findChildViewById(view, viewId);
                if (view_count_text == null) {
                    break missingId;
                }
                countText = (TextView)view_count_text;
            }
            viewId = 2131364482;
            {
                View view_emoji_text = ViewBindings.findChildViewById(view, viewId);
                if (view_emoji_text == null) {
                    break missingId;
                }
                // Requires the emoji-capable class; an ordinary TextView under this ID would fail
                // the cast.
                emojiText = (EmojiAppCompatTextView)view_emoji_text;
            }
            viewId = 2131364621;
            {
                View view_hint_text = ViewBindings.findChildViewById(view, viewId);
                if (view_hint_text == null) {
                    break missingId;
                }
                hintText = (TextView)view_hint_text;
            }
            viewId = 2131364965;
            {
                View view_action_text = ViewBindings.findChildViewById(view, viewId);
                if (view_action_text == null) {
                    break missingId;
                }
                actionText = (AppCompatTextView)view_action_text;
            }
            viewId = 2131364982;
            {
                View view_date_text = ViewBindings.findChildViewById(view, viewId);
                if (view_date_text == null) {
                    break missingId;
                }
                dateText = (TextView)view_date_text;
            }
            viewId = 2131365366;
            {
                View view_status_text = ViewBindings.findChildViewById(view, viewId);
                if (view_status_text == null) {
                    break missingId;
                }
                statusText = (TextView)view_status_text;
            }
            viewId = 2131365509;
            {
                View view_mask_view = ViewBindings.findChildViewById(view, viewId);
                if (view_mask_view == null) {
                    break missingId;
                }
                maskView = view_mask_view;
            }
            viewId = 2131365743;
            {
                View view_loading_status = ViewBindings.findChildViewById(view, viewId);
                if (view_loading_status == null) {
                    break missingId;
                }
                // Like the other custom views, this one must match its declared class exactly or
                // by subclass for the cast to pass.
                loadingStatus = (PageLoadingStatusView)view_loading_status;
            }
            viewId = 2131365851;
            {
                View view_bottom_divider = ViewBindings.findChildViewById(view, viewId);
                if (view_bottom_divider == null) {
                    break missingId;
                }
                bottomDivider = view_bottom_divider;
            }
            viewId = 2131365869;
            {
                View view_title_bar = ViewBindings.findChildViewById(view, viewId);
                if (view_title_bar == null) {
                    break missingId;
                }
                titleBar = (TitleBarLayout)view_title_bar;
            }
            viewId = 2131366060;
            {
                View view_empty_stub = ViewBindings.findChildViewById(view, viewId);
                if (view_empty_stub == null) {
                    break missingId;
                }
                // Binding has to happen while the stub is still in place. Once inflated, the stub
                // is removed from its parent, so a later bind fails at this step.
                emptyStub = (ViewStub)view_empty_stub;
            }
            // The root is passed twice, first as the root and then as containerLayout; every other
            // argument is a distinct child found above.
            return new ContentPageBinding(
                        rootView,
                        contentLayout,
                        rootView,
                        frameLayout,
                        guideline,
                        avatarImage,
                        backImage,
                        closeImage,
                        shareImage,
                        blurredImage,
                        badgeImage,
                        iconImage,
                        actionLayout,
                        answerItem,
                        dividerTop,
                        dividerBottom,
                        titleText,
                        nameText,
                        timeText,
                        contentText,
                        infoGroup,
                        progressBar,
                        spacer,
                        overlayView,
                        countText,
                        emojiText,
                        hintText,
                        actionText,
                        dateText,
                        statusText,
                        maskView,
                        loadingStatus,
                        bottomDivider,
                        titleBar,
                        emptyStub
                    );
        }
        // viewId still holds the ID whose lookup failed, so the message names exactly that view.
        // getResourceName turns the ID into its package:type/name string.
        String resourceName = view.getResources().getResourceName(viewId);
        // The failure is reported as a NullPointerException even though nothing was dereferenced,
        // so callers catching other exception types will not intercept it.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes produce no layout params. The view
     * is returned detached, and the caller must add getRoot() to a hierarchy.
     */
    public static ContentPageBinding inflate(LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * When parent is given, it supplies layout params for the root's layout_ attributes, but the
     * inflater never attaches the view. Attaching is done here with addView, so attachToParent
     * true requires a non-null parent.
     */
    public static ContentPageBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false makes inflate return the inflated root rather than parent, which is the
        // view bind must receive.
        View view = inflater.inflate(2131558468, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // bind runs after any addView, so if a required view is missing, the exception is thrown
        // with the view already attached to parent.
        return bind(view);
    }
}
