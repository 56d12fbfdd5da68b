/*
 * Shows a preview of a post image and passes its settings on to the edit screen. initData reads
 * the image path, theme and optional gradient start and end colours from the launching intent.
 * initState then runs compressRunnable on a background executor, which reads the image size,
 * builds a top-to-bottom gradient when both colours exist and the image is not exactly 9:16, and
 * decodes a downsampled bitmap. Both results reach the views as messages 1 (background drawable)
 * and 2 (bitmap) through PreviewMessageHandler. Tapping the edit control forwards the same extras
 * to PostImageEditActivity and closes this screen.
 */
package com.zendator.galnoto.post.edit.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.FrameLayout
import app.util.ImageUtils
import com.zendator.library.Utils.DisplayUtils as ScreenUtils
import weakhandler.WeakMainHandler as MessageHandlerBase
import com.zendator.library.log.Logger
import executor.BackgroundExecutor as ImageLoader
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.views.TitleBarLayout
import java.io.FileNotFoundException

class PostImagePreviewActivity: BaseActivityWrapper<BaseMvpPresenter<*, *>>() {

    companion object

    /**
     * These stay null when the matching extra is missing, and onClick forwards only the ones that
     * were set.
     */
    private var themeSelected : String? = null
    private var backgroundStart : Int? = null
    private var backgroundEnd : Int? = null
    private var imagePath : String? = null

    /**
     * The handler is built with this activity as its target, and dispatchMessage does nothing when
     * getTarget returns null.
     */
    private val handler : PreviewMessageHandler = PreviewMessageHandler(this)

    private val vTitleBar: TitleBarLayout by lazy { findViewById(R.id.vTitleBar) }
    private val llEdit: View by lazy { findViewById(R.id.llEdit) }
    private val flContent: FrameLayout by lazy { findViewById(R.id.flContent) }
    private val ivImage: ImageView by lazy { findViewById(R.id.ivImage) }

    override fun getLayoutId(): Int = R.layout.activity_post_image_preview

    override fun createPresenter(): BaseMvpPresenter<*, *>? = null

    override fun initData() {
        intent?.let { itTheme ->
            themeSelected = itTheme.getStringExtra("post_image_theme_selected")
            imagePath = itTheme.getStringExtra("post_image_path")
            // The hasExtra checks keep the colours null when they are absent, so the default 0 is
            // never taken for a colour.
            if(itTheme.hasExtra("post_image_background_start")){
                backgroundStart = itTheme.getIntExtra("post_image_background_start", 0)
            }
            if(itTheme.hasExtra("post_image_background_end")){
                backgroundEnd = itTheme.getIntExtra("post_image_background_end", 0)
            }
        }
    }

    override fun initView() {
        setupWindow()
    }

    override fun initEvent(){
        vTitleBar.setLeftClickListener { finish() }
        setClickListeners(llEdit)
    }

    override fun initState(savedInstanceState: Bundle?){
        Logger.debug("post_image_create", "image preview image name : %s", imagePath)
        // Decoding starts only for a non-null, non-empty path; otherwise no message is sent and
        // the image view stays empty.
        imagePath?.let {
            if(it.isNotEmpty()) {
                ImageLoader.getInstance().execute(compressRunnable)
            }
        }
    }

