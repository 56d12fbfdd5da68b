/*
 * Binds the profile_top layout to two TextViews under a ConstraintLayout root: titleView from
 * title and subtitleView from username. The one-argument inflate delegates to the three-argument
 * form with no parent and no attaching, and both paths end in bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

public final class TextPairBinding2 
		implements ViewBinding {
	
	@NonNull
	private final ConstraintLayout rootLayout;
	
	@NonNull
	public final TextView titleView;
	
	@NonNull
	public final TextView subtitleView;

	private TextPairBinding2(
			@NonNull ConstraintLayout constraintLayout,
			@NonNull TextView textView,
			@NonNull TextView textView2) {
		this.rootLayout = constraintLayout;
		this.titleView = textView;
		this.subtitleView = textView2;
	}

	@NonNull
	public static TextPairBinding2 bind(@NonNull View view) {
		// If title is missing, the lookup for username never runs and the thrown message names
		// title; if only username is missing, it names username.
		int i = R.id.title;
		TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.title);
		if (textView != null) {
			i = R.id.username;
			TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.username);
			if (textView2 != null) {
				// The root cast throws ClassCastException if profile_top's root is not a
				// ConstraintLayout.
				return new TextPairBinding2((ConstraintLayout) view, textView, textView2);
			}
		}
		throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
	}

	@NonNull
	public static TextPairBinding2 inflate(@NonNull LayoutInflater layoutInflater) {
		return inflate(layoutInflater, null, false);
	}

	@NonNull
	public static TextPairBinding2 inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
		// The view is inflated unattached, with the parent supplying layout parameters only. A
		// null viewGroup with attachToParent true would fail at addView.
		View inflate = layoutInflater.inflate(R.layout.profile_top, viewGroup, false);
		if (attachToParent) {
			viewGroup.addView(inflate);
		}
		return bind(inflate);
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return this.rootLayout;
	}
}
