/*
 * Hosts a face-search flow in which viewModel.pageIndex picks the visible screen: 4 shows search
 * progress, 5 shows a permission hint, and any other value shows a loading page until
 * pageLoadingState becomes Hidden, then the photo confirm screen. Accepting a photo sets pageIndex
 * to 2 and requests permissions. A grant moves to 3, and a denial opens a dialog whose settings
 * path is rechecked in onAfterResume through the needsPermissionCheck flag. A capture is written
 * to cacheDir, and TakePhotoCallback passes its path to the view model. The multi-photo picker is
 * launched through the "multi" callback registered in initEvent, and its result is copied into
 * this activity's result before the activity finishes.
 */
package com.zendator.galnoto.media.activity

import com.zendator.core.ext.getColor
import com.zendator.core.ext.getString
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle

import androidx.activity.result.ActivityResult
import androidx.camera.core.ImageCapture
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.core.content.ContextCompat

import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvvm.BaseComposeActivity
import com.zendator.galnoto.media.viewmodel.SearchFaceViewModel
import com.zendator.core.widget.navigation.TitleBar
import com.zendator.galnoto.screen.face.search.FaceConfirmScreen
import com.zendator.galnoto.screen.face.search.SearchFaceProgressScreen
import com.zendator.galnoto.screen.face.search.PermissionHintScreen
import com.zendator.galnoto.views.ConfirmDialog2
import page.loading.PageLoadingState
import page.loading.PageLoadingStatus

import dialogs.DialogFactory

import java.io.File

import permission.PermissionManager

import app.media.MultiMediaLauncher

import com.zendator.galnoto.statistics.StatisticsKeys as TrackEvents
import app.analytics.StatisticsReporter as Tracker

/**
 * 人脸搜索页面。
 *
 * 页面由 ViewModel 的 pageIndex 驱动，多图选择的结果通过 Activity Result 返回。
 */
class SearchFaceActivity : BaseComposeActivity<SearchFaceViewModel>(SearchFaceViewModel::class.java) {

    @Composable
    override fun InitView() {
        initSystemBars()
        // Values 1, 2 and 3 all fall into the else branch, so pageIndex 3 still shows takeFacePage
        // once loading is Hidden.
        when (viewModel.pageIndex) {
            4 -> SearchFaceProgressScreen(
                viewModel.hostPhoto.value,
                viewModel.photoLoadProgress.value,
                ::finishFromProgress,
            )

            5 -> PermissionHintScreen(::finishFromCameraPage)

            else -> Box(modifier = Modifier.fillMaxSize()) {
                // 页面数据未加载完成时显示加载页，完成后进入拍照确认页
                if (viewModel.pageLoadingState.state.value !is PageLoadingState.Hidden) {
                    loadingPage()
                } else {
                    takeFacePage()
                }
            }
        }
    }

    /** 关闭页面。 */
    private fun finishFromLoading() {
        finish()
    }

    /** 关闭页面。 */
    private fun finishFromProgress() {
        finish()
    }

    /** 关闭页面。 */
    private fun finishFromCameraPage() {
        finish()
    }

    /**
     * 加载页：加载状态指示和带返回操作的标题。
     */
    @Composable
    private fun loadingPage() {
        PageLoadingStatus(
            viewModel.pageLoadingState,
            com.zendator.core.ext.getColor(2131100173),
            Modifier.fillMaxSize(),
        )
        // The back action on the title bar only finishes the activity, so the loading state can be
        // left at any time.
        TitleBar(getString(com.zendator.galnoto.R.string.face_search_progress_title)) {
            finishFromLoading()
        }
    }

    /**
     * 拍照确认页。
     */
    @Composable
    private fun takeFacePage() {
        // pageIndex and hostPhoto are read here and passed down, and the four callbacks send
        // capture, close, accept and search actions back into this activity.
        val pageIndex = viewModel.pageIndex
        val hostPhoto = viewModel.hostPhoto.value
        FaceConfirmScreen(
            pageIndex,
            hostPhoto,
            ::takePhoto,
            ::finishFromTakeFace,
            ::onPhotoAccepted,
            ::onStartSearch,
        )
    }

