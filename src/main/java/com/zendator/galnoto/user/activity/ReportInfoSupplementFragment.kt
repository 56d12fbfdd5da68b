/*
 * Collects a written reason and optional images for a report and passes the result to a
 * DialogProvider.Callback. The presenter owns the image picker adapter and the image list. The
 * fragment routes adapter clicks either to a multi-photo picker, for the add marker, or to a
 * delete menu for an existing image. bindConfig stores a ReportInputConfig that later drives
 * whether submit is enabled, which tips are visible, the layout order and the prefix joined to the
 * reason. It must be called after the view exists, because every update it runs uses
 * requireView(). Submit goes to the presenter, and the onReasonSubmitted hook forwards the reason
 * and image paths to the callback.
 */
package com.zendator.galnoto.user.activity

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.zendator.library.views.InvalidContentGridLayoutManager
import com.zendator.galnoto.R
import com.zendator.galnoto.user.beans.ReportInputConfig
import com.zendator.galnoto.user.presenter.ReportInfoSupplementPresenter
import com.zendator.galnoto.views.DialogProvider
import com.zendator.galnoto.views.TitleBarLayout
import bottomitem.Payload
import com.zendator.galnoto.views.bottommenu.BottomMenuView
import com.zendator.galnoto.views.bottommenu.BottomViewProvider
import com.zendator.galnoto.base.mvp.BaseMvpFragment
import app.media.MultiMediaLauncher
import app.view4.LoadingController
import contract.ReportView
import com.zendator.library.tools.ViewUtils

class ReportInfoSupplementFragment : BaseMvpFragment<ReportInfoSupplementPresenter>(), ReportView {

    /**
     * This is null until bindConfig runs. Its readers treat null as no previous reason, not
     * required and no tips.
     */
    private var reportConfig: ReportInputConfig? = null
    /**
     * The title bar back action and onReasonSubmitted both use this, and both do nothing while it
     * is null.
     */
    private var callback: DialogProvider.Callback? = null

    fun bindConfig(config: ReportInputConfig?) {
        this.reportConfig = config

        // With a previous reason, for example "Spam" and required false, the title shows "Spam",
        // the input hint changes and submit stays enabled even when the input is empty.
        if (!TextUtils.isEmpty(config?.previousReason)) {
            requireView().findViewById<AppCompatTextView>(R.id.pictureNarrateTitle).setText(reportConfig?.previousReason)
            if (!(config?.required ?: false)) {
                requireView().findViewById<AppCompatEditText>(R.id.reportReasonInput).setHint(2131888089)
            }
        }
        // These updates read the reportConfig field, so the field must be assigned above first.
        updateSubmitButton()
        updateImageDesc()
        if (config != null) {
            // A null config skips this call, so the image picker never gets a layout manager or
            // adapter.
            updateLayoutByStyle(config.styleType)
        }
        updateSubmitTip()
    }

    fun setCallback(newCallback: DialogProvider.Callback?) {
        callback = newCallback
    }

    override fun initViews(savedInstanceState: Bundle?) {
        setupBaseView()
    }

    override fun initParams(savedInstanceState: Bundle?) {

    }

    /**
     * 创建presenter
     */
    override fun createPresenter(): ReportInfoSupplementPresenter {
        return ReportInfoSupplementPresenter(this, this)
    }

    /**
     * The page has no loading status view; its uploads show the loading dialog.
     */
    override fun getLoadingController(): LoadingController? = null

    /**
     * 获取加载布局id
     */
    override fun getLayoutId(): Int {
        return 2131558482
    }

