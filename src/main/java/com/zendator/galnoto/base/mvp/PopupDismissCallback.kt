/*
 * Wraps a dialog action callback so that confirm and cancel both clean up the same way. Each hides
 * the soft keyboard for the given EditText, detaches the global layout listener from the view and
 * runs the wrapped callback if there is one. It then resets the bottom view's height to
 * MATCH_PARENT and requests a new layout.
 */
package com.zendator.galnoto.base.mvp

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout

internal class PopupDismissCallback(
  private val manager: InputMethodManager,
  private val text: EditText,
  private val view: View,
  private val listener: ViewTreeObserver.OnGlobalLayoutListener,
  private val callback: MvpView.DialogActionCallback?,
  private val windowView: ViewImp
) : MvpView.DialogActionCallback {

  override fun onConfirm() {
    manager.hideSoftInputFromWindow(text.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
    callback?.onConfirm()
    // Because of the as? cast, the height reset does nothing when flBottomView is null or its
    // params are not FrameLayout params.
    val params = windowView.flBottomView?.layoutParams as? FrameLayout.LayoutParams
    params?.height = ViewGroup.LayoutParams.MATCH_PARENT
    windowView.flBottomView?.requestLayout()
  }

  /**
   * Same steps as onConfirm; only the wrapped method that is called differs.
   */
  override fun onCancel() {
    manager.hideSoftInputFromWindow(text.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
    callback?.onCancel()
    val params = windowView.flBottomView?.layoutParams as? FrameLayout.LayoutParams
    params?.height = ViewGroup.LayoutParams.MATCH_PARENT
    windowView.flBottomView?.requestLayout()
  }
}
