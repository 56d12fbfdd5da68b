/*
 * Binds a ConstraintLayout that holds two parallel entry groups, each with an input, label, row,
 * error text and divider, and exposes those ten views as final fields. inflate builds the tree and
 * passes it to bind. bind looks up each view by ID, first group's view and then second group's
 * view for each kind, and stops at the first that is absent. It then throws a NullPointerException
 * naming that ID. The two groups are found independently, so one view missing from either group
 * aborts the whole binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.views.SingleLineInputEditText;

public final class DualInputFormBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final SingleLineInputEditText firstInput;

    @NonNull
    public final AppCompatTextView firstLabel;

    @NonNull
    public final AppCompatTextView firstError;

    @NonNull
    public final View firstDivider;

    @NonNull
    public final SingleLineInputEditText secondInput;

    @NonNull
    public final AppCompatTextView secondLabel;

    @NonNull
    public final AppCompatTextView secondError;

    @NonNull
    public final View secondDivider;

    @NonNull
    public final LinearLayout firstRow;

    @NonNull
    public final LinearLayout secondRow;

    /**
     * Parameters are ordered by view kind, not by group: inputs and labels, then rows, errors and
     * dividers. firstInput and secondInput share a type, as do the four AppCompatTextView
     * parameters. A swapped argument would compile and silently cross the two groups.
     */
    private DualInputFormBinding(
            @NonNull ConstraintLayout root,
            @NonNull SingleLineInputEditText firstInput,
            @NonNull AppCompatTextView firstLabel,
            @NonNull SingleLineInputEditText secondInput,
            @NonNull AppCompatTextView secondLabel,
            @NonNull LinearLayout firstRow,
            @NonNull LinearLayout secondRow,
            @NonNull AppCompatTextView firstError,
            @NonNull AppCompatTextView secondError,
            @NonNull View firstDivider,
            @NonNull View secondDivider
    ) {
        this.root = root;
        this.firstInput = firstInput;
        this.firstLabel = firstLabel;
        this.secondInput = secondInput;
        this.secondLabel = secondLabel;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.firstError = firstError;
        this.secondError = secondError;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DualInputFormBinding inflate(@NonNull LayoutInflater inflater) {
        // Gives a detached tree with no parent-derived layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DualInputFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // The parent, when given, only shapes layout parameters here. Attaching is a separate
        // addView, so the returned view is always the inflated root.
        View root = inflater.inflate(
                2131558650,
                parent,
                false
        );
        if (attachToParent) {
            // Runs before bind, so if bind then throws, the inflated view stays in parent with no
            // binding returned.
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static DualInputFormBinding bind(@NonNull View rootView) {
        // Tracks the ID being searched, so the error path can name it.
        int id;
        missingId:
        {
            id = 2131362313;
            SingleLineInputEditText firstInput = ViewBindings.findChildViewById(rootView, id);
            if (firstInput == null) {
                break missingId;
            }

            // For example, if firstInput is found and firstLabel is not, id holds this value when
            // the break runs. The message names firstLabel's ID, and secondInput and everything
            // after it are never searched.
            id = 2131362314;
            AppCompatTextView firstLabel = ViewBindings.findChildViewById(rootView, id);
            if (firstLabel == null) {
                break missingId;
            }

            id = 2131362315;
            SingleLineInputEditText secondInput = ViewBindings.findChildViewById(rootView, id);
            if (secondInput == null) {
                break missingId;
            }

            id = 2131362316;
            AppCompatTextView secondLabel = ViewBindings.findChildViewById(rootView, id);
            if (secondLabel == null) {
                break missingId;
            }

            id = 2131363510;
            LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
            if (firstRow == null) {
                break missingId;
            }

            id = 2131363511;
            LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
            if (secondRow == null) {
                break missingId;
            }

            id = 2131364070;
            AppCompatTextView firstError = ViewBindings.findChildViewById(rootView, id);
            if (firstError == null) {
                break missingId;
            }

            id = 2131364071;
            AppCompatTextView secondError = ViewBindings.findChildViewById(rootView, id);
            if (secondError == null) {
                break missingId;
            }

            id = 2131365574;
            View firstDivider = ViewBindings.findChildViewById(rootView, id);
            if (firstDivider == null) {
                break missingId;
            }

            id = 2131365575;
            View secondDivider = ViewBindings.findChildViewById(rootView, id);
            if (secondDivider == null) {
                break missingId;
            }

            // The root cast happens only here, after all ten lookups, so a root of the wrong class
            // fails with ClassCastException, not the missing-view message.
            return new DualInputFormBinding(
                    (ConstraintLayout) rootView,
                    firstInput,
                    firstLabel,
                    secondInput,
                    secondLabel,
                    firstRow,
                    secondRow,
                    firstError,
                    secondError,
                    firstDivider,
                    secondDivider);
        }
        // Only reached through a break, with id left at the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
