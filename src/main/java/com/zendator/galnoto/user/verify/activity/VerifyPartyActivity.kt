/*
 * Shows the current user's face and education verification status as two rows and routes taps on
 * them to the matching verification flows. Each row is styled from status codes read from the
 * application's profile holder, and the refresh methods re-read those codes whenever they are
 * called. A face tap can open a popup window. Its confirm or cancel choice is passed to
 * dismissImportantWindow as a listener object. That listener then opens the face verification
 * fragment or the photo-edit screen, and a successful face verification leads back to
 * refreshFaceState.
 */
package com.zendator.galnoto.user.verify.activity

import window.tags.ImportantWindowCallback
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.tools.StringResolver
import com.zendator.galnoto.user.activity.CompleteBasicInfoActivity
import com.zendator.galnoto.user.edit.activity.EditPhotoForCertifyFailActivity
import com.zendator.galnoto.user.fill.activity.FillInfoActivity
import com.zendator.galnoto.user.fragment.FaceVerifyFragment
import com.zendator.galnoto.user.verify.prsenter.VerifyMinePresenter
import com.zendator.galnoto.user.verify.view.IVerifyMineView
import com.zendator.galnoto.user.widget.UserImportantWindowProvider
import databinding.PartyVerifyBinding
import com.zendator.galnoto.base.mvp.MvpView
import verify.VerifyNavigator
import app.util2.ResourceUtils

/**
 * Acts as the IVerifyMineView for VerifyMinePresenter. Company, fans and name hooks have empty
 * bodies, so only the face and education rows react to refresh calls.
 */
class VerifyPartyActivity : BaseActivityViewBinding<VerifyMinePresenter, PartyVerifyBinding>(), IVerifyMineView {
    /**
     * Styles the education row from eduVeriStatus using the three lookup helpers below. Text is
     * app_bg-coloured only for -2 and 1, which are the two codes that get done_btn_bg, and white
     * otherwise. Example: status -1 gives the fail icon, re-verify text, leftbottom_bg and white
     * text.
     */
    override fun refreshEducation(){
        mViewBinding?.ivEduState?.setImageResource(getEduIcon(GalnoToApplication.getMyProfile().user.eduVeriStatus))
        mViewBinding?.tvEduVerify?.setText(getEduText(GalnoToApplication.getMyProfile().user.eduVeriStatus))
        mViewBinding?.tvEduVerify?.setBackgroundResource(getEduBackground(GalnoToApplication.getMyProfile().user.eduVeriStatus))
        mViewBinding?.tvEduVerify?.setTextColor(if (GalnoToApplication.getMyProfile().user.eduVeriStatus== -2 || GalnoToApplication.getMyProfile().user.eduVeriStatus ==1) {
            ResourceUtils.getColor(R.color.app_bg)
        }else{
            Color.WHITE
        })
    }

    /**
     * Face codes differ from the education codes: here 0 and 2 both show the fail icon, while -1
     * is the unverified state. Any code outside -1, 0, 1, 2 and 3 matches no branch, so the row
     * keeps whatever it showed before.
     */
    override fun refreshFaceState() {
        when(GalnoToApplication.getMyProfile().user.faceState) {
            -1 -> {
                mViewBinding?.ivFaceState?.setImageResource(R.drawable.ic_certifyed_none)
                mViewBinding?.tvFaceState?.setTextColor(getColorById(R.color.color_text_secondary))
                mViewBinding?.tvFaceState?.setText(R.string.certify_header)
                mViewBinding?.tvFaceVerify?.setText(R.string.certify_certify)
                mViewBinding?.tvFaceVerify?.setBackgroundResource(R.drawable.nointerest_bg)
                mViewBinding?.tvFaceVerify?.setTextColor(Color.WHITE)
            }
            0 -> {
                mViewBinding?.ivFaceState?.setImageResource(R.drawable.ic_certifyed_fail)
                mViewBinding?.tvFaceState?.setTextColor(getColorById(R.color.color_text_secondary))
                mViewBinding?.tvFaceState?.setText(R.string.certify_header)
                mViewBinding?.tvFaceVerify?.setText(R.string.certify_re_verify)
                mViewBinding?.tvFaceVerify?.setBackgroundResource(R.drawable.leftbottom_bg)
                mViewBinding?.tvFaceVerify?.setTextColor(Color.WHITE)
            }
            1 -> {
                mViewBinding?.ivFaceState?.setImageResource(R.drawable.ic_certifyed_doing)
                mViewBinding?.tvFaceState?.setTextColor(getColorById(R.color.color_text_secondary))
                mViewBinding?.tvFaceState?.setText(R.string.certify_header)
                mViewBinding?.tvFaceVerify?.setText(R.string.certify_processing)
                mViewBinding?.tvFaceVerify?.setBackgroundResource(R.drawable.done_btn_bg)
                mViewBinding?.tvFaceVerify?.setTextColor(ResourceUtils.getColor(R.color.app_bg))
            }
            3 -> {
                mViewBinding?.ivFaceState?.setImageResource(R.drawable.ic_certifyed_pass)
                mViewBinding?.tvFaceState?.setTextColor(getColorById(R.color.color_text_secondary))
                mViewBinding?.tvFaceState?.setText(R.string.certify_header)
                mViewBinding?.tvFaceVerify?.setText(R.string.certify_premium)
                mViewBinding?.tvFaceVerify?.setBackgroundResource(R.drawable.done_btn_bg)
                mViewBinding?.tvFaceVerify?.setTextColor(ResourceUtils.getColor(R.color.app_bg))
            }
            2 -> {
                mViewBinding?.ivFaceState?.setImageResource(R.drawable.ic_certifyed_fail)
                // Code 2 is the only face state that turns the header red and replaces
                // certify_header with certify_fail.
                mViewBinding?.tvFaceState?.setTextColor(getColorById(R.color.red_e8))
                mViewBinding?.tvFaceState?.setText(R.string.certify_fail)
                mViewBinding?.tvFaceVerify?.setText(R.string.certify_certify_one_more)
                mViewBinding?.tvFaceVerify?.setBackgroundResource(R.drawable.leftbottom_bg)
                mViewBinding?.tvFaceVerify?.setTextColor(Color.WHITE)
            }
        }
    }

