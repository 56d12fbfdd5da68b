/*
 * Binds eight named descendants of a ConstraintLayout to typed fields: one NotFontScaleTextView,
 * one ImageView and six TextViews. inflate creates the tree and passes its root to bind. bind
 * looks each child up in a fixed order and constructs the binding only if all are present;
 * otherwise it throws with the name of the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.library.views.NotFontScaleTextView;

public final class ItemInfoBinding2 implements ViewBinding {
    public final NotFontScaleTextView firstLabel;

    public final ImageView iconImage;

    public final TextView infoText;

    public final TextView leftText;

    public final TextView listView;

    public final TextView rightText;

    public final TextView sixthLabel;

    private final ConstraintLayout rootView;

    public final TextView title;

    /**
     * Parameter order mirrors bind's lookup order. Because six arguments are TextViews, swapping
     * two at the call would still compile and would assign the wrong fields.
     */
    private ItemInfoBinding2(ConstraintLayout constraintLayout, NotFontScaleTextView notFontScaleTextView, ImageView imageView, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6) {
        this.rootView = constraintLayout;
        this.firstLabel = notFontScaleTextView;
        this.iconImage = imageView;
        this.infoText = textView;
        this.leftText = textView2;
        this.listView = textView3;
        this.rightText = textView4;
        this.sixthLabel = textView5;
        this.title = textView6;
    }

    public static ItemInfoBinding2 bind(View view) {
        // i is reassigned before each lookup, so at the throw it equals the ID whose lookup
        // returned null. For example, a missing 2131364573 leaves i at that value even though the
        // four lookups before it succeeded.
        int i = 2131361976;
        NotFontScaleTextView findViewById = (NotFontScaleTextView) ViewBindings.findChildViewById(view, 2131361976);
        if (findViewById != null) {
            i = 2131362941;
            ImageView findViewById2 = (ImageView) ViewBindings.findChildViewById(view, 2131362941);
            if (findViewById2 != null) {
                i = 2131364571;
                TextView findViewById3 = (TextView) ViewBindings.findChildViewById(view, 2131364571);
                if (findViewById3 != null) {
                    i = 2131364572;
                    TextView findViewById4 = (TextView) ViewBindings.findChildViewById(view, 2131364572);
                    if (findViewById4 != null) {
                        i = 2131364573;
                        TextView findViewById5 = (TextView) ViewBindings.findChildViewById(view, 2131364573);
                        if (findViewById5 != null) {
                            i = 2131364574;
                            TextView findViewById6 = (TextView) ViewBindings.findChildViewById(view, 2131364574);
                            if (findViewById6 != null) {
                                i = 2131365325;
                                TextView findViewById7 = (TextView) ViewBindings.findChildViewById(view, 2131365325);
                                if (findViewById7 != null) {
                                    i = 2131365374;
                                    TextView findViewById8 = (TextView) ViewBindings.findChildViewById(view, 2131365374);
                                    if (findViewById8 != null) {
                                        // Each child variable is already cast to its target type,
                                        // so only the root needs casting here, and a
                                        // non-ConstraintLayout root throws ClassCastException.
                                        return new ItemInfoBinding2((ConstraintLayout) view, findViewById, findViewById2, findViewById3, findViewById4, findViewById5, findViewById6, findViewById7, findViewById8);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed lookup ends up here; the message carries the resource name rather than the
        // raw integer.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ItemInfoBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // z decides whether the freshly inflated view is added to viewGroup; either way bind gets
        // the inflated root.
        View inflate = layoutInflater.inflate(2131559157, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
