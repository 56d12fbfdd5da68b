/*
 * Binds the home_title_blocks layout, whose root is a ShadowBlurConstraintLayout, so getRoot()
 * returns that specific type. bind resolves five required children in order: TextView org_tv,
 * AppCompatTextView title_tv, EmojiAppCompatTextView titleEmoji_tv, AppCompatTextView viewOthers
 * and a plain View view_line. inflate creates the tree and delegates to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.ShadowBlurConstraintLayout;

public final class ShadowBlurBinding 
		implements ViewBinding {
	
	@NonNull
	private final ShadowBlurConstraintLayout rootLayout;
	
	@NonNull
	public final TextView titleView;
	
	@NonNull
	public final AppCompatTextView primaryText;
	
	@NonNull
	public final EmojiAppCompatTextView emojiText;
	
	@NonNull
	public final AppCompatTextView secondaryText;
	
	@NonNull
	public final android.view.View dividerView;

	private ShadowBlurBinding(
			@NonNull ShadowBlurConstraintLayout shadowBlurConstraintLayout,
			@NonNull TextView textView,
			@NonNull AppCompatTextView appCompatTextView,
			@NonNull EmojiAppCompatTextView emojiAppCompatTextView,
			@NonNull AppCompatTextView appCompatTextView2,
			@NonNull android.view.View view) {
		this.rootLayout = shadowBlurConstraintLayout;
		this.titleView = textView;
		this.primaryText = appCompatTextView;
		this.emojiText = emojiAppCompatTextView;
		this.secondaryText = appCompatTextView2;
		this.dividerView = view;
	}

	@NonNull
	public static ShadowBlurBinding bind(@NonNull View view) {
		// titleView holds org_tv, while primaryText holds title_tv, so the field named titleView
		// is not the title_tv child. emojiText holds titleEmoji_tv, secondaryText holds viewOthers
		// and dividerView holds view_line. i records the ID being looked up for the error message.
		int i = R.id.org_tv;
		TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.org_tv);
		if (textView != null) {
			i = R.id.title_tv;
			AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.title_tv);
			if (appCompatTextView != null) {
				i = R.id.titleEmoji_tv;
				EmojiAppCompatTextView emojiAppCompatTextView = (EmojiAppCompatTextView) ViewBindings.findChildViewById(view, R.id.titleEmoji_tv);
				if (emojiAppCompatTextView != null) {
					i = R.id.viewOthers;
					AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.viewOthers);
					if (appCompatTextView2 != null) {
						i = R.id.view_line;
						// view_line is accepted as any View type, since no cast is applied.
						android.view.View viewDivider = ViewBindings.findChildViewById(view, R.id.view_line);
						if (viewDivider != null) {
							// The root must be a ShadowBlurConstraintLayout; any other root type
							// throws ClassCastException here, after all five children were already
							// found.
							return new ShadowBlurBinding((ShadowBlurConstraintLayout) view, textView, appCompatTextView, emojiAppCompatTextView, appCompatTextView2, viewDivider);
						}
					}
				}
			}
		}
		throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
	}

	@NonNull
	public static ShadowBlurBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
		// The view is inflated without attaching so bind gets the layout's own root; attaching
		// happens on the next lines only when requested.
		View inflate = layoutInflater.inflate(R.layout.home_title_blocks, viewGroup, false);
		if (attachToParent) {
			viewGroup.addView(inflate);
		}
		return bind(inflate);
	}

	@Override
	@NonNull
	public ShadowBlurConstraintLayout getRoot() {
		return this.rootLayout;
	}
}
