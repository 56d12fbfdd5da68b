/*
 * Gives typed access to the views of the post_photo_edit layout. Two inflate overloads build the
 * layout, the shorter one with no parent and no attaching, and both finish in bind. bind looks up
 * thirty-one child views by id in a fixed order and hands them, with the root, to the private
 * constructor. The first id that is not found ends binding with a NullPointerException naming it.
 * The root must be a ConstraintLayout, but that cast is only reached after all lookups succeed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.PostPhotoEditDragLayout;

public final class PostPhotoEditBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A Barrier is a ConstraintLayout helper, not a drawn view, yet bind still fails if it is
     * absent.
     */
    @NonNull
    public final Barrier contentBarrier;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final ConstraintLayout bodyLayout;

    @NonNull
    public final View dividerOne;

    @NonNull
    public final View dividerTwo;

    @NonNull
    public final View dividerThree;

    @NonNull
    public final EditText inputText;

    @NonNull
    public final FrameLayout frameOne;

    @NonNull
    public final FrameLayout frameTwo;

    @NonNull
    public final FrameLayout frameThree;

    @NonNull
    public final ImageButton actionButton;

    @NonNull
    public final ImageFilterView photoOne;

    @NonNull
    public final ImageView iconOne;

    @NonNull
    public final ImageFilterView photoTwo;

    @NonNull
    public final ImageView iconTwo;

    @NonNull
    public final ImageView iconThree;

    @NonNull
    public final ImageFilterView photoThree;

    @NonNull
    public final ImageView iconFour;

    @NonNull
    public final ImageFilterView photoFour;

    @NonNull
    public final PostPhotoEditDragLayout dragLayout;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final TextView labelThree;

    @NonNull
    public final TextView labelFour;

    @NonNull
    public final TextView labelFive;

    @NonNull
    public final TextView labelSix;

    @NonNull
    public final View spacerOne;

    @NonNull
    public final View spacerTwo;

    @NonNull
    public final View spacerThree;

    @NonNull
    public final ProgressBar loadingProgress;

    /**
     * Takes thirty-two positional arguments in the order bind passes them. Many share a type: six
     * View parameters (the dividers and spacers), three FrameLayouts, four ImageFilterViews, four
     * ImageViews and six TextViews. Swapping two of the same type compiles but silently crosses
     * fields, so edit this list and the call in bind together.
     */
    private PostPhotoEditBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Barrier contentBarrier,
            @NonNull ConstraintLayout headerLayout,
            @NonNull ConstraintLayout bodyLayout,
            @NonNull View dividerOne,
            @NonNull View dividerTwo,
            @NonNull View dividerThree,
            @NonNull EditText inputText,
            @NonNull FrameLayout frameOne,
            @NonNull FrameLayout frameTwo,
            @NonNull FrameLayout frameThree,
            @NonNull ImageButton actionButton,
            @NonNull ImageFilterView photoOne,
            @NonNull ImageView iconOne,
            @NonNull ImageFilterView photoTwo,
            @NonNull ImageView iconTwo,
            @NonNull ImageView iconThree,
            @NonNull ImageFilterView photoThree,
            @NonNull ImageView iconFour,
            @NonNull ImageFilterView photoFour,
            @NonNull PostPhotoEditDragLayout dragLayout,
            @NonNull NestedScrollView scrollView,
            @NonNull TextView labelOne,
            @NonNull TextView labelTwo,
            @NonNull TextView labelThree,
            @NonNull TextView labelFour,
            @NonNull TextView labelFive,
            @NonNull TextView labelSix,
            @NonNull View spacerOne,
            @NonNull View spacerTwo,
            @NonNull View spacerThree,
            @NonNull ProgressBar loadingProgress) {
        this.rootView = rootView;
        this.contentBarrier = contentBarrier;
        this.headerLayout = headerLayout;
        this.bodyLayout = bodyLayout;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.dividerThree = dividerThree;
        this.inputText = inputText;
        this.frameOne = frameOne;
        this.frameTwo = frameTwo;
        this.frameThree = frameThree;
        this.actionButton = actionButton;
        this.photoOne = photoOne;
        this.iconOne = iconOne;
        this.photoTwo = photoTwo;
        this.iconTwo = iconTwo;
        // From the third pair on, the order switches to icon before photo. The field list, these
        // assignments and the call in bind all follow the same switch.
        this.iconThree = iconThree;
        this.photoThree = photoThree;
        this.iconFour = iconFour;
        this.photoFour = photoFour;
        this.dragLayout = dragLayout;
        this.scrollView = scrollView;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.spacerOne = spacerOne;
        this.spacerTwo = spacerTwo;
        this.spacerThree = spacerThree;
        this.loadingProgress = loadingProgress;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for no parent and no attaching. The root gets no parent-derived layout parameters
     * and stays detached until the caller adds it.
     */
    @NonNull
    public static PostPhotoEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PostPhotoEditBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // attachToRoot is always false so this returns the layout root itself; any attaching
        // happens in the next step.
        View root = inflater.inflate(R.layout.post_photo_edit, parent, false);
        if (attachToParent) {
            // A non-null parent is required whenever attachToParent is true, because addView is
            // called on it.
            parent.addView(root);
        }
        // bind runs after any attach, so a required child that is missing throws while the root
        // already sits in parent.
        return bind(root);
    }

    @NonNull
    public static PostPhotoEditBinding bind(@NonNull View rootView) {
        // Always the id of the lookup in progress, so the failure path names the first view not
        // found.
        int id;
        missingId: {
            // Unlike every other id here, this one comes from the Material library's R class. The
            // layout's barrier must carry that id for the lookup to succeed.
            id = com.google.android.material.R.id.barrier;
            // The generic return is assigned to a typed local. A view found under the right id but
            // of an incompatible class fails with ClassCastException, not with the missing-view
            // message.
            Barrier contentBarrier = ViewBindings.findChildViewById(rootView, id);
            if (contentBarrier == null) {
                break missingId;
            }

            id = R.id.header_layout;
            ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.body_layout;
            ConstraintLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
            if (bodyLayout == null) {
                break missingId;
            }

            // The three dividers are typed as plain View, so any view class with these ids
            // satisfies the lookups.
            id = R.id.divider_one;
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

            id = R.id.input_text;
            EditText inputText = ViewBindings.findChildViewById(rootView, id);
            if (inputText == null) {
                break missingId;
            }

            id = R.id.frame_one;
            FrameLayout frameOne = ViewBindings.findChildViewById(rootView, id);
            if (frameOne == null) {
                break missingId;
            }

            id = R.id.frame_two;
            FrameLayout frameTwo = ViewBindings.findChildViewById(rootView, id);
            if (frameTwo == null) {
                break missingId;
            }

            id = R.id.frame_three;
            FrameLayout frameThree = ViewBindings.findChildViewById(rootView, id);
            if (frameThree == null) {
                break missingId;
            }

            // ImageButton is required here. A plain ImageView under action_button would be found
            // but then fail the typed assignment.
            id = R.id.action_button;
            ImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.photo_one;
            ImageFilterView photoOne = ViewBindings.findChildViewById(rootView, id);
            if (photoOne == null) {
                break missingId;
            }

            id = R.id.icon_one;
            ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
            if (iconOne == null) {
                break missingId;
            }

            id = R.id.photo_two;
            ImageFilterView photoTwo = ViewBindings.findChildViewById(rootView, id);
            if (photoTwo == null) {
                break missingId;
            }

            id = R.id.icon_two;
            ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
            if (iconTwo == null) {
                break missingId;
            }

            id = R.id.icon_three;
            ImageView iconThree = ViewBindings.findChildViewById(rootView, id);
            if (iconThree == null) {
                break missingId;
            }

            id = R.id.photo_three;
            ImageFilterView photoThree = ViewBindings.findChildViewById(rootView, id);
            if (photoThree == null) {
                break missingId;
            }

            id = R.id.icon_four;
            ImageView iconFour = ViewBindings.findChildViewById(rootView, id);
            if (iconFour == null) {
                break missingId;
            }

            id = R.id.photo_four;
            ImageFilterView photoFour = ViewBindings.findChildViewById(rootView, id);
            if (photoFour == null) {
                break missingId;
            }

            id = R.id.drag_layout;
            PostPhotoEditDragLayout dragLayout = ViewBindings.findChildViewById(rootView, id);
            if (dragLayout == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // The six labels are looked up one at a time in numeric order, and the first absent
            // one ends binding.
            id = R.id.label_one;
            TextView labelOne = ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = R.id.label_two;
            TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = R.id.label_three;
            TextView labelThree = ViewBindings.findChildViewById(rootView, id);
            if (labelThree == null) {
                break missingId;
            }

            id = R.id.label_four;
            TextView labelFour = ViewBindings.findChildViewById(rootView, id);
            if (labelFour == null) {
                break missingId;
            }

            id = R.id.label_five;
            TextView labelFive = ViewBindings.findChildViewById(rootView, id);
            if (labelFive == null) {
                break missingId;
            }

            id = R.id.label_six;
            TextView labelSix = ViewBindings.findChildViewById(rootView, id);
            if (labelSix == null) {
                break missingId;
            }

            // Like the dividers, the spacers are typed as plain View, so only the id has to match.
            id = R.id.spacer_one;
            View spacerOne = ViewBindings.findChildViewById(rootView, id);
            if (spacerOne == null) {
                break missingId;
            }

            id = R.id.spacer_two;
            View spacerTwo = ViewBindings.findChildViewById(rootView, id);
            if (spacerTwo == null) {
                break missingId;
            }

            id = R.id.spacer_three;
            View spacerThree = ViewBindings.findChildViewById(rootView, id);
            if (spacerThree == null) {
                break missingId;
            }

            // Last lookup. If only loading_progress is absent, all thirty earlier lookups succeed
            // before the break, and the message names loading_progress.
            id = R.id.loading_progress;
            ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
            if (loadingProgress == null) {
                break missingId;
            }

            // The root is cast only here. A root of the wrong type surfaces as ClassCastException
            // only when all thirty-one children exist.
            return new PostPhotoEditBinding((ConstraintLayout) rootView, contentBarrier, headerLayout,
                    bodyLayout, dividerOne, dividerTwo, dividerThree, inputText, frameOne, frameTwo,
                    frameThree, actionButton, photoOne, iconOne, photoTwo, iconTwo, iconThree, photoThree,
                    iconFour, photoFour, dragLayout, scrollView, labelOne, labelTwo, labelThree,
                    labelFour, labelFive, labelSix, spacerOne, spacerTwo, spacerThree, loadingProgress);
        }
        // getResourceName maps the stored id to its package:type/entry name. If the barrier is
        // missing, the very first lookup breaks out and the message names that library id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
