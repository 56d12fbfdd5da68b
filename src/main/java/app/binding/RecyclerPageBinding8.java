/*
 * Binds a page with a RecyclerView, a divider and a title bar under a ConstraintLayout root.
 * inflate builds the tree, and bind resolves the three children in order, throwing on the first
 * missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zendator.galnoto.views.TitleBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerPageBinding8 implements ViewBinding {

    private final ConstraintLayout rootLayout;

    public final RecyclerView recyclerView;
    public final View divider;
    public final TitleBarLayout titleBar;

    /**
     * id tracks the lookup in progress, so a missing title bar leaves it at the third id and the
     * exception names that resource. A root that is not a ConstraintLayout fails its cast only
     * after all three children are found.
     */
    public static RecyclerPageBinding8 bind(View view) {
        int id = 2131363964;
        final RecyclerView recyclerView;
        if ((recyclerView = ((RecyclerView) ViewBindings.findChildViewById(view, id))) != null) {
            final View divider;
            if ((divider = ViewBindings.findChildViewById(view, id = 2131365851)) != null) {
                final TitleBarLayout titleBar;
                if ((titleBar = ((TitleBarLayout) ViewBindings.findChildViewById(view, id = 2131365869))) != null)
                    return new RecyclerPageBinding8((ConstraintLayout) view, recyclerView, divider, titleBar);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static RecyclerPageBinding8 inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates detached, with the parent supplied for layout params. It then attaches the view by
     * addView when asked, which needs a non-null viewGroup, and binds the inflated root.
     */
    public static RecyclerPageBinding8 inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
        final View inflate = layoutInflater.inflate(2131558678, viewGroup, false);
        if (attachToParent)
            viewGroup.addView(inflate);
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }

    private RecyclerPageBinding8(ConstraintLayout rootLayout, RecyclerView recyclerView, View divider, TitleBarLayout titleBar) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.divider = divider;
        this.titleBar = titleBar;
    }
}
