/*
 * Compose activity for a quiz. It shows an introduction screen, or goes straight to the question
 * screen when the test has started or the intent asks to skip the introduction. A goResult
 * emission from the view model opens MyPelreVoResultActivity. It may also report an invite message
 * and then closes this page. While the test is running, back presses and the question screen's
 * back action both open an exit confirmation.
 */
package com.zendator.galnoto.user.pelrevo

import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.di.MessageFactory
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvvm.BaseComposeActivity
import com.zendator.galnoto.user.pelrevo.cache.PelreVoQuestionsCache
import com.zendator.galnoto.pelrevo.quiz.PelreVoIntroduceScreen
import com.zendator.galnoto.pelrevo.quiz.PelreVoQuestionScreen
import com.zendator.galnoto.views.ConfirmDialog2

/**
 * Love Test 答题页面
 *
 * 负责展示 Love Test 的问题列表并收集用户答案。
 */
class PelreVoAnswerQuestionActivity : BaseComposeActivity<PelreVoQuestionsViewModelExt>(PelreVoQuestionsViewModelExt::class.java){

    override fun initViews(savedInstanceState: Bundle?) {
    }

    @Composable
    override fun InitView() {
        initSystemBars()
        // remember keeps the flag across recompositions. goTest flips only this local state to
        // switch to the questions.
        val isStartedTest = remember {
            mutableStateOf(viewModel.isStartTest || viewModel.skipIntroduce)
        }
        if (isStartedTest.value) {
            val questions = viewModel.questions
            // 定位到第一道未作答的题目
            var chooseIndex = -1
            var i = 0
            // Counts the leading run of questions whose choose index is above 0 and stops at the
            // first one that fails. Later answered questions are not looked at.
            while (i < questions.size && viewModel.getChooseIndex(questions[i]) > 0) {
                chooseIndex = i
                i++
            }
            // With 5 questions and the first 2 answered, chooseIndex is 1, so the screen opens at
            // index 2. With none answered, it opens at 0. With all 5 answered, chooseIndex 4
            // equals size - 1 and the screen stays on the last question. An empty list leaves
            // index at -1.
            val index = if (chooseIndex < questions.size - 1) chooseIndex + 1 else chooseIndex
            PelreVoQuestionScreen(
                viewModel = viewModel,
                index = index,
                back = { showExitDialog() },
                submit = {
                    viewModel.submit()
                }
            )
        }else {
            // The target gender text is used unless preferGender equals 2 or isGay is true. In
            // those cases the literal "TA" is shown.
            val loveTo = if (
                RuntimeRegistry.lazyAccountId().runtimeStateReader.preference.preferGender != 2
                && !RuntimeRegistry.lazyAccountId().runtimeStateReader.isGay
            ) RuntimeRegistry.lazyAccountId().runtimeStateReader.targetGenderText else "TA"
            PelreVoIntroduceScreen(
                genderFormat = loveTo,
                onBack = {
                    finish()
                },
                goTest = {
                    isStartedTest.value = true
                }
            )
        }

    }

    override fun initViewModel() {
        // Without the extra, skipIntroduce is false and the introduction is shown unless the test
        // has already started.
        viewModel.skipIntroduce = intent.getBooleanExtra("skip_love_test_introduce", false)
    }

    /**
     * 初始化数据观察。
     */
    override fun initData() {
        // Every emission triggers onGoResult, and the emitted value itself is not used there.
        viewModel.goResult.observe(this) {
            onGoResult(it)
        }
    }

    override fun onBackPressed() {
        if (viewModel.isStartTest) {
            // This checks the view model's isStartTest, not the local flag set by goTest.
            showExitDialog()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * 答题完成后的结果处理。
     */
    private fun onGoResult(goResult: Boolean?) {
        // The result page starts before this one finishes.
        val intent = Intent(this, MyPelreVoResultActivity::class.java)
        startActivity(intent)
        val sessionId = getIntent().getStringExtra("session_id")
        val userId = getIntent().getStringExtra("user_id")
        // The invite message is sent only when both session_id and user_id extras are present,
        // with 1 and "create".
        if (sessionId != null && userId != null) {
            GalnoToApplication.getInstance().trackManager?.sendMessage(
                MessageFactory.PelreVoInviteBuilder(
                    sessionId,
                    userId,
                    1,
                    "create"
                )
            )
        }
        finish()
    }

    /**
     * 显示退出确认弹窗。
     */
    private fun showExitDialog() {
        val dialog = ConfirmDialog2(this)
        // The cancel button is given the "yes" label and the confirm button the "no" label.
        dialog.setHint(getString(R.string.active_dialog_message))
            .setCancelText(getString(R.string.dialog_yes))
            .setConfirmText(getString(R.string.dialog_no))
            .setButtonListener(object : ConfirmDialog2.ButtonClickListener {
                // The cancel button carries the "yes" text and leaves the page. The shared
                // PelreVoQuestionsCache is cleared only while no question is answered; else kept.
                override fun onCancel() {
                    if (PelreVoQuestionsCache.getProgress() == 0) {
                        PelreVoQuestionsCache.clear()
                    }
                    finish()
                }

                // Confirm takes no action here, so the page is not finished.
                override fun onConfirm() {
                }
            })

        dialog.show()
    }
}