    private fun takePhoto(capture: androidx.camera.core.ImageCapture) {
        // The loading dialog is shown before capture starts, and each capture gets its own new
        // file.
        viewModel.showLoadingDialog()
        val outputFile = createTempPhotoFile()
        val outputOptions = ImageCapture.OutputFileOptions.Builder(outputFile).build()
        // The main executor makes TakePhotoCallback run on the main thread, and it receives the
        // same File, so it knows the saved path.
        capture.takePicture(outputOptions, ContextCompat.getMainExecutor(this), TakePhotoCallback(this, outputFile))
    }

    /** 关闭页面。 */
    private fun finishFromTakeFace() {
        finish()
    }

    /** 切到 pageIndex = 2 并申请相机权限，同时上报埋点。 */
    private fun onPhotoAccepted() {
        // pageIndex is set to 2 before the request, so stage 2 shows while the request is pending,
        // and a grant then moves it to 3.
        viewModel.pageIndex = 2
        requestCameraPermission()
        Tracker.instance.track(TrackEvents.searchFaceTakePhoto)
    }

    /** 开始人脸搜索并上报埋点。 */
    private fun onStartSearch() {
        viewModel.startSearchFace()
        Tracker.instance.track(TrackEvents.searchFaceStart)
    }

    /**
     * Exposes the view model to TakePhotoCallback; the listener objects below also reach it
     * through this method.
     */
    fun viewModelOf(): SearchFaceViewModel = viewModel

    // ─────────────────────────────────────────────────────────────────────────
    // 权限
    // ─────────────────────────────────────────────────────────────────────────

    private var needsPermissionCheck = false

