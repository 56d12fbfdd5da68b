/*
 * Binds the ay_progress layout, whose root is a RelativeLayout, to a LinearLayout content area, a
 * ProgressBar and two TextViews. inflate hands the new tree to bind, which looks up each child in
 * a fixed order and throws on the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

public final class ProgressBinding 
		implements ViewBinding {
	
	@NonNull
	private final RelativeLayout rootLayout;
	
	@NonNull
	public final LinearLayout contentLayout;
	
	@NonNull
	public final ProgressBar progressBar;
	
	@NonNull
	public final TextView titleView;
	
	@NonNull
	public final TextView subtitleView;

	private ProgressBinding(
			@NonNull RelativeLayout relativeLayout,
			@NonNull LinearLayout linearLayout,
			@NonNull ProgressBar progressBar,
			@NonNull TextView textView,
			@NonNull TextView textView2) {
		this.rootLayout = relativeLayout;
		this.contentLayout = linearLayout;
		this.progressBar = progressBar;
		this.titleView = textView;
		this.subtitleView = textView2;
	}

	@NonNull
	public static ProgressBinding bind(@NonNull View view) {
		// i trails the lookups. For example, if content and progress are found but progress_title
		// is not, the message names progress_title and subtitle is never looked up.
		int i = R.id.content;
		LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.content);
		if (linearLayout != null) {
			i = R.id.progress;
			ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progress);
			if (progressBar != null) {
				i = R.id.progress_title;
				TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.progress_title);
				if (textView != null) {
					i = R.id.subtitle;
					TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.subtitle);
					if (textView2 != null) {
						// This line is reached only when all four children exist. The root cast
						// throws ClassCastException if the view is not a RelativeLayout.
						return new ProgressBinding((RelativeLayout) view, linearLayout, progressBar, textView, textView2);
					}
				}
			}
		}
		throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
	}

	@NonNull
	public static ProgressBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
		// The view is inflated unattached, with the parent used only for layout parameters, and
		// added manually if attachToParent is set. A null viewGroup with attachToParent true fails
		// at addView.
		View inflate = layoutInflater.inflate(R.layout.ay_progress, viewGroup, false);
		if (attachToParent) {
			viewGroup.addView(inflate);
		}
		return bind(inflate);
	}

	@Override
	@NonNull
	public RelativeLayout getRoot() {
		return this.rootLayout;
	}
}
