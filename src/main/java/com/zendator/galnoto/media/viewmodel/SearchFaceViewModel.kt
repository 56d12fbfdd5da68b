/*
 * Finds photos on the device that show the same person as a chosen reference face. The reference
 * comes from one of two places. getRealPhoto fetches image paths from the server, and
 * takeMostObviousFace keeps the image with the largest detected face. checkCameraFace instead uses
 * a face detected in a selfie file. Either way, hostFace and _hostPhoto are set before
 * startSearchFace runs. startSearchFace then scans MediaStore images in memory-sized batches,
 * compares cropped faces with MobileFaceNet and reports progress, matches and the page to show
 * through Compose state and LiveData.
 */
package com.zendator.galnoto.media.viewmodel

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.provider.MediaStore
import android.util.Log
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.mlkit.vision.face.Face
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvvm.BaseViewModel
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.media.beans.ImageMedia
import com.zendator.galnoto.media.utils.MediaFaceDetector
import com.zendator.galnoto.media.utils.MediaStoreQuery
import com.zendator.galnoto.media.utils.MobileFaceNet
import page.loading.PageState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.MediaUriHelper
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.GetRealPhotoApi
import java.io.IOException

class SearchFaceViewModel @Throws(IOException::class) constructor() :
    BaseViewModel() {


    /**
     * Holds the running scan so that a new search or onCleared can cancel it; only the latest
     * startSearchFace launch is kept here.
     */
    private var searchJob: Job? = null

    /**
     * Shared by every parallel comparison in a batch, so all async tasks call compare on this one
     * instance.
     */
    private val mobileFaceNet: MobileFaceNet = MobileFaceNet()

    val pageLoadingState = PageState()

    /**
     * Compose state that picks the visible page; this class writes 0, 1, 4 and 5, and the UI reads
     * it.
     */
    var pageIndex by mutableIntStateOf(1)

    private val _hostPhoto = mutableStateOf<Bitmap?>(null)
    val hostPhoto: State<Bitmap?> = _hostPhoto
    /**
     * Must be set together with _hostPhoto, because startSearchFace crops this face out of that
     * bitmap and throws if either is missing.
     */
    private var hostFace: Face? = null

    private val _showTakeFaceFailDialog = MutableLiveData<Boolean>(false)
    val showTakeFaceFailDialog: LiveData<Boolean> = _showTakeFaceFailDialog

    private val _jumpResult = MutableLiveData<Boolean>(false)
    val jumpResult: LiveData<Boolean> = _jumpResult // 页面跳转


    /**
     * Collects matching media in scan order; it is cleared at the start of each search and filled
     * only from the scan coroutine.
     */
    val photos: MutableList<ImageMedia> = ArrayList()


    /**
     * Fraction of scanned images, from 0 up to 1, updated once per finished batch.
     */
    private val _photoLoadProgress = mutableFloatStateOf(0f)
    val photoLoadProgress: State<Float> get() = _photoLoadProgress


    /**
     * Sizes each parallel batch from the device's total RAM, so low-memory devices decode fewer
     * bitmaps at once.
     */
    private fun calculateChunkSize(): Int {
        //查询系统总内存
        val manager =
            GalnoToApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val info = ActivityManager.MemoryInfo()
        //将内存数据填充到info对象
        manager.getMemoryInfo(info)
        // Integer division gives whole megabytes; for example, 6 GiB of RAM gives 6144, which
        // falls in the below-8192 band and yields a batch size of 8.
        val totalMemMb = info.totalMem / (1024 * 1024)
        return if (totalMemMb < 2048) 3
        else if (totalMemMb < 4096) 5
        else if (totalMemMb < 8192) 8
        else 10
    }

    /**
     * Runs on Dispatchers.Default and decodes each server image to at most 600 px with Glide. It
     * detects faces and picks the image whose face bounding box has the largest area. The chosen
     * face and bitmap become the search reference, and the result is published on Main.
     */
    private suspend fun takeMostObviousFace(images: List<String>) {
        withContext(Dispatchers.Default) {
            // 逐个处理所有图片，获取人脸信息
            val results = images.map { imagePath ->
                try {
                    // 加载压缩图片
                    val uri = MediaUriHelper.toUri(imagePath)
                    // submit().get() blocks until Glide finishes, which is why this runs inside
                    // the Default context and not on Main.
                    val compressedBitmap: Bitmap = Glide.with(GalnoToApplication.getInstance()).asBitmap()
                        .load(uri)
                        .apply(RequestOptions().override(600)) // 控制最大尺寸
                        .submit()
                        .get()
                    val faceInfo = MediaFaceDetector.instance.detectFaces(compressedBitmap)
                    Pair(faceInfo, compressedBitmap)
                } catch (e: Exception) {
                    // Any load or detection error becomes a null pair, which the filter below
                    // drops, so one bad image does not stop the rest.
                    Pair(null, null)
                }
            }

            // 筛选出人脸最大的图片
            val result = results
                .filter { it.first != null }
                .maxByOrNull { (faceInfo, _: Bitmap?) ->
                    faceInfo!!.boundingBox.width() * faceInfo.boundingBox.height()
                }
            // 更新UI或进行其他操作
            withContext(Dispatchers.Main) {
                // If no image yielded a face, the page index becomes 1; otherwise it becomes 0 and
                // the reference is stored.
                if (result == null) {
                    pageIndex = 1
                } else {
                    pageIndex = 0
                    hostFace = result.first
                    _hostPhoto.value = result.second
                }
                // Hides the loading state in both branches, after pageIndex has been set.
                pageLoadingState.showContent()
            }
        }
    }

    //检测自拍照片中的人脸
    fun checkCameraFace(filePath: String) {
        // detectFaceFromFile returns a pair of face and bitmap, and the code treats a null face as
        // failure.
        viewModelScope.launch {
            val face = MediaFaceDetector.instance.detectFaceFromFile(filePath)
            // Dismissed before branching, so the dialog closes whether or not a face was found.
            dismissLoadingDialog()
            if (face.first == null) {
                _showTakeFaceFailDialog.value = true
            } else {
                hostFace = face.first
                _hostPhoto.value = face.second
                startSearchFace()
            }
        }
    }


    /**
     * Shows loading and requests the candidate photo list. A non-empty list goes to face
     * selection. An empty list, a null list or a failure hides loading and closes the host
     * activity, and a failure also shows its message as a toast.
     */
    fun getRealPhoto() {
        val request = GetRealPhotoApi(httpTag)
        pageLoadingState.showLoading()
        request.requestPostJson(object : HttpListener<List<String>> {
            override fun requestSuccess(data: List<String>?) {
                // The callback is not a coroutine, so the suspending selection is started in
                // viewModelScope.
                viewModelScope.launch {
                    if (data != null && data.isNotEmpty()) {
                        takeMostObviousFace(data as List<String>)
                    } else {
                        pageLoadingState.showContent()
                        finishHostActivity()
                    }
                }
            }

            override fun requestFailed(code: Int, msg: String) {
                viewModelScope.launch {
                    pageLoadingState.showContent()
                    showToast(msg)
                    finishHostActivity()
                }
            }
        })
    }


    /**
     * Restarts the scan. It sets page 4, cancels any earlier scan and clears earlier matches
     * before launching the new one on Default.
     */
    fun startSearchFace() {
        pageIndex = 4
        searchJob?.cancel()
        photos.clear()
        searchJob = viewModelScope.launch(Dispatchers.Default) {
            MediaStoreQuery.instance.queryImageCursor()?.use { cursor ->
                var hostCropFace: Bitmap? = null
                try {
                    // 提前获取列索引并缓存
                    val totalCount = minOf(SCAN_MAX_COUNT, cursor.count)
                    val dataColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)

                    // 处理Bitmap资源：使用非空断言
                    val hostBitmap = hostPhoto.value!!
                    // The reference face is cropped once and reused for every comparison, and the
                    // finally block recycles it.
                    hostCropFace = MediaFaceDetector.instance.cropFace(hostBitmap, hostFace!!)

                    var processedCount = 0

                    // 预取所有数据，减少IO操作
                    val imagePaths = mutableListOf<String>()
                    // Reads paths up front so the cursor is not touched inside the parallel tasks,
                    // stopping at SCAN_MAX_COUNT entries.
                    while (cursor.moveToNext() && imagePaths.size < SCAN_MAX_COUNT) {
                        imagePaths.add(cursor.getString(dataColumnIndex))
                    }

                    // 动态批次大小
                    val batchSize = calculateChunkSize()
                    Log.d(TAG, "batchSize: ${batchSize}")
                    // Each batch runs fully in parallel and awaitAll waits for it, so at most
                    // batchSize images are decoded at a time.
                    for (batch in imagePaths.chunked(batchSize)) {
                        val batchResults = batch.map { imagePath ->
                            async(Dispatchers.Default) {
                                Log.d(TAG, "startSearchFace: $imagePath")
                                try {
                                    // 从文件路径检测人脸并获取bitmap
                                    val hostFaceInfo =
                                        MediaFaceDetector.instance.detectFaceFromFile(imagePath)
                                    // Images without a detected face, or without a bitmap, fall
                                    // through to null.
                                    if (hostFaceInfo.first != null && hostFaceInfo.second != null) {
                                        // 对源图进行人脸裁剪
                                        val croppedFace = MediaFaceDetector.instance.cropFace(
                                            hostFaceInfo.second!!, hostFaceInfo.first!!
                                        )

                                        // 比较裁剪后的人脸图像
                                        if (mobileFaceNet.compare(hostCropFace, croppedFace)) {
                                            val media =
                                                MediaStoreQuery.instance.toImageMedia(imagePath)
                                            //bitmap回收
                                            hostFaceInfo.second!!.recycle()
                                            croppedFace.recycle()
                                            return@async media
                                        } else {
                                            //bitmap回收
                                            croppedFace.recycle()
                                            hostFaceInfo.second!!.recycle()
                                        }
                                    }
                                    // Null means no match; filterNotNull removes it after the
                                    // batch.
                                    null
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    null
                                }
                            }
                        }.awaitAll()

                        // 按顺序添加结果
                        batchResults.filterNotNull().forEach { photos.add(it) }

                        processedCount += batch.size
                        // For example, with 3000 images and a batch size of 5, progress becomes
                        // 5/3000 after the first batch.
                        _photoLoadProgress.floatValue =
                            processedCount.toFloat() / totalCount

                        // The cap is checked only between batches, so with 99 matches and a batch
                        // of 8 that all match, the list can reach 107.
                        if (!isActive || photos.size >= FACE_MAX_COUNT) {
                            break
                        }
                    }

                    // 取消状态检查
                    if (!isActive) return@launch

                    // A cancelled scan returns before this point, so it posts no page change and
                    // no jump.
                    withContext(Dispatchers.Main) {
                        if (photos.isEmpty()) {
                            pageIndex = 5
                        } else {
                            // A true value tells observers to open the results page; an empty scan
                            // sets page 5 instead.
                            _jumpResult.postValue(true)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // After cancellation, the caught exception leaves the page unchanged, because
                    // a newer search or teardown owns the state.
                    if (isActive) {
                        withContext(Dispatchers.Main) {
                            pageIndex = 5
                        }
                    }
                } finally {
                    //释放资源
                    //bitmap回收
                    hostCropFace?.recycle()
                }
            } ?: withContext(Dispatchers.Main) {
                // When the image query returns no cursor, the search ends straight away on page 5.
                pageIndex = 5
            }
        }
    }

    companion object {
        /**
         * Matching stops once this many photos are found, checked after each batch.
         */
        private const val FACE_MAX_COUNT = 100
        private const val SCAN_MAX_COUNT = 5000
        private const val TAG = "SearchFaceViewModel"
    }


    override fun onCleared() {
        super.onCleared()
        // Stops any scan still running when the ViewModel is destroyed; the scan's finally block
        // still recycles the reference crop.
        searchJob?.cancel()
    }


}
