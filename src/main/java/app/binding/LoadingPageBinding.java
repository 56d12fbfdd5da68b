/*
 * Wraps the loading_page layout: inflate or inflateAttached creates the view, then bind requires a
 * container, a loading status view, a divider and a title bar before storing them. The root is
 * cast to ConstraintLayout, and any missing child aborts with a NullPointerException naming its
 * id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.PageLoadingStatusView;
import com.zendator.galnoto.views.TitleBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoadingPageBinding implements ViewBinding {

    private final ConstraintLayout root;

    public final FrameLayout container;

    public final PageLoadingStatusView loadingStatus;

    /**
     * Filled from the titleDivider id rather than an id named after this field.
     */
    public final View divider;

    public final TitleBarLayout titleBar;

    private LoadingPageBinding(
            ConstraintLayout root,
            FrameLayout container,
            PageLoadingStatusView loadingStatus,
            View divider,
            TitleBarLayout titleBar
    ) {
        this.root = root;
        this.container = container;
        this.loadingStatus = loadingStatus;
        this.divider = divider;
        this.titleBar = titleBar;
    }

    /**
     * Checks container, loadingStatus, titleDivider and titleBar in that order; id keeps the last
     * tried value, so the first missing one is reported.
     */
    public static LoadingPageBinding bind(View view) {
        int id;
        id = R.id.container;
        FrameLayout container = ViewBindings.findChildViewById(view, id);
        if (container != null) {
            id = R.id.loadingStatus;
            PageLoadingStatusView loadingStatus = ViewBindings.findChildViewById(view, id);
            if (loadingStatus != null) {
                id = R.id.titleDivider;
                View divider = ViewBindings.findChildViewById(view, id);
                if (divider != null) {
                    id = R.id.titleBar;
                    TitleBarLayout titleBar = ViewBindings.findChildViewById(view, id);
                    if (titleBar != null) {
                        // Reached only when all four lookups succeeded; the cast fails with
                        // ClassCastException if the root is not a ConstraintLayout.
                        return new LoadingPageBinding(
                                (ConstraintLayout) view,
                                container,
                                loadingStatus,
                                divider,
                                titleBar
                        );
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    public static LoadingPageBinding inflate(LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    /**
     * Inflates detached so the returned view is the layout root, then attaches it to group only on
     * request; group must be non-null in that case.
     */
    public static LoadingPageBinding inflateAttached(
            LayoutInflater inflater,
            ViewGroup group,
            boolean attachToParent
    ) {
        View view = inflater.inflate(
                R.layout.loading_page,
                group,
                false
        );

        if (attachToParent) {
            group.addView(view);
        }

        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
