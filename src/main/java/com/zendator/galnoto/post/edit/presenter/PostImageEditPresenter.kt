/*
 * Presenter for an image editing screen that loads the chosen photo off the main thread, lets the
 * user add emoji and text bitmaps, and builds the final composed image file. Background work runs
 * on TaskExecutor and reports back through MyHandler, which calls the views on the handler's
 * thread. A successful load sends a second message one second later that sets loadImageComplete,
 * and createImageBitmap does nothing until then. Each build request gets a new uploadImageId with
 * its own cancel flag, so a build cancelled from the loading dialog finishes without saving its
 * file name or reporting success.
 */
package com.zendator.galnoto.post.edit.presenter

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.os.Message
import android.widget.ImageView
import com.zendator.library.handler.UiHandler
import com.zendator.library.shslog.Logger
import com.zendator.library.tools.BitmapMath
import com.zendator.library.tools.UiUtils
import com.zendator.library.views.listener.OnRecyclerItemClickListener
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.post.edit.adapter.PostImageEditEmojiAdapter
import com.zendator.galnoto.post.edit.bean.PostImageWordsBean
import com.zendator.galnoto.post.edit.model.PostImageEditModel
import com.zendator.galnoto.post.edit.view.IPostImageEditView
import com.zendator.galnoto.post.util.PostImageUtils
import com.zendator.galnoto.tools.EmojiUtils
import com.zendator.galnoto.views.PostImageEditDragView
import executor.TaskExecutor
import app.util.NetworkUtils
import java.io.FileNotFoundException
import java.util.concurrent.atomic.AtomicBoolean