    /**
     * Confirm closes the prompt with a FaceVerifyDialogListener, which opens FaceVerifyFragment
     * after the window closes. Cancel closes it with no follow-up.
     */
    private fun showFaceVerifyDialog(){
        val dialog = UserImportantWindowProvider.getInstance().createCertifyPromptView(this, object : ImportantWindowCallback{
            override fun onConfirm() {
                dismissImportantWindow(FaceVerifyDialogListener(this@VerifyPartyActivity))
            }

            override fun onCancel() {
                this@VerifyPartyActivity.dismissImportantWindow(null)
            }

        })
        this@VerifyPartyActivity.showImportantWindow(dialog, null)
    }

    /**
     * Passes 1 for the education case and 2 otherwise to the name verification navigator. In this
     * class it is only called with true.
     */
    private fun showVerifyResult(isVerifyEduStatus: Boolean) {
        VerifyNavigator.startNameVerifyFromActivity(this,
                if(isVerifyEduStatus)
                    1
                else
                    2
        )
    }

    /**
     * For education, -1 means failed, -2 means processing and 1 means passed. Every other value,
     * including 0, falls to the unverified icon; the two helpers below use the same four-way
     * split.
     */
    private fun getEduIcon(eduState:Int)=
        when(eduState) {
            -1 -> {
                R.drawable.ic_certifyed_fail
            }
            -2 -> {
                R.drawable.ic_certifyed_doing
            }
            1 -> {
                R.drawable.ic_certifyed_pass
            }
            else -> {
                R.drawable.ic_certifyed_none
            }
        }

    private fun getEduText(eduState:Int)=
        when(eduState) {
            -1 -> {
                R.string.certify_re_verify
            }
            -2 -> {
                R.string.certify_processing
            }
            1 -> {
                R.string.certify_premium
            }
            else -> {
                R.string.certify_certify
            }
        }

    /**
     * -2 and 1 share done_btn_bg. refreshEducation relies on the same pair to pick the darker text
     * colour, so changing one mapping means changing the other.
     */
    private fun getEduBackground(eduState:Int)=
        when(eduState) {
            -1 -> {
                R.drawable.leftbottom_bg
            }
            -2 -> {
                R.drawable.done_btn_bg
            }
            1 -> {
                R.drawable.done_btn_bg
            }
            else -> {
                R.drawable.nointerest_bg
            }
        }

    /**
     * The extras are read from the profile at the moment of the tap, so the education screen gets
     * the current school name and both job and education status codes. Request code 1072
     * identifies this launch.
     */
    override fun jumpEducationVerifyActivity() {
        startActivityForResult(Intent(this, VerifyEducationActivity::class.java).apply {
            putExtra("school_name", GalnoToApplication.getMyProfile().user.education)
            putExtra("verify_education_only", true)
            putExtra("jobVeriStatus", GalnoToApplication.getMyProfile().user.jobVeriStatus)
            putExtra("eduVeriStatus", GalnoToApplication.getMyProfile().user.eduVeriStatus)
        }, 1072)
    }

