/*
 * Binds progress-dialog views that are inflated straight into a parent supplied by the caller.
 * inflate adds the layout's views to that parent and then binds the parent itself, so the parent
 * becomes the binding's root. bind finds four children by ID and throws with the missing ID's
 * resource name if any one is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.zendator.library.views.NotFontScaleTextView;
import com.zendator.library.views.dialog.CircleProgress;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProgressDialogBinding implements ViewBinding {
    /**
     * Typed as plain View because the root is whatever parent the caller passed, not a view from
     * this layout.
     */
    private final View rootView;

    public final CircleProgress progressBar;

    public final LottieAnimationView lottieAnimation;

    public final ImageView icon;

    public final NotFontScaleTextView label;

    private ProgressDialogBinding(
        View rootView,
        CircleProgress progressBar,
        LottieAnimationView lottieAnimation,
        ImageView icon,
        NotFontScaleTextView label
    ) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.lottieAnimation = lottieAnimation;
        this.icon = icon;
        this.label = label;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * view is never cast, so any View can be the root. If it is not a ViewGroup, findChildViewById
     * finds nothing and the first lookup fails.
     */
    public static ProgressDialogBinding bind(View view) {
        int viewId;
        CircleProgress progressBar;
        LottieAnimationView lottieAnimation;
        ImageView icon;
        NotFontScaleTextView label;
        missingId: {
            viewId = 2131362062;
            {
                View view_progress_bar = ViewBindings.findChildViewById(view, viewId);
                if (view_progress_bar == null) {
                    break missingId;
                }
                progressBar = (CircleProgress)view_progress_bar;
            }
            viewId = 2131363365;
            {
                View view_lottie_animation = ViewBindings.findChildViewById(view, viewId);
                if (view_lottie_animation == null) {
                    break missingId;
                }
                lottieAnimation = (LottieAnimationView)view_lottie_animation;
            }
            viewId = 2131363366;
            {
                View view_icon = ViewBindings.findChildViewById(view, viewId);
                if (view_icon == null) {
                    break missingId;
                }
                icon = (ImageView)view_icon;
            }
            viewId = 2131364618;
            {
                View view_label = ViewBindings.findChildViewById(view, viewId);
                if (view_label == null) {
                    break missingId;
                }
                label = (NotFontScaleTextView)view_label;
            }
            return new ProgressDialogBinding(view, progressBar, lottieAnimation, icon, label);
        }
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * parent is mandatory because the layout is attached to it during inflation. A null parent
     * fails immediately with the message "parent".
     */
    public static ProgressDialogBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to parent and returns parent, so the inflated views
        // are never held on their own.
        inflater.inflate(2131559127, parent);
        // Binding the parent lets the lookups reach the views that were just added to it,
        // alongside any children the parent already had.
        return bind(parent);
    }
}
