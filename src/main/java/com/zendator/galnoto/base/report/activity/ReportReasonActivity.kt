/*
 * Shows a single-choice list of report reasons chosen by the scene and subject that
 * ReportTypePresenter holds, then passes the picked reason and the presenter's identifiers to
 * ReportLauncher.startContentReport. initView sets the title and reason list, and initEvent
 * enables the submit text once an item is picked. onClick launches the report through the launcher
 * that initData registers under "result_report". When that launched screen returns RESULT_OK, the
 * result is passed back to this activity's caller and the activity finishes.
 */
package com.zendator.galnoto.base.report.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import app.binding.SelectFormBinding
import app.content.texts.TextArrayHolderB
import app.content.texts.TextArrayHolderC
import app.progress.UploadProgressDialog
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import report.ReportLauncher
import com.zendator.galnoto.base.report.presenter.ReportTypePresenter
import com.zendator.galnoto.user.widget.UserInputSingleSelectView
import report.callbacks.ReportCallback

class ReportReasonActivity : BaseActivityViewBinding<ReportTypePresenter, SelectFormBinding>(), ReportCallback {
    override fun initState(savedInstanceState: Bundle?) {}
    override fun initView() {
        initStatusBar(true)
        // This scene test only picks the third text and is separate from the chain below, so
        // "scene_match" still gets its reason list from the presenter's type.
        if (presenter?.scene() == "scene_match") {
            binding?.thirdText?.setText(2131823554)
        } else {
            binding?.thirdText?.setText(2131823553)
        }
        // "scene_post" and "scene_group" use the shared text holders, and every other scene
        // chooses its list by matching the presenter's type against four fixed subject strings.
        if (presenter?.scene() == "scene_post") {
            binding?.titleBar?.setTitle("举报动态")
            binding?.selectView?.setItems(TextArrayHolderB.instance.texts)
        } else if (presenter?.scene() == "scene_group") {
            binding?.titleBar?.setTitle("举报帖子")
            binding?.selectView?.setItems(TextArrayHolderC.instance.texts)
        } else {
            val subject = presenter?.type()
            // A null, empty or unmatched type leaves the title and the list unset, so nothing can
            // be selected and the submit text never gets enabled here.
            if (!subject.isNullOrEmpty()) {
                when (subject) {
                    "对方的个人照片" -> {
                        binding?.titleBar?.setTitle("举报照片")
                        binding?.selectView?.setItems(arrayOf("盗用他人照片", "AI合成照片", "色情低俗内容", "广告或推销", "恶心或令人不适", "违法有害信息", "其他"))
                    }

                    "发生在线下或微信等其他平台的事情" -> {
                        binding?.titleBar?.setTitle("举报平台外事项")
                        binding?.selectView?.setItems(
                            arrayOf(
                                "色情低俗内容",
                                "约炮或寻找不正当关系",
                                "广告或推销",
                                "侮辱谩骂引战",
                                "欺诈或索要钱财",
                                "约见面后爽约",
                                "线下行为不端",
                                "其他"
                            )
                        )
                    }

                    "对方的个人介绍" -> {
                        binding?.titleBar?.setTitle("举报资料")
                        binding?.selectView?.setItems(
                            arrayOf(
                                "有对象装单身",
                                "虚假信息",
                                "色情低俗内容",
                                "广告或推销",
                                "侮辱谩骂引战",
                                "违法有害信息",
                                "其他"
                            )
                        )
                    }

                    "对方在「她说」给我发送的内容" -> {
                        binding?.titleBar?.setTitle("举报发送内容")
                        binding?.selectView?.setItems(
                            arrayOf(
                                "色情低俗内容",
                                "约炮或寻找不正当关系",
                                "广告或推销",
                                "侮辱谩骂引战",
                                "欺诈或索要钱财",
                                "其他"
                            )
                        )
                    }
                }
            }

        }
    }
    override fun initData() {
        // The key must match the one onClick looks up in getResultCallbacks(). Results other than
        // RESULT_OK are ignored and leave this activity open.
        registerResultLauncher("result_report") { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                // Passing the returned Intent on keeps the report screen's extras reaching this
                // activity's caller. Without data, only the result code is forwarded.
                if (activityResult.data != null) {
                   setResult(Activity.RESULT_OK, activityResult.data)
                } else {
                   setResult(Activity.RESULT_OK)
                }
                finish()
            }
        }
    }
    override fun initEvent() {
        // Taps on the submit text reach onClick below through this wrapped listener.
        setWrappedClickListeners(binding?.firstText)
        binding?.selectView?.setOnUserInputSingleSelectListener(object : UserInputSingleSelectView.OnUserInputSingleSelectListener {
            override fun onItemSelected(position: Int, selectedItem: String, selectedView: TextView?) {
                // The first selection makes the submit text fully opaque and enabled, and no code
                // here disables it again.
                binding?.firstText?.alpha = 1.0f
                binding?.firstText?.isEnabled = true
            }
        })
    }
    override fun createPresenter(): ReportTypePresenter {
        return ReportTypePresenter(this, this)
    }
    override fun createBinding(): SelectFormBinding = SelectFormBinding.inflate(layoutInflater)
    override fun onClick(v: View?) {
        v?.let {
            if (it == binding?.firstText) {
                // A tap is silently ignored when the uid is null or empty or no reason is
                // selected, which makes the later !! on uid and on the selected item hold.
                if (!presenter?.uid().isNullOrEmpty()) {
                    if (!binding?.selectView?.getSelectedItem().isNullOrEmpty()) {
                        // gid, ixlaVoTeamId and teamId are passed as they are and may be null. The
                        // launcher cast gives null if nothing was registered under
                        // "result_report".
                        ReportLauncher.startContentReport(
                            this@ReportReasonActivity,
                            presenter!!.scene(),
                            presenter!!.uid()!!,
                            presenter!!.sid(),
                            presenter!!.name(),
                            presenter!!.pid(),
                            presenter?.gid(),
                            presenter!!.type(),
                            binding!!.selectView.getSelectedItem()!!,
                            presenter!!.apiPath(),
                            getResultCallbacks()["result_report"] as ActivityResultLauncher<Intent>?,
                            presenter?.ixlaVoTeamId(),
                            presenter?.teamId()
                        )
                    }
                }
            } else {
                // Clicks on any other view go to the base class's handling.
                super.onClick(v)
            }
        }
    }
    /**
     * The ReportCallback methods have empty bodies, so presenter callbacks produce no effect in
     * this screen.
     */
    override fun reportSuccess(countAlreadyExceedTheLimit: Boolean) {
    }
    override fun onProgress(count: Int) {
    }
    override fun onFinish() {
    }
    override fun onResultList(action: Int, msg: String, articeList: List<*>?) {
    }
    override fun setListener2(listener: UploadProgressDialog.UploadCancelListener) {
    }
}
