/*
 * Shows the current user's verification status screen, covering the face photo, education, job and
 * social account checks, and routes taps on each entry to the right verify flow. initView paints
 * the face, education and job rows from the user record held by RuntimeRegistry. The social rows
 * come from the session's social info list, which the presenter is asked to load in initState. The
 * face capture screen is started through an activity result launcher, and an uploaded result
 * repaints the face row.
 */
package com.zendator.galnoto.user.verify.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.zendator.galnoto.user.complete.CompleteGate
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.shared.data.user.RealPersonCertifyAction
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.user.fill.activity.FillInfoActivity
import com.zendator.galnoto.user.verify.bean.SocialInfoItemBean
import com.zendator.galnoto.user.verify.certify.activity.RealPersonCertifyActivity
import com.zendator.galnoto.user.verify.certify.model.RealPersonCertifyResult
import com.zendator.galnoto.user.widget.UserImportantWindowProvider
import app.verify.view.ListActionView
import app.binding.DetailPageBinding3
import app.launcher.EditInfoNavigator
import window.tags.ImportantWindowCallback
import app.profileflow.ProfileFlowGuard
import verify.VerifyNavigator
import app.verify2.VerifyMinePresenter
import app.view3.gone
import app.view3.goneAll
import app.view3.setVisible
import app.view3.visible
import app.view3.visibleAll

