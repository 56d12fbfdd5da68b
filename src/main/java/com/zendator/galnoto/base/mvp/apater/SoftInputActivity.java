/*
 * Gives activities a way to tell when the soft keyboard opens or closes. It watches every global
 * layout pass of a root view and compares the view's height with the visible window frame. When
 * the gap crosses 100 pixels it calls onSoftInputShow or onSoftInputHide once per change, and it
 * passes the raw gap to an optional height listener. attachLayoutListener must run before any of
 * this happens, and onPreDestroy detaches the listener. The two EditText helpers show or hide the
 * keyboard through InputMethodManager.
 */
package com.zendator.galnoto.base.mvp.apater;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zendator.library.log.Logger;
import com.zendator.galnoto.base.mvp.BaseActivityWrapper;
import com.zendator.galnoto.base.mvp.BaseMvpPresenter;

public abstract class SoftInputActivity<T extends BaseMvpPresenter<?, ?>> extends BaseActivityWrapper<T> {
	private boolean listenerAttached = false;
	protected boolean softInputShown = false;
	private View rootView;
	protected SoftInputHeightListener heightListener;
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public final void onGlobalLayout() {
			Rect r = new Rect();
			//r will be populated with the coordinates of your view that area still visible.
			rootView.getWindowVisibleDisplayFrame(r);
			Logger.debug("softinput_status", "soft height：%d", rootView.getHeight() - r.bottom);

			// This is the height hidden below the visible frame, in pixels. A 1920-pixel root
			// whose visible frame ends at 1080 gives 840, which counts as shown; a gap of 100 or
			// less counts as hidden.
			int softInputHeight = rootView.getHeight() - r.bottom;
			if (softInputHeight > 100) { //when the soft input height is larger than 100
				// The flag makes each hook fire once per change rather than on every layout pass.
				if (!softInputShown) { //and the soft input flag is false, to show
					onSoftInputShow();
					softInputShown = true;
					Logger.debug("softinput_status", "soft input change to show");
				}
			}
			else { //otherwise the soft input has been hidden
				if (softInputShown) {
					onSoftInputHide();
					softInputShown = false;
					Logger.debug("softinput_status", "soft input change to hide");
				}
			}

			// Unlike the hooks, the listener gets the height on every layout pass, even when it
			// has not changed.
			if (heightListener != null) {
				heightListener.onSoftInputHeightChanged(softInputHeight);
			}
		}
	};

	/**
	 * Attaches the layout change listener to the root view of the activity
	 */
	protected final void attachLayoutListener(View rootView) {
		// A second call is ignored, including a call with a different root view.
		if (listenerAttached) return;

		this.rootView = rootView;
		this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
		listenerAttached = true;
	}

	public final void setSoftInputListener(SoftInputHeightListener heightListener) {
		this.heightListener = heightListener;
	}

	protected void onSoftInputShow() {
	}

	protected void onSoftInputHide() {
	}

	@Override
	protected void onPreDestroy() {
		super.onPreDestroy();
		// The listener is removed only if it was added, because rootView is still null otherwise.
		if (listenerAttached) {
			rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
		}
	}

	public final void showSoftInput2(EditText editText) {
		// The keyboard is requested only when the EditText actually takes focus.
		if (editText.requestFocus()) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	/**
	 * The window token comes from the EditText, so it must be attached to a window.
	 */
	public final void hideSoftInput(EditText editText) {
		InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public interface SoftInputHeightListener {
		void onSoftInputHeightChanged(int height);
	}
}
