/*
 * Wraps an already inflated view tree with a ConstraintLayout root and exposes two TextViews:
 * topText from privacy_drop and bottomText from username. There is no inflate method, so callers
 * supply the root view to bind.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

public final class TwoTextViewsBinding 
		implements ViewBinding {
	
	@NonNull
	private final ConstraintLayout rootLayout;
	
	@NonNull
	public final TextView topText;
	
	@NonNull
	public final TextView bottomText;

	private TwoTextViewsBinding(
			@NonNull ConstraintLayout constraintLayout,
			@NonNull TextView textView,
			@NonNull TextView textView2) {
		this.rootLayout = constraintLayout;
		this.topText = textView;
		this.bottomText = textView2;
	}

	@NonNull
	public static TwoTextViewsBinding bind(@NonNull View view) {
		// privacy_drop is looked up first. If it is absent, username is never searched and the
		// message names privacy_drop.
		int i = R.id.privacy_drop;
		TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.privacy_drop);
		if (textView != null) {
			i = R.id.username;
			TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.username);
			if (textView2 != null) {
				// This line is reached only when both TextViews exist. A root that is not a
				// ConstraintLayout throws ClassCastException at this cast.
				return new TwoTextViewsBinding((ConstraintLayout) view, textView, textView2);
			}
		}
		throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return this.rootLayout;
	}
}
