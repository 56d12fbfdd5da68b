/*
 * Holds typed references to the views of the pager_loading layout. inflate builds
 * R.layout.pager_loading and hands its root to bind, which looks up each required child in order
 * and throws with the first missing id. Unlike the other lookups, contentLayout is not searched
 * for: it is the root view itself, so rootView, contentLayout and getRoot all refer to one object.
 * The field topDivider is looked up under the id divider, so error messages and layout edits use
 * that name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.PageLoadingStatusView;
import com.zendator.galnoto.views.TitleBarLayout;

public final class PagerLoadingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Space spacer;

    /**
     * The same object as rootView, so changes made through contentLayout apply to the view
     * returned by getRoot.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final RelativeLayout headerLayout;

    @NonNull
    public final RelativeLayout footerLayout;

    @NonNull
    public final TextView firstLabel;

    @NonNull
    public final TextView secondLabel;

    @NonNull
    public final PageLoadingStatusView loadingStatus;

    /**
     * Filled from R.id.divider, not from an id named topDivider.
     */
    @NonNull
    public final View topDivider;

    @NonNull
    public final TitleBarLayout titleBar;

    @NonNull
    public final View leftDivider;

    @NonNull
    public final View rightDivider;

    @NonNull
    public final ViewPager pager;

    private PagerLoadingBinding(@NonNull ConstraintLayout rootView, @NonNull Space spacer,
            @NonNull ConstraintLayout contentLayout, @NonNull RelativeLayout headerLayout,
            @NonNull RelativeLayout footerLayout, @NonNull TextView firstLabel, @NonNull TextView secondLabel,
            @NonNull PageLoadingStatusView loadingStatus, @NonNull View topDivider, @NonNull TitleBarLayout titleBar,
            @NonNull View leftDivider, @NonNull View rightDivider, @NonNull ViewPager pager) {
        this.rootView = rootView;
        this.spacer = spacer;
        this.contentLayout = contentLayout;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.loadingStatus = loadingStatus;
        this.topDivider = topDivider;
        this.titleBar = titleBar;
        this.leftDivider = leftDivider;
        this.rightDivider = rightDivider;
        this.pager = pager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PagerLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates the tree with no parent and does not attach it, so the caller must place getRoot
        // in a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PagerLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the inflater can build matching LayoutParams. Attaching
        // happens below, so the returned view is the layout root and not the parent.
        View root = inflater.inflate(R.layout.pager_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PagerLoadingBinding bind(@NonNull View rootView) {
        // Kept outside the labeled block so the throw after it can name the lookup that failed.
        int id;
        // A failed lookup breaks out of this block. Success returns from inside it, so control
        // reaches the code after the block only when a view is missing.
        missingId: {
            id = R.id.spacer;
            // spacer is the only lookup that runs before the root is cast below.
            Space spacer = ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            // The root view itself serves as the content layout
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            // Because the root has already been cast above, a root that is not a ConstraintLayout
            // fails with ClassCastException here, before any of the remaining views are checked.
            id = R.id.headerLayout;
            RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.footerLayout;
            RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = R.id.firstLabel;
            TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
            if (firstLabel == null) {
                break missingId;
            }

            id = R.id.secondLabel;
            TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
            if (secondLabel == null) {
                break missingId;
            }

            id = R.id.loadingStatus;
            PageLoadingStatusView loadingStatus = ViewBindings.findChildViewById(rootView, id);
            if (loadingStatus == null) {
                break missingId;
            }

            // A missing view here is reported under the name divider, because that is the id being
            // looked up.
            id = R.id.divider;
            View topDivider = ViewBindings.findChildViewById(rootView, id);
            if (topDivider == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.leftDivider;
            View leftDivider = ViewBindings.findChildViewById(rootView, id);
            if (leftDivider == null) {
                break missingId;
            }

            id = R.id.rightDivider;
            View rightDivider = ViewBindings.findChildViewById(rootView, id);
            if (rightDivider == null) {
                break missingId;
            }

            id = R.id.pager;
            ViewPager pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            // contentLayout is passed twice, as the root and as the content layout, which is what
            // makes the two fields identical.
            return new PagerLoadingBinding(contentLayout, spacer, contentLayout, headerLayout,
                    footerLayout, firstLabel, secondLabel, loadingStatus, topDivider, titleBar, leftDivider,
                    rightDivider, pager);
        }
        // getResourceName gives the package:id/entry form of the failing id, and the message is
        // the fixed prefix followed by it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
