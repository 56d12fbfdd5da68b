/*
 * Wraps a ConstraintLayout view tree and exposes sixteen views inside it as final public fields,
 * so callers reach them without repeated lookups. Both inflate overloads end in bind, which finds
 * each view by ID under the root in a fixed order. The object is built only when every lookup
 * succeeds. The first lookup that returns null ends the search and is reported by resource name in
 * a NullPointerException. The fields are final, so views swapped into the tree later are not
 * picked up.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.library.views.NotFontScaleTextView;

public final class ButtonPanelBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * This and every other public view field is non-null once built, because bind throws before
     * the constructor runs if any view is absent.
     */
    @NonNull
    public final Button actionButton;

    @NonNull
    public final View dividerBottom;

    @NonNull
    public final View dividerTop;

    @NonNull
    public final ImageView iconLeft;

    @NonNull
    public final ImageView iconRight;

    @NonNull
    public final NotFontScaleTextView labelOne;

    @NonNull
    public final NotFontScaleTextView labelTwo;

    @NonNull
    public final ConstraintLayout layoutBottom;

    @NonNull
    public final ConstraintLayout layoutTop;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final NotFontScaleTextView valueFour;

    @NonNull
    public final NotFontScaleTextView valueOne;

    @NonNull
    public final NotFontScaleTextView valueThree;

    @NonNull
    public final NotFontScaleTextView valueTwo;

    /**
     * Private, so instances come only from bind, which has already checked every argument. Several
     * parameters share a type, such as the two labels and the four values. An argument swapped in
     * bind's call would therefore compile and silently bind the wrong view.
     */
    private ButtonPanelBinding(
            @NonNull ConstraintLayout root,
            @NonNull Button actionButton,
            @NonNull ConstraintLayout layoutTop,
            @NonNull ConstraintLayout layoutBottom,
            @NonNull TextView titleText,
            @NonNull ImageView iconLeft,
            @NonNull ImageView iconRight,
            @NonNull TextView subtitleText,
            @NonNull NotFontScaleTextView labelOne,
            @NonNull NotFontScaleTextView labelTwo,
            @NonNull TextView captionText,
            @NonNull NotFontScaleTextView valueOne,
            @NonNull NotFontScaleTextView valueTwo,
            @NonNull NotFontScaleTextView valueThree,
            @NonNull NotFontScaleTextView valueFour,
            @NonNull View dividerTop,
            @NonNull View dividerBottom
    ) {
        this.root = root;
        this.actionButton = actionButton;
        this.layoutTop = layoutTop;
        this.layoutBottom = layoutBottom;
        this.titleText = titleText;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.subtitleText = subtitleText;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.captionText = captionText;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.valueThree = valueThree;
        this.valueFour = valueFour;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
    }

    /**
     * Returns the same view bind received, which is the one to add to a hierarchy or set as
     * content.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Same as the three-argument form with a null parent and false, so the root is neither
     * attached nor given parent-derived layout parameters.
     */
    @NonNull
    public static ButtonPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ButtonPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so a parent only supplies layout parameters, and inflate
        // returns the layout root itself rather than the parent, which is what bind needs.
        View root = inflater.inflate(
                2131559143,
                parent,
                false
        );
        // When attaching, parent must be non-null, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }

        // Bind runs after attachment, so a missing view throws with the root already inside
        // parent.
        return bind(root);
    }

    @NonNull
    public static ButtonPanelBinding bind(@NonNull View rootView) {
        // Assigned before each lookup, so after a break it still holds the ID of the view that
        // failed.
        int id;
        // Any break jumps past the return to the error path, so the constructor runs only when all
        // lookups succeed.
        missingId:
        {
            // findChildViewById searches below rootView, and the result is cast at the assignment.
            // A view with this ID but another class throws ClassCastException instead of the
            // missing-view error.
            id = 2131361963;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            // For example, if actionButton is found and this lookup returns null, id keeps this
            // value, no later lookup runs, and the message names this view.
            id = 2131362227;
            ConstraintLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
            if (layoutTop == null) {
                break missingId;
            }

            id = 2131362228;
            ConstraintLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
            if (layoutBottom == null) {
                break missingId;
            }

            id = 2131362312;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131362941;
            ImageView iconLeft = ViewBindings.findChildViewById(rootView, id);
            if (iconLeft == null) {
                break missingId;
            }

            id = 2131363339;
            ImageView iconRight = ViewBindings.findChildViewById(rootView, id);
            if (iconRight == null) {
                break missingId;
            }

            id = 2131364460;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131364607;
            NotFontScaleTextView labelOne = ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = 2131364739;
            NotFontScaleTextView labelTwo = ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = 2131365374;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = 2131365383;
            NotFontScaleTextView valueOne = ViewBindings.findChildViewById(rootView, id);
            if (valueOne == null) {
                break missingId;
            }

            id = 2131365384;
            NotFontScaleTextView valueTwo = ViewBindings.findChildViewById(rootView, id);
            if (valueTwo == null) {
                break missingId;
            }

            id = 2131365385;
            NotFontScaleTextView valueThree = ViewBindings.findChildViewById(rootView, id);
            if (valueThree == null) {
                break missingId;
            }

            id = 2131365386;
            NotFontScaleTextView valueFour = ViewBindings.findChildViewById(rootView, id);
            if (valueFour == null) {
                break missingId;
            }

            id = 2131365883;
            View dividerTop = ViewBindings.findChildViewById(rootView, id);
            if (dividerTop == null) {
                break missingId;
            }

            id = 2131365884;
            View dividerBottom = ViewBindings.findChildViewById(rootView, id);
            if (dividerBottom == null) {
                break missingId;
            }

            // The root is first cast here, so a root of another type passes every lookup and only
            // then throws ClassCastException.
            return new ButtonPanelBinding(
                    (ConstraintLayout) rootView,
                    actionButton,
                    layoutTop,
                    layoutBottom,
                    titleText,
                    iconLeft,
                    iconRight,
                    subtitleText,
                    labelOne,
                    labelTwo,
                    captionText,
                    valueOne,
                    valueTwo,
                    valueThree,
                    valueFour,
                    dividerTop,
                    dividerBottom);
        }
        // Reached only by a break; getResourceName turns the failed id into its package:type/entry
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
