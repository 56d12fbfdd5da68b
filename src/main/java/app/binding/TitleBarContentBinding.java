/*
 * Binds a title-bar layout rooted in a ConstraintLayout with twelve required children: five plain
 * views, four text views, two image views and a TitleBarLayout. Both inflate overloads end in
 * bind, the one-argument form passing no parent. bind looks the children up in a fixed nested
 * order and either returns a binding with every field set or throws, naming the first ID it could
 * not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.views.TitleBarLayout;

public final class TitleBarContentBinding implements ViewBinding {
    /**
     * bottomDivider, dividerLeft, dividerRight, placeholderView and topDivider are kept as plain
     * View, so bind applies no cast to them and only their absence can fail the binding.
     */
    public final View bottomDivider;
    public final AppCompatImageView actionIcon;
    public final AppCompatImageView backIcon;
    public final View dividerLeft;
    public final View dividerRight;
    public final AppCompatTextView hintText;
    public final AppCompatTextView labelText;
    public final View placeholderView;
    private final ConstraintLayout rootView;
    public final AppCompatTextView subtitleText;
    /**
     * Found as a descendant of the ConstraintLayout root and checked last, so a layout missing it
     * still pays for the eleven earlier lookups before failing.
     */
    public final TitleBarLayout titleBar;
    public final AppCompatTextView titleText;
    public final View topDivider;

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * The parameter order follows the lookup order in bind rather than the field declaration
     * order; because several neighbouring parameters share a type, a swapped argument in bind
     * would still compile.
     */
    private TitleBarContentBinding(ConstraintLayout rootView, View topDivider, View bottomDivider, AppCompatTextView titleText, AppCompatImageView backIcon, AppCompatTextView subtitleText, View dividerLeft, View dividerRight, AppCompatTextView labelText, AppCompatImageView actionIcon, AppCompatTextView hintText, View placeholderView, TitleBarLayout titleBar) {
        this.rootView = rootView;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.titleText = titleText;
        this.backIcon = backIcon;
        this.subtitleText = subtitleText;
        this.dividerLeft = dividerLeft;
        this.dividerRight = dividerRight;
        this.labelText = labelText;
        this.actionIcon = actionIcon;
        this.hintText = hintText;
        this.placeholderView = placeholderView;
        this.titleBar = titleBar;
    }

    /**
     * With no parent the root is inflated without parent-derived layout parameters and is left
     * unattached for the caller to place.
     */
    public static TitleBarContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TitleBarContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root itself for bind; addView then
        // attaches it only when asked, and requires a non-null parent in that case.
        View root = inflater.inflate(2131558495, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TitleBarContentBinding bind(View rootView) {
        // Worked trace: if both dividers and titleText are found but backIcon is not, i is
        // 2131364159 at the throw, and every later lookup is skipped.
        int i = 2131364156;
        View topDivider = ViewBindings.findChildViewById(rootView, 2131364156);
        if (topDivider != null) {
            i = 2131364157;
            View bottomDivider = ViewBindings.findChildViewById(rootView, 2131364157);
            if (bottomDivider != null) {
                i = 2131364158;
                AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131364158);
                if (titleText != null) {
                    i = 2131364159;
                    // Cast to AppCompatImageView; a view of another type at this ID throws
                    // ClassCastException instead of the missing-view error.
                    AppCompatImageView backIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131364159);
                    if (backIcon != null) {
                        i = 2131364161;
                        AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131364161);
                        if (subtitleText != null) {
                            i = 2131364163;
                            View dividerLeft = ViewBindings.findChildViewById(rootView, 2131364163);
                            if (dividerLeft != null) {
                                i = 2131364164;
                                View dividerRight = ViewBindings.findChildViewById(rootView, 2131364164);
                                if (dividerRight != null) {
                                    i = 2131364165;
                                    AppCompatTextView labelText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131364165);
                                    if (labelText != null) {
                                        i = 2131364166;
                                        AppCompatImageView actionIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131364166);
                                        if (actionIcon != null) {
                                            i = 2131364168;
                                            AppCompatTextView hintText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131364168);
                                            if (hintText != null) {
                                                i = 2131365851;
                                                View placeholderView = ViewBindings.findChildViewById(rootView, 2131365851);
                                                if (placeholderView != null) {
                                                    i = 2131365869;
                                                    // The cast to TitleBarLayout throws
                                                    // ClassCastException if the view at this ID is of
                                                    // another type.
                                                    TitleBarLayout titleBar = (TitleBarLayout) ViewBindings.findChildViewById(rootView, 2131365869);
                                                    if (titleBar != null) {
                                                        // The root is cast to ConstraintLayout; arguments
                                                        // are passed in the constructor's parameter order,
                                                        // which matches the lookup order above.
                                                        return new TitleBarContentBinding((ConstraintLayout) rootView, topDivider, bottomDivider, titleText, backIcon, subtitleText, dividerLeft, dividerRight, labelText, actionIcon, hintText, placeholderView, titleBar);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts i to its full resource name for the message, and throws
        // Resources.NotFoundException if the ID has no name in these resources.
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