    /**
     * The theme is forwarded only if it is non-empty, the path always (even null), and each colour
     * only if it was set. finish() after startActivity keeps this preview out of the back stack.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.llEdit -> {
                val intent = Intent(this, PostImageEditActivity::class.java)
                if(!themeSelected.isNullOrEmpty()){
                    intent.putExtra("post_image_theme_selected", themeSelected)
                }
                intent.putExtra("post_image_path", imagePath)
                backgroundStart?.let {
                    intent.putExtra("post_image_background_start", it)
                }
                backgroundEnd?.let {
                    intent.putExtra("post_image_background_end", it)
                }
                startActivity(intent)
                finish()
            }
            else -> super.onClick(v)
        }
    }

    /**
     * This runs on the background executor, so it never touches views and sends its results as
     * handler messages instead. The imagePath!! calls rely on initState scheduling this only for a
     * non-empty path.
     */
    private val compressRunnable : Runnable = Runnable {
        val resolution = ImageUtils.getImageSize(imagePath!!)
        Logger.debug("post_image_create", "image preview width:height-%d:%d", resolution[0], resolution[1])
        // A gradient is built only when both colours are present.
        backgroundStart?.let { itStart ->
            backgroundEnd?.let { itEnd ->
                // 0.5625 is the 9:16 ratio, which needs no gradient background
                val gradientDrawable : GradientDrawable? = if(resolution[0].toFloat() / resolution[1] == 0.5625f){
                    Logger.debug("post_image_create", "image preview image radio is 9:16")
                    null
                }else{
                    Logger.debug("post_image_create", "image preview image radio is width")
                    val tempDrawable = GradientDrawable()
                    tempDrawable.shape = GradientDrawable.RECTANGLE
                    tempDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
                    tempDrawable.orientation = GradientDrawable.Orientation.TOP_BOTTOM
                    tempDrawable
                }
                gradientDrawable?.let {
                    // If an IllegalArgumentException is thrown here, it is logged and no message 1
                    // is sent, so the content background stays unchanged.
                    try {
                        Logger.debug("post_image_create", "image preview background %d-%d", itStart, itEnd)
                        val drawColors = intArrayOf(itStart, itEnd)
                        it.colors = drawColors
                        val msg = handler.obtainMessage(1)
                        msg.obj = it
                        msg.sendToTarget()
                    }catch (ex : IllegalArgumentException){
                        Logger.error("post_background_color", "parse background color %s exception : ", ex, it)
                    }
                }
            }
        }
        // Scale factor so the decoded image fits a screen-wide 9:16 area
        val compressSize = if(resolution[0]> ScreenUtils.getScreenWidth(this@PostImagePreviewActivity)){
            val showWidth = ScreenUtils.getScreenWidth(this@PostImagePreviewActivity)
            resolution[0]/showWidth.toFloat()
        }else{
            1f
        }
        val finalSize = if(resolution[1] > ScreenUtils.getScreenWidth(this@PostImagePreviewActivity)/9f*16) {
            val showHeight = ScreenUtils.getScreenWidth(this@PostImagePreviewActivity)/9f*16f
            resolution[1]/showHeight
        }else{
            1f
        }
        // The larger factor is used so that both dimensions fit; toInt then gives the sample
        // value, for example 1.25 becomes 1.
        val maxSize = Math.max(compressSize, finalSize)
        Logger.debug("post_image_create", "image preview compress size:%f", maxSize)
        // When decoding fails, including on OutOfMemoryError, the failure is only logged and no
        // message 2 is sent. The error is wrapped in an Exception before it is passed to the
        // logger.
        try {
            val compressedImage = ImageUtils.decodeSampled(imagePath!!, maxSize.toInt())
            compressedImage?.let {
                val imageMsg = handler.obtainMessage(2)
                imageMsg.obj = it
                imageMsg.sendToTarget()
            }
        }catch (ex : FileNotFoundException){
            Logger.error("post_image_create", "image preview decode %s exception : ", ex, imagePath)
        }catch (out : OutOfMemoryError) {
            Logger.error("post_image_create", "image preview decode %s exception : ", Exception(out), imagePath)
        }catch (nullEx : NullPointerException) {
            Logger.error("post_image_create", "image preview decode %s exception : ", nullEx, imagePath)
        }
    }

    class PreviewMessageHandler(postImagePreviewActivity: PostImagePreviewActivity) : MessageHandlerBase<PostImagePreviewActivity>(postImagePreviewActivity){
        /**
         * The type checks on msg.obj skip any message whose payload is not the expected drawable
         * or bitmap.
         */
        override fun dispatchMessage(msg: Message?) {
            getTarget()?.let {
                when(msg?.what){
                    1 -> {
                        if(msg.obj is GradientDrawable){
                            it.flContent.background = msg.obj as GradientDrawable
                        }
                    }
                    2 -> {
                        val bitmap = if(msg.obj is Bitmap){
                            msg.obj as Bitmap }else{ return }
                        // An exactly 9:16 bitmap narrower than the screen, or any bitmap taller
                        // than 9:16, is cropped to fill the view. Everything else is fitted whole.
                        // For example, on a 1080-wide screen 540x960 and 720x1600 are cropped,
                        // while 1080x1920 and 1080x1080 use FIT_CENTER.
                        if(bitmap.width/bitmap.height.toFloat() == 0.5625f &&
                                bitmap.width < ScreenUtils.getScreenWidth(it)){
                            it.ivImage.scaleType = ImageView.ScaleType.CENTER_CROP
                        }else if(bitmap.width/bitmap.height.toFloat() <  0.5625f){
                            it.ivImage.scaleType = ImageView.ScaleType.CENTER_CROP
                        }else{
                            it.ivImage.scaleType = ImageView.ScaleType.FIT_CENTER
                        }
                        it.ivImage.setImageBitmap(bitmap)
                    }
                }
            }
        }
    }
}
