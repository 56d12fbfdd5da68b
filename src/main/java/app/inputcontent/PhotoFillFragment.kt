/*
 * Hosts the photo fill-in step. A lazily built merged photo page controller renders and edits the
 * photo list in a Compose view. This fragment feeds it the router's existing photos, downloads
 * remote ones to local cache files, and reports loading and visibility state to the listener. When
 * the user leaves, photos are written back to the router. If they differ from the account's saved
 * photos, an asynchronous face check runs and leaving is held until its callback. requestToken
 * marks each check so that stale results, or results arriving after the view is destroyed, are
 * dropped.
 */
package app.inputcontent

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.unit.dp
import app.binding.ComposeHostBinding
import app.callback3.Callback2
import app.callback3.DownloadTaskFactory
import app.media.MultiMediaLauncher
import app.progress.BaseDialogFragment
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.tools.CompletePhotoFaceDetector
import com.zendator.galnoto.user.activity.PreviewCoverActivity
import com.zendator.galnoto.user.narrate.activity.PictureNarrateActivity
import com.zendator.galnoto.user.narrate.bean.PictureNarrateItem
import com.zendator.galnoto.views.TheOneDialogs
import photo.legacy.MergedPhotoPageController

/**
 * 照片补填页：
 * 1. 复用 [photo.legacy.MergedPhotoPageController] 展示照片；
 * 2. 已有照片做回显（远程照片以异步方式下载到本地）。
 */
class PhotoFillFragment : BasePresenterFragment<ComposeHostBinding>() {

    /**
     * The controller is built on the first read of controller, and every later read returns that
     * same instance.
     */
    private val controllerLazy = lazy { createController() }
    private val controller: MergedPhotoPageController get() = controllerLazy.value
    /**
     * Set when the controller reports a change and never reset here. It switches the thresholds
     * used in onViewReady and onPause3.
     */
    private var coverFixed = false

    /**
     * 终端人脸检测不通过后的重试次数，达到 2 次后返回时不再检测。
     */
    private var faceDetectRetries = 0

    /**
     * 一次拦截检测会话标识。检测结果回调到来时与最新值比较，不一致则丢弃——
     * 既忽略过期回调，也忽略检测进行中页面被销毁的情况（[onDestroyView] 中自增作废）。
     */
    private var requestToken = 0

    /** 照片是否较账户中已有照片发生变化（按顺序逐张比对）。 */
    private fun hasPhotoChanged(): Boolean {
        // Saved photos are compared by index, and photos added after them count as a change. For
        // example, saved [a, b] and current [a, b, c] or [a] returns true, while [a, b] returns false.
        val original = RuntimeRegistry.instance.lazyAccountId.runtimeStateReader.user.photo
        // Having no saved photos counts as a change, even when the current list is also empty.
        if (original.isNullOrEmpty()) return true
        val current = controller.getPhotos()
        original.forEachIndexed { idx, originalUrl ->
            if (idx >= current.size || originalUrl != current[idx].fileUrl) return true
        }
        // All saved entries matched by position, so only extra current photos are left to differ.
        return current.size != original.size
    }

    companion object {

        fun newInstance(): PhotoFillFragment = PhotoFillFragment()
    }

    override fun initListeners(savedInstanceState: Bundle?) {
    }

    override fun createPresenter(): BaseMvpPresenter<*, *>? = null

    override fun createBinding(parent: ViewGroup?): ComposeHostBinding {
        return ComposeHostBinding.inflate(LayoutInflater.from(activity))
    }

