/*
 * Holds typed references to a ConstraintLayout root and its title, cover image, subtitle and
 * multi-choice layout, all resolved from one inflated tree. inflate builds the tree and hands it
 * to bind. bind finds the four children in order and throws at the first missing one, so a
 * returned holder has all fields set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendator.galnoto.views.PrivaTraMultiChoiceLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PrivaTraQuestionBinding implements ViewBinding {

    private final ConstraintLayout rootLayout;

    public final ImageView coverImage;
    public final TextView titleText;
    public final TextView subtitleText;
    public final PrivaTraMultiChoiceLayout choiceLayout;

    /**
     * id is updated inside each condition before its lookup, so the exception names the first
     * child that was not found. For example, a missing subtitle leaves id at the third value
     * tried.
     */
    public static PrivaTraQuestionBinding bind(View view) {
        int id = 2131361964;
        final TextView titleText;
        if ((titleText = ((TextView) ViewBindings.findChildViewById(view, id))) != null) {
            final ImageView coverImage;
            if ((coverImage = ((ImageView) ViewBindings.findChildViewById(view, id = 2131362941))) != null) {
                final TextView subtitleText;
                if ((subtitleText = ((TextView) ViewBindings.findChildViewById(view, id = 2131365374))) != null) {
                    final PrivaTraMultiChoiceLayout choiceLayout;
                    if ((choiceLayout = ((PrivaTraMultiChoiceLayout) ViewBindings.findChildViewById(view, id = 2131365540))) != null)
                        return new PrivaTraQuestionBinding((ConstraintLayout) view, titleText, coverImage, subtitleText, choiceLayout);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Passes no parent, so the root gets no parent-generated layout params and is not attached.
     */
    public static PrivaTraQuestionBinding inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent is used only for layout params during inflation; attachment is done by addView,
     * which requires viewGroup to be non-null when attachToParent is true.
     */
    public static PrivaTraQuestionBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
        final View inflate = layoutInflater.inflate(2131558527, viewGroup, false);
        if (attachToParent)
            viewGroup.addView(inflate);
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }

    private PrivaTraQuestionBinding(ConstraintLayout rootLayout, TextView titleText, ImageView coverImage, TextView subtitleText, PrivaTraMultiChoiceLayout choiceLayout) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.coverImage = coverImage;
        this.subtitleText = subtitleText;
        this.choiceLayout = choiceLayout;
    }
}
