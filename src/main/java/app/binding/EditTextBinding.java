/*
 * Binds the edit_text layout. inflate builds the view tree, then bind resolves six required
 * children by ID into typed fields, and getRoot() returns the ConstraintLayout root. Field names
 * differ from the IDs: labelView holds label_tv, hintView hint_tv_2, inputField input_et_2,
 * leftIcon left_iv_2, rightIcon right_iv and actionText action_tv. Lookups run in that fixed order
 * and stop at the first miss.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

public final class EditTextBinding 
		implements ViewBinding {
	
	@NonNull
	private final ConstraintLayout rootLayout;
	
	@NonNull
	public final TextView labelView;
	
	@NonNull
	public final TextView hintView;
	
	@NonNull
	public final AppCompatEditText inputField;
	
	@NonNull
	public final ImageView leftIcon;
	
	@NonNull
	public final ImageView rightIcon;
	
	@NonNull
	public final AppCompatTextView actionText;

	private EditTextBinding(
			@NonNull ConstraintLayout constraintLayout,
			@NonNull TextView textView,
			@NonNull TextView textView2,
			@NonNull AppCompatEditText appCompatEditText,
			@NonNull ImageView imageView,
			@NonNull ImageView imageView2,
			@NonNull AppCompatTextView appCompatTextView) {
		this.rootLayout = constraintLayout;
		this.labelView = textView;
		this.hintView = textView2;
		this.inputField = appCompatEditText;
		this.leftIcon = imageView;
		this.rightIcon = imageView2;
		this.actionText = appCompatTextView;
	}

	@NonNull
	public static EditTextBinding bind(@NonNull View view) {
		// i is set to each ID just before it is looked up, so the exception below names the child
		// that was not found. For example, if label_tv and hint_tv_2 exist but input_et_2 does
		// not, i is input_et_2 at the throw and the later three IDs are never searched.
		int i = R.id.label_tv;
		TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.label_tv);
		if (textView != null) {
			i = R.id.hint_tv_2;
			TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.hint_tv_2);
			if (textView2 != null) {
				i = R.id.input_et_2;
				AppCompatEditText appCompatEditText = (AppCompatEditText) ViewBindings.findChildViewById(view, R.id.input_et_2);
				if (appCompatEditText != null) {
					i = R.id.left_iv_2;
					ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.left_iv_2);
					if (imageView != null) {
						i = R.id.right_iv;
						ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.right_iv);
						if (imageView2 != null) {
							i = R.id.action_tv;
							AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.action_tv);
							if (appCompatTextView != null) {
								// This line is reached only when all six lookups succeed. The root
								// is cast here, so a layout whose root is not a ConstraintLayout
								// throws ClassCastException.
								return new EditTextBinding((ConstraintLayout) view, textView, textView2, appCompatEditText, imageView, imageView2, appCompatTextView);
							}
						}
					}
				}
			}
		}
		throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
	}

	@NonNull
	public static EditTextBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
		// The view is inflated with attachToParent false, so the parent only supplies layout
		// parameters. Attaching is done by hand below so that bind receives the inflated root
		// itself and not the parent.
		View inflate = layoutInflater.inflate(R.layout.edit_text, viewGroup, false);
		if (attachToParent) {
			// If attachToParent is true and viewGroup is null, this call throws
			// NullPointerException.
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
