/*
 * Exposes a WebView together with a title bar, body layout, dividers, labels and a shadow view
 * from a layout whose root is a ConstraintLayout. The inflate overloads build the tree from a
 * fixed layout resource and pass it to bind. bind looks up twelve children by id in a fixed order
 * and throws naming the first one missing; otherwise it builds an instance whose fields are all
 * non-null. headerLayout is not looked up but holds the root itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendator.library.views.NotFontScaleTextView;
import com.zendator.galnoto.R;
import com.zendator.galnoto.views.ShadowBlurView;
import com.zendator.galnoto.views.TitleBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WebPageBinding4 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout bodyLayout;

    @NonNull
    public final View divider;

    /**
     * Not filled by a child lookup: bind assigns the root view here, so headerLayout and getRoot()
     * return the same object.
     */
    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final NotFontScaleTextView leftLabel;

    @NonNull
    public final NotFontScaleTextView rightLabel;

    @NonNull
    public final View secondDivider;

    @NonNull
    public final ShadowBlurView shadowView;

    @NonNull
    public final NotFontScaleTextView subtitleView;

    @NonNull
    public final View thirdDivider;

    @NonNull
    public final NotFontScaleTextView titleView;

    @NonNull
    public final TitleBarLayout titleBar;

    @NonNull
    public final NotFontScaleTextView footerView;

    @NonNull
    public final WebView webView;

    /**
     * Private so that only bind, after confirming every view exists, can create an instance.
     */
    private WebPageBinding4(@NonNull final ConstraintLayout rootView,
            @NonNull final ConstraintLayout bodyLayout, @NonNull final View divider,
            @NonNull final ConstraintLayout headerLayout,
            @NonNull final NotFontScaleTextView leftLabel,
            @NonNull final NotFontScaleTextView rightLabel, @NonNull final View secondDivider,
            @NonNull final ShadowBlurView shadowView,
            @NonNull final NotFontScaleTextView subtitleView, @NonNull final View thirdDivider,
            @NonNull final NotFontScaleTextView titleView, @NonNull final TitleBarLayout titleBar,
            @NonNull final NotFontScaleTextView footerView, @NonNull final WebView webView) {
        this.rootView = rootView;
        this.bodyLayout = bodyLayout;
        this.divider = divider;
        this.headerLayout = headerLayout;
        this.leftLabel = leftLabel;
        this.rightLabel = rightLabel;
        this.secondDivider = secondDivider;
        this.shadowView = shadowView;
        this.subtitleView = subtitleView;
        this.thirdDivider = thirdDivider;
        this.titleView = titleView;
        this.titleBar = titleBar;
        this.footerView = footerView;
        this.webView = webView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root cast in bind, which is also the object held in headerLayout.
        return rootView;
    }

    @NonNull
    public static WebPageBinding4 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebPageBinding4 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false; parent, when given, only lets the inflater make layout params
        // fitting that parent, and attachment happens just below.
        View root = inflater.inflate(2131559119, parent, false);
        // If attachToParent is true, parent must be non-null, as addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebPageBinding4 bind(@NonNull View rootView) {
        // Holds the id being looked up so a failed lookup leaves it pointing at the missing child.
        int id;
        // Leaves the block with the id of the first required child that is missing.
        missingId: {
            id = R.id.bodyLayout;
            ConstraintLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
            if (bodyLayout == null) {
                break missingId;
            }

            // Cast right after the first lookup: if bodyLayout is present but the root is not a
            // ConstraintLayout, ClassCastException is thrown here before the remaining children
            // are checked.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = R.id.footerView;
            NotFontScaleTextView footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }

            id = R.id.leftLabel;
            NotFontScaleTextView leftLabel = ViewBindings.findChildViewById(rootView, id);
            if (leftLabel == null) {
                break missingId;
            }

            id = R.id.rightLabel;
            NotFontScaleTextView rightLabel = ViewBindings.findChildViewById(rootView, id);
            if (rightLabel == null) {
                break missingId;
            }

            id = R.id.subtitleView;
            NotFontScaleTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = R.id.titleView;
            NotFontScaleTextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.shadowView;
            ShadowBlurView shadowView = ViewBindings.findChildViewById(rootView, id);
            if (shadowView == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.secondDivider;
            View secondDivider = ViewBindings.findChildViewById(rootView, id);
            if (secondDivider == null) {
                break missingId;
            }

            id = R.id.thirdDivider;
            View thirdDivider = ViewBindings.findChildViewById(rootView, id);
            if (thirdDivider == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // root fills both the rootView and headerLayout parameters. The three View dividers
            // share a type, as do the five NotFontScaleTextView labels, so argument order must
            // match the constructor exactly.
            return new WebPageBinding4(root, bodyLayout, divider, root, leftLabel,
                    rightLabel, secondDivider, shadowView, subtitleView, thirdDivider, titleView,
                    titleBar, footerView, webView);
        }
        // Turns the numeric id of the first missing child into its resource name; for example,
        // with both webView and titleBar absent, titleBar is named because it is checked first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