    /** 申请相机（及旧系统上的存储）权限：授权后 pageIndex = 3，被拒后弹出设置引导对话框。 */
    private fun requestCameraPermission() {
        // On API 33 and above only CAMERA is requested; below that, WRITE_EXTERNAL_STORAGE is
        // added. The two strings are the explanation title and text.
        requestPermissions(
            "摄像头/存储权限使用说明",
            "为方便您使用发送图片/视频消息，真人/学历认证，快捷上传等功能，需要获取您的摄像头/存储权限",
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arrayOf(
                    "android.permission.CAMERA",
                )
            } else {
                arrayOf(
                    "android.permission.CAMERA",
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                )
            },
            105,
            object : PermissionManager.PermissionListener {
                override fun onGranted(permissions: Array<String>, requestCode: Int) {
                    viewModelOf().pageIndex = 3
                }

                // The permanently flag is ignored, so a one-time denial and a permanent denial
                // both lead to the same settings dialog.
                override fun onDenied(permissions: Array<String>, requestCode: Int, permanently: Boolean) {
                    showCameraDeniedDialog()
                }
            },
        )
    }

    /**
     * 相机权限被拒时弹出设置引导对话框：
     * - 取消 → pageIndex = 1；
     * - 前往设置 → 标记 needsPermissionCheck 并打开系统设置，返回后在 onResumeCheckCamera 里复查。
     */
    private fun showCameraDeniedDialog() {
        ConfirmDialog2(this)
            .setTitleText("相机权限未打开")
            .setMessage("请在设置-隐私-相机-她说打开")
            .setConfirmText("前往设置")
            .setCancelText("取消")
            .setCancelableFlag(false)
            .setButtonListener(object : ConfirmDialog2.ButtonClickListener {
                override fun onCancel() {
                    // Cancelling returns the flow to pageIndex 1.
                    viewModelOf().pageIndex = 1
                }

                override fun onConfirm() {
                    // The flag is set before settings opens, so the next resume after returning
                    // runs the recheck in onAfterResume.
                    needsPermissionCheck = true
                    PermissionManager.getInstance().openAppPermissionPage(
                        this@SearchFaceActivity,
                        GalnoToApplication.getAppComponents().permissions,
                    )
                }
            })
            .show()
    }

    /**
     * 从设置页返回后，若此前从对话框点了"前往设置"，再次检查权限是否已授予。
     * 已授予 → pageIndex = 3；否则再次弹出设置引导对话框。
     */
    override fun onAfterResume() {
        if (needsPermissionCheck) {
            // The flag is cleared before checking, so a second denial reopens the dialog without
            // rechecking on later resumes unless the user again picks settings.
            needsPermissionCheck = false
            // The permission list is built from the same SDK split as the request, and a
            // checkPermissions result of 0 counts as granted.
            val granted = PermissionManager.getInstance().checkPermissions(this, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arrayOf(
                    "android.permission.CAMERA",
                )
            } else {
                arrayOf(
                    "android.permission.CAMERA",
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                )
            },) == 0
            if (granted) {
                viewModel.pageIndex = 3
            } else {
                showCameraDeniedDialog()
            }
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Lifecycle
    // ─────────────────────────────────────────────────────────────────────────

    override fun initViews(savedInstanceState: Bundle?) {
        // The real photo is fetched only when the profile's faceState equals 3.
        if (GalnoToApplication.getMyProfile().user.faceState == 3) {
            viewModel.getRealPhoto()
        }
    }

    override fun initData() {}

    override fun initEvent() {
        // This is registered under "multi" because launchMultiPhotoPicker looks the callback up by
        // that same key, so it must exist before jumpResult emits true.
        registerActivityResultCallback("multi") { handleMultiPhotoResult(it) }
        viewModel.showTakeFaceFailDialog.observe(this) { onLoadingStateChanged(it) }
        viewModel.jumpResult.observe(
            this,
        ) { launchMultiPhotoPicker(it) }
    }

    private fun createTempPhotoFile(): File {
        // The name carries the millisecond timestamp, for example selfie_123.jpg, so each capture
        // gets a separate file in cacheDir.
        val fileName = "selfie_${System.currentTimeMillis()}.jpg"
        return File(cacheDir, fileName)
    }

    private fun handleMultiPhotoResult(r: ActivityResult) {
        // Only RESULT_CANCELED is treated as a cancel, and any other code takes the success path,
        // which asserts data is non-null with !!.
        if (r.resultCode == Activity.RESULT_CANCELED) {
            setResult(Activity.RESULT_CANCELED)
            finish()
        } else {
            val data = r.data!!
            val intent = Intent()
            // The selected paths are forwarded as a parcelable array under the same key they
            // arrived with.
            intent.putExtra("multi_photo_select_paths", data.getParcelableArrayExtra(
                "multi_photo_select_paths"))
            var permissions = data.getStringArrayExtra("multi_photo_select_prompt")
            // The prompt extra is copied only when it is present and non-empty.
            if (permissions != null && permissions.isNotEmpty()) {
                intent.putExtra("multi_photo_select_prompt", permissions)
            }
            // Both branches set a result and finish, so this activity always closes once the
            // picker returns.
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    private fun onLoadingStateChanged(b1: Boolean){
        // A false value is ignored, and only true shows the fail dialog, whose callback dismisses
        // the current dialog.
        if (b1) {
            showDialog(DialogFactory.instance.takeFaceFailDialog(this) {
                hideLoadingDialog()
            })
        }
    }

    private fun hideLoadingDialog(){
        dismissDialog()
    }

    private fun launchMultiPhotoPicker(jump: Boolean) { //相册
        if (jump) {
            // viewModel.photos is stored in the shared app run cache before the picker launches.
            GalnoToApplication.getAppRunCache().sameFacePhotos = viewModel.photos
            val multMaxPhotoLauncher =
                getActivityResultCallbacks()["multi"]
            // Mode and maximum come from the intent that started this activity, and each defaults
            // to 0 when missing.
            MultiMediaLauncher.openMultiPhoto(this, multMaxPhotoLauncher, intent.getIntExtra("multi_photo_mode", 0),
                intent.getIntExtra("multi_photo_max",
                0)
            )
        }
    }
}
