/*
 * Binds a ConstraintLayout that holds eight text views, exposed as valueOne through valueEight.
 * There is no inflate method, so callers pass an existing root to bind. bind looks the eight views
 * up in numeric order, each lookup attempted only after the previous one succeeded. It returns a
 * binding only when all eight exist and otherwise throws, naming the first missing ID.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TextGridBinding implements ViewBinding {
    /**
     * The view given to bind, cast to ConstraintLayout; getRoot returns it, and the eight text
     * fields are all found beneath it.
     */
    private final ConstraintLayout rootView;
    public final AppCompatTextView valueEight;
    public final AppCompatTextView valueFive;
    public final AppCompatTextView valueFour;
    public final AppCompatTextView valueOne;
    public final AppCompatTextView valueSeven;
    public final AppCompatTextView valueSix;
    public final AppCompatTextView valueThree;
    public final AppCompatTextView valueTwo;

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Parameters run One through Eight while the fields are declared in a different order;
     * assignment is by name, so declaration order has no effect, but the call in bind must match
     * this parameter order.
     */
    private TextGridBinding(ConstraintLayout rootView, AppCompatTextView valueOne, AppCompatTextView valueTwo, AppCompatTextView valueThree, AppCompatTextView valueFour, AppCompatTextView valueFive, AppCompatTextView valueSix, AppCompatTextView valueSeven, AppCompatTextView valueEight) {
        this.rootView = rootView;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.valueThree = valueThree;
        this.valueFour = valueFour;
        this.valueFive = valueFive;
        this.valueSix = valueSix;
        this.valueSeven = valueSeven;
        this.valueEight = valueEight;
    }

    public static TextGridBinding bind(View rootView) {
        // Worked trace: with valueOne, valueTwo and valueThree present and valueFour missing, i is
        // set to 2131363883 just before the failing lookup, so that ID is the one resolved and
        // reported.
        int i = 2131363880;
        // A missing early view hides later ones: if valueTwo and valueSix are both absent, only
        // valueTwo's ID is reported, and valueSix surfaces only on a later run once valueTwo is
        // found.
        AppCompatTextView valueOne = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131363880);
        if (valueOne != null) {
            i = 2131363881;
            AppCompatTextView valueTwo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131363881);
            if (valueTwo != null) {
                i = 2131363882;
                AppCompatTextView valueThree = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131363882);
                if (valueThree != null) {
                    i = 2131363883;
                    AppCompatTextView valueFour = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131363883);
                    if (valueFour != null) {
                        i = 2131363884;
                        AppCompatTextView valueFive = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131363884);
                        if (valueFive != null) {
                            i = 2131363885;
                            AppCompatTextView valueSix = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131363885);
                            if (valueSix != null) {
                                i = 2131363886;
                                AppCompatTextView valueSeven = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131363886);
                                if (valueSeven != null) {
                                    i = 2131363887;
                                    AppCompatTextView valueEight = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131363887);
                                    if (valueEight != null) {
                                        // All eight lookups succeeded; the root cast to
                                        // ConstraintLayout is the last step that can fail, with
                                        // ClassCastException.
                                        return new TextGridBinding((ConstraintLayout) rootView, valueOne, valueTwo, valueThree, valueFour, valueFive, valueSix, valueSeven, valueEight);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName throws Resources.NotFoundException if i has no entry in the root's
        // resources, in which case that exception replaces the NullPointerException below.
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
