/*
 * Binds a title bar layout's children to typed fields so callers reach them without id lookups.
 * The inflate overloads inflate R.layout.layout_title_bar, optionally add it to a parent and pass
 * it to bind. bind checks seventeen ids in a fixed order and throws a NullPointerException naming
 * the first missing one; otherwise it casts the root to ConstraintLayout and constructs the
 * binding. Every field is final and set once by the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.zendator.galnoto.R;
import com.zendator.galnoto.views.ShadowBlurView;
import com.zendator.galnoto.views.TitleBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances exist only through bind, so every public field is non-null for any binding a caller
 * holds.
 */
public final class TitleBarBinding2 implements ViewBinding {

    public final View vShadowLine;

    /**
     * Cast to TitleBarLayout in bind, so the view at R.id.base_title_bar_layout must be that class
     * or a subclass; any other class fails with ClassCastException rather than the missing-view
     * message.
     */
    public final TitleBarLayout baseTitleBarLayout;

    public final ShadowBlurView vShadow;

    /**
     * leftView and rightView are declared as Space, so the views at R.id.left_view and
     * R.id.right_view must be Space instances at runtime.
     */
    public final Space leftView;

    public final AppCompatImageView ivTitleBarPost;

    public final AppCompatImageView ivTitleBarSearch;

    /**
     * Each AppCompatTextView field requires the view created at its id to be an AppCompatTextView
     * or a subclass, or the cast in bind throws.
     */
    public final AppCompatTextView tvTitlePost;

    public final AppCompatTextView tvTitleSearch;

    public final AppCompatTextView tvTitle;

    public final AppCompatImageView ivTopShrinkPost;

    public final AppCompatImageView ivTopShrinkSearch;

    public final AppCompatTextView tvTopShrinkTitle;

    public final AppCompatTextView tvTopShrinkTitle2;

    public final AppCompatTextView tvTopShrinkTitle3;

    public final ShapeableImageView ivToolbarMenu;

    public final Space rightView;

    public final AppCompatTextView tvCreditValue;

    /**
     * Private, and exposed through getRoot with ConstraintLayout as its type.
     */
    private final ConstraintLayout rootView;

    /**
     * Parameters are positional and many share AppCompatTextView or AppCompatImageView, so a
     * swapped pair in the bind call would still compile; keep this list and that call in the same
     * order.
     */
    private TitleBarBinding2(ConstraintLayout rootView, View vShadowLine,
            TitleBarLayout baseTitleBarLayout, ShadowBlurView vShadow,
            Space leftView, AppCompatImageView ivTitleBarPost,
            AppCompatImageView ivTitleBarSearch,
            AppCompatTextView tvTitlePost, AppCompatTextView tvTitleSearch,
            AppCompatTextView tvTitle, AppCompatImageView ivTopShrinkPost,
            AppCompatImageView ivTopShrinkSearch,
            AppCompatTextView tvTopShrinkTitle,
            AppCompatTextView tvTopShrinkTitle2,
            AppCompatTextView tvTopShrinkTitle3,
            ShapeableImageView ivToolbarMenu, Space rightView,
            AppCompatTextView tvCreditValue) {
        this.rootView = rootView;
        this.vShadowLine = vShadowLine;
        this.baseTitleBarLayout = baseTitleBarLayout;
        this.vShadow = vShadow;
        this.leftView = leftView;
        this.ivTitleBarPost = ivTitleBarPost;
        this.ivTitleBarSearch = ivTitleBarSearch;
        this.tvTitlePost = tvTitlePost;
        this.tvTitleSearch = tvTitleSearch;
        this.tvTitle = tvTitle;
        this.ivTopShrinkPost = ivTopShrinkPost;
        this.ivTopShrinkSearch = ivTopShrinkSearch;
        this.tvTopShrinkTitle = tvTopShrinkTitle;
        this.tvTopShrinkTitle2 = tvTopShrinkTitle2;
        this.tvTopShrinkTitle3 = tvTopShrinkTitle3;
        this.ivToolbarMenu = ivToolbarMenu;
        this.rightView = rightView;
        this.tvCreditValue = tvCreditValue;
    }

