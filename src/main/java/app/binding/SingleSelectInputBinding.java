/*
 * Gives typed access to the ten required child views of the single_select_input layout, among them
 * a nested scroll view, a title bar and a single-select input view. Inflating through either
 * overload ends in bind, which can also take a root that was inflated elsewhere. bind looks up
 * each child in a fixed order and either throws, naming the first ID not found, or returns an
 * instance holding the root and all ten children.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.user.widget.UserInputSingleSelectView;
import com.zendator.galnoto.views.TitleBarLayout;

public final class SingleSelectInputBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	/**
	 * Bound to R.id.selectScrollView. findChildViewById searches the whole subtree under the
	 * root's children, so this and the other fields can name views nested inside the scroll view.
	 */
	@NonNull
	public final NestedScrollView scrollView;

	@NonNull
	public final AppCompatTextView textOne;

	@NonNull
	public final AppCompatTextView textTwo;

	@NonNull
	public final AppCompatTextView textThree;

	/**
	 * Filled from R.id.textView, not from an ID that matches its name.
	 */
	@NonNull
	public final AppCompatTextView textFour;

	@NonNull
	public final View dividerTop;

	@NonNull
	public final View dividerBottom;

	@NonNull
	public final UserInputSingleSelectView singleSelectView;

	/**
	 * Filled from R.id.divider, while dividerTop and dividerBottom come from selectDividerTop and
	 * dividerBottom; keep these three apart when editing the layout.
	 */
	@NonNull
	public final View separator;

	@NonNull
	public final TitleBarLayout titleBar;

	private SingleSelectInputBinding(@NonNull ConstraintLayout rootView, @NonNull NestedScrollView scrollView, @NonNull AppCompatTextView textOne, @NonNull AppCompatTextView textTwo, @NonNull AppCompatTextView textThree, @NonNull AppCompatTextView textFour, @NonNull View dividerTop, @NonNull View dividerBottom, @NonNull UserInputSingleSelectView singleSelectView, @NonNull View separator, @NonNull TitleBarLayout titleBar) {
		this.rootView = rootView;
		this.scrollView = scrollView;
		this.textOne = textOne;
		this.textTwo = textTwo;
		this.textThree = textThree;
		this.textFour = textFour;
		this.dividerTop = dividerTop;
		this.dividerBottom = dividerBottom;
		this.singleSelectView = singleSelectView;
		this.separator = separator;
		this.titleBar = titleBar;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	/**
	 * With no parent, the root's layout_ attributes are dropped and the root is not attached; the
	 * caller adds getRoot where it is needed.
	 */
	@NonNull
	public static SingleSelectInputBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static SingleSelectInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.single_select_input, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static SingleSelectInputBinding bind(@NonNull View rootView) {
		int id;
		// On a failed lookup, control leaves this block with id still naming that lookup; on
		// success the block returns, so the throw below runs only on failure.
		missingId:
		{
			id = R.id.selectScrollView;
			NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.selectScrollView);
			if (scrollView == null) {
				break missingId;
			}

			id = R.id.textOne;
			AppCompatTextView textOne = ViewBindings.findChildViewById(rootView, R.id.textOne);
			if (textOne == null) {
				break missingId;
			}

			id = R.id.textTwo;
			AppCompatTextView textTwo = ViewBindings.findChildViewById(rootView, R.id.textTwo);
			if (textTwo == null) {
				break missingId;
			}

			id = R.id.textThree;
			AppCompatTextView textThree = ViewBindings.findChildViewById(rootView, R.id.textThree);
			if (textThree == null) {
				break missingId;
			}

			id = R.id.textView;
			AppCompatTextView textFour = ViewBindings.findChildViewById(rootView, R.id.textView);
			if (textFour == null) {
				break missingId;
			}

			id = R.id.selectDividerTop;
			View dividerTop = ViewBindings.findChildViewById(rootView, R.id.selectDividerTop);
			if (dividerTop == null) {
				break missingId;
			}

			id = R.id.dividerBottom;
			View dividerBottom = ViewBindings.findChildViewById(rootView, R.id.dividerBottom);
			if (dividerBottom == null) {
				break missingId;
			}

			id = R.id.singleSelectView;
			UserInputSingleSelectView singleSelectView = ViewBindings.findChildViewById(rootView, R.id.singleSelectView);
			if (singleSelectView == null) {
				break missingId;
			}

			id = R.id.divider;
			View separator = ViewBindings.findChildViewById(rootView, R.id.divider);
			if (separator == null) {
				break missingId;
			}

			id = R.id.titleBar;
			TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, R.id.titleBar);
			if (titleBar == null) {
				break missingId;
			}

			// Runs only after all ten lookups succeed; a root that is not a ConstraintLayout
			// throws ClassCastException here.
			return new SingleSelectInputBinding((ConstraintLayout) rootView, scrollView, textOne, textTwo, textThree, textFour, dividerTop, dividerBottom, singleSelectView, separator, titleBar);
		}
		// For example, if the layout lacks singleSelectView, every lookup before it succeeds and
		// id is left at R.id.singleSelectView. The message then ends with id/singleSelectView.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
