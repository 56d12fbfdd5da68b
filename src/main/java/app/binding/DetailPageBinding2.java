/*
 * Gives typed access to a detail page layout: seventeen child views found by ID, plus the root.
 * The root is exposed both through getRoot and through the rootLayout field. inflate builds the
 * tree and passes the root to bind. bind searches for each child in a fixed order and stops at the
 * first absent one, throwing an exception that names its resource. Only a fully resolved tree
 * produces an instance, and all fields stay fixed afterwards.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.zendator.library.views.FixEmojiEllipsizeEndTextView;
import com.zendator.library.views.SweepGradientRoundRectProgressBar;
import com.zendator.galnoto.views.PageLoadingStatusView;
import com.zendator.galnoto.views.TitleBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailPageBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * The child ConstraintLayout found by the first lookup in bind. It is a different object from
     * rootView and rootLayout.
     */
    @NonNull
    public final ConstraintLayout bgFilter;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView bg;
    @NonNull
    public final ImageFilterView cover;
    @NonNull
    public final ImageView image;
    @NonNull
    public final RecyclerView answerList;
    @NonNull
    public final SweepGradientRoundRectProgressBar percent;
    @NonNull
    public final NestedScrollView contentRootLayout;
    @NonNull
    public final TextView descTv;
    @NonNull
    public final TextView questTv;
    @NonNull
    public final FixEmojiEllipsizeEndTextView questionDescTv;
    @NonNull
    public final TextView timeTv;
    @NonNull
    public final PageLoadingStatusView titleItemStatus;
    /**
     * Declared as a plain View, so bind applies no cast and any view class carrying this ID is
     * accepted.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final TitleBarLayout titleView;
    /**
     * Each of the three stub fields holds the ViewStub itself. A ViewStub removes itself from its
     * parent when inflated and returns the new view from inflate, so after inflation these fields
     * point at detached stubs, and the inflated content is not stored anywhere in this binding.
     */
    @NonNull
    public final ViewStub errorPageStub;
    @NonNull
    public final ViewStub loadingPageStub;
    @NonNull
    public final ViewStub rootHolderStub;

    /**
     * All nineteen parameters are positional, and several share a type: three ConstraintLayouts,
     * two ImageViews, three TextViews and three ViewStubs. Reordering any of them compiles but
     * silently rebinds fields. bind fills the first and third slots with the root and the second
     * with the found child layout.
     */
    private DetailPageBinding2(@NonNull ConstraintLayout constraintLayout,
                               @NonNull ConstraintLayout constraintLayout2,
                               @NonNull ConstraintLayout constraintLayout3,
                               @NonNull ImageView imageView,
                               @NonNull ImageFilterView imageFilterView,
                               @NonNull ImageView imageView2, @NonNull RecyclerView recyclerView, @NonNull SweepGradientRoundRectProgressBar sweepGradientRoundRectProgressBar, @NonNull NestedScrollView nestedScrollView, @NonNull TextView textView, @NonNull TextView textView2, @NonNull FixEmojiEllipsizeEndTextView fixEmojiEllipsizeEndTextView, @NonNull TextView textView3, @NonNull PageLoadingStatusView pageLoadingStatusView, @NonNull View view, @NonNull TitleBarLayout titleBarLayout, @NonNull ViewStub viewStub, @NonNull ViewStub viewStub2, @NonNull ViewStub viewStub3) {
        this.rootView = constraintLayout;
        this.bgFilter = constraintLayout2;
        this.rootLayout = constraintLayout3;
        this.bg = imageView;
        this.cover = imageFilterView;
        this.image = imageView2;
        this.answerList = recyclerView;
        this.percent = sweepGradientRoundRectProgressBar;
        this.contentRootLayout = nestedScrollView;
        this.descTv = textView;
        this.questTv = textView2;
        this.questionDescTv = fixEmojiEllipsizeEndTextView;
        this.timeTv = textView3;
        this.titleItemStatus = pageLoadingStatusView;
        this.divider = view;
        this.titleView = titleBarLayout;
        this.errorPageStub = viewStub;
        this.loadingPageStub = viewStub2;
        this.rootHolderStub = viewStub3;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DetailPageBinding2 bind(@NonNull View view) {
        // i always holds the ID being looked up, so the exception after the nest can name the
        // first one that was not found.
        int i = 2131362230;
        // findChildViewById skips the view passed in and searches only its descendants, so this
        // can never return the root itself. The result becomes bgFilter.
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
        if (constraintLayout != null) {
            // the root layout is bound both as the root and as a named field
            ConstraintLayout constraintLayout2 = (ConstraintLayout) view;
            i = 2131363372;
            // This lookup and the one for 2131363418 both yield ImageView. Their results reach the
            // constructor in this order and become bg and image respectively.
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView != null) {
                i = 2131363395;
                ImageFilterView imageFilterView = (ImageFilterView) ViewBindings.findChildViewById(view, i);
                if (imageFilterView != null) {
                    i = 2131363418;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                    if (imageView2 != null) {
                        i = 2131363978;
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
                        if (recyclerView != null) {
                            i = 2131364111;
                            // The cast requires the view inflated for this ID to be a
                            // SweepGradientRoundRectProgressBar or a subclass of it; any other
                            // class throws ClassCastException rather than the missing-view error.
                            SweepGradientRoundRectProgressBar sweepGradientRoundRectProgressBar = (SweepGradientRoundRectProgressBar) ViewBindings.findChildViewById(view, i);
                            if (sweepGradientRoundRectProgressBar != null) {
                                i = 2131364235;
                                NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(view, i);
                                if (nestedScrollView != null) {
                                    i = 2131364451;
                                    TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                                    if (textView != null) {
                                        i = 2131364923;
                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                                        if (textView2 != null) {
                                            i = 2131364965;
                                            // As with the progress bar, a plain TextView under
                                            // this ID fails the cast even though questionDescTv is
                                            // used as a text view.
                                            FixEmojiEllipsizeEndTextView fixEmojiEllipsizeEndTextView = (FixEmojiEllipsizeEndTextView) ViewBindings.findChildViewById(view, i);
                                            if (fixEmojiEllipsizeEndTextView != null) {
                                                i = 2131365443;
                                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                                                if (textView3 != null) {
                                                    i = 2131365743;
                                                    PageLoadingStatusView pageLoadingStatusView = (PageLoadingStatusView) ViewBindings.findChildViewById(view, i);
                                                    if (pageLoadingStatusView != null) {
                                                        i = 2131365851;
                                                        // No cast is applied, so only absence can fail this
                                                        // lookup.
                                                        View divider = ViewBindings.findChildViewById(view, i);
                                                        if (divider != null) {
                                                            i = 2131365869;
                                                            TitleBarLayout titleBarLayout = (TitleBarLayout) ViewBindings.findChildViewById(view, i);
                                                            if (titleBarLayout != null) {
                                                                i = 2131366058;
                                                                // A ViewStub leaves the tree once it is inflated, so
                                                                // these three lookups find their stubs only while
                                                                // none of them has been inflated yet.
                                                                ViewStub viewStub = (ViewStub) ViewBindings.findChildViewById(view, i);
                                                                if (viewStub != null) {
                                                                    i = 2131366060;
                                                                    ViewStub viewStub2 = (ViewStub) ViewBindings.findChildViewById(view, i);
                                                                    if (viewStub2 != null) {
                                                                        i = 2131366083;
                                                                        ViewStub viewStub3 = (ViewStub) ViewBindings.findChildViewById(view, i);
                                                                        if (viewStub3 != null) {
                                                                            // Argument order is the root, the found child
                                                                            // layout, the root again, then the remaining views
                                                                            // in the order they were looked up.
                                                                            return new DetailPageBinding2(constraintLayout2, constraintLayout, constraintLayout2, imageView, imageFilterView, imageView2, recyclerView, sweepGradientRoundRectProgressBar, nestedScrollView, textView, textView2, fixEmojiEllipsizeEndTextView, textView3, pageLoadingStatusView, divider, titleBarLayout, viewStub, viewStub2, viewStub3);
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
        // Reached only after a null lookup. For example, if the divider lookup fails, i is
        // 2131365851 and that ID's resource name is reported.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static DetailPageBinding2 inflate(@NonNull LayoutInflater layoutInflater) {
        // With a null parent and no attaching, the root's layout parameters are not generated for
        // any particular parent.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DetailPageBinding2 inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is always false, so the returned view is the new root, which bind requires.
        // When z is true the parent is dereferenced just below, so callers passing true must also
        // pass a parent.
        View inflate = layoutInflater.inflate(2131558501, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
