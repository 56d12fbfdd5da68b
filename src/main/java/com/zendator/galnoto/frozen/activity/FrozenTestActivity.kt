/*
 * Runs the unfreeze test screen for a frozen account. initViewModel stores the "key_type" extra in
 * the view model's isSexualTest, and initViews asks the view model to load the test and observes
 * its toast, load-failure and pass signals. InitView draws FrozenTestScreen from the view model's
 * data list only once that list is non-empty. Passing goes through viewModel.passTest, and its
 * onTestPass signal ends the activity with RESULT_OK, while a load failure shows a network error
 * and closes it.
 */
package com.zendator.galnoto.frozen.activity

import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.ViewModelProvider
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvvm.BaseComposeActivity
import com.zendator.galnoto.frozen.viewmodel.FrozenTestViewModel
import com.zendator.galnoto.screen.frozen.FrozenTestScreen

class FrozenTestActivity : BaseComposeActivity<FrozenTestViewModel>(FrozenTestViewModel::class.java) {

    @Composable
    override fun InitView() {
        // Collecting the flow as State makes this composable recompose when the list changes, so
        // the screen appears once data arrives.
        val listState = viewModel.data.collectAsState()
        val data = listState.readList()
        if (data.isNotEmpty()) {
            val sexualTest = viewModel.isSexualTest
            val list = listState.readList()
            FrozenTestScreen(
                isSexual = sexualTest,
                data = list,
                bottomPadding = GalnoToApplication.getSessionManager().imManager.getNavigationBarHeight(),
                goBack = ::closeTest,
                onPassTest = ::requestTestPass
            )
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        initStatusBar(true)
        viewModel.loadUnfreezeTest()

        // The observers use this activity as lifecycle owner, so LiveData delivers values only
        // while it is active.
        viewModel.toast.observe(this, FunctionObserver { this.showToast(it) })
        viewModel.loadUnfreezeTestFail.observe(this, FunctionObserver { this.showLoadFailure(it) })
        viewModel.onTestPass.observe(this, FunctionObserver { this.showPassAndFinish(it) })
    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get<FrozenTestViewModel>(FrozenTestViewModel::class.java)
        // The lesson activity launches this with key_type set to true, and a caller that leaves
        // the extra out gets false.
        viewModel.isSexualTest = intent.getBooleanExtra("key_type", false)
    }

    override fun initData() {
    }

    // 辅助方法
    private fun <T> State<List<T>>.readList(): List<T> = value

    private fun closeTest() {
        finish()
    }

    private fun requestTestPass() {
        viewModel.passTest()
    }

    @JvmName("showToastIfAny")
    private fun showToast(it: String?) {
        // Null or empty messages are ignored.
        if (!it.isNullOrEmpty()) {
            setTitle3(it)
        }
    }

    private fun showLoadFailure(it: Boolean?) {
        // Only true closes the screen, while null or false leaves it open.
        if (it == true) {
            setProgress4(R.string.network_error)
            finish()
        }
    }

    private fun showPassAndFinish(it: Boolean?) {
        if (it == true) {
            setTitle3("测试已通过")
            // The lesson activity's "lesson_test" callback waits for RESULT_OK and then finishes
            // itself with RESULT_OK too.
            setResult(RESULT_OK, Intent())
            finish()
            finish()
        }
    }
}
