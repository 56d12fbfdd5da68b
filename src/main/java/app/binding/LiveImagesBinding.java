/*
 * Binds the home_item_video layout. inflate creates the views, and bind resolves nine required
 * children into public fields: two ImageViews, three LiveLabeledImageView instances, two Space
 * views, a caption TextView and a plain divider View. An absent child makes bind throw, naming the
 * first missing ID in lookup order. The fields are final, so one binding stays tied to one
 * inflated tree.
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
import com.zendator.galnoto.views.LiveLabeledImageView;

public final class LiveImagesBinding 
		implements ViewBinding {
	
	@NonNull
	private final ConstraintLayout rootLayout;
	
	/**
	 * firstImage is taken from cupper_bookmark_image and secondImage from cornerIcon; the field
	 * names do not follow the IDs.
	 */
	@NonNull
	public final ImageView firstImage;
	
	@NonNull
	public final ImageView secondImage;
	
	/**
	 * liveImageOne holds cupper_clap, liveImageTwo holds cupper_comment and liveImageThree holds
	 * cupper_fav.
	 */
	@NonNull
	public final com.zendator.galnoto.views.LiveLabeledImageView liveImageOne;
	
	@NonNull
	public final com.zendator.galnoto.views.LiveLabeledImageView liveImageTwo;
	
	@NonNull
	public final com.zendator.galnoto.views.LiveLabeledImageView liveImageThree;
	
	@NonNull
	public final android.widget.Space spacerOne;
	
	@NonNull
	public final android.widget.Space spacerTwo;
	
	@NonNull
	public final TextView captionView;
	
	@NonNull
	public final android.view.View dividerView;

	private LiveImagesBinding(
			@NonNull ConstraintLayout constraintLayout,
			@NonNull ImageView imageView,
			@NonNull ImageView imageView2,
			@NonNull com.zendator.galnoto.views.LiveLabeledImageView liveLabeledImageView,
			@NonNull com.zendator.galnoto.views.LiveLabeledImageView liveLabeledImageView2,
			@NonNull com.zendator.galnoto.views.LiveLabeledImageView liveLabeledImageView3,
			@NonNull android.widget.Space space,
			@NonNull android.widget.Space space2,
			@NonNull TextView textView,
			@NonNull android.view.View view) {
		this.rootLayout = constraintLayout;
		this.firstImage = imageView;
		this.secondImage = imageView2;
		this.liveImageOne = liveLabeledImageView;
		this.liveImageTwo = liveLabeledImageView2;
		this.liveImageThree = liveLabeledImageView3;
		this.spacerOne = space;
		this.spacerTwo = space2;
		this.captionView = textView;
		this.dividerView = view;
	}

	@NonNull
	public static LiveImagesBinding bind(@NonNull View view) {
		// i is updated before each of the nine lookups so the thrown message carries the resource
		// name of the child not found. Because the ifs are nested, later IDs are never searched
		// once one fails; for example, a missing spacerOne stops the search before spacerTwo,
		// tvCaption and viewDivider.
		int i = R.id.cupper_bookmark_image;
		ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.cupper_bookmark_image);
		if (imageView != null) {
			i = R.id.cornerIcon;
			ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.cornerIcon);
			if (imageView2 != null) {
				i = R.id.cupper_clap;
				LiveLabeledImageView liveLabeledImageView = (LiveLabeledImageView) ViewBindings.findChildViewById(view, R.id.cupper_clap);
				if (liveLabeledImageView != null) {
					i = R.id.cupper_comment;
					LiveLabeledImageView liveLabeledImageView2 = (LiveLabeledImageView) ViewBindings.findChildViewById(view, R.id.cupper_comment);
					if (liveLabeledImageView2 != null) {
						i = R.id.cupper_fav;
						LiveLabeledImageView liveLabeledImageView3 = (LiveLabeledImageView) ViewBindings.findChildViewById(view, R.id.cupper_fav);
						if (liveLabeledImageView3 != null) {
							i = R.id.spacerOne;
							android.widget.Space space = (android.widget.Space) ViewBindings.findChildViewById(view, R.id.spacerOne);
							if (space != null) {
								i = R.id.spacerTwo;
								android.widget.Space space2 = (android.widget.Space) ViewBindings.findChildViewById(view, R.id.spacerTwo);
								if (space2 != null) {
									i = R.id.tvCaption;
									TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tvCaption);
									if (textView != null) {
										i = R.id.viewDivider;
										// The divider is kept as a plain View with no cast, so any
										// view type carrying the viewDivider ID satisfies this
										// check.
										android.view.View viewDivider = ViewBindings.findChildViewById(view, R.id.viewDivider);
										if (viewDivider != null) {
											// This line is reached only after all nine children
											// are found. The root cast throws ClassCastException
											// if home_item_video's root is not a ConstraintLayout.
											return new LiveImagesBinding((ConstraintLayout) view, imageView, imageView2, liveLabeledImageView, liveLabeledImageView2, liveLabeledImageView3, space, space2, textView, viewDivider);
										}
									}
								}
							}
						}
					}
				}
			}
		}
		throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
	}

	@NonNull
	public static LiveImagesBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
		// The view is inflated unattached, with the parent used only for layout parameters. It is
		// then added by hand when requested; with a null viewGroup and attachToParent true,
		// addView throws NullPointerException.
		View inflate = layoutInflater.inflate(R.layout.home_item_video, viewGroup, false);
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