    /**
     * 初始化事件
     */
    override fun initListeners(savedInstanceState: Bundle?) {
        val presenter = getPresenter()
        if (presenter != null) {
            // With a null adapter no clicks are handled. The add marker opens the picker, and any
            // other path is treated as an existing image that the user may delete.
            presenter.imagePickerAdapter?.setItemClickListener { imagePath: String? ->
                if (imagePath == ReportInfoSupplementPresenter.addTagMarker) {
                    // The remaining count falls back to 0 if the presenter is gone.
                    showMessage(getPresenter()?.getRemainingCount() ?: 0)
                } else {
                    showReasonMenu(imagePath)
                }
            }
        }

        requireView().findViewById<AppCompatEditText>(R.id.reportReasonInput).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Every edit refreshes both the character counter and the submit state.
            override fun afterTextChanged(s: Editable) {
                updateInputCounter()
                updateSubmitButton()
            }
        })

        requireView().findViewById<AppCompatTextView>(R.id.reportSubmit).setOnClickListener { v -> submitReport(v) }
        requireView().findViewById<AppCompatImageView>(R.id.reportReasonInputClear).setOnClickListener { v -> clearReasonInput(v) }

        // The back arrow only reports a cancel through the callback and does not close anything
        // itself.
        requireView().findViewById<TitleBarLayout>(R.id.vTitleBar).setLeftClickListener {
            if (callback != null) {
                callback!!.onCancel()
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        val presenter = getPresenter()
        presenter?.refreshPickerList()
    }

    override fun onDestroyView() {
        // The keyboard is hidden while the fragment is still attached, using the window token of
        // the activity's focused view.
        hideKeyboard(activity)
        super.onDestroyView()
    }

    fun showMessage(message: Int) {
        // Despite its name, the int is the remaining image count from the presenter, passed into
        // buildMultiPhotoIntent. The result comes back under request code 1010.
        startActivityForResult(MultiMediaLauncher.buildMultiPhotoIntent(requireContext(), message), 1010)
    }

    override fun onReasonSubmitted(reason: String, imagePaths: List<String>?) {
        if (this.callback != null) {
            callback!!.onSubmit(reason, imagePaths)
        }
    }

    private fun updateLayoutByStyle(styleType: Int) {
        // Style 1 removes the image layout and adds it again, which moves it to the end of the
        // content layout. Style 2 drops the image layout and hides the submit tip. Any other value
        // leaves the order unchanged.
        if (styleType == 1) {
            requireView().findViewById<LinearLayout>(R.id.reportContentLayout).removeView(requireView().findViewById<ConstraintLayout?>(R.id.reportImageLayout))
            requireView().findViewById<LinearLayout>(R.id.reportContentLayout).addView(requireView().findViewById<ConstraintLayout?>(R.id.reportImageLayout))
        } else if (styleType == 2) {
            requireView().findViewById<LinearLayout>(R.id.reportContentLayout).removeView(requireView().findViewById<ConstraintLayout?>(R.id.reportImageLayout))
            ViewUtils.hide(requireView().findViewById<AppCompatTextView?>(R.id.reportSubmitTip))
        }
        // Every style except 2 sets up the picker as a 4-column grid bound to the presenter's
        // adapter.
        if (styleType != 2) {
            requireView().findViewById<RecyclerView>(R.id.imagePicker).setLayoutManager(
                InvalidContentGridLayoutManager(
                    getContext()!!,
                    4
                )
            )
            requireView().findViewById<RecyclerView>(R.id.imagePicker).setAdapter(getPresenter()?.imagePickerAdapter)
        }
    }

    private fun updateSubmitTip() {
        // The tip is visible only when a config exists and its showTip is true.
        ViewUtils.visibleIf(
            requireView().findViewById<AppCompatTextView?>(R.id.reportSubmitTip),
            reportConfig != null && reportConfig!!.showTip
        )
    }

    private fun updateImageDesc() {
        ViewUtils.visibleIf(
            requireView().findViewById<AppCompatTextView?>(R.id.imageDesc),
            reportConfig != null && reportConfig!!.showUploadTip
        )
    }

    private fun updateInputCounter() {
        val reason = requireView().findViewById<AppCompatEditText>(R.id.reportReasonInput).getText().toString()
        // The counter shows the raw length against 500, for example "12/500", and does not limit
        // the input. The clear icon shows only when the length is above 0.
        requireView().findViewById<AppCompatTextView>(R.id.reportReasonInputNumber).setText(reason.length.toString() + "/500")
        ViewUtils.visibleIf(requireView().findViewById<AppCompatImageView?>(R.id.reportReasonInputClear), reason.length > 0)
    }

    private fun updateSubmitButton() {
        val reason = requireView().findViewById<AppCompatEditText>(R.id.reportReasonInput).getText().toString()
        // Input is mandatory when there is no previous reason or the config marks it required.
        // Then only non-blank text enables submit: "   " trims to length 0, so the button is
        // disabled at alpha 0.4.
        if (TextUtils.isEmpty(reportConfig?.previousReason) || (reportConfig?.required ?: false)) {
            requireView().findViewById<AppCompatTextView>(R.id.reportSubmit).setEnabled(reason.trim().length > 0)
            requireView().findViewById<AppCompatTextView>(R.id.reportSubmit).setAlpha(if (reason.trim().length > 0) 1.0f else 0.4f)
            return
        }
        // An optional input with a previous reason always leaves submit enabled.
        requireView().findViewById<AppCompatTextView>(R.id.reportSubmit).setEnabled(true)
        requireView().findViewById<AppCompatTextView>(R.id.reportSubmit).setAlpha(1.0f)
    }

    private fun submitReport(v: View?) {
        var reason = requireView().findViewById<AppCompatEditText>(R.id.reportReasonInput).getText().toString().trim()
            .trimEnd('\n')
        val previousReason = reportConfig?.previousReason
        // With previous reason "Spam" and input "links", the result is "Spam：links" with a
        // full-width colon. An empty input sends just "Spam", and without a previous reason the
        // input is sent alone.
        if (!TextUtils.isEmpty(previousReason)) {
            if (TextUtils.isEmpty(reason)) {
                reason = previousReason!!
            } else {
                reason = "$previousReason：$reason"
            }
        }
        getPresenter()?.submitReport(reason)
    }

    private fun clearReasonInput(v: View?) {
        requireView().findViewById<AppCompatEditText>(R.id.reportReasonInput).setText("")
    }

    private fun showReasonMenu(imagePath: String?) {
        val currentActivity = this.activity
        // The menu needs a live activity, so clicks during teardown are ignored.
        if (currentActivity == null || currentActivity.isFinishing) {
            return // 如果 activity 已经不可用，直接返回
        }
        showBottomView(
            BottomViewProvider.getInstance()
                .createDeleteMenu(currentActivity, object : BottomMenuView.OnClickBottomMenuItemListener {
                    override fun onItemClick(bottomMenuItem: Payload, position: Int) {
                        dismissBottomView()
                        // Any item or title click dismisses the menu, but only the first item
                        // removes the image.
                        if (position == 0) {
                            getPresenter()?.removeImage(imagePath)
                        }
                    }

                    override fun onTitleClick() {
                        dismissBottomView()
                    }
                })
        )

    }

    private fun hideKeyboard(activity: Activity?) {
        // Each step is null-checked, so a missing activity, service or focused view leaves the
        // keyboard unchanged.
        val imm = if (activity == null) null else activity.getSystemService(Context.INPUT_METHOD_SERVICE)
        val inputManager = if (imm is InputMethodManager) imm else null
        if (inputManager != null) {
            val view = activity?.currentFocus
            val token = (if (view == null) null else view.getWindowToken())
            if (token != null) {
                inputManager.hideSoftInputFromWindow(token, 0)
            }
        }
    }

}
