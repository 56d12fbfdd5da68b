/*
 * Binds a page made of a title bar, three text views, a recycler list, a loading-status view and a
 * divider under a ConstraintLayout root. Either inflate overload inflates detached, may attach the
 * view, then calls bind. bind resolves all seven children in order and throws with the resource
 * name of the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendator.library.recyclerview.FastRecyclerView;
import com.zendator.galnoto.views.PageLoadingStatusView;
import com.zendator.galnoto.views.TitleBarLayout;

public final class RecyclerPageBinding6 implements androidx.viewbinding.ViewBinding {

    private final ConstraintLayout rootView;
    public final TextView title;
    public final TextView subtitle;
    public final TextView caption;
    /**
     * A view of a different class at this id fails the cast in bind with ClassCastException
     * instead of the missing-view exception; the same holds for loadingStatus and titleBar.
     */
    public final FastRecyclerView recyclerView;
    public final PageLoadingStatusView loadingStatus;
    /**
     * Taken as a plain View, so only its presence is required.
     */
    public final View divider;
    public final TitleBarLayout titleBar;

    private RecyclerPageBinding6(ConstraintLayout constraintLayout, TextView titleText, TextView subtitleText,
        TextView captionText, FastRecyclerView recyclerView,
        PageLoadingStatusView loadingStatus, View divider, TitleBarLayout titleBarLayout) {
        rootView = constraintLayout;
        title = titleText;
        subtitle = subtitleText;
        caption = captionText;
        this.recyclerView = recyclerView;
        this.loadingStatus = loadingStatus;
        this.divider = divider;
        titleBar = titleBarLayout;
    }

    /**
     * No parent and no attachment, so root layout attributes that need a parent are not turned
     * into LayoutParams.
     */
    public static RecyclerPageBinding6 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches here; addView runs only when b is true, so viewGroup must then be
     * non-null.
     */
    public static RecyclerPageBinding6 inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean b) {
        View view = inflater.inflate(2131558447, viewGroup, false);
        if (b) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    /**
     * Children are resolved from title through titleBar, and the root is cast only at the end. A
     * view that is not a ViewGroup fails at title's id, because findChildViewById looks only
     * beneath the given view.
     */
    public static RecyclerPageBinding6 bind(View view) {
        int id;
        id = 2131362280;
        TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (title != null) {
            id = 2131362291;
            TextView subtitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (subtitle != null) {
                id = 2131362292;
                TextView caption = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (caption != null) {
                    id = 2131363876;
                    FastRecyclerView recyclerView = (FastRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (recyclerView != null) {
                        id = 2131365743;
                        PageLoadingStatusView loadingStatus = (PageLoadingStatusView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (loadingStatus != null) {
                            id = 2131365851;
                            View divider = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                            if (divider != null) {
                                id = 2131365869;
                                TitleBarLayout titleBar = (TitleBarLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                if (titleBar != null) {
                                    return new RecyclerPageBinding6((ConstraintLayout) view,
                                        title, subtitle, caption, recyclerView,
                                        loadingStatus, divider, titleBar);
                                }
                            }
                        }
                    }
                }
            }
        }

        // id holds the first id whose lookup came back null. For example, with title, subtitle and
        // caption found but the recycler missing, the recycler's resource name is reported.
        String resName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: "
            .concat(resName));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