    /**
     * 退出流程：照片列表回写到中间缓存；
     * 照片发生变化且检测未超标时先终端人脸检测——通过放行、不通过弹预览框，
     * 会话作废时不放行；
     * 没有变化、或人脸检测已达上限时直接放行。
     */
    override fun onLeave(byUser: Boolean): Boolean {
        // Bumped on every leave attempt, so a check still pending from an earlier attempt no
        // longer matches and is ignored.
        requestToken++
        if (byUser) {
            // The current list is written back before any check, so the router holds it whether or
            // not leaving is allowed.
            router?.replacePhotos(controller.getPhotos().toMutableList())
            // A check runs only while faceDetectRetries is below 2, and onShown raises it each
            // time a preview appears. After two failed previews, the next leave skips the check
            // and returns true.
            if (hasPhotoChanged() && faceDetectRetries < 2) {
                // Captures this attempt's token so that each callback can tell whether its session
                // is still the current one.
                val token = requestToken
                CompletePhotoFaceDetector.checkImages(ArrayList<String?>(controller.getLocalFiles())) { result ->
                    if (token != requestToken) return@checkImages
                    when (result) {
                        // A null result installs a loading-dialog listener; cancelling that dialog
                        // invalidates this session.
                        null -> setListener3(object : BaseDialogFragment.LoadingDialogListener {
                            override fun onCancelled() { if (token == requestToken) requestToken++ }
                        })
                        // On a pass, the fragment resumes, closes the session, then hands itself
                        // to listener.onFragmentAttached, because this call already returned
                        // false.
                        true -> {
                            resume()
                            requestToken++
                            listener?.onFragmentAttached(this@PhotoFillFragment)
                        }
                        false -> {
                            resume()
                            // On a failure, the preview is shown. The button appears only once
                            // faceDetectRetries is non-zero, so it is absent on the first preview.
                            // Edit cancels the session; confirm closes it and notifies the
                            // listener as the pass branch does.
                            controller.showPhotoPreview(
                                showButton = faceDetectRetries != 0,
                                onShown = { faceDetectRetries++ },
                                onEdit = { if (token == requestToken) requestToken++ },
                                onConfirm = { if (token == requestToken) { requestToken++; listener?.onFragmentAttached(this@PhotoFillFragment) } }
                            )
                        }
                    }
                }
                // Leaving is blocked for now, and the outcome arrives later through the detector
                // callback.
                return false
            }
        }
        return true
    }

    override fun onViewReady() {
        // Example: coverFixed false with 2 photos gives true. Once coverFixed is set, the value is
        // always false.
        listener?.onLoadingChanged(!coverFixed && controller.getPhotoCount() >= 2)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        controller.attach()
        // 接上已有照片（远程照片先下载到本地）
        router?.getPhotoList3()?.let { photos ->
            controller.setPhotos(photos)
            photos.forEach { item ->
                CompletePhotoFaceDetector.addImage(item.localFile)
                val remote = item.fileUrl
                // Only remote photos without a local copy are downloaded.
                if (!remote.isNullOrEmpty() && item.localFile.isEmpty()) {
                    val outputFile =
                        GalnoToApplication.instance.mediaManager.cachePath + "my" + System.nanoTime()
                    class DownloadPhoto : Callback2 {
                        override fun onItemSelected(position: Int, fileName: String) {
                            // Position 0 stores the downloaded file on the item, registers it for
                            // face checks and refreshes state.
                            if (position == 0) {
                                item.localFile = fileName
                                CompletePhotoFaceDetector.addImage(fileName)
                                controller.refreshState()
                            }
                        }

                        override fun onIndexChanged(position: Int) {
                        }
                    }
                    DownloadTaskFactory.create(1, remote, outputFile, DownloadPhoto()).execute()
                }
            }
        }
    }

    override fun onPause3() {
        val photoCount = controller.getPhotoCount()
        // Example: coverFixed true needs at least 2 photos, and false needs at least 3, so 2
        // photos with coverFixed false gives false.
        listener?.onVisibilityChanged(
            coverFixed && photoCount > 1 || !coverFixed && photoCount > 2
        )
    }

    private fun setupAddPhotoButton() {
        // Returns quietly when detached, since requireActivity below would throw.
        if (activity == null) return
        val placeHold = TheOneDialogs.createAddPhotoView(
            requireActivity()
        ) { hideAllImportantWindows() }!!
        showImportantWindowWithoutAnim(placeHold, null)
        // The placeholder is stretched to fill its parent and closes all important windows when
        // tapped.
        placeHold.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        placeHold.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        placeHold.setOnClickListener { hideAllImportantWindows() }
    }

