/*
 * Binds a wheel picker layout: a ConstraintLayout root with a title, a LoopView wheel, a divider
 * and two AppCompatTextView actions. inflate builds the tree, and bind resolves the five children
 * in order, throwing at the first missing one. A returned holder therefore has all fields set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendator.library.views.wheel.LoopView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WheelPickerBinding implements ViewBinding {

    private final ConstraintLayout rootLayout;

    public final View divider;
    public final AppCompatTextView cancelText;
    public final AppCompatTextView confirmText;
    public final LoopView wheelView;
    public final TextView titleText;

    /**
     * id is reassigned before each lookup, so the exception names the child that was absent. For
     * example, if the wheel is missing, id holds the second value.
     */
    public static WheelPickerBinding bind(View view) {
        int id = 2131362319;
        final TextView titleText;
        if ((titleText = ((TextView) ViewBindings.findChildViewById(view, id))) != null) {
            final LoopView wheelView;
            if ((wheelView = ((LoopView) ViewBindings.findChildViewById(view, id = 2131362320))) != null) {
                final View divider;
                if ((divider = ViewBindings.findChildViewById(view, id = 2131362323)) != null) {
                    final AppCompatTextView confirmText;
                    if ((confirmText = ((AppCompatTextView) ViewBindings.findChildViewById(view, id = 2131364070))) != null) {
                        final AppCompatTextView cancelText;
                        // Last check. The constructor receives the views in lookup order, which
                        // differs from the field declaration order.
                        if ((cancelText = ((AppCompatTextView) ViewBindings.findChildViewById(view, id = 2131364071))) != null)
                            return new WheelPickerBinding((ConstraintLayout) view, titleText, wheelView, divider, confirmText, cancelText);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Passes no parent, so nothing is attached and no parent layout params are generated.
     */
    public static WheelPickerBinding inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent is supplied for layout params only. Attachment happens through addView when
     * attachToParent is true, which needs a non-null viewGroup.
     */
    public static WheelPickerBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
        final View inflate = layoutInflater.inflate(2131558652, viewGroup, false);
        if (attachToParent)
            viewGroup.addView(inflate);
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }

    private WheelPickerBinding(ConstraintLayout rootLayout, TextView titleText, LoopView wheelView, View divider, AppCompatTextView confirmText, AppCompatTextView cancelText) {
        this.rootLayout = rootLayout;
        this.divider = divider;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.wheelView = wheelView;
        this.titleText = titleText;
    }
}
