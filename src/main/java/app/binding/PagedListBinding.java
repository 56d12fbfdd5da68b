/*
 * Gives typed access to eight children of a ConstraintLayout screen, including a title bar, a
 * RecyclerView, a ViewPager2 and a loading-status view. The one-argument inflate delegates to the
 * three-argument form with no parent, which inflates the layout and feeds its root to bind. bind
 * resolves all eight children in order and throws, naming the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zendator.library.views.NotFontScaleTextView;
import com.zendator.galnoto.views.PageLoadingStatusView;
import com.zendator.galnoto.views.ShadowBlurConstraintLayout;
import com.zendator.galnoto.views.TitleBarLayout;

public final class PagedListBinding implements ViewBinding {
    /**
     * Holds the ShadowBlurConstraintLayout child found by ID, which is a different object from the
     * root kept in rootView.
     */
    public final ShadowBlurConstraintLayout constraintLayout;

    public final ImageView geideId;

    public final RecyclerView goods;

    public final NotFontScaleTextView hostName;

    public final PageLoadingStatusView refreshLayout;

    private final ConstraintLayout rootView;

    public final View searchView;

    public final TitleBarLayout titleBar;

    public final ViewPager2 viewPager2;

    private PagedListBinding(ConstraintLayout constraintLayout, ShadowBlurConstraintLayout shadowBlurConstraintLayout, ImageView imageView, RecyclerView recyclerView, NotFontScaleTextView notFontScaleTextView, PageLoadingStatusView pageLoadingStatusView, View view, TitleBarLayout titleBarLayout, ViewPager2 viewPager2) {
        this.rootView = constraintLayout;
        this.constraintLayout = shadowBlurConstraintLayout;
        this.geideId = imageView;
        this.goods = recyclerView;
        this.hostName = notFontScaleTextView;
        this.refreshLayout = pageLoadingStatusView;
        this.searchView = view;
        this.titleBar = titleBarLayout;
        this.viewPager2 = viewPager2;
    }

    public static PagedListBinding bind(View view) {
        // The current lookup ID, updated ahead of each findChildViewById call so the exception at
        // the end reports the right view.
        int i = 2131362100;
        ShadowBlurConstraintLayout shadowBlurConstraintLayout = (ShadowBlurConstraintLayout) ViewBindings.findChildViewById(view, 2131362100);
        if (shadowBlurConstraintLayout != null) {
            i = 2131362272;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131362272);
            if (imageView != null) {
                i = 2131363968;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, 2131363968);
                if (recyclerView != null) {
                    i = 2131364607;
                    NotFontScaleTextView notFontScaleTextView = (NotFontScaleTextView) ViewBindings.findChildViewById(view, 2131364607);
                    if (notFontScaleTextView != null) {
                        i = 2131365743;
                        PageLoadingStatusView pageLoadingStatusView = (PageLoadingStatusView) ViewBindings.findChildViewById(view, 2131365743);
                        if (pageLoadingStatusView != null) {
                            i = 2131365851;
                            View findViewById = ViewBindings.findChildViewById(view, 2131365851);
                            if (findViewById != null) {
                                i = 2131365869;
                                TitleBarLayout titleBarLayout = (TitleBarLayout) ViewBindings.findChildViewById(view, 2131365869);
                                if (titleBarLayout != null) {
                                    i = 2131365981;
                                    // Last of the eight lookups; the binding is built only when
                                    // this one is non-null as well.
                                    ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(view, 2131365981);
                                    if (viewPager2 != null) {
                                        // The root itself is cast to ConstraintLayout; any other
                                        // root type throws ClassCastException here.
                                        return new PagedListBinding((ConstraintLayout) view, shadowBlurConstraintLayout, imageView, recyclerView, notFontScaleTextView, pageLoadingStatusView, findViewById, titleBarLayout, viewPager2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static PagedListBinding inflate(LayoutInflater layoutInflater) {
        // A null parent with z false means the view gets no parent layout parameters and addView
        // is never called.
        return inflate(layoutInflater, null, false);
    }

    public static PagedListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot stays false so inflate returns the layout's root. Attaching through addView
        // when z is true keeps bind working on that root rather than on viewGroup.
        View inflate = layoutInflater.inflate(2131558471, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
