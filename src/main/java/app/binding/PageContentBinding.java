/*
 * Holds typed references to the views of the page_content layout, so callers can reach each one
 * without repeated id lookups. The inflate methods build the view tree from R.layout.page_content
 * and pass its root to bind. bind looks up each required child by id in a fixed order. It either
 * returns a fully populated instance or throws an exception naming the first id it could not find.
 * After construction nothing changes: every field is final and set once, and getRoot returns the
 * same ConstraintLayout that bind received.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.zendator.library.views.FixEmojiEllipsizeEndTextView;
import com.zendator.library.views.layout.ChildEllipsisLinearLayout;
import com.zendator.galnoto.R;
import com.zendator.galnoto.views.TitleBarLayout;

public final class PageContentBinding implements ViewBinding {
    /**
     * The view handed to bind, cast to ConstraintLayout. It is private and reachable only through
     * getRoot, so callers add or remove the whole page through that accessor.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final ImageButton moreButton;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final ShapeableImageView avatarImage;

    @NonNull
    public final ImageView shareIcon;

    @NonNull
    public final ImageView likeIcon;

    @NonNull
    public final ImageView commentIcon;

    @NonNull
    public final ImageView moreIcon;

    @NonNull
    public final ImageView statusIcon;

    @NonNull
    public final ImageView verifiedIcon;

    @NonNull
    public final ChildEllipsisLinearLayout tagLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final EmojiAppCompatTextView nameText;

    @NonNull
    public final FixEmojiEllipsizeEndTextView descriptionText;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final View divider;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final TitleBarLayout titleBar;

    /**
     * A ViewStub removes itself from its parent when inflated and returns the new view, so after
     * inflation this field still points at the detached stub rather than the shown content.
     */
    @NonNull
    public final ViewStub emptyStub;

    @NonNull
    public final ViewStub errorStub;

    /**
     * Private, so bind is the only way to create an instance, and every argument has already
     * passed its null check there. The parameter order must match the call at the end of bind
     * exactly, because many arguments share the type ImageView or ImageButton and a swap would
     * still compile.
     */
    private PageContentBinding(@NonNull ConstraintLayout rootView, @NonNull RelativeLayout contentLayout,
            @NonNull ImageButton backButton, @NonNull ImageButton moreButton, @NonNull ImageButton closeButton,
            @NonNull ImageView coverImage, @NonNull ShapeableImageView avatarImage, @NonNull ImageView shareIcon,
            @NonNull ImageView likeIcon, @NonNull ImageView commentIcon, @NonNull ImageView moreIcon,
            @NonNull ImageView statusIcon, @NonNull ImageView verifiedIcon,
            @NonNull ChildEllipsisLinearLayout tagLayout, @NonNull TextView titleText,
            @NonNull EmojiAppCompatTextView nameText, @NonNull FixEmojiEllipsizeEndTextView descriptionText,
            @NonNull AppBarLayout appBar, @NonNull CoordinatorLayout coordinatorLayout, @NonNull View divider,
            @NonNull SwipeRefreshLayout refreshLayout, @NonNull TitleBarLayout titleBar,
            @NonNull ViewStub emptyStub, @NonNull ViewStub errorStub) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.backButton = backButton;
        this.moreButton = moreButton;
        this.closeButton = closeButton;
        this.coverImage = coverImage;
        this.avatarImage = avatarImage;
        this.shareIcon = shareIcon;
        this.likeIcon = likeIcon;
        this.commentIcon = commentIcon;
        this.moreIcon = moreIcon;
        this.statusIcon = statusIcon;
        this.verifiedIcon = verifiedIcon;
        this.tagLayout = tagLayout;
        this.titleText = titleText;
        this.nameText = nameText;
        this.descriptionText = descriptionText;
        this.appBar = appBar;
        this.coordinatorLayout = coordinatorLayout;
        this.divider = divider;
        this.refreshLayout = refreshLayout;
        this.titleBar = titleBar;
        this.emptyStub = emptyStub;
        this.errorStub = errorStub;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Narrows the View return type of ViewBinding to ConstraintLayout, which bind already
        // enforced by casting.
        return rootView;
    }

    @NonNull
    public static PageContentBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the inflated root gets no LayoutParams from a container and is not
        // attached; the caller must add getRoot to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PageContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent lets the inflater create LayoutParams suited to that parent's type.
        // Passing false stops it attaching, because attaching inside inflate would make it return
        // the parent instead of the layout root that bind needs.
        View root = inflater.inflate(R.layout.page_content, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, and then parent must be non-null.
            parent.addView(root);
        }
        // The lookups run after the root has been added, so a missing view throws while the root
        // is already inside parent.
        return bind(root);
    }

    @NonNull
    public static PageContentBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so the code after the block can still read the id of
        // the lookup that failed.
        int id;
        // Each failed lookup breaks out of this block, and the only success path returns from
        // inside it. Control therefore reaches the code after the block only when some required
        // view was not found.
        missingId: {
            id = R.id.contentLayout;
            // findChildViewById searches the descendants of rootView, not rootView itself. Its
            // result is assigned through a generic type, so a view with this id but of another
            // class fails with ClassCastException here rather than returning null.
            RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            // Lookups run in field order and stop at the first miss. For example, if contentLayout
            // is found but backButton is absent, id holds R.id.backButton, and no later view is
            // checked.
            id = R.id.backButton;
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.moreButton;
            ImageButton moreButton = ViewBindings.findChildViewById(rootView, id);
            if (moreButton == null) {
                break missingId;
            }

            id = R.id.closeButton;
            ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.coverImage;
            ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.avatarImage;
            ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.shareIcon;
            ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
            if (shareIcon == null) {
                break missingId;
            }

            id = R.id.likeIcon;
            ImageView likeIcon = ViewBindings.findChildViewById(rootView, id);
            if (likeIcon == null) {
                break missingId;
            }

            id = R.id.commentIcon;
            ImageView commentIcon = ViewBindings.findChildViewById(rootView, id);
            if (commentIcon == null) {
                break missingId;
            }

            id = R.id.moreIcon;
            ImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
            if (moreIcon == null) {
                break missingId;
            }

            id = R.id.statusIcon;
            ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
            if (statusIcon == null) {
                break missingId;
            }

            id = R.id.verifiedIcon;
            ImageView verifiedIcon = ViewBindings.findChildViewById(rootView, id);
            if (verifiedIcon == null) {
                break missingId;
            }

            id = R.id.tagLayout;
            ChildEllipsisLinearLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
            if (tagLayout == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.nameText;
            EmojiAppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.descriptionText;
            FixEmojiEllipsizeEndTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.coordinatorLayout;
            CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
            if (coordinatorLayout == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.emptyStub;
            ViewStub emptyStub = ViewBindings.findChildViewById(rootView, id);
            if (emptyStub == null) {
                break missingId;
            }

            id = R.id.errorStub;
            ViewStub errorStub = ViewBindings.findChildViewById(rootView, id);
            if (errorStub == null) {
                break missingId;
            }

            // The root is cast only after all 23 children are found, so a root that is not a
            // ConstraintLayout gives a ClassCastException, not the missing-view exception.
            return new PageContentBinding((ConstraintLayout) rootView, contentLayout, backButton, moreButton,
                    closeButton, coverImage, avatarImage, shareIcon, likeIcon, commentIcon, moreIcon, statusIcon,
                    verifiedIcon, tagLayout, titleText, nameText, descriptionText, appBar, coordinatorLayout, divider,
                    refreshLayout, titleBar, emptyStub, errorStub);
        }
        // getResourceName returns the full package:id/entry form. If it cannot resolve id, it
        // throws Resources.NotFoundException instead of the exception below.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked exception, so callers of bind and inflate need not declare or catch it. The
        // message is the fixed prefix followed by the resource name from the line above.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
