/*
 * Lets the user set four MBTI slider scores, starting from the scores passed in. The sliders can
 * also be filled from a web quiz. Confirming with incomplete sliders shows a hint and keeps the
 * page open. Confirming a complete set either returns the scores at once or, when uploading, saves
 * them to the server first. The local profile is updated and the result returned only after a
 * successful save.
 */
package com.zendator.galnoto.user.privatra.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.user.EditInfoApi
import com.zendator.galnoto.views.PrivaTraMbtiLayout
import com.zendator.galnoto.views.TitleBarLayout
import com.zendator.shared.data.user.PrivaTraBean
import lorrario.MbtiHelper

/**
 * MBTI editor: the four sliders of PrivaTraMbtiLayout, prefilled from "mbti_result". The title
 * bar's right button hands the four scores back under "mbti_result" with RESULT_OK; with
 * "info_upload" set they are first saved to the profile and to the account's soul test.
 */
class EditMbtiActivity : BaseActivityWrapper<BaseMvpPresenter<*, *>>() {

    private lateinit var vTitleBar: TitleBarLayout
    private lateinit var mbtiLayout: PrivaTraMbtiLayout
    /**
     * Null when the caller passes no scores; it is given to the sliders as is.
     */
    private var mbti: IntArray? = null
    /**
     * Chooses, on confirm, between saving first and returning at once.
     */
    private var upload = false

    /** The web quiz answers under "mbti_result" as a list of the four scores. */
    private val quizLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // Only a RESULT_OK quiz that carries scores updates the sliders; nothing is
                // returned until the user confirms.
                result.data?.getIntegerArrayListExtra("mbti_result")?.let { mbtiLayout.setValue(it) }
            }
        }

    /**
     * No presenter: the page makes its one request directly in save.
     */
    override fun createPresenter(): BaseMvpPresenter<*, *>? = null

    override fun getLayoutId(): Int = R.layout.activity_edit_mbti

    override fun initState(savedInstanceState: Bundle?) {}

    override fun initData() {
        // The scores arrive as an IntArray under the same key the result goes back under, so a
        // caller can pass a result straight back in to reopen the page prefilled.
        mbti = intent.getIntArrayExtra("mbti_result")
        upload = intent.getBooleanExtra("info_upload", false)
    }

    override fun initView() {
        setupBaseView()
        vTitleBar = findViewById(R.id.title_bar)
        mbtiLayout = findViewById(R.id.mbti_layout)
        vTitleBar.setTitle(R.string.profile_mbti)
        // The slider question text is the entry under key "mbti" in the loaded resource.
        mbtiLayout.setPrivaTraQuestion(MbtiHelper.loadPrivaTraResource().getQuestionByKey("mbti"))
        // Uses the scores read in initData, so mbti must already be set when initView runs.
        mbtiLayout.setValue(mbti)
    }

    override fun initEvent() {
        mbtiLayout.setOnGoH5Listener {
            quizLauncher.launch(Intent(this, PrivaTraMbtiWebActivity::class.java))
        }
        vTitleBar.setRightClickListener {
            // A slider left at the midpoint leaves the type open, so nothing is handed back.
            if (!mbtiLayout.isCompleted()) {
                showToast(R.string.user_mbti_guide_fill)
            } else {
                @Suppress("UNCHECKED_CAST")
                val result = (mbtiLayout.getValue() as List<Int>).toIntArray()
                if (upload) save(result) else finishWithResult(result)
            }
            null
        }
    }

    private fun save(result: IntArray) {
        // The cached profile's user at the moment of saving; its preview name, height and region
        // go with the request alongside the mbti map.
        val user = AccountRuntimeServices.myProfileStore.get().user
        EditInfoApi(pageTag, user.previewName, user.previewHeight, user.previewRegion)
            .request(mutableMapOf("mbti" to result), object : HttpListener<Any> {
                override fun requestSuccess(t: Any?) {
                    // The cached profile changes only after the server accepts the save; a missing
                    // PrivaTraBean is created first.
                    user.privaTra = (user.privaTra ?: PrivaTraBean()).apply { setMbti(result) }
                    finishWithResult(result)
                }

                override fun requestFailed(code: Int, msg: String) {
                    // On failure the page stays open with the message, so the user can confirm
                    // again.
                    Toast.makeText(this@EditMbtiActivity, msg, Toast.LENGTH_SHORT).show()
                }
            })
    }

    private fun finishWithResult(result: IntArray) {
        setResult(RESULT_OK, Intent().putExtra("mbti_result", result))
        finish()
    }
}
