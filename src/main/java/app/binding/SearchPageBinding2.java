/*
 * Gives typed access to a search page layout with twenty-three children under a ConstraintLayout
 * root: an EditTextWithClearView, six AppCompatImageViews, three ShadowRoundRectViews, eight
 * AppCompatTextViews, four plain Views and a TitleBarLayout. inflate builds the tree and passes
 * its root to bind. bind performs twenty-three separate subtree searches in a fixed order and
 * stops at the first child that is missing, throwing an exception with that child's resource name.
 * The constructor receives the views positionally in that same lookup order, so the order of the
 * lookups fixes which view each field ends up holding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendator.galnoto.views.EditTextWithClearView;
import com.zendator.galnoto.views.ShadowRoundRectView;
import com.zendator.galnoto.views.TitleBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchPageBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * The text input, obtained from the first lookup. A view under that ID of a different class
     * fails binding with ClassCastException.
     */
    @NonNull
    public final EditTextWithClearView inputSearch;
    /**
     * This field and the next five are filled from the six AppCompatImageView lookups, in the
     * order bind performs them; no type check separates one from another.
     */
    @NonNull
    public final AppCompatImageView inputSearchBack;
    @NonNull
    public final AppCompatImageView inputSearchClose;
    @NonNull
    public final AppCompatImageView inputSearchSearch;
    @NonNull
    public final AppCompatImageView inputSearchVoice;
    @NonNull
    public final AppCompatImageView myListTitleAdd;
    @NonNull
    public final AppCompatImageView myListTitleReturn;
    /**
     * cardOne, cardThree and cardTwo receive the first, second and third ShadowRoundRectView
     * found. So cardThree holds the view at 2131364049 and cardTwo the view at 2131364052.
     */
    @NonNull
    public final ShadowRoundRectView cardOne;
    @NonNull
    public final ShadowRoundRectView cardThree;
    @NonNull
    public final ShadowRoundRectView cardTwo;
    /**
     * threeTitle through threeTitle7 receive the eight AppCompatTextView lookups in order, from
     * 2131364632 for threeTitle to 2131365208 for threeTitle7.
     */
    @NonNull
    public final AppCompatTextView threeTitle;
    @NonNull
    public final AppCompatTextView threeTitle1;
    @NonNull
    public final AppCompatTextView threeTitle2;
    @NonNull
    public final AppCompatTextView threeTitle3;
    @NonNull
    public final AppCompatTextView threeTitle4;
    @NonNull
    public final AppCompatTextView threeTitle5;
    @NonNull
    public final AppCompatTextView threeTitle6;
    @NonNull
    public final AppCompatTextView threeTitle7;
    /**
     * The four plain View fields take the last four non-title lookups in order. divideOne gets
     * 2131365599, divideThree gets 2131365600, divideTwo gets 2131365640 and divider4 gets
     * 2131365851.
     */
    @NonNull
    public final View divideOne;
    @NonNull
    public final View divideThree;
    @NonNull
    public final View divideTwo;
    @NonNull
    public final View divider4;
    /**
     * Filled from the last lookup, at 2131365869.
     */
    @NonNull
    public final TitleBarLayout myListTitle;

    /**
     * Twenty-four positional parameters with long runs of a single type, so moving any argument
     * within a run still compiles but silently rebinds fields. The assignments below mirror the
     * parameter order one to one.
     */
    private SearchPageBinding2(@NonNull ConstraintLayout constraintLayout,
                               @NonNull EditTextWithClearView editTextWithClearView,
                               @NonNull AppCompatImageView appCompatImageView,
                               @NonNull AppCompatImageView appCompatImageView2,
                               @NonNull AppCompatImageView appCompatImageView3,
                               @NonNull AppCompatImageView appCompatImageView4,
                               @NonNull AppCompatImageView appCompatImageView5,
                               @NonNull AppCompatImageView appCompatImageView6,
                               @NonNull ShadowRoundRectView shadowRoundRectView,
                               @NonNull ShadowRoundRectView shadowRoundRectView2,
                               @NonNull ShadowRoundRectView shadowRoundRectView3,
                               @NonNull AppCompatTextView appCompatTextView,
                               @NonNull AppCompatTextView appCompatTextView2,
                               @NonNull AppCompatTextView appCompatTextView3,
                               @NonNull AppCompatTextView appCompatTextView4,
                               @NonNull AppCompatTextView appCompatTextView5,
                               @NonNull AppCompatTextView appCompatTextView6,
                               @NonNull AppCompatTextView appCompatTextView7,
                               @NonNull AppCompatTextView appCompatTextView8,
                               @NonNull View view, @NonNull View view2, @NonNull View view3,
                               @NonNull View view4, @NonNull TitleBarLayout titleBarLayout) {
        this.rootView = constraintLayout;
        this.inputSearch = editTextWithClearView;
        this.inputSearchBack = appCompatImageView;
        this.inputSearchClose = appCompatImageView2;
        this.inputSearchSearch = appCompatImageView3;
        this.inputSearchVoice = appCompatImageView4;
        this.myListTitleAdd = appCompatImageView5;
        this.myListTitleReturn = appCompatImageView6;
        this.cardOne = shadowRoundRectView;
        this.cardThree = shadowRoundRectView2;
        this.cardTwo = shadowRoundRectView3;
        this.threeTitle = appCompatTextView;
        this.threeTitle1 = appCompatTextView2;
        this.threeTitle2 = appCompatTextView3;
        this.threeTitle3 = appCompatTextView4;
        this.threeTitle4 = appCompatTextView5;
        this.threeTitle5 = appCompatTextView6;
        this.threeTitle6 = appCompatTextView7;
        this.threeTitle7 = appCompatTextView8;
        this.divideOne = view;
        this.divideThree = view2;
        this.divideTwo = view3;
        this.divider4 = view4;
        this.myListTitle = titleBarLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SearchPageBinding2 bind(@NonNull View view) {
        // i always holds the ID of the lookup in progress, so when any of the twenty-three lookups
        // returns null, the exception at the end reports exactly that one.
        int i = 2131362471;
        // findChildViewById searches the descendants of view, not view itself, so no child can
        // resolve to the root.
        EditTextWithClearView editTextWithClearView = (EditTextWithClearView) ViewBindings.findChildViewById(view, i);
        if (editTextWithClearView != null) {
            i = 2131362996;
            // These six lookups all cast to AppCompatImageView. A missing view throws the
            // missing-view error; a view of another class throws ClassCastException.
            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
            if (appCompatImageView != null) {
                i = 2131362997;
                AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                if (appCompatImageView2 != null) {
                    i = 2131362998;
                    AppCompatImageView appCompatImageView3 = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                    if (appCompatImageView3 != null) {
                        i = 2131362999;
                        AppCompatImageView appCompatImageView4 = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                        if (appCompatImageView4 != null) {
                            i = 2131363065;
                            AppCompatImageView appCompatImageView5 = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                            if (appCompatImageView5 != null) {
                                i = 2131363066;
                                AppCompatImageView appCompatImageView6 = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                                if (appCompatImageView6 != null) {
                                    i = 2131364048;
                                    // Each of the three card lookups requires a
                                    // ShadowRoundRectView, or a subclass of it, under its ID.
                                    ShadowRoundRectView shadowRoundRectView = (ShadowRoundRectView) ViewBindings.findChildViewById(view, i);
                                    if (shadowRoundRectView != null) {
                                        i = 2131364049;
                                        ShadowRoundRectView shadowRoundRectView2 = (ShadowRoundRectView) ViewBindings.findChildViewById(view, i);
                                        if (shadowRoundRectView2 != null) {
                                            i = 2131364052;
                                            ShadowRoundRectView shadowRoundRectView3 = (ShadowRoundRectView) ViewBindings.findChildViewById(view, i);
                                            if (shadowRoundRectView3 != null) {
                                                i = 2131364632;
                                                // The eight title lookups run from here to
                                                // 2131365208. Any view under one of these IDs that
                                                // is not an AppCompatTextView fails the cast.
                                                AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                                if (appCompatTextView != null) {
                                                    i = 2131364633;
                                                    AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                                    if (appCompatTextView2 != null) {
                                                        i = 2131364634;
                                                        AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                                        if (appCompatTextView3 != null) {
                                                            i = 2131364635;
                                                            AppCompatTextView appCompatTextView4 = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                                            if (appCompatTextView4 != null) {
                                                                i = 2131364636;
                                                                AppCompatTextView appCompatTextView5 = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                                                if (appCompatTextView5 != null) {
                                                                    i = 2131364756;
                                                                    AppCompatTextView appCompatTextView6 = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                                                    if (appCompatTextView6 != null) {
                                                                        i = 2131364757;
                                                                        AppCompatTextView appCompatTextView7 = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                                                        if (appCompatTextView7 != null) {
                                                                            i = 2131365208;
                                                                            AppCompatTextView appCompatTextView8 = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                                                            if (appCompatTextView8 != null) {
                                                                                i = 2131365599;
                                                                                // The four divider lookups apply no cast, so absence
                                                                                // is their only failure.
                                                                                View divideOne = ViewBindings.findChildViewById(view, i);
                                                                                if (divideOne != null) {
                                                                                    i = 2131365600;
                                                                                    View divideThree = ViewBindings.findChildViewById(view, i);
                                                                                    if (divideThree != null) {
                                                                                        i = 2131365640;
                                                                                        View divideTwo = ViewBindings.findChildViewById(view, i);
                                                                                        if (divideTwo != null) {
                                                                                            i = 2131365851;
                                                                                            // The same ID serves as the divider in
                                                                                            // DetailPageBinding2 and RecyclerPageBinding4. Here
                                                                                            // it feeds divider4.
                                                                                            View divider4 = ViewBindings.findChildViewById(view, i);
                                                                                            if (divider4 != null) {
                                                                                                i = 2131365869;
                                                                                                // The same ID is cast to TitleBarLayout in
                                                                                                // DetailPageBinding2 and RecyclerPageBinding4.
                                                                                                TitleBarLayout titleBarLayout = (TitleBarLayout) ViewBindings.findChildViewById(view, i);
                                                                                                if (titleBarLayout != null) {
                                                                                                    // Reached only after every lookup succeeded. The
                                                                                                    // root cast makes bind reject any root that is not a
                                                                                                    // ConstraintLayout, and the remaining arguments
                                                                                                    // follow lookup order.
                                                                                                    return new SearchPageBinding2((ConstraintLayout) view, editTextWithClearView, appCompatImageView, appCompatImageView2, appCompatImageView3, appCompatImageView4, appCompatImageView5, appCompatImageView6, shadowRoundRectView, shadowRoundRectView2, shadowRoundRectView3, appCompatTextView, appCompatTextView2, appCompatTextView3, appCompatTextView4, appCompatTextView5, appCompatTextView6, appCompatTextView7, appCompatTextView8, divideOne, divideThree, divideTwo, divider4, titleBarLayout);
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
                            }
                        }
                    }
                }
            }
        }
        // For example, if the second card lookup returns null, i is 2131364049 here and that ID's
        // resource name goes into the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static SearchPageBinding2 inflate(@NonNull LayoutInflater layoutInflater) {
        // A null parent leaves the root without parent-specific layout parameters.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static SearchPageBinding2 inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot false keeps the return value as the new root, which bind needs; the parent,
        // if any, only supplies layout parameters here.
        View inflate = layoutInflater.inflate(2131559132, viewGroup, false);
        if (z) {
            // Only reached with z true, and the parent is dereferenced, so it must be non-null in
            // that case.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
