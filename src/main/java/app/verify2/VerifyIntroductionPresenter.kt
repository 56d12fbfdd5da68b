/*
 * Gives an introduction screen the education and job verification states and default school and
 * company names. Each value is read from the model, with the account profile used as a fallback
 * where the model has no value. It handles results from the name, education and company
 * verification screens. Each of these updates the model status or routes the owner to the next
 * screen. After any OK result, the owner's status display is refreshed.
 */
package app.verify2

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.player.PlayerView
import app.verify.view.CounterView
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.user.verify.model.VerifyIntroductionModel

class VerifyIntroductionPresenter(baseView: PlayerView, iView: CounterView) : BaseMvpPresenter<VerifyIntroductionModel?, CounterView>(baseView, iView, VerifyIntroductionModel()) {
    val educationStatus: Int
        get() = model!!.eduVeriStatus
    val isFromCompleteInfo: Boolean
        get() = model!!.fromCompleteInfo
    val jobStatus: Int
        get() = model!!.jobVeriStatus
    /**
     * When the model has no company name, it falls back to the profile employer, even if that is
     * empty.
     */
    val defaultCompanyName: String?
        get() = if (model!!.defaultCompanyName != null) model!!.defaultCompanyName else RuntimeRegistry.accountManager().myProfile().user.employer
    /**
     * An empty or null profile education gives null rather than an empty string.
     */
    val defaultSchoolName: String?
        get() = if (model!!.defaultSchoolName != null) model!!.defaultSchoolName else if (!RuntimeRegistry.accountManager().myProfile().user.education.isNullOrEmpty()) RuntimeRegistry.accountManager().myProfile().user.education else null

    fun refreshVerifyStatus() {
        if (owner != null) {
            owner.setEduStatus(model!!.eduVeriStatus)
        }
        if (owner != null) {
            owner.setJobStatus(model!!.jobVeriStatus)
        }
    }

    /**
     * Explicit flags take priority: the education flag is checked before the company flag, and
     * either one returns early. Without a flag, the complete-info dialog appears when the
     * profile's education status is -2 or 1 and either fromCompleteInfo is set or the job status
     * is -2 or 1. For example, education 1 with job 0 shows no dialog unless fromCompleteInfo is
     * set.
     */
    private fun handleNavigation(data: Intent?) {
        if (data != null && data.getBooleanExtra("verify_go_education", false)) {
            if (owner != null) {
                owner.openEducation()
            }
            return
        }
        if (data != null && data.getBooleanExtra("verify_go_company", false)) {
            if (owner != null) {
                owner.openCompany()
            }
            return
        }
        val bean = RuntimeRegistry.accountManager().myProfile()
        val possibleStatus = listOf(-2, 1)
        if (possibleStatus.contains(bean!!.user.eduVeriStatus)
                && (model!!.fromCompleteInfo
                        || possibleStatus.contains(bean!!.user.jobVeriStatus))) {
            if (owner != null) {
                owner.showCompleteInfoDialog()
            }
        }
    }

    override fun onActivityResult3(context: Context, requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult3(context, requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // education verification
                1072 -> {
                    // Education status is copied from the profile instead of being set directly.
                    model!!.eduVeriStatus = RuntimeRegistry.accountManager().myProfile().user.eduVeriStatus
                    handleNavigation(data)
                }
                // company verification
                1073 -> {
                    // Sets the job status to the fixed value -2 before routing, so the later
                    // refresh shows that value.
                    model!!.jobVeriStatus = -2
                    handleNavigation(data)
                }
                // name verification
                1071 -> if (data != null && data.hasExtra("verify_name_from")) {
                    // A verify_name_from of 1 opens education and 2 opens company; any other
                    // value, or a missing extra, opens nothing.
                    if (data.getIntExtra("verify_name_from", 0) == 1) {
                        if (owner != null) {
                            owner.openEducation()
                        }
                    } else if (data.getIntExtra("verify_name_from", 0) == 2) {
                        if (owner != null) {
                            owner.openCompany()
                        }
                    }
                }
                else -> {
                }
            }
            // Runs for every OK result, including request codes not handled above.
            refreshVerifyStatus()
        }
    }
}
