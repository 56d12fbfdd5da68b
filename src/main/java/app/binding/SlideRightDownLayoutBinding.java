/*
 * Binds the slide_right_down_layout layout, whose root is itself a SlideRightDownConstraintLayout
 * rather than a plain ConstraintLayout, so getRoot returns that custom type. Inflating through
 * either overload ends in bind. bind resolves thirteen children in a fixed order, with a cast of
 * the root placed between lookups. It either throws, naming the first absent ID, or returns an
 * instance in which the private root and the public slideRoot field refer to the same root view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.SlideRightDownConstraintLayout;
import com.zendator.galnoto.views.TitleBarLayout;

public final class SlideRightDownLayoutBinding implements ViewBinding {
	/**
	 * Typed as the custom root so getRoot can return it without a cast at the call site; getRoot
	 * narrows the interface's View return type.
	 */
	@NonNull
	private final SlideRightDownConstraintLayout rootView;

	/**
	 * A ConstraintLayout found under R.id.constraintLayout below the root, not the root itself.
	 */
	@NonNull
	public final ConstraintLayout constraintLayout;

	@NonNull
	public final Group group;

	@NonNull
	public final ImageView imageView;

	@NonNull
	public final ImageFilterView imageFilterView;

	@NonNull
	public final NestedScrollView scrollView;

	@NonNull
	public final TextView titleText;

	/**
	 * Emoji-capable text views. The layout must declare these exact types, or the assignment in
	 * bind throws ClassCastException.
	 */
	@NonNull
	public final EmojiAppCompatTextView subtitleText;

	@NonNull
	public final EmojiAppCompatTextView captionText;

	@NonNull
	public final TextView nameText;

	@NonNull
	public final TextView infoText;

	@NonNull
	public final View dividerTop;

	@NonNull
	public final View dividerBottom;

	@NonNull
	public final TitleBarLayout titleBar;

	/**
	 * The same object as rootView, exposed as a public field as well as through getRoot.
	 */
	@NonNull
	public final SlideRightDownConstraintLayout slideRoot;

	/**
	 * Parameter order differs from field order: slideRoot comes third, after constraintLayout,
	 * matching the call in bind.
	 */
	private SlideRightDownLayoutBinding(@NonNull SlideRightDownConstraintLayout rootView, @NonNull ConstraintLayout constraintLayout, @NonNull SlideRightDownConstraintLayout slideRoot, @NonNull Group group, @NonNull ImageView imageView, @NonNull ImageFilterView imageFilterView, @NonNull NestedScrollView scrollView, @NonNull TextView titleText, @NonNull EmojiAppCompatTextView subtitleText, @NonNull EmojiAppCompatTextView captionText, @NonNull TextView nameText, @NonNull TextView infoText, @NonNull View dividerTop, @NonNull View dividerBottom, @NonNull TitleBarLayout titleBar) {
		this.rootView = rootView;
		this.constraintLayout = constraintLayout;
		this.slideRoot = slideRoot;
		this.group = group;
		this.imageView = imageView;
		this.imageFilterView = imageFilterView;
		this.scrollView = scrollView;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.captionText = captionText;
		this.nameText = nameText;
		this.infoText = infoText;
		this.dividerTop = dividerTop;
		this.dividerBottom = dividerBottom;
		this.titleBar = titleBar;
	}

	@Override
	@NonNull
	public SlideRightDownConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static SlideRightDownLayoutBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static SlideRightDownLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.slide_right_down_layout, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static SlideRightDownLayoutBinding bind(@NonNull View rootView) {
		int id;
		missingId:
		{
			id = R.id.constraintLayout;
			ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, R.id.constraintLayout);
			if (constraintLayout == null) {
				break missingId;
			}

			// The root is taken by casting, not by lookup, because findChildViewById searches only
			// below the root's children and would not find the root itself. This cast runs after
			// the first lookup, so a wrong root type shows up as ClassCastException only when
			// constraintLayout was found.
			SlideRightDownConstraintLayout slideRoot = (SlideRightDownConstraintLayout) rootView;

			id = R.id.group;
			Group group = ViewBindings.findChildViewById(rootView, R.id.group);
			if (group == null) {
				break missingId;
			}

			id = R.id.imageView;
			ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.imageView);
			if (imageView == null) {
				break missingId;
			}

			id = R.id.imageFilterView;
			ImageFilterView imageFilterView = ViewBindings.findChildViewById(rootView, R.id.imageFilterView);
			if (imageFilterView == null) {
				break missingId;
			}

			id = R.id.scrollView;
			NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scrollView);
			if (scrollView == null) {
				break missingId;
			}

			id = R.id.titleText;
			TextView titleText = ViewBindings.findChildViewById(rootView, R.id.titleText);
			if (titleText == null) {
				break missingId;
			}

			id = R.id.subtitleText;
			EmojiAppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, R.id.subtitleText);
			if (subtitleText == null) {
				break missingId;
			}

			id = R.id.captionText;
			EmojiAppCompatTextView captionText = ViewBindings.findChildViewById(rootView, R.id.captionText);
			if (captionText == null) {
				break missingId;
			}

			id = R.id.nameText;
			TextView nameText = ViewBindings.findChildViewById(rootView, R.id.nameText);
			if (nameText == null) {
				break missingId;
			}

			id = R.id.infoText;
			TextView infoText = ViewBindings.findChildViewById(rootView, R.id.infoText);
			if (infoText == null) {
				break missingId;
			}

			id = R.id.dividerTop;
			View dividerTop = ViewBindings.findChildViewById(rootView, R.id.dividerTop);
			if (dividerTop == null) {
				break missingId;
			}

			// Filled from R.id.divider, while dividerTop uses R.id.dividerTop.
			id = R.id.divider;
			View dividerBottom = ViewBindings.findChildViewById(rootView, R.id.divider);
			if (dividerBottom == null) {
				break missingId;
			}

			id = R.id.titleBar;
			TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, R.id.titleBar);
			if (titleBar == null) {
				break missingId;
			}

			// Casts the root a second time for rootView; the result is the same object already
			// held as slideRoot.
			return new SlideRightDownLayoutBinding((SlideRightDownConstraintLayout) rootView, constraintLayout, slideRoot, group, imageView, imageFilterView, scrollView, titleText, subtitleText, captionText, nameText, infoText, dividerTop, dividerBottom, titleBar);
		}
		// Reports only the first absent ID in lookup order, e.g. id/captionText when the caption
		// view is missing, even if later views are missing too.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
