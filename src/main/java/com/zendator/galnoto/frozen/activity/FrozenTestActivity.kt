package com.zendator.galnoto.frozen.activity

import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.ViewModelProvider
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.base.mvvm.BaseComposeActivity
import com.zendator.galnoto.frozen.viewmodel.FrozenTestViewModel
import com.zendator.galnoto.screen.frozen.frozenTestScreen

class FrozenTestActivity : BaseComposeActivity<FrozenTestViewModel>(FrozenTestViewModel::class.java) {

    @Composable
    override fun InitView() {
        val listState = viewModel.data.collectAsState()
        val data = listState.readList()
        // Nothing is drawn until the view model's list has at least one item, so an empty list
        // leaves the screen blank.
        if (data.isNotEmpty()) {
            val sexualTest = viewModel.isSexualTest
            val list = listState.readList()
            val localGender = RuntimeRegistry.instance.runtimeStateReader.accountReader.getGender()
            frozenTestScreen(
                isFunctionTest = sexualTest,
                data = list,
                localGender = localGender,
                closeTest = ::closeTest,
                requestTestPass = ::requestTestPass
            )
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        MvpView.StatusBar.setup(this, true)
        viewModel.loadUnfreezeTest()

        // Each observer is bound to this activity's lifecycle, so its callbacks stop once the
        // activity is destroyed.
        viewModel.toast.observe(this, FunctionObserver { this.showToast(it) })
        viewModel.loadUnfreezeTestFail.observe(this, FunctionObserver { this.showLoadFailure(it) })
        viewModel.onTestPass.observe(this, FunctionObserver { this.showPassAndFinish(it) })
    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get<FrozenTestViewModel>(FrozenTestViewModel::class.java)
        // "key_type" set to true marks the test as the sexual-lesson test, which the lesson screen
        // sends. If the extra is missing, the flag is false.
        viewModel.isSexualTest = intent.getBooleanExtra("key_type", false)
    }

    override fun initData() {
    }

    // 辅助方法
    private fun State<List<Any?>>.readList(): List<Any?> = value

    private fun closeTest() {
        finish()
    }

    private fun requestTestPass() {
        viewModel.passTest()
    }

    private fun showToast(it: String?) {
        // Null or empty messages are ignored.
        if (!it.isNullOrEmpty()) {
            setTitle3(it)
        }
    }

    private fun showLoadFailure(it: Boolean?) {
        // Only true closes the screen. False or null leaves it open.
        if (it == true) {
            setProgress4(R.string.network_error)
            finish()
        }
    }

    private fun showPassAndFinish(it: Boolean?) {
        if (it == true) {
            setTitle3("测试已通过")
            // RESULT_OK tells the lesson screen's "lesson_test" callback that the test was passed.
            setResult(RESULT_OK, Intent())
            finish()
            finish()
        }
    }
}
