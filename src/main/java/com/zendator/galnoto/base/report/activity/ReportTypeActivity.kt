/*
 * Shows a single-choice list of report reasons picked by the presenter's scene and turns the
 * chosen reason into one of several outcomes. Selecting an item in initEvent enables and relabels
 * textOne. Clicking it in onClick shows a cancel bottom menu, starts a direct report through the
 * presenter, returns a block-only result, or opens the reason-input page through the launcher
 * registered in initData. Every path that closes the page sets RESULT_OK with an Intent whose
 * extras tell the caller which outcome happened. The progress callbacks share progressDialog,
 * which only setListener2 creates, so onProgress and onFinish do nothing before it runs.
 */
package com.zendator.galnoto.base.report.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spanned
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import anim.PaddedImageSpan
import app.binding.SingleSelectInputBinding
import app.progress.UploadProgressDialog
import app.view3.setVisible
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.base.report.presenter.ReportTypePresenter
import com.zendator.galnoto.user.widget.UserInputSingleSelectView
import com.zendator.galnoto.views.bottommenu.BottomMenuView
import bottomitem.Payload
import report.callbacks.ReportCallback
import report.ReportLauncher

/**
 * 举报原因选择页面
 * 流程：选择大分类标签 -> 点击下一步 -> 进入输入页面
 */
class ReportTypeActivity : BaseActivityViewBinding<ReportTypePresenter, SingleSelectInputBinding>(), ReportCallback {

    /**
     * The same key is used to register the launcher in initData and to look it up in onClick, so
     * both uses must match.
     */
    companion object {
        private const val RESULT_REPORT = "result_report"
    }

    /**
     * Stays null until setListener2 runs. While it is null, onProgress and onFinish have nothing
     * to act on.
     */
    private var progressDialog: UploadProgressDialog? = null

    override fun createPresenter() = ReportTypePresenter(this, this)

    override fun initState(bundle: Bundle?) {
    }

