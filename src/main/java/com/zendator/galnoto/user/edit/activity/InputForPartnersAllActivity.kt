/*
 * Edits all three partner prompts on one Compose screen and returns them together. Initial values
 * come from three extras and default to empty. Each field's change callback updates both its
 * Compose state and a plain String mirror, and tryExit and returnResult read only the mirrors.
 * Both the screen's back action and system back go through tryExit, which finishes directly when
 * nothing changed after trimming and otherwise shows a save-or-discard dialog. Saving returns all
 * three trimmed texts under the same keys used for input.
 */
package com.zendator.galnoto.user.edit.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import com.zendator.core.widget.input.rememberTextFieldValue
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.base.mvvm.BaseComposeActivity
import com.zendator.galnoto.base.mvvm.BaseViewModel
import com.zendator.galnoto.screen.user.edit.PartnersAllInOneScreen
import com.zendator.galnoto.views.ConfirmDialog2

/**
 * 另一半期待编辑页面
 * 三个问题在同一页面中连续显示
 */
class InputForPartnersAllActivity :
    BaseComposeActivity<BaseViewModel>(BaseViewModel::class.java) {

    // 记录初始值用于判断是否有修改
    private val familyInitial by lazy { intent.getStringExtra(EXTRA_FAMILY) ?: "" }
    /**
     * Lazy, so each extra is read on first use, after the activity has its intent, rather than
     * while the object is being constructed.
     */
    private val idealInitial by lazy { intent.getStringExtra(EXTRA_IDEAL) ?: "" }
    private val expectedLifeInitial by lazy { intent.getStringExtra(EXTRA_EXPECTED_LIFE) ?: "" }

    // 用于存储当前输入值
    private var familyText: String = ""
    /**
     * Plain fields rather than Compose state, written only by initEvent and the change callbacks,
     * so code outside composition can read the latest text.
     */
    private var idealText: String = ""
    private var expectedLifeText: String = ""

    @Composable
    override fun InitView() {
        initStatusBar()

        // Each field's state starts from its initial extra value.
        var family by rememberTextFieldValue(familyInitial)
        var ideal by rememberTextFieldValue(idealInitial)
        var expectedLife by rememberTextFieldValue(expectedLifeInitial)

        PartnersAllInOneScreen(
            targetGender = RuntimeRegistry.instance.lazyAccountId.runtimeStateReader.targetGenderText,
            family = family,
            onFamilyChange = {
                family = it
                familyText = it.text
            },
            ideal = ideal,
            onIdealChange = {
                ideal = it
                idealText = it.text
            },
            expectedLife = expectedLife,
            onExpectedLifeChange = {
                expectedLife = it
                expectedLifeText = it.text
            },
            onBack = { tryExit() },
            onDone = {
                returnResult()
            },
        )
    }

    override fun initViews(savedInstanceState: Bundle?) {}

    override fun initEvent() {
        // Seeds the mirrors with the initial values. Without this, an untouched field would stay
        // empty, so tryExit would report a change and returnResult would return that answer as
        // empty.
        familyText = familyInitial
        idealText = idealInitial
        expectedLifeText = expectedLifeInitial
        // Registered with this activity as lifecycle owner and enabled from the start, so system
        // back goes through tryExit instead of finishing at once.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                tryExit()
            }
        })
    }

    override fun initData() {}

    private fun tryExit() {
        val family = familyText.trim()
        val ideal = idealText.trim()
        val expectedLife = expectedLifeText.trim()
        val originalFamily = familyInitial.trim()
        val originalIdeal = idealInitial.trim()
        val originalExpectedLife = expectedLifeInitial.trim()
        // Both sides are trimmed, so differences in surrounding whitespace count as unchanged: an
        // initial "abc" and a current " abc " exit without a dialog.
        if (family == originalFamily && ideal == originalIdeal && expectedLife == originalExpectedLife) {
            finish()
            return
        }
        val confirmDialog = ConfirmDialog2(this)
        confirmDialog.setTitleText("提示")
            .setHint("有未保存的修改，是否保存之后再返回？")
            .setCancelText("不保存")
            .setConfirmText("保存")
            .setButtonListener(AllPartnersUnsavedDialogListener(confirmDialog, this))
        confirmDialog.show()
    }

    /**
     * Always puts all three keys, even for fields left unchanged, so one result carries every
     * answer.
     */
    private fun returnResult() {
        val intent = Intent()
        intent.putExtra(EXTRA_FAMILY, familyText.trim())
        intent.putExtra(EXTRA_IDEAL, idealText.trim())
        intent.putExtra(EXTRA_EXPECTED_LIFE, expectedLifeText.trim())
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Discard finishes without a result, while save hands off to returnResult, which finishes the
     * activity itself.
     */
    private class AllPartnersUnsavedDialogListener(
        private val dialog: ConfirmDialog2,
        private val activity: InputForPartnersAllActivity
    ) : ConfirmDialog2.ButtonClickListener {
        override fun onCancel() {
            dialog.dismiss()
            activity.finish()
        }

        override fun onConfirm() {
            dialog.dismiss()
            activity.returnResult()
        }
    }

    companion object {
        /**
         * These keys name both the input extras and the result extras.
         */
        const val EXTRA_FAMILY = "input_for_partners_family"
        const val EXTRA_IDEAL = "input_for_partners_ideal"
        const val EXTRA_EXPECTED_LIFE = "input_for_partners_expected_life"
    }
}
