/*
 * Holds typed references to the views of the item_info layout so callers can reach them without
 * repeated lookups. A binding comes from one of the two inflate methods, which both end in bind,
 * or from calling bind directly on a view tree that is already inflated. bind looks up sixteen
 * required descendants in a fixed order and fails on the first one that is absent, so a
 * constructed binding never has a null field. The root must be a ConstraintLayout, because bind
 * casts it before constructing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.PageLoadingStatusView;
import com.zendator.galnoto.views.ShadowRoundRectTextView;
import com.zendator.galnoto.views.TitleBarLayout;

public final class ItemInfoBinding implements ViewBinding {
    /**
     * Kept private and reached only through getRoot, while the descendant views are public final
     * fields.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout clBodyLayout;

    @NonNull
    public final ConstraintLayout clHeadLayout;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView itemTitleTextView;

    @NonNull
    public final TextView itemTitleTvSubtitle;

    @NonNull
    public final ShadowRoundRectTextView pageBtnOk;

    @NonNull
    public final TextView tvAmount;

    @NonNull
    public final TextView tvLeft;

    @NonNull
    public final TextView tvRight;

    @NonNull
    public final TextView tvTag;

    @NonNull
    public final TextView tvTagL;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTips;

    /**
     * Filled from the view with ID view_loading, which does not match the field name.
     */
    @NonNull
    public final PageLoadingStatusView uiProgressBar;

    @NonNull
    public final View viewLineTop;

    @NonNull
    public final TitleBarLayout viewTitleBar;

    /**
     * Private, so instances come only from bind, which has already checked every argument for null
     * before calling.
     */
    private ItemInfoBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull ConstraintLayout clBodyLayout, @NonNull ConstraintLayout clHeadLayout,
            @NonNull ImageView ivIcon, @NonNull TextView itemTitleTextView,
            @NonNull TextView itemTitleTvSubtitle, @NonNull ShadowRoundRectTextView pageBtnOk,
            @NonNull TextView tvAmount, @NonNull TextView tvLeft, @NonNull TextView tvRight,
            @NonNull TextView tvTag, @NonNull TextView tvTagL, @NonNull TextView tvTime,
            @NonNull TextView tvTips, @NonNull PageLoadingStatusView uiProgressBar,
            @NonNull View viewLineTop, @NonNull TitleBarLayout viewTitleBar) {
        this.rootLayout = rootLayout;
        this.clBodyLayout = clBodyLayout;
        this.clHeadLayout = clHeadLayout;
        this.ivIcon = ivIcon;
        this.itemTitleTextView = itemTitleTextView;
        this.itemTitleTvSubtitle = itemTitleTvSubtitle;
        this.pageBtnOk = pageBtnOk;
        this.tvAmount = tvAmount;
        this.tvLeft = tvLeft;
        this.tvRight = tvRight;
        this.tvTag = tvTag;
        this.tvTagL = tvTagL;
        this.tvTime = tvTime;
        this.tvTips = tvTips;
        this.uiProgressBar = uiProgressBar;
        this.viewLineTop = viewLineTop;
        this.viewTitleBar = viewTitleBar;
    }

    /**
     * Narrows the ViewBinding return type to ConstraintLayout, the type bind cast the root to.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a container and stays
     * detached.
     */
    @NonNull
    public static ItemInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets the inflater build layout parameters suited to it, while
        // attachToRoot false keeps the view out of the parent until the next step decides.
        View root = inflater.inflate(R.layout.item_info, parent, false);
        if (attachToParent) {
            // parent is dereferenced here, so calling with attachToParent true requires a non-null
            // parent.
            parent.addView(root);
        }
        // Attaching happens before bind, so if bind throws, the inflated view is already in the
        // parent.
        return bind(root);
    }

    @NonNull
    public static ItemInfoBinding bind(@NonNull View rootView) {
        // Updated before each lookup so that, when the block is left early, it still names the
        // view that was not found.
        int id;
        // Every break leaves this labeled block and falls through to the throw below; only a
        // complete set of successful lookups reaches the return.
        missingId: {
            // ViewBindings.findChildViewById searches the children of rootView and their
            // descendants, not rootView itself, and returns null when rootView is not a ViewGroup.
            id = R.id.clBodyLayout;
            ConstraintLayout clBodyLayout = ViewBindings.findChildViewById(rootView, id);
            if (clBodyLayout == null) {
                break missingId;
            }

            id = R.id.clHeadLayout;
            ConstraintLayout clHeadLayout = ViewBindings.findChildViewById(rootView, id);
            if (clHeadLayout == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.itemTitleTextView;
            TextView itemTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (itemTitleTextView == null) {
                break missingId;
            }

            id = R.id.itemTitleTv_subtitle;
            TextView itemTitleTvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (itemTitleTvSubtitle == null) {
                break missingId;
            }

            id = R.id.pageBtnOk;
            ShadowRoundRectTextView pageBtnOk = ViewBindings.findChildViewById(rootView, id);
            if (pageBtnOk == null) {
                break missingId;
            }

            id = R.id.tvAmount;
            TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvAmount == null) {
                break missingId;
            }

            id = R.id.tvLeft;
            TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
            if (tvLeft == null) {
                break missingId;
            }

            id = R.id.tvRight;
            TextView tvRight = ViewBindings.findChildViewById(rootView, id);
            if (tvRight == null) {
                break missingId;
            }

            id = R.id.tvTag;
            TextView tvTag = ViewBindings.findChildViewById(rootView, id);
            if (tvTag == null) {
                break missingId;
            }

            id = R.id.tvTagL;
            TextView tvTagL = ViewBindings.findChildViewById(rootView, id);
            if (tvTagL == null) {
                break missingId;
            }

            id = R.id.tvTime;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tvTips;
            TextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            id = R.id.view_loading;
            PageLoadingStatusView uiProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (uiProgressBar == null) {
                break missingId;
            }

            id = R.id.view_line_top;
            View viewLineTop = ViewBindings.findChildViewById(rootView, id);
            if (viewLineTop == null) {
                break missingId;
            }

            id = R.id.viewTitleBar;
            TitleBarLayout viewTitleBar = ViewBindings.findChildViewById(rootView, id);
            if (viewTitleBar == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout; it runs
            // only after all sixteen lookups have succeeded.
            return new ItemInfoBinding((ConstraintLayout) rootView, clBodyLayout, clHeadLayout,
                    ivIcon, itemTitleTextView, itemTitleTvSubtitle, pageBtnOk, tvAmount, tvLeft,
                    tvRight, tvTag, tvTagL, tvTime, tvTips, uiProgressBar, viewLineTop,
                    viewTitleBar);
        }
        // id still holds the last ID tried, so getResourceName yields its full resource name; for
        // example, if tvLeft is absent, the message ends in id/tvLeft.
        String missingId = rootView.getResources().getResourceName(id);
        // Lookups stop at the first missing view, so only one ID is reported even when several are
        // absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