    /**
     * Clicked views are matched by identity against the binding's views. Any view not listed here,
     * and any tap while the binding is null, goes to super.onClick.
     */
    override fun onClick(v: View?) {
        v?.let{
            when(it) {
                mViewBinding?.ivBack-> finish()
                mViewBinding?.tvFaceVerify -> {
                    // The gates run in order: missing basic information is handled first, then any
                    // pending info form. Only when both pass does the face status decide what
                    // happens.
                    if (!GalnoToApplication.getGalnoToData().hasBasicInformation()) {
                        startActivity(Intent(this, CompleteBasicInfoActivity::class.java))
                    } else if (GalnoToApplication.getGalnoToData().needFillInfo()) {
                        startActivity(Intent(this, FillInfoActivity::class.java))
                    } else {
                        // Face codes 1 and 3 (processing and passed) match no branch, so the tap
                        // does nothing.
                        when (GalnoToApplication.getMyProfile().user.faceState) {
                            -1, 0 -> {
                                showFaceVerifyDialog()
                            }
                            2 -> {
                                val dialog = UserImportantWindowProvider.getInstance().createCertifyResultView(this, null, 2, null, object :
                                        ImportantWindowCallback{
                                    override fun onConfirm() {
                                        dismissImportantWindow(CertifyFailListener(this@VerifyPartyActivity))
                                    }

                                    override fun onCancel() {
                                        dismissImportantWindow(null)
                                    }

                                })
                                // The result window is shown first; its width and height are
                                // switched to MATCH_PARENT only after that call.
                                showImportantWindow(dialog, null)
                                // Let the window fill the whole screen
                                dialog.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                                dialog.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                            }
                        }
                    }
                }
                mViewBinding?.tvEduVerify -> {
                    // Taps are ignored while education is processing (-2) or already passed (1).
                    // For any other code, name verification must already be passed (nameVeriStatus
                    // 1) before the education screen opens; otherwise the name verification flow
                    // starts instead.
                    if(GalnoToApplication.getMyProfile().user.eduVeriStatus != -2 &&
                            GalnoToApplication.getMyProfile().user.eduVeriStatus != 1) {
                        if(GalnoToApplication.getMyProfile().user.nameVeriStatus == 1) {
                            jumpEducationVerifyActivity()
                        }else{
                            showVerifyResult(true)
                        }
                    }
                }
                // Unlike tvEduVerify, this row opens the education screen whatever the current
                // statuses are.
                mViewBinding?.tvEducation -> {
                    jumpEducationVerifyActivity()
                }
                else -> {
                    super.onClick(v)
                }
            }
        }
    }

    override fun refreshCompany() {
    }

    override fun refreshAccountFans() {
    }

    override fun jumpCompanyVerifyActivity() {
    }

    override fun refreshVerifyName() {
    }

    override fun createBinding() = PartyVerifyBinding.inflate(layoutInflater)

    override fun initState(savedInstanceState: Bundle?) {
    }

    override fun initEvent() {
        // Only these four views are wired here, which is why onClick's other branches fall through
        // to the base class.
        setClickListeners(mViewBinding?.ivBack, mViewBinding?.tvFaceVerify, mViewBinding?.tvEduVerify, mViewBinding?.tvEducation)
    }

    /**
     * The title is resolved through StringResolver rather than set directly from the resource id.
     */
    override fun initView() {
        initStatusBar()
        mViewBinding?.tvTitle?.text = StringResolver.resolve(this, R.string.verify_titile)
        // Both rows are filled from the user holder once here; afterwards they change only through
        // refreshFaceState/refreshEducation calls.
        refreshFaceState()
        refreshEducation()
    }

    override fun initData() {
    }

    /**
     * The activity is passed twice, once as context and once as the view the presenter reports to.
     */
    override fun createPresenter() = VerifyMinePresenter(this, this)

    // dismissImportantWindow calls onCancel once the window has closed.
    class CertifyFailListener constructor(private val activity: VerifyPartyActivity): MvpView.DialogActionCallback {
        // Runs after the failure window has closed. It opens the photo-edit screen and then tells
        // the presenter, if one exists, that a certify photo edit has started.
        override fun onCancel() {
            val intent = Intent(activity, EditPhotoForCertifyFailActivity::class.java)
            activity.startActivity(intent)
            activity.getPresenter()?.onEditCertifyPhoto()
        }

        override fun onConfirm() {

        }
    }
    /**
     * Passed to FaceVerifyFragment so that a successful verification re-reads faceState and
     * restyles the face row; a failure leaves the row unchanged.
     */
    class FaceStateRefreshListener constructor(private val activity: VerifyPartyActivity): FaceVerifyFragment.Listener {
        override fun onSuccess() {
            activity.refreshFaceState()
        }

        override fun onFail() {

        }

    }
    class FaceVerifyDialogListener constructor(private val activity: VerifyPartyActivity): MvpView.DialogActionCallback {
        override fun onCancel() {
            // The window closes before this runs, so the activity may already be finishing; in
            // that case the face verification fragment is not shown.
            if(!activity.isFinishing) {
                FaceVerifyFragment.show(activity, FaceStateRefreshListener(activity))
            }
        }

        override fun onConfirm() {

        }
    }
}
