/*
 * Adapts a list of UploadImageSizeBean entries to the same browser interface; each entry may hold
 * a remote fileUrl, a local file path, or neither. intoImageView prefers the local file, with the
 * same GIF check and aspect-ratio scaling as the file-based source, and falls back to loading the
 * URL through ImageEngine. download takes the opposite order: it fetches the URL and re-encodes it
 * as JPEG, and only then falls back to copying the local file. An entry with neither source gives
 * an empty view, or a null path with a toast.
 */
package com.zendator.galnoto.media.activity.browser

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import android.widget.Toast
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zendator.framework.image.loader.FileImageLoader
import com.zendator.framework.image.loader.ImageLoader
import com.zendator.library.image.loader.ImageEngine
import com.zendator.library.storage.file.FileUtils
import com.zendator.library.tools.BitmapMath
import com.zendator.library.views.photo.PhotoView
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.data.bean.base.UploadImageSizeBean
import java.io.File
import java.io.FileOutputStream

class ImageDataUpdate(private val imageUpload: List<UploadImageSizeBean>,private val onIntoImageDataListener: IImageData.OnIntoImageDataListener<String>): IImageData<String> {
    override fun setData(index: Int, t: String) {
    }

    private fun intoImageViewWithOrigin(mContext: Context, path:String, photoView: PhotoView, width:Int,height:Int){
        val fileImageLoader: FileImageLoader? = ImageLoader.fileCreate(path, mContext, photoView)
        fileImageLoader?.loadFile(width,height)
        photoView.scaleType = ImageView.ScaleType.FIT_CENTER
    }

    override fun download(context: Context, index: Int): String? {
        if(index < getCount()){
            // The URL is tried before the local file here. A URL whose bitmap comes back null
            // returns null without trying the local copy.
            if(!imageUpload[index].fileUrl.isNullOrEmpty()) {
                val bitmap: Bitmap? = ImageEngine.getBitmap(context,ImageLoader.generateUrl(imageUpload[index].fileUrl!!),null,null,null,null)
                if(bitmap != null){
                    // Remote images are always saved as .jpg, because the bitmap is re-encoded as
                    // JPEG at quality 100 whatever the source format was.
                    val savePath = String.format("%s%s.jpg",
                        GalnoToApplication.getInstance().fileBrowser.getSaveImageFilePath(),
                        System.currentTimeMillis().toString())
                    try {
                        val file = File(savePath)
                        // Missing parent directories are created before the stream opens, because
                        // FileOutputStream fails when the folder does not exist. Any exception
                        // while writing returns null.
                        if (file.parentFile != null && !file.parentFile.exists()) {
                            file.parentFile.mkdirs()
                        }
                        // use closes the stream even if compress or flush throws.
                        FileOutputStream(file).use { fos ->
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                            fos.flush()
                        }
                        return savePath
                    }catch (e:Exception){
                        return null
                    }
                }else{
                    return null
                }
            }else if(!imageUpload[index].uploadImageLocal?.localFile.isNullOrEmpty()){
                // A local file keeps its gif or jpg extension, using the same detection as the
                // file source, and is copied byte for byte rather than re-encoded.
                var fileType = "jpg"
                val type: String?=BitmapMath.getImageType(imageUpload[index].uploadImageLocal!!.localFile)
                if(type != null && type.lowercase().contains("gif")) fileType = "gif"
                val savePath = String.format("%s%s.$fileType",
                    GalnoToApplication.getInstance().fileBrowser.getSaveImageFilePath(),
                    System.currentTimeMillis().toString())
                val success = FileUtils.copyFile(File(imageUpload[index].uploadImageLocal!!.localFile), File(savePath))
                return if(success) savePath else null
            }else{
                // The toast is posted to the main looper so it can still show when download, which
                // is synchronous, is called from a worker thread.
                Handler(Looper.getMainLooper()).post {
                    Toast.makeText(context,"图片已经找不到了~",Toast.LENGTH_SHORT).show()
                }
                return null
            }
        }else{
            return null
        }
    }

    override fun getCount(): Int {
        return imageUpload.size
    }

    override fun intoImageView(context: Context, index: Int, imageView: PhotoView,width:Int,height:Int) {
        // An index past the end leaves the view unchanged.
        if(index >= getCount())return

        // A local path takes priority over fileUrl, so an image still on the device is shown from
        // disk even when it also has a remote URL.
        if(!imageUpload[index].uploadImageLocal?.localFile.isNullOrEmpty()){
            try {
                val type: String? = BitmapMath.getImageType(imageUpload[index].uploadImageLocal!!.localFile)
                if(type != null && type.lowercase().contains("gif")){
                    intoImageViewWithOrigin(context,imageUpload[index].uploadImageLocal!!.localFile,imageView,width,height)
                    return
                }
                val bitmap:Bitmap? = BitmapMath.decodeFile(imageUpload[index].uploadImageLocal!!.localFile,width,height)
                if(bitmap != null){
                    imageView.setImageBitmap(bitmap)
                    //计算是否要铺满宽度
                    if(bitmap.width.toFloat()/bitmap.height> width.toFloat()/height){
                        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                    }else if(bitmap.height.toFloat()/bitmap.width> height.toFloat()/width){
                        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                        // 长图：布局完成后重设显示矩阵的纵向偏移
                        imageView.post {
                            val display: Matrix = imageView.getImageMatrix()
                            val matrixValues = FloatArray(9)
                            display.getValues(matrixValues)
                            display.setTranslate(0f, -matrixValues[Matrix.MTRANS_Y])
                            imageView.setDisplayMatrix(display)
                        }
                    }else{
                        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                    }
                }
            }catch (e: Exception) {
                //如果出错，就交给图片加载器加载原图
                intoImageViewWithOrigin(context,imageUpload[index].uploadImageLocal!!.localFile,imageView,width,height)
            }
        }else if(!imageUpload[index].fileUrl.isNullOrEmpty()){
            // Both listener methods return false, so Glide still delivers the drawable or the
            // error to the view target as usual.
            ImageEngine.loadExample(context, ImageLoader.generateUrl(imageUpload[index].fileUrl!!),imageView,width,height,object :
                RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ):Boolean {
                    return false
                }

            })
        }else{
            // With neither a local path nor a URL, the view is cleared of whatever image it held
            // before.
            imageView.setImageBitmap(null)
        }
    }
}
