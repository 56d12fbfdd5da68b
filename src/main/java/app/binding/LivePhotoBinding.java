/*
 * Binds the live_photo layout: an image filter view, a live photo view, a divider and a title bar
 * under a ConstraintLayout root. Callers inflate it through either inflate overload or pass an
 * existing root to bind. bind checks the four children in order and either returns them with the
 * root or throws a NullPointerException naming the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.LivePhotoView;
import com.zendator.galnoto.views.TitleBarLayout;

public final class LivePhotoBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	/**
	 * Filled from R.id.photoFilterView, so the field name does not match the layout ID.
	 */
	@NonNull
	public final ImageFilterView imageFilterView;

	@NonNull
	public final LivePhotoView livePhotoView;

	@NonNull
	public final View divider;

	@NonNull
	public final TitleBarLayout titleBar;

	private LivePhotoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageFilterView imageFilterView, @NonNull LivePhotoView livePhotoView, @NonNull View divider, @NonNull TitleBarLayout titleBar) {
		this.rootView = rootView;
		this.imageFilterView = imageFilterView;
		this.livePhotoView = livePhotoView;
		this.divider = divider;
		this.titleBar = titleBar;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static LivePhotoBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static LivePhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Inflating against the parent without attaching lets the parent's layout params apply;
		// addView then attaches the root only when attachToParent is true.
		View root = inflater.inflate(R.layout.live_photo, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static LivePhotoBinding bind(@NonNull View rootView) {
		// Tracks the ID of the current lookup so the error path can name it.
		int id;
		missingId:
		{
			id = R.id.photoFilterView;
			ImageFilterView imageFilterView = ViewBindings.findChildViewById(rootView, R.id.photoFilterView);
			if (imageFilterView == null) {
				break missingId;
			}

			id = R.id.livePhotoView;
			LivePhotoView livePhotoView = ViewBindings.findChildViewById(rootView, R.id.livePhotoView);
			if (livePhotoView == null) {
				break missingId;
			}

			id = R.id.divider;
			View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
			if (divider == null) {
				break missingId;
			}

			id = R.id.titleBar;
			TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, R.id.titleBar);
			if (titleBar == null) {
				break missingId;
			}

			// The root must be a ConstraintLayout or this cast throws, even when all four children
			// were found.
			return new LivePhotoBinding((ConstraintLayout) rootView, imageFilterView, livePhotoView, divider, titleBar);
		}
		String missingId = rootView.getResources().getResourceName(id);
		// Builds a message such as one ending in id/titleBar when the title bar is absent.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