    override fun initData() {
        // Only RESULT_OK closes this page. Any other result from the input page leaves it open, so
        // the user can pick a different reason.
        registerResultLauncher(RESULT_REPORT) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // 举报成功，返回给上级页面
                if (result.data != null) {
                    // Passes the input page's extras back to this page's caller unchanged.
                    setResult(Activity.RESULT_OK, result.data)
                } else {
                    setResult(Activity.RESULT_OK)
                }
                finish()
            }
        }
    }

    override fun initEvent() {
        // Clicks on textOne are handled in onClick.
        setWrappedClickListeners(binding?.textOne)
        binding?.singleSelectView?.setOnUserInputSingleSelectListener(object : UserInputSingleSelectView.OnUserInputSingleSelectListener {
            override fun onItemSelected(index: Int, item: String, view: TextView?) {
                // 选中后启用按钮
                binding?.textOne?.alpha = 1.0f
                // Nothing in this class disables the button again, so once any item is picked it
                // stays enabled.
                binding?.textOne?.isEnabled = true

                // 选中「不举报，仅屏蔽此人」时隐藏提示文案
                binding?.textThree?.setVisible(!(presenter?.isNoReportReason(item) ?: false))

                // 根据选中项更新按钮文案
                when {
                    // The first matching check wins, so an item matching more than one predicate
                    // gets the not-interested label.
                    presenter?.isNotInterestedReason(item) == true -> binding?.textOne?.setText(R.string.report_and_block_user)
                    presenter?.isWastedFlightReason(item) == true -> binding?.textOne?.setText(R.string.report_only)
                    presenter?.isNoReportReason(item) == true -> binding?.textOne?.setText(R.string.block_only)
                    else -> binding?.textOne?.setText(R.string.text_continue)
                }
            }
        })
    }

    override fun onProgress(percentage: Int) {
        // Progress from a callback that arrives while the page is closing is dropped.
        if (isFinishing) return
        // Updates that come before setListener2 has attached the dialog are dropped rather than
        // queued.
        if (progressDialog?.isAdded == true) {
            progressDialog?.setProgress(percentage)
        }
    }

    /**
     * noToast is true on the block-only path in onClick. It reaches the caller as the NO_TOAST
     * extra.
     */
    override fun reportSuccess(noToast: Boolean) {
        // 举报成功，设置结果返回给上级页面
        val resultIntent = android.content.Intent().apply {
            // 传递必要的数据
            presenter?.buildArgs()?.let { putExtras(it) }
            // This is written after the presenter's extras, so it replaces any NO_TOAST key those
            // extras contain.
            putExtra("NO_TOAST", noToast)
        }
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    override fun setListener2(listener: UploadProgressDialog.UploadCancelListener) {
        if (isFinishing) return

        if (progressDialog == null) {
            // Reuses a dialog the fragment manager still holds under the same tag before creating
            // a new one.
            progressDialog = supportFragmentManager.findFragmentByTag("progressDialog") as? UploadProgressDialog
                ?: UploadProgressDialog()
        }

        progressDialog?.let { dialog ->
            if (dialog.isAdded) {
                // An already attached dialog keeps its earlier cancel listener. Only its progress
                // goes back to 0.
                dialog.setProgress(0)
                return
            }

            if (dialog.dialog?.isShowing == true) return

            dialog.isCancelable = true
            dialog.setCancelListener(listener)
            // The tag used here must match the one used in the lookup above, or repeated calls
            // would stack new dialogs.
            dialog.show(supportFragmentManager, "progressDialog")
            dialog.setProgress(0)
        }
    }

    override fun onFinish() {
        if (isFinishing) return
        // The state-loss variant still dismisses after the activity has saved its state.
        progressDialog?.dismissAllowingStateLoss()
    }

    override fun initView() {
        initStatusBar(true)
        if (presenter != null) {
            if (!presenter?.name().isNullOrEmpty()) {
                // The title gets a suffix only when the name is non-empty, otherwise the layout title is
                // kept.
                binding?.titleBar?.setTitle("举报${presenter?.name()}")
            }

            // The scene picks both the hint and the option list. A null or unknown scene falls
            // through to the default, where hasMessageContentScene adds the in-app message option.
            when (presenter?.scene()) {
                "scene_recommend" -> {
                    binding?.textThree?.setText(R.string.report_type_hint)
                    binding?.singleSelectView?.setItems(
                        arrayOf("对方的个人介绍", "对方的个人照片", "发生在线下或微信等其他平台的事情", "不举报，仅屏蔽此人")
                    )
                }

                "scene_match" -> {
                    // In this list, the last option is the only one with the not-interested
                    // wording.
                    binding?.textThree?.setText(R.string.report_type_match_hint)
                    binding?.singleSelectView?.setItems(
                        arrayOf("对方的个人介绍", "对方的个人照片", "对方在「她说」给我发送的内容", "发生在线下或微信等其他平台的事情", "我对这个人不感兴趣")
                    )
                }

                "scene_flash" -> {
                    binding?.textThree?.setText(R.string.report_type_hint)
                    // In this list, the last option is the one whose text startReport later
                    // receives in onClick.
                    binding?.singleSelectView?.setItems(
                        arrayOf("对方的个人介绍", "对方的个人照片", "对方在「她说」给我发送的内容", "不说话，浪费飞行次数")
                    )
                }

                else -> {
                    //默认
                    binding?.textThree?.setText(R.string.report_type_hint)
                    // hasMessageContentScene picks between four options and three. The longer list
                    // adds the message-content reason as its third item.
                    binding?.singleSelectView?.setItems(
                        if (presenter?.hasMessageContentScene() == true) arrayOf("对方的个人介绍", "对方的个人照片", "对方在「她说」给我发送的内容", "发生在线下或微信等其他平台的事情")
                        else arrayOf("对方的个人介绍", "对方的个人照片", "发生在线下或微信等其他平台的事情")
                    )
                }
            }
        }
    }

    /**
     * The parameters are not read. The only varying extra is the scene, and the other two values
     * are fixed.
     */
    override fun onResultList(reported: Int, reason: String, reportsFirst: List<*>?) {
        // 设置结果返回给上级页面
        val resultIntent = Intent().apply {
            putExtra("report_scene", presenter?.scene())
            // These extras carry the same reason text that onClick passes to startReport.
            putExtra("flash_reported_report_entity", 3)
            putExtra("flash_reported_reason", "不说话，浪费飞行次数")
        }
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    override fun onClick(view: View?) {
        // A null view is ignored rather than passed to the base handler.
        if (view == null) return

        when (view) {
            binding?.textOne -> {
                val selectedOption = binding?.singleSelectView?.getSelectedItem()
                // Covers both no selection and an empty item text.
                if (selectedOption.isNullOrEmpty()) return

                // 处理选中的选项
                presenter?.let {
                    // The not-interested reason is checked before the wasted-flight and block-only
                    // ones, the same order as the button label in initEvent, so the action taken
                    // matches the label shown.
                    if (it.isNotInterestedReason(binding!!.singleSelectView.getSelectedItem()!!)) {
                        // Without the match-cancel subtitle or a non-empty cancel item text, no
                        // menu is shown and the click does nothing.
                        if (presenter?.matchCancelSubtitle() == null) {
                            return
                        }
                        if (presenter?.cancelStr().isNullOrEmpty()) {
                            return
                        }
                        // apply changes the presenter's subtitle object in place. The image span
                        // covers the first occurrence of the target text: if it starts at index 4,
                        // its five characters span 4 to 9. With INCLUSIVE_EXCLUSIVE, text inserted
                        // at the start falls inside the span.
                        val spannableString = presenter?.matchCancelSubtitle()!!.apply {
                            // 在 "黑金VIP" 位置添加图片
                            val targetText = "黑金VIP"
                            if (indexOf(targetText) >= 0) {
                                setSpan(
                                    PaddedImageSpan(this@ReportTypeActivity, R.drawable.ic_black_diamond_member_icon),
                                    indexOf(targetText),
                                    indexOf(targetText) + targetText.length,
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                            }
                        }

                        // 构建BottomMenuBuilder
                        val bottomMenu = BottomMenuView.Builder(this)
                            .setSubTitle(spannableString)
                            .setCancelRes(R.string.cancel)
                            .addItem(presenter?.cancelStr()!!)
                            .build()

                        // 设置按钮点击事件
                        bottomMenu.setOnClickBottomMenuItemListener(object : BottomMenuView.OnClickBottomMenuItemListener {
                            // Only one item is added to the menu, so any item click returns
                            // report_cancel along with the presenter's uid and sid, then closes
                            // the page.
                            override fun onItemClick(bottomMenuItem: Payload, position: Int) {
                                // 关闭底部视图
                                dismissBottomView()

                                val resultIntent = Intent().apply {
                                    putExtra("report_cancel", true)
                                    putExtra("user_id", presenter?.uid())
                                    putExtra("session_id", presenter?.sid())
                                }
                                setResult(RESULT_OK, resultIntent)
                                finish()
                            }

                            // Tapping the title only closes the menu. The page stays open with the
                            // selection kept.
                            override fun onTitleClick() {
                                // 关闭底部视图
                                dismissBottomView()
                            }
                        })

                        // The method then returns, so the not-interested reason never reaches the
                        // input page.
                        showBottomViewInView(bottomMenu, null, null)

                        return
                    }

                    if (it.isWastedFlightReason(selectedOption)) {
                        // No further check runs after this. Completion is left to the presenter
                        // and the callbacks this class implements.
                        presenter?.startReport(this, "不说话，浪费飞行次数")
                        return
                    }

                    if (it.isNoReportReason(selectedOption)) {
                        // This closes the page at once with the presenter's args and NO_TOAST set
                        // to true, without reporting anything.
                        reportSuccess(true)
                        return
                    }
                }

                // Needs a non-empty uid, otherwise the click does nothing. The launcher is the one
                // registered under RESULT_REPORT in initData, so that key must stay the same in
                // both places.
                if (!presenter?.uid().isNullOrEmpty() && !binding?.singleSelectView?.getSelectedItem().isNullOrEmpty()) {
                    // 启动举报原因页面
                    ReportLauncher.startReasonReport(
                        this,
                        presenter!!.scene(),
                        presenter!!.uid()!!,
                        presenter!!.sid(),
                        presenter?.gid(),
                        presenter!!.name(),
                        binding!!.singleSelectView.getSelectedItem()!!,
                        presenter!!.apiPath(),
                        getResultCallbacks()[RESULT_REPORT] as ActivityResultLauncher<Intent>,
                        presenter?.ixlaVoTeamId(),
                        presenter?.teamId()
                    )
                }
            }

            else -> super.onClick(view)
        }
    }

    /**
     * This binding supplies titleBar, textOne, textThree and singleSelectView, which the methods
     * above use.
     */
    override fun createBinding() = SingleSelectInputBinding.inflate(layoutInflater)
}
