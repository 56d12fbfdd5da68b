/*
 * Binds the photo_edit layout to typed fields under a ConstraintLayout root. bind resolves six
 * children by ID: a caption TextView, two AppCompatTextViews, two ImageViews and a
 * PhotoEditDrag2Layout. Both inflate overloads end in bind, so a layout missing any of the six IDs
 * fails during inflate with a NullPointerException. The one-argument overload passes no parent, so
 * the inflated root gets no parent-derived layout parameters.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.PhotoEditDrag2Layout;

public final class PhotoEditBinding3 
		implements ViewBinding {
	
	@NonNull
	private final ConstraintLayout rootLayout;
	
	@NonNull
	public final TextView captionView;
	
	@NonNull
	public final AppCompatTextView titleView;
	
	@NonNull
	public final AppCompatTextView subtitleView;
	
	@NonNull
	public final ImageView thumbnailView;
	
	@NonNull
	public final ImageView overlayView;
	
	@NonNull
	public final PhotoEditDrag2Layout dragLayout;

	private PhotoEditBinding3(
			@NonNull ConstraintLayout constraintLayout,
			@NonNull TextView textView,
			@NonNull AppCompatTextView appCompatTextView,
			@NonNull AppCompatTextView appCompatTextView2,
			@NonNull ImageView imageView,
			@NonNull ImageView imageView2,
			@NonNull PhotoEditDrag2Layout photoEditDrag2Layout) {
		this.rootLayout = constraintLayout;
		this.captionView = textView;
		this.titleView = appCompatTextView;
		this.subtitleView = appCompatTextView2;
		this.thumbnailView = imageView;
		this.overlayView = imageView2;
		this.dragLayout = photoEditDrag2Layout;
	}

	@NonNull
	public static PhotoEditBinding3 bind(@NonNull View view) {
		// The fields map to IDs as follows: captionView from caption, titleView from edit_title,
		// subtitleView from edit_subtitle, thumbnailView from thumbnail, overlayView from overlay
		// and dragLayout from drag_layout. i tracks the ID being searched so the error message
		// names the first one missing.
		int i = R.id.caption;
		TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.caption);
		if (textView != null) {
			i = R.id.edit_title;
			AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.edit_title);
			if (appCompatTextView != null) {
				i = R.id.edit_subtitle;
				AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.edit_subtitle);
				if (appCompatTextView2 != null) {
					i = R.id.thumbnail;
					ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.thumbnail);
					if (imageView != null) {
						i = R.id.overlay;
						ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.overlay);
						if (imageView2 != null) {
							i = R.id.drag_layout;
							PhotoEditDrag2Layout photoEditDrag2Layout = (PhotoEditDrag2Layout) ViewBindings.findChildViewById(view, R.id.drag_layout);
							if (photoEditDrag2Layout != null) {
								// This line is reached only when every lookup succeeded. The cast
								// requires the passed view to be a ConstraintLayout, otherwise
								// ClassCastException is thrown.
								return new PhotoEditBinding3((ConstraintLayout) view, textView, appCompatTextView, appCompatTextView2, imageView, imageView2, photoEditDrag2Layout);
							}
						}
					}
				}
			}
		}
		throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
	}

	@NonNull
	public static PhotoEditBinding3 inflate(@NonNull LayoutInflater layoutInflater) {
		// Passing null and false means the addView branch is skipped, so the null parent cannot
		// cause an exception on this path.
		return inflate(layoutInflater, null, false);
	}

	@NonNull
	public static PhotoEditBinding3 inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
		// Inflating with attachToParent false keeps the returned view as the layout's own root,
		// which is what bind expects to search and cast.
		View inflate = layoutInflater.inflate(R.layout.photo_edit, viewGroup, false);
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
