/*
 * Shows the lessons and the entry to the final test. The lessonPass flags come from the
 * "sexual_lesson" extra, where a value of 1 means passed, and isTestPass comes from "test".
 * Opening a lesson starts SexualLessonWebActivity through the "lesson_web" launcher, and its
 * RESULT_OK result marks the returned indices passed and sets notify. The test runs
 * FrozenTestActivity through "lesson_test", and its RESULT_OK makes this activity finish with
 * RESULT_OK as well. The notify flag decides whether leaving reports RESULT_OK to the caller.
 */
package com.zendator.galnoto.frozen.activity

import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import com.zendator.galnoto.base.mvvm.BaseComposeActivity
import com.zendator.galnoto.frozen.viewmodel.SexualLessonViewModel
import com.zendator.galnoto.screen.frozen.SexualLessonScreen

class SexualLessonAndTestActivity : BaseComposeActivity<SexualLessonViewModel>(SexualLessonViewModel::class.java) {

    companion object {}

    @Composable
    override fun InitView() {
        val lessonPass = viewModel.lessonPass
        val testStatus = viewModel.testStatus
        SexualLessonScreen(
            lessonPass = lessonPass,
            testState = testStatus,
            goTest = ::launchTest,
            goLesson = this::openLessonWeb,
            goBack = ::finishLesson,
        )
    }

    private fun finishLesson() {
        // notify is set once any lesson result came back, so the caller learns that progress
        // changed.
        if (viewModel.notify) {
            setResult(RESULT_OK, Intent())
            finish()
        }
        finish()
    }

    private fun launchTest() {
        launchTestActivity()
    }

    // 从所选课程开始，依次加入其后和其前尚未通过的课程
    private fun openLessonWeb(i: Int) {
        val intent = Intent(this, SexualLessonWebActivity::class.java)
        val arrayList = ArrayList<Int>()
        // The chosen lesson always comes first, even if passed. Example: with 5 lessons, i = 2 and
        // flags [F,T,F,F,T], the list becomes [2,3,0].
        arrayList.add(i)
        val size = viewModel.lessonPass.size
        for (next in i + 1 until size) {
            if (!viewModel.lessonPass[next]) {
                arrayList.add(next)
            }
        }
        for (previous in 0 until i) {
            if (!viewModel.lessonPass[previous]) {
                arrayList.add(previous)
            }
        }
        intent.putIntegerArrayListExtra("sexual_lesson", ArrayList(arrayList))
        // If no launcher is registered under "lesson_web", the ?. call skips the launch.
        getActivityResultCallbacks()["lesson_web"]?.launch(intent)
    }

    private fun launchTestActivity() {
        val intent = Intent(this, FrozenTestActivity::class.java)
        intent.putExtra("key_type", true)
        getActivityResultCallbacks()["lesson_test"]?.launch(intent)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        initStatusBar(true)
    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(SexualLessonViewModel::class.java)
        val intArrayListExtra = intent.getIntegerArrayListExtra("sexual_lesson")
        if (intArrayListExtra != null) {
            for ((i, value) in intArrayListExtra.withIndex()) {
                // Index i of the extra maps to lesson i, and any value other than 1 counts as not
                // passed.
                viewModel.lessonPass[i] = value == 1
            }
        }

        viewModel.isTestPass = intent.getBooleanExtra("test", false)
        registerActivityResultCallback("lesson_web") {
            if (it.resultCode == RESULT_OK) {
                val data: Intent? = it.data
                if (data != null) {
                    val passedLessons =
                        data.getIntegerArrayListExtra("sexual_lesson")
                    if (passedLessons != null) {
                        // Every returned index sets notify and its flag, and the all-passed check
                        // runs after each one. The test starts only when every flag is true and
                        // the result carries key_type true.
                        for (i in passedLessons) {
                            viewModel.notify = true
                            viewModel.lessonPass[i] = true
                            if (viewModel.lessonPass.all { it == true }) {
                                if (data.getBooleanExtra("key_type", false)) {
                                    launchTestActivity()
                                }
                            }
                        }
                    }
                }
            }
        }
        registerActivityResultCallback("lesson_test") {
            // Any other result code leaves this screen open.
            if (it.resultCode == RESULT_OK) {
                setResult(RESULT_OK, Intent())
                finish()
            }
        }
    }

    override fun initData() {
    }

    override fun onBackPressed() {
        // Back navigation reports RESULT_OK under the same notify rule as goBack.
        if (viewModel.notify) {
            setResult(RESULT_OK, Intent())
            finish()
        }
        super.onBackPressed()
    }
}
