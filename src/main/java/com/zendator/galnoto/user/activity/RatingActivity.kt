/*
 * Shows a profile-completion score screen backed by RatingViewModel and sends each item tap to the
 * matching edit or verification flow. initData shows loading and asks the view model for the
 * score. InitView renders once data arrives and compares it with the cached profile to set
 * isNeedRefresh. Finished items are marked through updateStatus from activity results, EventBus
 * events and the "edit_info" callback. On back, setResultData returns the statusMap keys or the
 * refresh flag to the caller. The EventBus registration made in initEvent is paired with
 * unregister in onBeforeDestroy.
 */
package com.zendator.galnoto.user.activity

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.ViewModelProvider
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvvm.BaseComposeActivity
import com.zendator.galnoto.screen.rating.RatingScreen
import com.zendator.galnoto.user.privatra.activity.PrivaTraIntroductionActivity
import com.zendator.galnoto.user.privatra.activity.PrivaTraResultActivity
import com.zendator.galnoto.user.privatra.bean.PrivaTraEntryType
import com.zendator.galnoto.user.privatra.bean.PrivaTraResultType
import com.zendator.galnoto.user.verify.activity.VerifyEducationActivity
import com.zendator.galnoto.user.viewmodel.RatingViewModel
import app.event.bus.EventBus
import app.event.EventData
import app.event.EventListener
import com.zendator.galnoto.user.verify.VerifyGate
import profile.UserProfileNavigator
import com.zendator.galnoto.statistics.StatisticsKeys as EventNames
import app.analytics.StatisticsReporter as EventTracker

/**
 * 提升得分
 */
