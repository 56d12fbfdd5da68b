/*
 * Shows the user's love test result and lets them clear it or retake the test. initViewModel
 * starts loadResult, and InitView shows a loading page until pageLoadingState becomes Hidden, then
 * draws the result from the view model's data. The "more" action opens a bottom menu whose two
 * items each lead to a confirm dialog that calls clearTest with a different flag. initData watches
 * goAnswerQuestion and, on each emission, opens the answer-question screen and closes this one.
 */
package com.zendator.galnoto.user.pelrevo

import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvvm.BaseComposeActivity
import com.zendator.galnoto.pelrevo.result.MyPelreVoResultScreen
import com.zendator.galnoto.views.ConfirmDialog2
import com.zendator.galnoto.views.bottommenu.BottomMenuView
import bottomitem.Payload
import page.loading.PageLoadingState
import page.loading.PageLoadingStatus
import ui.navigation.TitleBarWithSlot

/**
 * 我的爱情测试结果界面
 */
class MyPelreVoResultActivity : BaseComposeActivity<PelreVoResultViewModel>(
    PelreVoResultViewModel::class.java
) {
    override fun initViews(savedInstanceState: Bundle?) {
    }

    @Composable
    override fun InitView() {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // While loading is not Hidden, the status view is drawn with a blank title bar so the
            // user can still leave by going back, and the system bar style is reset on each such
            // composition.
            if (viewModel.pageLoadingState.state.value !is PageLoadingState.Hidden) {
                setSystemBarMix(true, false)
                PageLoadingStatus(viewModel.pageLoadingState, Color.White, modifier = Modifier.fillMaxSize())
                TitleBarWithSlot(
                    title = "",
                    onClick = { finish() }
                )
            } else {
                // Once loading is hidden, a null result draws nothing inside the box, so the
                // screen stays empty until data holds a value.
                val data by viewModel.data.collectAsState()
                data?.let {
                    MyPelreVoResultScreen(
                        bean = it,
                        back = { finish() },
                        more = { showBottomMenu() },
                        statusBarLightMode = {
                            if (it) setSystemBarBlackMix(true, false) else setSystemBarMix(true, false)
                        }
                    )
                }
            }
        }
    }

    override fun initData() {
        // Every emission starts PelreVoAnswerQuestionActivity and finishes this activity, so back
        // navigation does not return to the old result.
        viewModel.goAnswerQuestion.observe(this) {
            val intent = Intent(
                this@MyPelreVoResultActivity,
                PelreVoAnswerQuestionActivity::class.java
            )
            // Sets the boolean extra skip_love_test_introduce to true for the answer-question
            // screen.
            intent.putExtra("skip_love_test_introduce", true)
            startActivity(intent)
            finish()
        }
    }

    override fun initViewModel() {
        // 发起获取测试结果请求
        viewModel.loadResult()
    }


    /**
     * 显示底部菜单
     */
    private fun showBottomMenu() {
        val bottomMenu = BottomMenuView.Builder(this)
            .setCancelRes(R.string.cancel)
            .addItemByResId(R.string.clear_all_record)
            .addItemByResId(R.string.retake_action)
            .build()
        bottomMenu.setOnClickBottomMenuItemListener(object : BottomMenuView.OnClickBottomMenuItemListener {
            override fun onTitleClick() {
                dismissBottomView()
            }

            override fun onItemClick(bottomMenuItem: Payload, position: Int) {
                dismissBottomView()
                // Positions follow the order the items were added: 0 is clear all record and 1 is
                // retake. The menu is dismissed before either dialog opens.
                when (position) {
                    0 -> showClearTestDialog()
                    1 -> showRetakeDialog()
                }
            }
        })
        showBottomView(bottomMenu)
    }

    /** 重新测试 */
    private fun showRetakeDialog() {
        val dialog = ConfirmDialog2(this).apply {
            setTitleText(getString(R.string.clear_love_info))
                .setHint(getString(R.string.retake_love_test_message))
                .setCancelText(getString(R.string.cancel))
                .setConfirmText(getString(R.string.retake_action))
                .setButtonListener(object : ConfirmDialog2.ButtonClickListener {
                    override fun onCancel() {
                    }

                    override fun onConfirm() {
                        // The retake path passes false; the clear-all dialog passes true.
                        viewModel.clearTest(false)
                    }
                })
        }
        dialog.show()
    }

    /**
     * 显示清除测试结果确认对话框
     */
    private fun showClearTestDialog() {
        val dialog = ConfirmDialog2(this).apply {
            setTitleText(getString(R.string.clear_love_info))
                .setHint(getString(R.string.are_you_sure_clear_test_record))
                .setCancelText(getString(R.string.cancel))
                .setConfirmText(getString(R.string.clear_all_record))
                .setButtonListener(object : ConfirmDialog2.ButtonClickListener {
                    override fun onCancel() {
                    }

                    override fun onConfirm() {
                        // Passes true, unlike the retake dialog; cancelling either dialog calls
                        // nothing on the view model.
                        viewModel.clearTest(true)
                    }
                })
        }
        dialog.show()
    }
}
