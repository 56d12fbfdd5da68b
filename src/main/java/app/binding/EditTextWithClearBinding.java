/*
 * Gives typed access to the views of the edit_text_with_clear layout, so callers need not look
 * each one up by ID. Callers either inflate the layout through one of the inflate overloads, which
 * end in bind, or pass an already inflated root straight to bind. bind resolves sixteen required
 * child views in a fixed order and fails on the first one that is absent. Otherwise it packs them,
 * with the root, into an instance whose final fields expose them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.EditTextWithClearView;
import com.zendator.galnoto.views.TitleBarLayout;

public final class EditTextWithClearBinding implements ViewBinding {
	/**
	 * Private and reached only through getRoot; bind fills it with the same view it searched.
	 */
	@NonNull
	private final ConstraintLayout rootView;

	/**
	 * Bound to R.id.inputGroup. A ConstraintLayout Group applies its visibility to every view it
	 * references, so hiding it hides all of them.
	 */
	@NonNull
	public final Group group;

	@NonNull
	public final ProgressBar progressBar;

	@NonNull
	public final View dividerTop;

	@NonNull
	public final View dividerMiddle;

	/**
	 * Looked up under R.id.divider, so the field name and the layout ID differ; search the layout
	 * for divider when changing this view.
	 */
	@NonNull
	public final View dividerBottom;

	@NonNull
	public final TitleBarLayout titleBar;

	@NonNull
	public final AppCompatTextView labelOne;

	@NonNull
	public final AppCompatTextView labelTwo;

	@NonNull
	public final AppCompatTextView labelThree;

	@NonNull
	public final EditTextWithClearView inputOne;

	@NonNull
	public final AppCompatTextView labelFour;

	@NonNull
	public final AppCompatImageView iconView;

	@NonNull
	public final EditTextWithClearView inputTwo;

	@NonNull
	public final AppCompatTextView labelFive;

	@NonNull
	public final AppCompatTextView labelSix;

	@NonNull
	public final AppCompatTextView labelSeven;

	/**
	 * Private, so instances come only from bind after every view has passed its null check; it
	 * stores references and does no lookups.
	 */
	private EditTextWithClearBinding(@NonNull ConstraintLayout rootView, @NonNull Group group, @NonNull ProgressBar progressBar, @NonNull View dividerTop, @NonNull View dividerMiddle, @NonNull View dividerBottom, @NonNull TitleBarLayout titleBar, @NonNull AppCompatTextView labelOne, @NonNull AppCompatTextView labelTwo, @NonNull AppCompatTextView labelThree, @NonNull EditTextWithClearView inputOne, @NonNull AppCompatTextView labelFour, @NonNull AppCompatImageView iconView, @NonNull EditTextWithClearView inputTwo, @NonNull AppCompatTextView labelFive, @NonNull AppCompatTextView labelSix, @NonNull AppCompatTextView labelSeven) {
		this.rootView = rootView;
		this.group = group;
		this.progressBar = progressBar;
		this.dividerTop = dividerTop;
		this.dividerMiddle = dividerMiddle;
		this.dividerBottom = dividerBottom;
		this.titleBar = titleBar;
		this.labelOne = labelOne;
		this.labelTwo = labelTwo;
		this.labelThree = labelThree;
		this.inputOne = inputOne;
		this.labelFour = labelFour;
		this.iconView = iconView;
		this.inputTwo = inputTwo;
		this.labelFive = labelFive;
		this.labelSix = labelSix;
		this.labelSeven = labelSeven;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	/**
	 * With no parent, the root's own layout_ attributes get no layout params and the root is not
	 * attached; the caller must add getRoot to a hierarchy itself.
	 */
	@NonNull
	public static EditTextWithClearBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static EditTextWithClearBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// The parent is passed with attach set to false so the inflater can build layout params
		// from the parent's type. Attaching is left to addView, which runs only when asked. In
		// both cases bind runs on the new root, not on the parent.
		View root = inflater.inflate(R.layout.edit_text_with_clear, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static EditTextWithClearBinding bind(@NonNull View rootView) {
		// Set before each lookup, so a break leaves it naming the first view not found.
		int id;
		// Labelled block used as a forward jump: each failed lookup breaks to the error path, and
		// success returns from inside, so the code after the block runs only on failure.
		missingId:
		{
			id = R.id.inputGroup;
			// If several views are missing, only the earliest in this order is reported.
			Group group = ViewBindings.findChildViewById(rootView, R.id.inputGroup);
			if (group == null) {
				break missingId;
			}

			id = R.id.progressBar;
			ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar);
			if (progressBar == null) {
				break missingId;
			}

			id = R.id.inputDividerTop;
			View dividerTop = ViewBindings.findChildViewById(rootView, R.id.inputDividerTop);
			if (dividerTop == null) {
				break missingId;
			}

			id = R.id.dividerMiddle;
			View dividerMiddle = ViewBindings.findChildViewById(rootView, R.id.dividerMiddle);
			if (dividerMiddle == null) {
				break missingId;
			}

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

			id = R.id.labelOne;
			AppCompatTextView labelOne = ViewBindings.findChildViewById(rootView, R.id.labelOne);
			if (labelOne == null) {
				break missingId;
			}

			id = R.id.labelTwo;
			AppCompatTextView labelTwo = ViewBindings.findChildViewById(rootView, R.id.labelTwo);
			if (labelTwo == null) {
				break missingId;
			}

			id = R.id.labelThree;
			AppCompatTextView labelThree = ViewBindings.findChildViewById(rootView, R.id.labelThree);
			if (labelThree == null) {
				break missingId;
			}

			id = R.id.inputOne;
			EditTextWithClearView inputOne = ViewBindings.findChildViewById(rootView, R.id.inputOne);
			if (inputOne == null) {
				break missingId;
			}

			id = R.id.labelFour;
			AppCompatTextView labelFour = ViewBindings.findChildViewById(rootView, R.id.labelFour);
			if (labelFour == null) {
				break missingId;
			}

			id = R.id.iconView;
			AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, R.id.iconView);
			if (iconView == null) {
				break missingId;
			}

			id = R.id.inputTwo;
			EditTextWithClearView inputTwo = ViewBindings.findChildViewById(rootView, R.id.inputTwo);
			if (inputTwo == null) {
				break missingId;
			}

			id = R.id.labelFive;
			AppCompatTextView labelFive = ViewBindings.findChildViewById(rootView, R.id.labelFive);
			if (labelFive == null) {
				break missingId;
			}

			id = R.id.labelSix;
			AppCompatTextView labelSix = ViewBindings.findChildViewById(rootView, R.id.labelSix);
			if (labelSix == null) {
				break missingId;
			}

			id = R.id.labelSeven;
			AppCompatTextView labelSeven = ViewBindings.findChildViewById(rootView, R.id.labelSeven);
			if (labelSeven == null) {
				break missingId;
			}

			// Reached only after all sixteen lookups pass; a root that is not a ConstraintLayout
			// still fails here with ClassCastException.
			return new EditTextWithClearBinding((ConstraintLayout) rootView, group, progressBar, dividerTop, dividerMiddle, dividerBottom, titleBar, labelOne, labelTwo, labelThree, inputOne, labelFour, iconView, inputTwo, labelFive, labelSix, labelSeven);
		}
		// Turns the numeric ID into its package:type/entry name. For example, an absent labelSix
		// gives a message ending in id/labelSix.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
