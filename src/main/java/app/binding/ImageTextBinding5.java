/*
 * Binds the image_text layout, whose ConstraintLayout root must hold an image view with ID
 * itemImage and a text view with ID textView. Both inflate overloads funnel into bind, which
 * returns the two views with the root or throws, naming the first that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

public final class ImageTextBinding5 implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	/**
	 * Filled from R.id.itemImage, not from an ID named imageView.
	 */
	@NonNull
	public final ImageView imageView;

	@NonNull
	public final TextView textView;

	private ImageTextBinding5(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView, @NonNull TextView textView) {
		this.rootView = rootView;
		this.imageView = imageView;
		this.textView = textView;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ImageTextBinding5 inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ImageTextBinding5 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// The parent only supplies layout params here; addView attaches the root only when asked.
		View root = inflater.inflate(R.layout.image_text, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ImageTextBinding5 bind(@NonNull View rootView) {
		int id;
		missingId:
		{
			id = R.id.itemImage;
			ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.itemImage);
			if (imageView == null) {
				break missingId;
			}

			id = R.id.textView;
			TextView textView = ViewBindings.findChildViewById(rootView, R.id.textView);
			if (textView == null) {
				break missingId;
			}

			// Reached only when both lookups succeeded; a root that is not a ConstraintLayout
			// fails here with ClassCastException.
			return new ImageTextBinding5((ConstraintLayout) rootView, imageView, textView);
		}
		String missingId = rootView.getResources().getResourceName(id);
		// Names the missing view, e.g. a message ending in id/textView when the text view is
		// absent.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