    private fun createController(): MergedPhotoPageController {
        // Album picks and replacements deliver results through the launchers registered under the
        // named keys. Any change sets coverFixed and recomputes state.
        return MergedPhotoPageController(
            fragment = this,
            type = "补填流程",
            openAlbum = { remaining, opt -> MultiMediaLauncher.selectFreshPhotosFromFragment(this, remaining, opt, intentCallback = getActivityResultLaunchers()["merged_photo_add_photos"]) },
            replacePhoto = { index -> MultiMediaLauncher.selectPositionPhotosFromFragment(this, index, intentCallback = getActivityResultLaunchers()["merged_photo_replace_photo"]) },
            showHelpGuide = { setupAddPhotoButton() },
            onPhotoClick = { position -> openPhoto(position) },
            onChanged = {
                coverFixed = true
                refreshState()
            },
            reorderable = true
        )
    }

    /** 点击预览：封面进入封面预览页，其他照片进入图片描述页。 */
    private fun openPhoto(position: Int) {
        // Preview is disabled with fewer than two photos, and an out-of-range position is ignored.
        if (controller.getPhotoCount() < 2) return
        val item = controller.getPhotos().getOrNull(position) ?: return
        if (position == 0) {
            val intent = Intent(activity, PreviewCoverActivity::class.java)
            intent.putExtra("image_path", item.localFile)
            intent.putExtra("image_url", item.fileUrl)
            intent.putExtra("live_url", item.liveUrl)
            startActivity(intent)
        } else {
            // A non-cover photo with neither a URL nor a local file has nothing to describe.
            if (item.fileUrl.isNullOrEmpty() && item.localFile.isEmpty()) return
            val intent = Intent(activity, PictureNarrateActivity::class.java)
            val data: java.util.ArrayList<PictureNarrateItem> =
                java.util.ArrayList()
            data.add(
                PictureNarrateItem(
                    item.fileUrl, item.prompt, item.localFile, true, item.liveUrl
                )
            )
            intent.putParcelableArrayListExtra("key_data", data)
            // The result for request 1076 is read in onActivityResult to copy the prompts back.
            startActivityForResult(intent, 1076)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initParams(savedInstanceState: Bundle?) {
        // binding!! requires the binding to exist before initParams runs.
        controller.attachCompose(binding!!.composeView)
        refreshState()
    }

    override fun refreshContent() {
        listener?.onTitleChanged(getStringById(R.string.user_edit_valid))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending detector work is cancelled only when the fragment itself is destroyed, not just
        // its view.
        CompletePhotoFaceDetector.cancelAll()
    }

    override fun onDestroyView() {
        // 让检测中的拦截会话作废（回调通过 token 识别过期后丢弃）
        requestToken++
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 1076) {
            if (data != null) {
                // Only result type 1 carries edited prompts.
                if (data.getIntExtra(
                        "picture_narrate_result_type",
                        0
                    ) == 1
                ) {
                    val list: List<PictureNarrateItem> =
                        data.getParcelableArrayListExtra("key_data") ?: return
                    for (item in list) {
                        for (current in controller.getPhotos()) {
                            // A photo matches an item by local path or by URL, and empty values
                            // never match. Every matching photo takes the prompt, so duplicates
                            // all update.
                            if ((!item.filePath.isNullOrEmpty() && item.filePath == current.localFile) || (!item.path
                                    .isNullOrEmpty() && item.path == current.fileUrl)
                            ) {
                                current.prompt = item.prompt
                            }
                        }
                    }
                }
            }
        }
    }

    private fun refreshState() {
        // Both state reports run together after any change.
        onViewReady()
        onPause3()
    }

    fun setupVideoParamsController() {
        controller.trackAddEvent()
    }

    fun clearVideoParamsController() {
        controller.trackReplaceEvent()
    }
}
