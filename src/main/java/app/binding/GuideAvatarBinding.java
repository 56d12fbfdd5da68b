/*
 * Gives typed access to the fifteen required child views of the guide_avatar layout, among them a
 * ripple view, a progress bar and shapeable images. inflate takes a parent and an attach flag,
 * inflates, optionally attaches, and hands the root to bind. bind can also take a root that was
 * inflated elsewhere. It looks up each child in a fixed order and either throws, naming the first
 * absent one, or returns an instance holding the root and every child.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zendator.library.views.SweepGradientRoundRectProgressBar;
import com.zendator.galnoto.R;
import com.zendator.galnoto.views.GuideAvatarRippleView;

public final class GuideAvatarBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final AppCompatImageView imageOne;

	@NonNull
	public final ShapeableImageView avatarImage;

	@NonNull
	public final AppCompatImageView imageThree;

	@NonNull
	public final AppCompatImageView imageFour;

	@NonNull
	public final GuideAvatarRippleView rippleView;

	@NonNull
	public final View viewOne;

	@NonNull
	public final View viewTwo;

	/**
	 * Bound to R.id.guideLabelOne. labelTwo, progressBar and imageView likewise come from
	 * guideLabelTwo, avatarProgress and guideImage, so these field names do not match their layout
	 * IDs.
	 */
	@NonNull
	public final AppCompatTextView labelOne;

	@NonNull
	public final SweepGradientRoundRectProgressBar progressBar;

	@NonNull
	public final AppCompatTextView labelTwo;

	@NonNull
	public final ImageView imageView;

	@NonNull
	public final ShapeableImageView shapeImage;

	@NonNull
	public final AppCompatImageView imageSix;

	/**
	 * A Space only takes room in the layout and draws nothing, but it is still required, so
	 * removing it from the layout makes bind throw.
	 */
	@NonNull
	public final Space spacer;

	@NonNull
	public final AppCompatImageView imageSeven;

	private GuideAvatarBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView imageOne, @NonNull ShapeableImageView avatarImage, @NonNull AppCompatImageView imageThree, @NonNull AppCompatImageView imageFour, @NonNull GuideAvatarRippleView rippleView, @NonNull View viewOne, @NonNull View viewTwo, @NonNull AppCompatTextView labelOne, @NonNull SweepGradientRoundRectProgressBar progressBar, @NonNull AppCompatTextView labelTwo, @NonNull ImageView imageView, @NonNull ShapeableImageView shapeImage, @NonNull AppCompatImageView imageSix, @NonNull Space spacer, @NonNull AppCompatImageView imageSeven) {
		this.rootView = rootView;
		this.imageOne = imageOne;
		this.avatarImage = avatarImage;
		this.imageThree = imageThree;
		this.imageFour = imageFour;
		this.rippleView = rippleView;
		this.viewOne = viewOne;
		this.viewTwo = viewTwo;
		this.labelOne = labelOne;
		this.progressBar = progressBar;
		this.labelTwo = labelTwo;
		this.imageView = imageView;
		this.shapeImage = shapeImage;
		this.imageSix = imageSix;
		this.spacer = spacer;
		this.imageSeven = imageSeven;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static GuideAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Passing the parent without attaching lets the inflater derive layout params from it;
		// addView attaches the root only when attachToParent is true.
		View root = inflater.inflate(R.layout.guide_avatar, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static GuideAvatarBinding bind(@NonNull View rootView) {
		// Always holds the ID of the lookup in progress, so the error path after the block can
		// name the view that was not found.
		int id;
		// A failed lookup breaks out of this block; success returns from inside it, so the throw
		// below runs only on failure.
		missingId:
		{
			id = R.id.imageOne;
			AppCompatImageView imageOne = ViewBindings.findChildViewById(rootView, R.id.imageOne);
			if (imageOne == null) {
				break missingId;
			}

			id = R.id.avatarImage;
			ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, R.id.avatarImage);
			if (avatarImage == null) {
				break missingId;
			}

			id = R.id.imageThree;
			AppCompatImageView imageThree = ViewBindings.findChildViewById(rootView, R.id.imageThree);
			if (imageThree == null) {
				break missingId;
			}

			id = R.id.imageFour;
			AppCompatImageView imageFour = ViewBindings.findChildViewById(rootView, R.id.imageFour);
			if (imageFour == null) {
				break missingId;
			}

			id = R.id.rippleView;
			GuideAvatarRippleView rippleView = ViewBindings.findChildViewById(rootView, R.id.rippleView);
			if (rippleView == null) {
				break missingId;
			}

			id = R.id.viewOne;
			View viewOne = ViewBindings.findChildViewById(rootView, R.id.viewOne);
			if (viewOne == null) {
				break missingId;
			}

			id = R.id.viewTwo;
			View viewTwo = ViewBindings.findChildViewById(rootView, R.id.viewTwo);
			if (viewTwo == null) {
				break missingId;
			}

			id = R.id.guideLabelOne;
			AppCompatTextView labelOne = ViewBindings.findChildViewById(rootView, R.id.guideLabelOne);
			if (labelOne == null) {
				break missingId;
			}

			id = R.id.avatarProgress;
			// findChildViewById is generic, so if the layout holds a different view type under
			// avatarProgress, this assignment throws ClassCastException instead of reaching the
			// missing-view error.
			SweepGradientRoundRectProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.avatarProgress);
			if (progressBar == null) {
				break missingId;
			}

			id = R.id.guideLabelTwo;
			AppCompatTextView labelTwo = ViewBindings.findChildViewById(rootView, R.id.guideLabelTwo);
			if (labelTwo == null) {
				break missingId;
			}

			id = R.id.guideImage;
			ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.guideImage);
			if (imageView == null) {
				break missingId;
			}

			id = R.id.shapeImage;
			ShapeableImageView shapeImage = ViewBindings.findChildViewById(rootView, R.id.shapeImage);
			if (shapeImage == null) {
				break missingId;
			}

			id = R.id.imageSix;
			AppCompatImageView imageSix = ViewBindings.findChildViewById(rootView, R.id.imageSix);
			if (imageSix == null) {
				break missingId;
			}

			id = R.id.spacer;
			Space spacer = ViewBindings.findChildViewById(rootView, R.id.spacer);
			if (spacer == null) {
				break missingId;
			}

			id = R.id.imageSeven;
			AppCompatImageView imageSeven = ViewBindings.findChildViewById(rootView, R.id.imageSeven);
			if (imageSeven == null) {
				break missingId;
			}

			// Runs only when all fifteen lookups succeeded; the root must also be a
			// ConstraintLayout or the cast throws.
			return new GuideAvatarBinding((ConstraintLayout) rootView, imageOne, avatarImage, imageThree, imageFour, rippleView, viewOne, viewTwo, labelOne, progressBar, labelTwo, imageView, shapeImage, imageSix, spacer, imageSeven);
		}
		// Gives the first absent view by resource name, e.g. a message ending in id/spacer when
		// the Space is missing.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
