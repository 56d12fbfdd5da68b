/*
 * Binds a ConstraintLayout page holding a TitleBarLayout, a WebView and a plain View. Either
 * inflate overload inflates the layout and calls bind, which resolves the three children and
 * builds the object only if all of them exist.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.views.TitleBarLayout;

public final class WebPageBinding implements ViewBinding {
    /**
     * Same object as rootView; bind passes the root ConstraintLayout for both.
     */
    public final ConstraintLayout main;

    /**
     * Holds the WebView child found under 2131366115.
     */
    public final WebView mapInfoLayout;

    private final ConstraintLayout rootView;

    public final TitleBarLayout titleBar;

    public final View view6;

    private WebPageBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, View view, TitleBarLayout titleBarLayout, WebView webView) {
        this.rootView = constraintLayout;
        this.main = constraintLayout2;
        this.view6 = view;
        this.titleBar = titleBarLayout;
        this.mapInfoLayout = webView;
    }

    public static WebPageBinding bind(View view) {
        // The root is cast before any lookup, so a wrong root type throws ClassCastException ahead
        // of any missing-child check.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // Set before each lookup so the exception names the first child that was not found.
        int i = 2131365851;
        View findViewById = ViewBindings.findChildViewById(view, 2131365851);
        if (findViewById != null) {
            i = 2131365869;
            TitleBarLayout titleBarLayout = (TitleBarLayout) ViewBindings.findChildViewById(view, 2131365869);
            if (titleBarLayout != null) {
                i = 2131366115;
                WebView webView = (WebView) ViewBindings.findChildViewById(view, 2131366115);
                if (webView != null) {
                    return new WebPageBinding(constraintLayout, constraintLayout, findViewById, titleBarLayout, webView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static WebPageBinding inflate(LayoutInflater layoutInflater) {
        // No parent and z false, so the view is inflated detached and never added anywhere.
        return inflate(layoutInflater, null, false);
    }

    public static WebPageBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(2131558499, viewGroup, false);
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
