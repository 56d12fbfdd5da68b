/*
 * Binds a relative layout holding four radio buttons, their radio group and three text labels.
 * Either inflate overload passes the inflated view to bind, which finds each child by id in order
 * and returns a binding only when all eight exist; otherwise it throws naming the first missing
 * one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class RadioOptionsBinding implements androidx.viewbinding.ViewBinding {

    private final RelativeLayout rootView;
    /**
     * The buttons are looked up from the root, not through optionGroup. findChildViewById searches
     * every level beneath the root, so buttons nested inside the group are still found.
     */
    public final RadioButton option1;
    public final RadioButton option2;
    public final RadioButton option3;
    public final RadioButton option4;
    public final RadioGroup optionGroup;
    public final TextView label1;
    public final TextView label2;
    public final TextView label3;

    private RadioOptionsBinding(RelativeLayout relativeLayout, RadioButton radioButton1, RadioButton radioButton2,
        RadioButton radioButton3, RadioButton radioButton4, RadioGroup radioGroup, TextView textView,
        TextView textView2, TextView textView3) {
        rootView = relativeLayout;
        option1 = radioButton1;
        option2 = radioButton2;
        option3 = radioButton3;
        option4 = radioButton4;
        optionGroup = radioGroup;
        label1 = textView;
        label2 = textView2;
        label3 = textView3;
    }

    /**
     * No parent and no attachment, so root layout attributes that depend on a parent are not
     * applied when inflating.
     */
    public static RadioOptionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is always inflated detached; viewGroup must be non-null when b is true because it
     * then receives addView.
     */
    public static RadioOptionsBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean b) {
        View view = inflater.inflate(2131558944, viewGroup, false);
        if (b) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    /**
     * The root is cast to RelativeLayout only after all eight children have been found; a root of
     * another type then throws ClassCastException rather than the missing-view exception. A view
     * that is not a ViewGroup fails at option1's id, because lookups search only beneath it.
     */
    public static RadioOptionsBinding bind(View view) {
        int id;
        id = 2131362004;
        RadioButton option1 = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (option1 != null) {
            id = 2131362005;
            RadioButton option2 = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (option2 != null) {
                id = 2131362006;
                RadioButton option3 = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (option3 != null) {
                    id = 2131362007;
                    RadioButton option4 = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (option4 != null) {
                        id = 2131363901;
                        RadioGroup optionGroup = (RadioGroup) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (optionGroup != null) {
                            id = 2131365178;
                            TextView label1 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                            if (label1 != null) {
                                id = 2131365179;
                                TextView label2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                if (label2 != null) {
                                    id = 2131365374;
                                    TextView label3 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                    if (label3 != null) {
                                        return new RadioOptionsBinding((RelativeLayout) view,
                                            option1, option2, option3, option4, optionGroup, label1, label2, label3);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached when any lookup returns null, with id naming that child. For example, option1 to
        // option4 and the group present but label1 missing reports label1's resource name.
        String resName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: "
            .concat(resName));
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