class RatingActivity : BaseComposeActivity<RatingViewModel>(
    RatingViewModel::class.java
),EventListener {

    /**
     * Set during composition, and never cleared in this class. setResultData reads it only when
     * statusMap is empty.
     */
    private var isNeedRefresh = false

    @Composable
    override fun InitView() {
        val data by mViewModel.data.collectAsState()
        val bean = data
        if (bean != null) {
            // Null lists count as 0, so base 2, photo 1 and advanced null give 3.
            val newOptInfoCnt =
                (bean.baseInfo?.size ?: 0) + (bean.photoInfo?.size ?: 0) + (bean.advancedInfo?.size ?: 0)
            val profileScore = GalnoToApplication.getMyProfile().profileScore
            // A missing or different cached score sets the flag first. Only when scores match is
            // the cached optNum compared with the computed count.
            if (profileScore == null || profileScore != bean.score) {
                isNeedRefresh = true
            } else if (GalnoToApplication.getMyProfile().optNum != newOptInfoCnt) {
                isNeedRefresh = true
            }
            RatingScreen(
                playAnimation = true,
                score = newOptInfoCnt,
                bean = bean,
                count = newOptInfoCnt,
                statusMap = mViewModel.statusMap,
                goBack = {
                    setResultData()
                    finish()
                },
                onJump = { target ->
                    if (target == "eduVeri") {
                        // Education verification opens only when statusMap has no "eduVeri" entry
                        // yet and eduVeriStatus is 0 or 1. Every other case shows the
                        // pending-review toast.
                        if (!mViewModel.statusMap.value.containsKey("eduVeri") && (GalnoToApplication.getMyProfile().user.eduVeriStatus == 1
                                    || GalnoToApplication.getMyProfile().user.eduVeriStatus == 0)
                        ) {
                            // Education verification requires nameVeriStatus 1. Otherwise the
                            // name-verification flow opens instead.
                            if (1 == GalnoToApplication.getMyProfile().user.nameVeriStatus) {
                                startEducationVerify()
                            } else {
                                startNameVerify()
                            }
                        } else {
                            showToast("人工审核中，暂不支持修改")
                        }
                    } else if (target == "privaTra") {
                        // Without a preview distribution the introduction screen opens. Otherwise
                        // the existing preview data is passed to the result screen in edit mode.
                        if (GalnoToApplication.getMyProfile().user.previewPrivaTra?.distribution == null) {
                            val intent = Intent(this, PrivaTraIntroductionActivity::class.java)
                            intent.putExtra("soul_test_entry_type", PrivaTraEntryType.EDIT_INFO)
                            startActivity(intent)
                        } else {
                            val intent = Intent(this, PrivaTraResultActivity::class.java)
                            intent.putExtra("user_id", GalnoToApplication.getGalnoToData().userId)
                            intent.putExtra("soul_test_data", GalnoToApplication.getMyProfile().user.previewPrivaTra)
                            intent.putExtra("soul_test_result_type", PrivaTraResultType.EDIT)
                            intent.putExtra("soul_test_entry_type", PrivaTraEntryType.EDIT_INFO)
                            startActivity(intent)
                        }
                    } else {
                        // All other targets go to the generic editor. Its result arrives through
                        // the "edit_info" callback registered in initEvent.
                        UserProfileNavigator.navigateToEdit(this, target, getActivityResultCallbacks()["edit_info"])
                    }
                }
            )
        }
    }

    override fun initData() {
        showLoading(true, null)
        // The response reaches InitView through mViewModel.data, and a failure reaches initEvent
        // through onNetFailed.
        mViewModel.fetchScore()

        EventTracker.getInstance().track(EventNames.ratingPage)
    }

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this)[RatingViewModel::class.java]
    }

    override fun initEvent() {
        // A null or empty message is ignored. Any other message shows a toast and closes the
        // screen.
        mViewModel.onNetFailed.observe(this) { msg ->
            if (!msg.isNullOrEmpty()) {
                showToast(msg)
                finish()
            }
        }
        // Each id in the returned "edit_info_item" list is marked done. A non-OK result, missing
        // data or a missing list changes nothing.
        registerActivityResultCallback("edit_info") { result ->
            if (result.resultCode == RESULT_OK) {
                val data = result.data
                if (data != null) {
                    val list = data.getStringArrayListExtra("edit_info_item")
                    list?.forEach {
                        mViewModel.updateStatus(it, true)
                    }
                }
            }
        }

        // These registrations are removed in onBeforeDestroy.
        EventBus.register(arrayOf("soul_test_update", "face_status"),this)
    }

    override fun onBeforeDestroy() {
        super.onBeforeDestroy()
        EventBus.unregister(this)
    }

    /**
     * Maps each bus action to its status key. Any other action is ignored.
     */
    override fun eventReceive(action: String, data: EventData) {
        when(action){
            "face_status" ->{
                mViewModel.updateStatus("face", true)
            }
            "soul_test_update" ->{
                mViewModel.updateStatus("privaTra", true)
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // A result without "verify_name_from", or with a value other than 1, does nothing.
                1071 -> {
                    //认证学校
                    if (data != null) {
                        if (data.hasExtra("verify_name_from")) {
                            val from = data.getIntExtra("verify_name_from", 0)
                            if (from == 1) {// 再次跳转到认证学校
                                startEducationVerify()
                            }
                        }
                    }
                }
                // 1072 is the request code that startEducationVerify uses.
                1072 -> {
                    //认证学校成功
                    mViewModel.updateStatus("eduVeri", true)
                }
            }
        }
    }

    private fun startNameVerify() {
        VerifyGate.showName(this, 1)
    }

    private fun startEducationVerify() {
        val intent = Intent(this, VerifyEducationActivity::class.java)
        intent.putExtra("school_name", GalnoToApplication.getMyProfile().user.education)
        intent.putExtra("jobVeriStatus", GalnoToApplication.getMyProfile().user.jobVeriStatus)
        intent.putExtra(
            "eduVeriStatus",
            GalnoToApplication.getMyProfile().user.eduVeriStatus
        )
        // Passes the current profile's school and both verification statuses, plus a flag limiting
        // the flow to education.
        intent.putExtra("verify_education_only", true)
        startActivityForResult(intent, 1072)
    }

    private fun setResultData() {
        val intent = Intent()
        // Changed item ids take precedence over "key_data". With no changed items and no refresh
        // needed, no result is set, so the caller gets the default canceled result.
        if (mViewModel.statusMap.value.isNotEmpty()) {
            val ids = arrayListOf<String>()
            ids.addAll(mViewModel.statusMap.value.keys.toList())
            intent.putExtra("edit_info_item", ids)
            setResult(RESULT_OK, intent)
        } else if (isNeedRefresh) {
            intent.putExtra("key_data", true)
            setResult(RESULT_OK, intent)
        }
    }

    /**
     * Makes system back return the same result as the screen's own goBack.
     */
    override fun onBackPressed() {
        setResultData()
        super.onBackPressed()
    }
}
