/*
 * Hosts a Compose report screen by passing the ViewModel and action callbacks to ZalnoRenNavGraph,
 * which drives friend search, photo picking, submitting, rating and closing. initViewModel
 * registers two result callbacks under string keys, and launchFriendSearch and openImagePicker
 * later look them up by the same keys, so those keys must stay in sync. Picker and search results
 * are written back into the ViewModel's image list and selected-user fields. finish adds a close
 * animation and, for intents carrying the unregister flag, restarts the app to the login flow.
 */
package com.zendator.galnoto.user.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.HapticFeedbackConstants
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvvm.BaseComposeActivity
import com.zendator.galnoto.data.bean.base.UploadImageLocalBean
import com.zendator.galnoto.message.friendsearch.strategy.FriendSearchLaunchRequest
import com.zendator.galnoto.message.friendsearch.strategy.FriendSearchOutcome
import com.zendator.galnoto.screen.zalnoren.ZalnoRenNavGraph
import com.zendator.galnoto.user.mvvm.viewmodel.ZalnoRenStoryCollectViewModelImpl
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import app.media.MultiMediaLauncher
import appmarket.AppMarketLauncher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ZalnoRenCollectActivity : BaseComposeActivity<ZalnoRenStoryCollectViewModelImpl>(
    ZalnoRenStoryCollectViewModelImpl::class.java
) {

    /**
     * Its id is the key both for registering the search result callback and for looking that
     * launcher up again; parseResult turns a raw result into a FriendSearchOutcome.
     */
    private val friendSearchRequest = FriendSearchLaunchRequest()

    @Composable
    override fun InitView() {
        initSystemBars()
        // remember keeps one SnackbarHostState across recompositions, and the composition-bound
        // scope is needed because showSnackbar suspends.
        val snackbarHostState = remember { SnackbarHostState() }
        val coroutineScope = rememberCoroutineScope()
        ZalnoRenNavGraph(
            showSuccess = viewModel.isSuccess,
            navigateBack = { onBackClick() },
            onRate = { onReportClick() },
            viewModel = viewModel,
            snackBarHostState = snackbarHostState,
            onFinish = { finish() },
            onSearch = { launchFriendSearch() },
            onTakePhoto = { openImagePicker() },
            onSubmit = { onSubmitClick(coroutineScope, snackbarHostState) },
        )


    }

    override fun initViews(savedInstanceState: Bundle?) {
        StatisticsReporter.instance.trackPointWithDefaults(AnalyticsEvents.instance.shareStoryShow)
        StatisticsReporter.instance.trackPointFlag(AnalyticsEvents.rateEntryDisplay, "举报脱单故事成功页")

    }

    override fun initData() {

    }

    override fun initViewModel() {
        viewModel.initializeEntry()

        // These keys must match the lookups in launchFriendSearch and openImagePicker, or those
        // lookups find nothing and the launch is skipped.
        registerActivityResultCallback(friendSearchRequest.id) { result ->
            applyFriendSearchResult(result)
        }
        registerActivityResultCallback("report_multi_image") { result ->
            appendSelectedImages(result)
        }

    }

    override fun beforeCreate() {
        overridePendingTransition(R.anim.activity_open_in, R.anim.activity_open_out)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(
            0,
            R.anim.activity_close_out
        )
        // The extra defaults to false, so ordinary launches only close the screen.
        if (intent.getBooleanExtra("unregister_mode", false)) {
            GalnoToApplication.getInstance().restartToLogin(false, true)
        }
    }


    private fun launchFriendSearch() {
        // The cast is nullable, so a missing registration makes the safe call skip the launch
        // silently.
        val launcher = getActivityResultCallbacks()[friendSearchRequest.id] as ActivityResultLauncher<Intent>?
        launcher?.launch(friendSearchRequest.buildIntent(this))
    }

    private fun openImagePicker() {
        // The picker's limit is the space left under six images, for example two images already
        // chosen leaves room for four more.
        MultiMediaLauncher.selectPhotosWithCallback(
            this,
            6 - viewModel.imageList.size,
            getActivityResultCallbacks()["report_multi_image"] as ActivityResultLauncher<Intent>?
        )
    }

    private fun onSubmitClick(
        coroutineScope: CoroutineScope,
        snackbarHostState: SnackbarHostState
    ) {
        StatisticsReporter.instance.trackPointWithDefaults(AnalyticsEvents.instance.storySubmitClick)
        // Only a passing check submits; otherwise the user gets haptic feedback and a snackbar
        // asking them to fix the required fields.
        if (viewModel.checkSubmitWithWarning()) {
            viewModel.submit(this@ZalnoRenCollectActivity)
        } else {
            // REJECT exists only from API level R (30), so older devices fall back to LONG_PRESS.
            window.decorView.performHapticFeedback(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) HapticFeedbackConstants.REJECT else HapticFeedbackConstants.LONG_PRESS)
            coroutineScope.launch {
                snackbarHostState.showSnackbar("存在必填项未填写或未勾选的情况，请根据页面提示进行修改")
            }
        }
    }

    private fun onBackClick() {
        finish()
    }

    private fun onReportClick() {
        StatisticsReporter.instance.trackPointFlag(AnalyticsEvents.rateEntryClick, "举报脱单故事成功页")

        // 直接调用方法跳转到应用市场
        if (!AppMarketLauncher.instance.openVendorMarket(this)) {
            showToast(R.string.failed_to_open_app_store)
        }
    }


    private fun appendSelectedImages(result: ActivityResult) {

        // Cancelled or failed picker results change nothing.
        if (result.resultCode == RESULT_OK) {
            // 从返回的data中获取selectedMedia
            val selectedMedia =
                result.data?.getParcelableArrayExtra("multi_photo_select_paths")
                    ?.mapNotNull { it as? UploadImageLocalBean }
                    ?.filter { it.localFile.length > 0 }


            val listData: MutableList<String> = mutableListOf()
            selectedMedia?.map {
                listData.add(it.localFile)
            }

            // Paths are appended after any existing images, in the order the picker returned them.
            if (listData.isNotEmpty()) {

                viewModel.imageList.run {
                    addAll(listData)
                }

            }


        }
    }

    private fun applyFriendSearchResult(result: ActivityResult) {
        // A Selected outcome with a null selection leaves the ViewModel untouched, and so does
        // Cancelled; otherwise all four user fields are replaced together.
        when (val outcome = friendSearchRequest.parseResult(result)) {
            is FriendSearchOutcome.Selected -> outcome.selection?.let { selection ->
                viewModel.apply {
                    this.selectUserName = selection.name
                    this.selectUserAvatar = selection.avatar
                    this.selectUserId = selection.uid
                    this.selectUserGender = selection.gender
                }
            }
            FriendSearchOutcome.Cancelled -> Unit
        }
    }


}
