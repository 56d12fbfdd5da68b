/*
 * Wraps an already-built view tree whose root is a FrameLayout and holds typed references to eight
 * of its descendants, so callers do not need their own lookups. inflate builds the tree from a
 * layout resource, optionally adds it to a parent, and hands it to bind. bind resolves every child
 * by ID in a fixed order and either returns a fully populated, unchanging instance or throws.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AvatarFrameBinding implements ViewBinding {
    public final ImageView countdownHour;

    public final ImageView countdownMinute;

    public final TextView day;

    public final View divider7;

    public final View divider9;

    public final ImageFilterView materialToolbar2;

    public final ImageView materialToolbar4;

    private final FrameLayout rootView;

    public final View view18;

    /**
     * Private, so bind is the only way in. The arguments follow bind's lookup order rather than
     * the field order, so the three ImageViews and three plain Views must stay in matching
     * positions.
     */
    private AvatarFrameBinding(FrameLayout frameLayout, ImageView imageView, ImageView imageView2, ImageFilterView imageFilterView, ImageView imageView3, TextView textView, View view, View view2, View view3) {
        this.rootView = frameLayout;
        this.countdownHour = imageView;
        this.countdownMinute = imageView2;
        this.materialToolbar2 = imageFilterView;
        this.materialToolbar4 = imageView3;
        this.day = textView;
        this.divider7 = view;
        this.divider9 = view2;
        this.view18 = view3;
    }

    public static AvatarFrameBinding bind(View view) {
        // i always holds the ID of the lookup being attempted, so the exception names the first
        // missing view. For example, if the first two are found and the third is null, i is
        // 2131363239 at the throw.
        int i = 2131362989;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131362989);
        if (imageView != null) {
            i = 2131363154;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, 2131363154);
            if (imageView2 != null) {
                i = 2131363239;
                ImageFilterView imageFilterView = (ImageFilterView) ViewBindings.findChildViewById(view, 2131363239);
                if (imageFilterView != null) {
                    i = 2131363425;
                    ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, 2131363425);
                    if (imageView3 != null) {
                        i = 2131364725;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131364725);
                        if (textView != null) {
                            i = 2131365519;
                            View findViewById = ViewBindings.findChildViewById(view, 2131365519);
                            if (findViewById != null) {
                                i = 2131365684;
                                View findViewById2 = ViewBindings.findChildViewById(view, 2131365684);
                                if (findViewById2 != null) {
                                    i = 2131365867;
                                    View findViewById3 = ViewBindings.findChildViewById(view, 2131365867);
                                    if (findViewById3 != null) {
                                        // All lookups succeeded. The passed-in view must itself be
                                        // a FrameLayout, otherwise a ClassCastException is thrown
                                        // here instead of the NullPointerException below.
                                        return new AvatarFrameBinding((FrameLayout) view, imageView, imageView2, imageFilterView, imageView3, textView, findViewById, findViewById2, findViewById3);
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

    public static AvatarFrameBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is false, so the parent only supplies layout parameters and inflate returns
        // the layout's own root; when z is true, the view is added by hand before binding.
        View inflate = layoutInflater.inflate(2131558716, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