class PostImageEditPresenter(context: Context, baseView: IBaseView, iView: IPostImageEditView) :
    BaseMvpPresenter<PostImageEditModel, IPostImageEditView>(baseView, iView, PostImageEditModel()) {

    /**
     * Receives every message posted from the executor tasks; if getWRef returns null the message
     * is dropped.
     */
    private val handler = MyHandler(this)
    /**
     * Only IMAGE_SEND_ABLE sets this, and only after a non-null photoBitmap was loaded; nothing
     * here sets it back to false.
     */
    val loadImageComplete = AtomicBoolean(false)

    /**
     * Written on the executor thread in loadImage and read with !! by the build task, which relies
     * on loadImageComplete having been set first.
     */
    var photoBitmap: Bitmap? = null

    private var uploadImageId = 0L

    /**
     * Maps each build request id to its cancel flag; entries are added per request and never
     * removed.
     */
    private val cancelCompress: MutableMap<Long, AtomicBoolean> = mutableMapOf()

    val editType: Int
        get() = model.editPhotoType

    /**
     * Throws NullPointerException if the model has no value; the same holds for signalLabel.
     */
    val signalQuestion: String
        get() = model.signalQuestion!!

    val signalLabel: String
        get() = model.signalLabel!!

    val theme: String?
        get() = model.selectTheme

    var postImageEditEmojiAdapter: PostImageEditEmojiAdapter

    /**
     * Builds the emoji adapter from the custom emoji resource ids; position -1 closes the panel,
     * any other position is decoded and doubled in size with filtering, so a 64x64 emoji reaches
     * the view as 128x128.
     */
    init {
        val list = EmojiUtils.getCustomEmojiResourceIdList()
        postImageEditEmojiAdapter = PostImageEditEmojiAdapter(list,
            object : OnRecyclerItemClickListener {
                override fun onItemClick(position: Int) {
                    if (position == -1) {
                        iView.dismissEmoji()
                    } else {
                        val bitmap = BitmapFactory.decodeResource(context.resources, list[position])
                        val matrix = Matrix()
                        val scale = 2.0f
                        matrix.postScale(scale, scale)
                        val scalBitmap =
                            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                        iView.inputEmoji(scalBitmap)
                    }
                }
            })
    }

    /**
     * Handles only IMAGE_INPUT_WORDS; both the bitmap bytes and the words bean must be present,
     * otherwise the view is told the input was cancelled.
     */
    override fun onActivityResult(context: Context, requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            IMAGE_INPUT_WORDS -> {
                if (data != null) {
                    val bitmapData: ByteArray?
                    val wordsData: PostImageWordsBean?
                    bitmapData = data.getByteArrayExtra("post_image_word")
                    wordsData = data.getParcelableExtra("post_image_word_edit_data")
                    if (bitmapData != null && wordsData != null) {
                        val wordsBm = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.size)
                        // The presence of the index extra, not its value, picks editing an
                        // existing text element over adding a new one.
                        if (data.hasExtra("post_image_word_edit_index")) {
                            val index = data.getIntExtra("post_image_word_edit_index", 0)
                            iView?.editWords(wordsBm, wordsData, index)
                        } else {
                            iView?.inputWords(wordsBm, wordsData)
                        }
                        // Skips the cancel call below once the words were handed to the view.
                        return
                    }
                }
                iView?.cancelInputWords()
            }

        }
    }

    fun loadImage(context: Context) {
        Logger.d("post_image_create", "image preview image name : %s", model.imageName)
        // With no image name nothing is loaded and no message is sent, so the view gets neither
        // success nor failure.
        if (model.imageName == null || model.imageName!!.isEmpty()) return

        TaskExecutor.getInstance().execute {
            val sizes = BitmapMath.getBitmapSize(model.imageName!!)
            Logger.d("post_image_create", "image preview width:height-%d:%d", sizes[0], sizes[1])
            // Obtained as a size failure up front; arg1 tells the handler which toast to show, 0
            // for error type 1 and 1 for error type 2.
            val message = handler.obtainMessage(IMAGE_SIZE_FAIL)
            val errorType = PostImageUtils.checkImageSize(sizes[0], sizes[1])
            if (errorType == 1) {
                message.arg1 = 0
                message.sendToTarget()
            } else if (errorType == 2) {
                message.arg1 = 1
                message.sendToTarget()
            } else {
                // Width is compared with the display width and height with 2048, but both are
                // divided by BITMAP_MAX_SIZE; for 4096x3000 on a 1080-wide display sizeX is 2.0
                // and sizeY is about 1.46.
                val sizeX = if (sizes[0] > UiUtils.getDisplayWidth(context)) {
                    sizes[0].toFloat() / BITMAP_MAX_SIZE
                } else {
                    1.0f
                }
                val sizeY = if (sizes[1] > 2048) {
                    sizes[1].toFloat() / BITMAP_MAX_SIZE
                } else {
                    1.0f
                }
                // The larger factor wins and toInt truncates it, so 2.0 passes 2 to
                // compressBitmapPixels and 1.46 would pass 1.
                val size = if (sizeX < sizeY) sizeY else sizeX
                Logger.d("post_image_create", "image preview compress size:%f", size)
                try {
                    photoBitmap = BitmapMath.compressBitmapPixels(model.imageName!!, (size + 0.0f).toInt())

                    if (photoBitmap != null) {
                        val msgSuccess = handler.obtainMessage(IMAGE_BITMAP_SUCCESS)
                        msgSuccess.obj = photoBitmap
                        msgSuccess.sendToTarget()
                        // Enables building one second after the bitmap is shown.
                        val cmsg = handler.obtainMessage(IMAGE_SEND_ABLE)
                        handler.sendMessageDelayed(cmsg, 1000)
                    } else {
                        val msg = handler.obtainMessage(IMAGE_BITMAP_FAIL)
                        msg.sendToTarget()
                    }
                } catch (e: FileNotFoundException) {
                    val msg = handler.obtainMessage(IMAGE_BITMAP_FAIL)
                    msg.sendToTarget()
                } catch (e: OutOfMemoryError) {
                    val msg = handler.obtainMessage(IMAGE_BITMAP_FAIL)
                    msg.sendToTarget()
                } catch (e: NullPointerException) {
                    val msg = handler.obtainMessage(IMAGE_BITMAP_FAIL)
                    msg.sendToTarget()
                }
            }
        }
    }

    val imageFile: String?
        get() = model.imageFileName

    fun createImageBitmap(
        context: Context, imageView: ImageView,
        dragBitmapElementList: List<PostImageEditDragView.DragBitmapElement>
    ) {
        if (!loadImageComplete.get()) return

        // The cancel callback reads uploadImageId when it runs, so it flags whichever request is
        // newest at that moment.
        baseView?.showLoadingProgress {
            if (cancelCompress.containsKey(uploadImageId)) {
                cancelCompress[uploadImageId]!!.set(true)
            }
        }

        // The id is bumped before its flag is created, so the new request starts uncancelled even
        // if that id was used before.
        ++uploadImageId
        if (cancelCompress.containsKey(uploadImageId)) {
            cancelCompress[uploadImageId]!!.set(false)
        } else {
            cancelCompress[uploadImageId] = AtomicBoolean(false)
        }

        // A file name already stored in the model is reused and success is reported at once,
        // without composing again.
        if (model.imageFileName != null && !model.imageFileName!!.isEmpty()) {
            val msg = handler.obtainMessage(IMAGE_BUILD_SUCCESS)
            msg.sendToTarget()
        } else {
            // The build result is only kept if this request was not cancelled
            val imageId = uploadImageId
            TaskExecutor.getInstance().execute {
                val width: Int
                val height: Int
                var scaleD = 1.0f
                val bitmap = photoBitmap!!
                // Keeps the aspect ratio while fitting the longer side to 2048; 3000x1500 becomes
                // 2048x1024, while 1800x1200 stays as is.
                if (bitmap.width <= 2048 && bitmap.height <= 2048) {
                    width = bitmap.width
                    height = bitmap.height
                } else {
                    if (bitmap.width >= bitmap.height) {
                        width = 2048
                        height = (bitmap.height.toFloat() / bitmap.width * 2048).toInt()
                    } else {
                        height = 2048
                        width = (bitmap.width.toFloat() / bitmap.height * 2048).toInt()
                    }
                }
                // RGB_565 has no alpha channel, so transparent areas of the result are not kept.
                val createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
                val canvas = Canvas(createBitmap)
                // Converts view coordinates to output pixels; an output 2048 wide over an
                // ImageView 1024 wide gives 2.0.
                val sizeD = createBitmap.width.toFloat() / imageView.width
                val translateX = imageView.x
                val translateY = imageView.y
                val mMatrix = Matrix()
                // Scales the photo by the same factor used for the canvas size, so a 3000-wide
                // photo is drawn at about 0.683 to fill the 2048-wide canvas.
                if (2048.0f / maxOf(bitmap.width, bitmap.height) < 1) {
                    scaleD = 2048.0f / maxOf(bitmap.width, bitmap.height)
                    mMatrix.setScale(scaleD, scaleD)
                }

                val paint = Paint()
                paint.isAntiAlias = true
                canvas.drawBitmap(bitmap, mMatrix, paint)

                // Drawing the reversed list puts the first element of dragBitmapElementList on
                // top.
                val list = dragBitmapElementList.reversed()
                for (element in list) {
                    // Each element's matrix is copied so the element's own dragMatrix is left
                    // untouched; the ImageView offset is removed first, then the view-to-output
                    // scale is applied.
                    val saveMatirx = Matrix()
                    val matrixValues = FloatArray(9)
                    element.dragMatrix.getValues(matrixValues)
                    saveMatirx.setValues(matrixValues)
                    if (translateX != 0.0f || translateY != 0.0f) {
                        saveMatirx.postTranslate(-translateX, -translateY)
                    }
                    if (sizeD != 1f) {
                        saveMatirx.postScale(sizeD, sizeD)
                    }
                    canvas.drawBitmap(element.dragBitmap, saveMatirx, paint)
                }
                // Names the output after the camera image path plus "+" and the current
                // milliseconds, so each build writes a new file.
                val badum = GalnoToApplication.getInstance().fileBrowser.getCameraImageFilePath() + "+" + System.currentTimeMillis()

                // The last argument is 2 on any network type other than WIFI and 1 otherwise.
                BitmapMath.compressBitmapByte(
                    createBitmap,
                    badum,
                    1024,
                    if (NetworkUtils.getNetworkType(context) != "WIFI") 2 else 1
                )

                // A cancelled request leaves the model unchanged and sends no message, so the
                // compressed file is not recorded.
                if (cancelCompress.containsKey(imageId) && !cancelCompress[imageId]!!.get()) {
                    model.imageFileName = badum

                    val message = handler.obtainMessage(IMAGE_BUILD_SUCCESS)
                    message.sendToTarget()
                }
            }
        }
    }

    /**
     * Drops a pending IMAGE_SEND_ABLE so a detached presenter does not become ready; other queued
     * messages stay.
     */
    override fun detachView() {
        super.detachView()
        handler.removeMessages(IMAGE_SEND_ABLE)
    }

    /**
     * Turns background results into view calls; every branch reaches the views through the
     * presenter from getWRef.
     */
    private class MyHandler(context: PostImageEditPresenter) :
        UiHandler<PostImageEditPresenter>(context) {

        override fun handleMessage(msg: Message) {
            val presenter = getWRef() ?: return
            when (msg.what) {
                IMAGE_SIZE_FAIL -> {
                    presenter.baseView?.showToast(if (msg.arg1 == 0) "图片太小啦~请修改" else "图片太长啦~请修改")
                    presenter.iView?.bitmapFailFinish()
                }
                IMAGE_BITMAP_FAIL -> {
                    presenter.baseView?.showToast("图片已经找不到了~")
                    presenter.iView?.bitmapFailFinish()
                }
                // The bitmap is passed only when obj really is a Bitmap; otherwise the message is
                // ignored.
                IMAGE_BITMAP_SUCCESS -> if (msg.obj is Bitmap) {
                    presenter.iView?.setBitmap(msg.obj as Bitmap)
                }
                IMAGE_BUILD_SUCCESS -> {
                    presenter.baseView?.dismissLoadingProgress()
                    presenter.iView?.buildSuccess()
                }
                IMAGE_SEND_ABLE -> {
                    presenter.loadImageComplete.set(true)
                }
                else -> super.handleMessage(msg)
            }
        }
    }

    /**
     * IMAGE_INPUT_WORDS doubles as the request code matched in onActivityResult; BITMAP_MAX_SIZE
     * equals the 2048 written as a literal in the build code.
     */
    companion object {

        const val IMAGE_SIZE_FAIL = 0x01
        const val IMAGE_BITMAP_FAIL = 0x02
        const val IMAGE_BITMAP_SUCCESS = 0x03
        const val IMAGE_SEND_ABLE = 0x07
        const val IMAGE_INPUT_WORDS = 0x065
        const val IMAGE_BUILD_SUCCESS = 0x08
        const val BITMAP_MAX_SIZE = 2048
    }

}
