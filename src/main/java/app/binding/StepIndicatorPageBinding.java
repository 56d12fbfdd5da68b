/*
 * Binds a ConstraintLayout page holding a title bar, a step indicator, texts, an overlay, a
 * ViewPager2 and a ViewStub, exposed as final fields. inflate creates the tree and hands it to
 * bind. bind treats the root itself as contentLayout, finds the other nine views by ID, and throws
 * a NullPointerException naming the first absent one. Because contentLayout is the root, getRoot
 * and contentLayout always return the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zendator.galnoto.views.StepIndicator;
import com.zendator.galnoto.views.TitleBarLayout;

public final class StepIndicatorPageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * Not a separate view: it is the root, stored a second time under this name.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView headerText;

    @NonNull
    public final View overlay;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final TextView stepText;

    @NonNull
    public final StepIndicator stepIndicator;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TitleBarLayout titleBar;

    @NonNull
    public final TextView titleText;

    /**
     * Calling inflate on this stub makes it remove itself from the tree. This field keeps pointing
     * at the detached stub, not at the layout that replaced it.
     */
    @NonNull
    public final ViewStub stubView;

    /**
     * root and contentLayout receive the same object. The four TextView parameters rely on
     * position alone to land on the right fields.
     */
    private StepIndicatorPageBinding(
            @NonNull ConstraintLayout root,
            @NonNull ConstraintLayout contentLayout,
            @NonNull TextView headerText,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull TextView stepText,
            @NonNull StepIndicator stepIndicator,
            @NonNull View overlay,
            @NonNull TitleBarLayout titleBar,
            @NonNull ViewPager2 pager,
            @NonNull ViewStub stubView
    ) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.headerText = headerText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.stepText = stepText;
        this.stepIndicator = stepIndicator;
        this.overlay = overlay;
        this.titleBar = titleBar;
        this.pager = pager;
        this.stubView = stubView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Same as passing a null parent and false.
     */
    @NonNull
    public static StepIndicatorPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StepIndicatorPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the page root is what bind receives, and parent only
        // shapes layout parameters.
        View root = inflater.inflate(
                2131558621,
                parent,
                false
        );
        if (attachToParent) {
            // Needs a non-null parent. It runs before bind, so a failed bind leaves the page
            // attached.
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static StepIndicatorPageBinding bind(@NonNull View rootView) {

        // Holds the ID of the lookup in progress, for the error path.
        int id;
        missingId:
                {
                    // The root is cast before any lookup, so a root of the wrong class throws
                    // ClassCastException here, ahead of any missing-view error. findChildViewById
                    // searches only below rootView, so the root cannot be found by ID.
                    ConstraintLayout contentLayout = (ConstraintLayout) rootView;

                    id = 2131364466;
                    TextView headerText = ViewBindings.findChildViewById(rootView, id);
                    if (headerText == null) {
                        break missingId;
                    }

                    // For example, if headerText is found and this lookup returns null, id keeps
                    // this value. The message names titleText's ID, and the remaining seven views
                    // are not searched.
                    id = 2131364758;
                    TextView titleText = ViewBindings.findChildViewById(rootView, id);
                    if (titleText == null) {
                        break missingId;
                    }

                    id = 2131364973;
                    TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                    if (subtitleText == null) {
                        break missingId;
                    }

                    id = 2131365071;
                    TextView stepText = ViewBindings.findChildViewById(rootView, id);
                    if (stepText == null) {
                        break missingId;
                    }

                    id = 2131365787;
                    StepIndicator stepIndicator = ViewBindings.findChildViewById(rootView, id);
                    if (stepIndicator == null) {
                        break missingId;
                    }

                    // The overlay and title bar IDs here are the same ones ViewPagerTitleBinding
                    // looks up.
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

                    id = 2131366016;
                    ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
                    if (pager == null) {
                        break missingId;
                    }

                    id = 2131366067;
                    // A ViewStub is found only while it has not been inflated. Binding a tree
                    // whose stub was already inflated takes the missing-view path.
                    ViewStub stubView = ViewBindings.findChildViewById(rootView, id);
                    if (stubView == null) {
                        break missingId;
                    }

                    // rootView is cast again for the root argument. This cannot fail, since the
                    // same cast already succeeded for contentLayout.
                    return new StepIndicatorPageBinding(
                            (ConstraintLayout) rootView,
                            contentLayout,
                            headerText,
                            titleText,
                            subtitleText,
                            stepText,
                            stepIndicator,
                            overlay,
                            titleBar,
                            pager,
                            stubView);
                }

        // Reached only by a break, naming the first absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
