/*
 * Binds a ConstraintLayout row and exposes seven views inside it as final fields: six text views
 * and one image. Both inflate overloads create the tree and pass it to bind. bind finds each view
 * by ID in a fixed order and builds the binding only if all are present. Otherwise it throws a
 * NullPointerException naming the first ID it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InfoRowBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * The only field typed AppCompatTextView, so its view must be that class or a subclass.
     */
    @NonNull
    public final AppCompatTextView actionText;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView valueText;

    /**
     * Six of the seven view parameters are text views. Their position in bind's call is all that
     * ties each one to the right field.
     */
    private InfoRowBinding2(
            @NonNull ConstraintLayout root,
            @NonNull TextView labelText,
            @NonNull TextView valueText,
            @NonNull TextView hintText,
            @NonNull ImageView iconImage,
            @NonNull TextView subtitleText,
            @NonNull TextView detailText,
            @NonNull AppCompatTextView actionText
    ) {
        this.root = root;
        this.labelText = labelText;
        this.valueText = valueText;
        this.hintText = hintText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.actionText = actionText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Delegates with null and false, giving an unattached row with no parent-derived layout
     * parameters.
     */
    @NonNull
    public static InfoRowBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InfoRowBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false, so the row root itself is returned and passed to bind
        // even when a parent is given.
        View root = inflater.inflate(
                2131558525,
                parent,
                false
        );
        if (attachToParent) {
            // Attaching happens before binding, so a row with an absent view is already in parent
            // when bind throws.
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static InfoRowBinding2 bind(@NonNull View rootView) {
        // Set before every lookup so the error path knows which one failed.
        int id;
        missingId:
        {
            // The same ID is bound as divider in ImageFilterCardBinding. Here the view only has to
            // be a TextView.
            id = 2131362280;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = 2131362310;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            // For example, if labelText and valueText are found and this one is not, id keeps this
            // value. The message names hintText's ID, and no later lookup runs.
            id = 2131362312;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = 2131362941;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = 2131364460;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131365212;
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = 2131365324;
            AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            // rootView is cast to ConstraintLayout only here, after all seven lookups succeed.
            return new InfoRowBinding2(
                    (ConstraintLayout) rootView,
                    labelText,
                    valueText,
                    hintText,
                    iconImage,
                    subtitleText,
                    detailText,
                    actionText);
        }
        // Turns the failed ID into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
