/*
 * Binds a ConstraintLayout page with a title bar, a ViewPager2, a loading-status view, an overlay,
 * three text views and a Barrier, all exposed as final fields. Both inflate overloads create the
 * tree and pass it to bind. bind looks up the eight views by ID and builds the binding only if
 * every one exists. Otherwise it throws a NullPointerException naming the first absent ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.R;
import com.zendator.galnoto.views.PageLoadingStatusView;
import com.zendator.galnoto.views.TitleBarLayout;

public final class ViewPagerTitleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * A Barrier is a ConstraintLayout helper that positions other views and draws nothing. It is
     * bound like any other view.
     */
    @NonNull
    public final Barrier barrier;

    @NonNull
    public final AppCompatTextView firstText;

    @NonNull
    public final PageLoadingStatusView loadingStatus;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final View overlay;

    @NonNull
    public final AppCompatTextView secondText;

    @NonNull
    public final AppCompatTextView thirdText;

    @NonNull
    public final TitleBarLayout titleBar;

    /**
     * The three AppCompatTextView parameters share a type, so only their order in bind's call
     * keeps them on the right fields.
     */
    private ViewPagerTitleBinding(
            @NonNull ConstraintLayout root,
            @NonNull Barrier barrier,
            @NonNull AppCompatTextView firstText,
            @NonNull AppCompatTextView secondText,
            @NonNull AppCompatTextView thirdText,
            @NonNull ViewPager2 pager,
            @NonNull PageLoadingStatusView loadingStatus,
            @NonNull View overlay,
            @NonNull TitleBarLayout titleBar
    ) {
        this.root = root;
        this.barrier = barrier;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.pager = pager;
        this.loadingStatus = loadingStatus;
        this.overlay = overlay;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Delegates with a null parent and false, giving an unattached page.
     */
    @NonNull
    public static ViewPagerTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPagerTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent
    ) {
        // attachToRoot stays false, so the page root, not the parent, is returned and bound.
        View root = inflater.inflate(
                2131558485,
                parent,
                false
        );
        if (attachToParent) {
            // parent must be non-null when attachToParent is true. The page is added before bind
            // runs.
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ViewPagerTitleBinding bind(@NonNull View rootView) {
        // Set ahead of each lookup so the error message can name the one that failed.
        int id;
        missingId:
        {
            // This ID comes from the Material library's R class, not a literal, so the layout's
            // Barrier must use that library's id name to be found.
            id = R.id.barrier;
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = 2131363770;
            // For example, if the barrier is found and this lookup returns null, id holds this
            // value. The message names firstText's ID, and no later lookup runs.
            AppCompatTextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = 2131364103;
            AppCompatTextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = 2131364104;
            AppCompatTextView thirdText = ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }

            id = 2131364107;
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            id = 2131365743;
            PageLoadingStatusView loadingStatus = ViewBindings.findChildViewById(rootView, id);
            if (loadingStatus == null) {
                break missingId;
            }

            // The overlay and title bar share their IDs with StepIndicatorPageBinding. Each search
            // covers only the tree passed in.
            id = 2131365851;
            View overlay = ViewBindings.findChildViewById(rootView, id);
            if (overlay == null) {
                break missingId;
            }

            id = 2131365869;
            TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // The root is cast only after all eight lookups, so a root of another class throws
            // ClassCastException here.
            return new ViewPagerTitleBinding(
                    (ConstraintLayout) rootView,
                    barrier,
                    firstText,
                    secondText,
                    thirdText,
                    pager,
                    loadingStatus,
                    overlay,
                    titleBar);
        }
        // Reached only through a break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
