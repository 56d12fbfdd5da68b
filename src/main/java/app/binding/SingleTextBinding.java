/*
 * Wraps a ConstraintLayout whose only bound child is a TextView. The inflate overloads build the
 * layout, and bind checks that the text view exists before returning the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SingleTextBinding implements ViewBinding {
    public final TextView messageText;

    private final ConstraintLayout rootView;

    private SingleTextBinding(ConstraintLayout constraintLayout, TextView textView) {
        this.rootView = constraintLayout;
        this.messageText = textView;
    }

    public static SingleTextBinding bind(View view) {
        // With a single lookup no tracking variable is needed, and the same ID goes into the
        // exception message.
        TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131364960);
        if (textView != null) {
            return new SingleTextBinding((ConstraintLayout) view, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131364960)));
    }

    public static SingleTextBinding inflate(LayoutInflater layoutInflater) {
        // Parentless inflate: z is false, so the null viewGroup is never dereferenced by addView.
        return inflate(layoutInflater, null, false);
    }

    public static SingleTextBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The view is inflated unattached and then added to viewGroup only when z is true.
        View inflate = layoutInflater.inflate(2131559192, viewGroup, false);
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
