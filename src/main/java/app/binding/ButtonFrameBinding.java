/*
 * Wraps a view tree whose root is a FrameLayout and exposes its button with ID btnMore. There is
 * no inflate method here, so callers pass an already inflated view to bind.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

public final class ButtonFrameBinding 
		implements ViewBinding {
	
	@NonNull
	private final FrameLayout rootLayout;
	
	@NonNull
	public final Button actionButton;
	
	@NonNull
	public final FrameLayout frameLayout;

	private ButtonFrameBinding(
			@NonNull FrameLayout frameLayout,
			@NonNull Button button,
			@NonNull FrameLayout frameLayout2) {
		this.rootLayout = frameLayout;
		this.actionButton = button;
		this.frameLayout = frameLayout2;
	}

	@NonNull
	public static ButtonFrameBinding bind(@NonNull View view) {
		// btnMore is the only required child. If the lookup returns null, bind throws with that
		// ID's resource name instead of building a partial binding.
		Button button = (Button) ViewBindings.findChildViewById(view, R.id.btnMore);
		if (button != null) {
			// The same root object fills both rootLayout and frameLayout, so getRoot() and
			// frameLayout refer to one view. A root that is not a FrameLayout fails this cast with
			// ClassCastException.
			FrameLayout frameLayout = (FrameLayout) view;
			return new ButtonFrameBinding(frameLayout, button, frameLayout);
		}
		throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.btnMore)));
	}

	@Override
	@NonNull
	public FrameLayout getRoot() {
		return this.rootLayout;
	}
}
