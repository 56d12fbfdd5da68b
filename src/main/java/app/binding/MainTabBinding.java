/*
 * Binds the views of the main_tab layout to typed final fields so callers reach them without
 * repeated lookups. The inflate overloads build the view tree and hand its root to bind. bind
 * finds each required child by id in a fixed order and stops at the first one that is absent,
 * throwing an exception that names that id. A successful bind yields an immutable holder whose
 * getRoot returns the ConstraintLayout root, which contentLayout also refers to.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendator.galnoto.R;
import com.zendator.galnoto.main.views.MainTabBottomNavigationLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and set once by the private constructor, so a binding reflects the one tree
 * it was built from; a newly inflated layout needs a new binding.
 */
public final class MainTabBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MainTabBottomNavigationLayout bottomNavigation;

    @NonNull
    public final AppCompatImageView tabIcon;

    @NonNull
    public final AppCompatTextView tabText;

    /**
     * Not a child lookup: bind assigns the root view itself here, so contentLayout and getRoot
     * return the same object.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final View dividerOne;

    @NonNull
    public final View dividerTwo;

    @NonNull
    public final View dividerThree;

    @NonNull
    public final View dividerFour;

    @NonNull
    public final ViewStub stubOne;

    @NonNull
    public final ViewStub stubTwo;

    private MainTabBinding(@NonNull ConstraintLayout rootView,
            @NonNull MainTabBottomNavigationLayout bottomNavigation,
            @NonNull AppCompatImageView tabIcon, @NonNull AppCompatTextView tabText,
            @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout frameContainer,
            @NonNull View dividerOne, @NonNull View dividerTwo, @NonNull View dividerThree,
            @NonNull View dividerFour, @NonNull ViewStub stubOne, @NonNull ViewStub stubTwo) {
        this.rootView = rootView;
        this.bottomNavigation = bottomNavigation;
        this.tabIcon = tabIcon;
        this.tabText = tabText;
        this.contentLayout = contentLayout;
        this.frameContainer = frameContainer;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.dividerThree = dividerThree;
        this.dividerFour = dividerFour;
        this.stubOne = stubOne;
        this.stubTwo = stubTwo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainTabBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the inflated root gets no layout params from a container and is
        // left unattached; the caller must add getRoot to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainTabBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates detached; a non-null parent still lets LayoutInflater build layout
        // params that suit that parent for the root.
        View root = inflater.inflate(R.layout.main_tab, parent, false);
        // Attaching by hand keeps root as the inflated view rather than the parent; true with a
        // null parent fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainTabBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // A failed lookup breaks out of this labelled block with id still holding the id just
        // searched, so only the first missing view is reported and later ones are never checked.
        missingId: {
            id = R.id.bottom_navigation;
            MainTabBottomNavigationLayout bottomNavigation = (MainTabBottomNavigationLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigation == null) {
                break missingId;
            }

            id = R.id.tab_icon;
            AppCompatImageView tabIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (tabIcon == null) {
                break missingId;
            }

            id = R.id.tab_text;
            AppCompatTextView tabText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tabText == null) {
                break missingId;
            }

            // findChildViewById searches only below rootView and never matches the root itself, so
            // the root is cast here instead; a root that is not a ConstraintLayout throws
            // ClassCastException before the remaining lookups run.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.frame_container;
            FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (frameContainer == null) {
                break missingId;
            }

            id = R.id.divider;
            View dividerOne = ViewBindings.findChildViewById(rootView, id);
            if (dividerOne == null) {
                break missingId;
            }

            id = R.id.divider_two;
            View dividerTwo = ViewBindings.findChildViewById(rootView, id);
            if (dividerTwo == null) {
                break missingId;
            }

            id = R.id.divider_three;
            View dividerThree = ViewBindings.findChildViewById(rootView, id);
            if (dividerThree == null) {
                break missingId;
            }

            id = R.id.divider_four;
            View dividerFour = ViewBindings.findChildViewById(rootView, id);
            if (dividerFour == null) {
                break missingId;
            }

            id = R.id.stub_one;
            ViewStub stubOne = (ViewStub) ViewBindings.findChildViewById(rootView, id);
            if (stubOne == null) {
                break missingId;
            }

            id = R.id.stub_two;
            ViewStub stubTwo = (ViewStub) ViewBindings.findChildViewById(rootView, id);
            if (stubTwo == null) {
                break missingId;
            }

            return new MainTabBinding((ConstraintLayout) rootView, bottomNavigation, tabIcon, tabText, contentLayout, frameContainer, dividerOne, dividerTwo, dividerThree, dividerFour, stubOne, stubTwo);
        }
        // getResourceName turns the numeric id into its package-qualified resource name for the
        // message, for example a name ending in id/tab_icon when that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning a partial binding means every public field is non-null
        // once bind returns.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
