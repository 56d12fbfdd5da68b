/*
 * Gives typed references to the views of the item_card layout. The inflate overloads inflate that
 * layout, optionally add it to a parent, and pass the root to bind. bind looks up each required
 * child by id in a fixed order, then either builds the binding through the private constructor or
 * throws on the first missing id. Instances only point at views in the inflated tree and keep no
 * other state.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

public final class ItemCardBinding3 implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final View divider;

    @androidx.annotation.NonNull
    public final com.zendator.library.views.NotFontScaleTextView headerText;

    @androidx.annotation.NonNull
    public final ImageView leftImage;

    @androidx.annotation.NonNull
    public final ImageView rightImage;

    @androidx.annotation.NonNull
    public final LinearLayout rightLayout;

    /**
     * Space takes part in layout but draws nothing; it is still required, so removing it from the
     * layout makes bind throw.
     */
    @androidx.annotation.NonNull
    public final Space space;

    @androidx.annotation.NonNull
    public final TextView swithPlanText;

    @androidx.annotation.NonNull
    public final TextView swithPlanTextSecondary;

    @androidx.annotation.NonNull
    public final TextView swithPlanTitle;

    @androidx.annotation.NonNull
    public final com.zendator.library.views.NotFontScaleTextView textView1;

    @androidx.annotation.NonNull
    public final com.zendator.library.views.NotFontScaleTextView textView2;

    @androidx.annotation.NonNull
    public final com.zendator.library.views.NotFontScaleTextView textView3;

    @androidx.annotation.NonNull
    public final View topLine;

    /**
     * Filled from the view with id view_bottom, not an id named view, so searching the layout for
     * this field's name will not find its source.
     */
    @androidx.annotation.NonNull
    public final View view;

    /**
     * Private; only bind calls it. divider, topLine and view are all plain View, and textView1,
     * textView2 and textView3 share one type. Arguments out of order would compile and put a view
     * in the wrong field.
     */
    private ItemCardBinding3(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
                             @androidx.annotation.NonNull View divider,
                             @androidx.annotation.NonNull com.zendator.library.views.NotFontScaleTextView headerText,
                             @androidx.annotation.NonNull ImageView leftImage,
                             @androidx.annotation.NonNull ImageView rightImage,
                             @androidx.annotation.NonNull LinearLayout rightLayout,
                             @androidx.annotation.NonNull Space space,
                             @androidx.annotation.NonNull TextView swithPlanText,
                             @androidx.annotation.NonNull TextView swithPlanTextSecondary,
                             @androidx.annotation.NonNull TextView swithPlanTitle,
                             @androidx.annotation.NonNull com.zendator.library.views.NotFontScaleTextView textView1,
                             @androidx.annotation.NonNull com.zendator.library.views.NotFontScaleTextView textView2,
                             @androidx.annotation.NonNull com.zendator.library.views.NotFontScaleTextView textView3,
                             @androidx.annotation.NonNull View topLine,
                             @androidx.annotation.NonNull View view) {
        this.rootView = rootView;
        this.divider = divider;
        this.headerText = headerText;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.rightLayout = rightLayout;
        this.space = space;
        this.swithPlanText = swithPlanText;
        this.swithPlanTextSecondary = swithPlanTextSecondary;
        this.swithPlanTitle = swithPlanTitle;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.topLine = topLine;
        this.view = view;
    }

    /**
     * Same ConstraintLayout that bind cast from its rootView argument.
     */
    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parent: the returned root has no layout params from a container and is not shown until
     * the caller adds it somewhere.
     */
    @androidx.annotation.NonNull
    public static ItemCardBinding3 inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null or addView throws NullPointerException.
     */
    @androidx.annotation.NonNull
    public static ItemCardBinding3 inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching, so the inflater returns the item root rather
        // than parent, which is what bind needs. The parent still shapes its layout params.
        View root = inflater.inflate(R.layout.item_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Runs after any addView, so a missing id throws with the root already attached.
        return bind(root);
    }

    /**
     * The block below breaks out on the first null lookup, leaving id set to the failing id;
     * success returns from inside it. For example, if right_layout is missing, divider through
     * right_image have been found, id is R.id.right_layout, and the message names right_layout.
     */
    @androidx.annotation.NonNull
    public static ItemCardBinding3 bind(@androidx.annotation.NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.divider;
            // findChildViewById searches the subtree under rootView but not rootView itself.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.header_text;
            // Declared as NotFontScaleTextView, so a view of another class under header_text
            // throws ClassCastException at this assignment.
            com.zendator.library.views.NotFontScaleTextView headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = R.id.left_image;
            ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
            if (leftImage == null) {
                break missingId;
            }

            id = R.id.right_image;
            ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
            if (rightImage == null) {
                break missingId;
            }

            id = R.id.right_layout;
            LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
            if (rightLayout == null) {
                break missingId;
            }

            id = R.id.space;
            Space space = ViewBindings.findChildViewById(rootView, id);
            if (space == null) {
                break missingId;
            }

            id = R.id.seek_bar_max_label2;
            TextView swithPlanText = ViewBindings.findChildViewById(rootView, id);
            if (swithPlanText == null) {
                break missingId;
            }

            id = R.id.swith_plan_text_secondary;
            TextView swithPlanTextSecondary = ViewBindings.findChildViewById(rootView, id);
            if (swithPlanTextSecondary == null) {
                break missingId;
            }

            id = R.id.swith_plan_title;
            TextView swithPlanTitle = ViewBindings.findChildViewById(rootView, id);
            if (swithPlanTitle == null) {
                break missingId;
            }

            id = R.id.textView1;
            com.zendator.library.views.NotFontScaleTextView textView1 = ViewBindings.findChildViewById(rootView, id);
            if (textView1 == null) {
                break missingId;
            }

            id = R.id.textView2;
            com.zendator.library.views.NotFontScaleTextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.textView3;
            com.zendator.library.views.NotFontScaleTextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            id = R.id.top_line;
            View topLine = ViewBindings.findChildViewById(rootView, id);
            if (topLine == null) {
                break missingId;
            }

            id = R.id.view_bottom;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            // The cast of rootView is the last step. A root that is not a ConstraintLayout fails
            // here with ClassCastException, and only after every id was found.
            return new ItemCardBinding3((androidx.constraintlayout.widget.ConstraintLayout) rootView, divider, headerText, leftImage, rightImage, rightLayout, space, swithPlanText, swithPlanTextSecondary, swithPlanTitle, textView1, textView2, textView3, topLine, view);
        }
        // Reached only on a break; getResourceName gives the full name of the failing id for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