class VerifyMineActivity : BaseActivityViewBinding<VerifyMinePresenter, DetailPageBinding3>() ,
    ListActionView {
    /**
     * Registered as a property initializer so the launcher exists before the activity reaches
     * STARTED, as the Activity Result API requires. Only an Uploaded result repaints the face row;
     * a cancel or any other result leaves it as it was.
     */
    private val certifyLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (RealPersonCertifyActivity.parseResult(result.resultCode, result.data) == RealPersonCertifyResult.Uploaded) {
            refreshFaceStatus()
        }
    }
    override fun initState(savedState: Bundle?) {
        // The as? cast makes the load a no-op when the presenter is not a VerifyMinePresenter.
        val p = presenter as? VerifyMinePresenter
        p?.loadSocialInfo()
    }

    override fun initView() {
        // prepareView runs first, then each row is painted from the user data already held, so the
        // screen shows the stored statuses before any reload.
        prepareView()
        // 刷新实人认证状态
        refreshFaceStatus()
        refreshAfterName()
        //刷新学历认证状态
        onEducationUpdated()
        // 刷新职业认证状态
        onJobUpdated()
    }

    override fun initData() {

    }

    override fun initEvent() {
        // These are the six views whose clicks onClick below tells apart by identity.
        setWrappedClickListeners(
            binding?.text11,
            binding?.text7,
            binding?.text9,
            binding?.text1,
            binding?.text10,
            binding?.text8
        )
    }

    override fun refreshAfterName() {

    }

    override fun refreshSocialInfo() {
        // Reads the social accounts from the application session and not from RuntimeRegistry, so
        // this row can differ from the others until the session is updated.
        val accountSession = GalnoToApplication.getUserSession()
        val infos = accountSession?.mySocialInfo?.infos // 社交账户列表
        val list = ArrayList<SocialInfoItemBean>()
        infos?.forEach {
            // Only entries with status 2 are shown; every other status is dropped before display.
            if (it.status == 2)
                list.add(it)
        }
        // With no status 2 entries, the divider, the header and all four platform slots are hidden
        // and the row shows the pending icon with the "nothing" label.
        if (list.isEmpty()) {
            goneAll(
                binding?.divider1,
                binding?.text12,
                binding?.text2,
                binding?.text4,
                binding?.text5,
                binding?.text3
            )
            binding?.image2?.setImageResource(R.drawable.icon_verify_status_pending)
            binding?.text1?.setText(R.string.label_verify_mine_face_status_nothing)
        } else {
            visibleAll(binding?.divider1, binding?.text12)
            // The slot order is text3, text5, text4, text2, so list entry 0 goes to text3 and
            // entry 3 goes to text2.
            val views = arrayOf(
                binding?.text3,
                binding?.text5,
                binding?.text4,
                binding?.text2
            )

            // Walks the four slots from the last to the first. getOrNull keeps a list shorter than
            // four from throwing. With two accounts, slots 3 and 2 are hidden and slots 1 and 0
            // get the platforms. Entries past the fourth are never shown.
            for (i in 3 downTo 0) {
                val findTextView =
                    views.getOrNull(i)
                // An account with a null or empty platform hides its slot, even though it passed
                // the status filter.
                if (list.getOrNull(i)?.platform.isNullOrEmpty()) findTextView?.gone()
                else {
                    findTextView?.visible()
                    findTextView?.text = list.getOrNull(i)?.platform
                }
            }
            binding?.image2?.setImageResource(R.drawable.icon_verify_status_pass_new)
            binding?.text1?.setText(R.string.label_social_fans_verify_status_ing)
        }

    }

    override fun refreshFaceStatus() {
        // faceState is read fresh from the account every time, so calling this after an upload
        // picks up the new state only if the stored user has changed.
        val faceState =
            RuntimeRegistry.getLazyAccountId().getAccount().getUser().faceState
        // Each state sets the same five things: icon, title colour and text, and button text,
        // background and text colour. Any value outside -1 to 3 leaves the row unchanged.
        when (faceState) {
            -1 -> {
                binding?.image8?.setImageResource(R.drawable.icon_verify_status_pending)
                binding?.label8?.setTextColor(this.getColorById(R.color.colorPrimary2))
                binding?.label8?.setText(R.string.label_verify_mine_face_detail_title)
                binding?.text11?.setText(R.string.label_verify_mine_face_status_nothing)
                binding?.text11?.setBackgroundResource(R.drawable.btn_radius_solid2_3px)
                binding?.text11?.setTextColor(Color.WHITE)
            }

            0 -> {
                binding?.image8?.setImageResource(R.drawable.icon_verify_status_processing)
                binding?.label8?.setTextColor(this.getColorById(R.color.colorPrimary2))
                binding?.label8?.setText(R.string.label_verify_mine_face_detail_title)
                binding?.text11?.setText(R.string.label_verify_mine_face_status_process)
                binding?.text11?.setBackgroundResource(R.drawable.icon_verify_status_processing_bg)
                binding?.text11?.setTextColor(Color.WHITE)
            }

            1 -> {
                binding?.image8?.setImageResource(R.drawable.icon_verify_status_pass)
                binding?.label8?.setTextColor(this.getColorById(R.color.colorPrimary2))
                binding?.label8?.setText(R.string.label_verify_mine_face_detail_title)
                binding?.text11?.setText(R.string.label_verify_mine_face_status_pass)
                binding?.text11?.setBackgroundResource(R.drawable.icon_verify_status_pass_bg)
                binding?.text11?.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorSuccessText
                    )
                )
            }

            // State 2 is the only one that uses the warning colour and the "not match" title, and
            // onClick opens the failed photo flow for it.
            2 -> {
                binding?.image8?.setImageResource(R.drawable.icon_verify_status_processing)
                binding?.label8?.setTextColor(this.getColorById(R.color.colorWarning))
                binding?.label8?.setText(R.string.label_verify_mine_face_detail_title_not_match)
                binding?.text11?.setText(R.string.label_verify_mine_face_status_not_match)
                binding?.text11?.setBackgroundResource(R.drawable.icon_verify_status_processing_bg)
                binding?.text11?.setTextColor(Color.WHITE)
            }

            3 -> {
                binding?.image8?.setImageResource(R.drawable.icon_verify_status_pass_new)
                binding?.label8?.setTextColor(this.getColorById(R.color.colorPrimary2))
                binding?.label8?.setText(R.string.label_verify_mine_face_detail_title)
                binding?.text11?.setText(R.string.label_verify_mine_face_status_pass_new)
                binding?.text11?.setBackgroundResource(R.drawable.icon_verify_status_pass_bg)
                binding?.text11?.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorSuccessText
                    )
                )
            }
        }
    }

    override fun onEducationUpdated() {
        // For example, eduVeriStatus 1 gives the pass_new icon and text, the pass background, the
        // success colour and a visible re-upload button (text10). A value of 0 falls to the else
        // branches: pending icon, "nothing" text, solid button background, white text and a hidden
        // text10.
        val eduStatus =
            RuntimeRegistry.getLazyAccountId().getAccount().getUser().eduVeriStatus
        binding?.image6?.setImageResource(statusIconRes(eduStatus))
        binding?.text9?.setText(statusTextRes(eduStatus))
        binding?.text9?.setBackgroundResource(statusBackgroundRes(eduStatus))
        binding?.text9?.setTextColor(
            if ((eduStatus) == -2 || (eduStatus) == 1) {
                ContextCompat.getColor(this, R.color.colorSuccessText)
            } else Color.WHITE
        )
        binding?.text10?.setVisible(eduStatus == 1)
    }

    override fun onJobUpdated() {
        // This reads jobVeriStatus despite the local name, and it paints the job row views image4,
        // text7 and text8.
        val eduStatus =
            RuntimeRegistry.getLazyAccountId().getAccount().getUser().jobVeriStatus
        binding?.image4?.setImageResource(statusIconRes(eduStatus))
        binding?.text7?.setText(statusTextRes(eduStatus))
        binding?.text7?.setBackgroundResource(statusBackgroundRes(eduStatus))
        binding?.text7?.setTextColor(
            if ((eduStatus) == -2 || (eduStatus) == 1) {
                ContextCompat.getColor(this, R.color.colorSuccessText)
            } else Color.WHITE
        )
        binding?.text8?.setVisible(eduStatus == 1)
    }


    override fun onClick(v: View?) {
        // The profile flow checks come first. While the guard says to skip, the complete screen
        // opens, and while it says to resume, the fill info screen opens. The face state is acted
        // on only when neither applies.
        if (v == null) return
        if (v == binding?.text11) {// 个人面部照
            if (ProfileFlowGuard.instance.shouldSkipFlow()) {
                CompleteGate.jumpComplete(this)
            } else if (ProfileFlowGuard.instance.shouldResume()) {
                startActivity(Intent(this, FillInfoActivity::class.java))
            } else {
                val faceState =
                    RuntimeRegistry.getLazyAccountId().getAccount().getUser().faceState
                // States -1 and 0 both lead to the certify prompt. State 2 opens the failed photo
                // screen and has the presenter listen for face status changes. States 1 and 3, and
                // any other value, do nothing.
                when (faceState) {
                    -1 -> {
                        showCertifyDialog()
                    }
                    0 -> {
                        showCertifyDialog()
                    }
                    2 -> {
                        EditInfoNavigator.openCertifyFailPhoto(this)
                        (presenter as? VerifyMinePresenter)?.registerFaceStatusListener()
                    }
                }
            }
        } else if (v == binding?.text7) {// 职业证件照
            val token = RuntimeRegistry
            // A tap on the job row is ignored while jobVeriStatus is -2 or 1, the same two states
            // painted with the success colour.
            if (token.getLazyAccountId().getAccount().getUser().jobVeriStatus == -2 || RuntimeRegistry
                    .getLazyAccountId().getAccount().getUser()
                    .jobVeriStatus == 1
            ) return
            // 如果有实名认证，则跳转职业认证页
            if (1 == token.getLazyAccountId().getAccount().getUser().nameVeriStatus) openCompany()
            else startNameVerify(false)
        } else if (v == binding?.text8) {// 职业证件照重新上传
            // The re-upload button goes straight to the company page with no status or name check.
            // It is visible only when jobVeriStatus is 1.
            openCompany()
        } else if (v == binding?.text9) {//  学历证件照
            val token = RuntimeRegistry
            // Same gate as the job row, applied to eduVeriStatus.
            if (token.getLazyAccountId().getAccount().getUser().eduVeriStatus == -2 || RuntimeRegistry
                    .getLazyAccountId().getAccount().getUser()
                    .eduVeriStatus == 1
            ) return
            // 如果有实名认证，则跳转学历认证页
            if (1 == token.getLazyAccountId().getAccount().getUser().nameVeriStatus) openEducation()
            else startNameVerify(true)
        } else if (v == binding?.text10) {//  学历证件照重新上传
            // Like the job re-upload, this skips all checks and is shown only when eduVeriStatus
            // is 1.
            openEducation()
        } else if (v == binding?.text1) {// 社会认证
            startActivity(Intent(this, VerifyMineSocialFansActivity::class.java))
        } else super.onClick(v)
    }

    /**
     * Used for both the education and job rows. Note that -1 maps to the "process" text, while
     * faceState uses 0 for processing.
     */
    private fun statusTextRes(status: Int): Int {
        return when (status) {
            -2 -> R.string.label_verify_mine_face_status_pass
            -1 -> R.string.label_verify_mine_face_status_process
            1 -> R.string.label_verify_mine_face_status_pass_new
            else -> R.string.label_verify_mine_face_status_nothing
        }
    }

    private fun statusIconRes(status: Int): Int {
        return when (status) {
            -2 -> R.drawable.icon_verify_status_pass
            -1 -> R.drawable.icon_verify_status_processing
            1 -> R.drawable.icon_verify_status_pass_new
            else -> R.drawable.icon_verify_status_pending
        }
    }

    /**
     * Both -2 and 1 share the pass background, and any unlisted status gets the solid button
     * background.
     */
    private fun statusBackgroundRes(status: Int): Int {
        return when (status) {
            -1 -> R.drawable.icon_verify_status_processing_bg
            -2 -> R.drawable.icon_verify_status_pass_bg
            1 -> R.drawable.icon_verify_status_pass_bg
            else -> R.drawable.btn_radius_solid2_3px
        }
    }

    private fun showCertifyDialog() {
        // Confirming the prompt first dismisses the window. The capture screen is launched from
        // the onCancel branch of the dismiss callback, and the onConfirm branch does nothing.
        UserImportantWindowProvider.getInstance().showCertifyPrompt(
            this, object : ImportantWindowCallback {
                override fun onCancel() {
                    // The qualified receiver makes the dismiss go to the activity and not the
                    // anonymous callback object.
                    this@VerifyMineActivity.dismissImportantWindow(null)
                }

                override fun onConfirm() {
                    dismissImportantWindow(object : MvpView.DialogActionCallback {
                        override fun onConfirm() {

                        }

                        override fun onCancel() {
                            // Skipped when the activity is finishing, so a dismiss during teardown
                            // does not start capture.
                            if (!this@VerifyMineActivity.isFinishing) certifyLauncher.launch(
                                RealPersonCertifyActivity.createIntent(
                                    context = this@VerifyMineActivity,
                                    action = RealPersonCertifyAction.StartCapture
                                )
                            )
                        }
                    })
                }
            }
        )
    }

    override fun openEducation() {
        // The school name and both verify statuses are passed as extras under these exact keys,
        // and the target screen reads them by key.
        val intent = Intent(this, VerifyEducationActivity::class.java)
        intent.putExtra(
            "school_name",
            RuntimeRegistry.getLazyAccountId().getAccount().getUser().education
        )
        intent.putExtra(
            "jobVeriStatus",
            RuntimeRegistry.getLazyAccountId().getAccount().getUser().jobVeriStatus
        )
        intent.putExtra(
            "eduVeriStatus",
            RuntimeRegistry.getLazyAccountId().getAccount().getUser().eduVeriStatus
        )
        // Request code 1072 marks the education page result; openCompany uses 1073.
        startActivityForResult(intent, 1072)
    }

    private fun startNameVerify(isEduVerify: Boolean) {
        // The second argument is 1 for the education path and 2 for the job path.
        VerifyNavigator.startNameVerifyFromActivity(
            this,
            if (isEduVerify) 1 else 2
        )
    }

    override fun openCompany() {
        // Mirrors openEducation, sending the employer name under company_name along with the same
        // two status extras.
        val intent = Intent(this, VerifyCompanyActivity::class.java)
        intent.putExtra(
            "company_name",
            RuntimeRegistry.getLazyAccountId().getAccount().getUser().employer
        )
        intent.putExtra(
            "jobVeriStatus",
            RuntimeRegistry.getLazyAccountId().getAccount().getUser().jobVeriStatus
        )
        intent.putExtra(
            "eduVeriStatus",
            RuntimeRegistry.getLazyAccountId().getAccount().getUser().eduVeriStatus
        )
        startActivityForResult(intent, 1073)
    }

    override fun createPresenter(): VerifyMinePresenter? {
        return VerifyMinePresenter(this, this)
    }

    override fun createBinding(): DetailPageBinding3? {
        // Inflated with no parent; the base class is given the binding to use as the content.
        return DetailPageBinding3.inflate(LayoutInflater.from(this))
    }
}