    /**
     * Returns the same view bind received, narrowed from the ViewBinding return type to
     * ConstraintLayout.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the root gets no parent-derived layout
     * parameters.
     */
    public static TitleBarBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null, since addView is called on it directly.
     */
    public static TitleBarBinding2 inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attach is always false here, so the inflater returns the inflated title bar itself
        // rather than parent, and bind can then cast it to ConstraintLayout.
        View root = inflater.inflate(R.layout.layout_title_bar, parent, false);
        // Adding after inflation reproduces the attach behaviour while keeping root as the title
        // bar view.
        if (attachToParent) {
            parent.addView(root);
        }
        // The view is already attached when bind runs, so a missing child throws even after parent
        // has gained the view.
        return bind(root);
    }

    /**
     * Works on any view tree built from this layout; lookups search rootView's descendants, and
     * the root itself is cast only once all seventeen are found.
     */
    public static TitleBarBinding2 bind(View rootView) {
        // Each required view is looked up in turn; the first one missing is reported by its resource name.
        int id;
        // id always holds the id currently being looked up, so when a lookup returns null and
        // control drops out of the nested ifs, the throw reports that id.
        id = R.id.vShadowLine;
        View vShadowLine = ViewBindings.findChildViewById(rootView, R.id.vShadowLine);
        if (vShadowLine != null) {
            id = R.id.base_title_bar_layout;
            TitleBarLayout baseTitleBarLayout = (TitleBarLayout) ViewBindings.findChildViewById(rootView, R.id.base_title_bar_layout);
            if (baseTitleBarLayout != null) {
                // Cast to ShadowBlurView; the two Space lookups follow next, then the title images
                // and texts.
                id = R.id.vShadow;
                ShadowBlurView vShadow = (ShadowBlurView) ViewBindings.findChildViewById(rootView, R.id.vShadow);
                if (vShadow != null) {
                    id = R.id.left_view;
                    Space leftView = (Space) ViewBindings.findChildViewById(rootView, R.id.left_view);
                    if (leftView != null) {
                        id = R.id.ivTitleBarPost;
                        AppCompatImageView ivTitleBarPost = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.ivTitleBarPost);
                        if (ivTitleBarPost != null) {
                            id = R.id.ivTitleBarSearch;
                            AppCompatImageView ivTitleBarSearch = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.ivTitleBarSearch);
                            if (ivTitleBarSearch != null) {
                                id = R.id.tvTitlePost;
                                AppCompatTextView tvTitlePost = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tvTitlePost);
                                if (tvTitlePost != null) {
                                    id = R.id.tvTitleSearch;
                                    AppCompatTextView tvTitleSearch = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tvTitleSearch);
                                    if (tvTitleSearch != null) {
                                        id = R.id.tvTitle;
                                        AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tvTitle);
                                        if (tvTitle != null) {
                                            id = R.id.ivTopShrinkPost;
                                            AppCompatImageView ivTopShrinkPost = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.ivTopShrinkPost);
                                            if (ivTopShrinkPost != null) {
                                                id = R.id.ivTopShrinkSearch;
                                                AppCompatImageView ivTopShrinkSearch = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.ivTopShrinkSearch);
                                                if (ivTopShrinkSearch != null) {
                                                    // The three shrink title views are checked in suffix
                                                    // order, so if tvTopShrinkTitle2 and
                                                    // tvTopShrinkTitle3 are both absent, the error names
                                                    // only tvTopShrinkTitle2.
                                                    id = R.id.tvTopShrinkTitle;
                                                    AppCompatTextView tvTopShrinkTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tvTopShrinkTitle);
                                                    if (tvTopShrinkTitle != null) {
                                                        id = R.id.tvTopShrinkTitle2;
                                                        AppCompatTextView tvTopShrinkTitle2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tvTopShrinkTitle2);
                                                        if (tvTopShrinkTitle2 != null) {
                                                            id = R.id.tvTopShrinkTitle3;
                                                            AppCompatTextView tvTopShrinkTitle3 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tvTopShrinkTitle3);
                                                            if (tvTopShrinkTitle3 != null) {
                                                                id = R.id.ivToolbarMenu;
                                                                ShapeableImageView ivToolbarMenu = (ShapeableImageView) ViewBindings.findChildViewById(rootView, R.id.ivToolbarMenu);
                                                                if (ivToolbarMenu != null) {
                                                                    id = R.id.right_view;
                                                                    Space rightView = (Space) ViewBindings.findChildViewById(rootView, R.id.right_view);
                                                                    if (rightView != null) {
                                                                        // Seventeenth and last lookup; success here is the
                                                                        // only path to a returned binding.
                                                                        id = R.id.tv_credit_value;
                                                                        AppCompatTextView tvCreditValue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_credit_value);
                                                                        if (tvCreditValue != null) {
                                                                            // The root cast is the final step, so a root that is
                                                                            // not a ConstraintLayout passes every lookup and
                                                                            // then fails with ClassCastException.
                                                                            return new TitleBarBinding2((ConstraintLayout) rootView, vShadowLine, baseTitleBarLayout, vShadow, leftView, ivTitleBarPost, ivTitleBarSearch, tvTitlePost, tvTitleSearch, tvTitle, ivTopShrinkPost, ivTopShrinkSearch, tvTopShrinkTitle, tvTopShrinkTitle2, tvTopShrinkTitle3, ivToolbarMenu, rightView, tvCreditValue);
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
                        }
                    }
                }
            }
        }
        // Example: a layout without R.id.ivToolbarMenu passes the first fourteen lookups, id is
        // left at R.id.ivToolbarMenu, and the message ends with id/ivToolbarMenu.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never get a binding with absent views.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
