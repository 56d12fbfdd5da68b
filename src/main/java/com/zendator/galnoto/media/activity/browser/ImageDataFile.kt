/*
 * Serves a mutable list of local image files to an image browser. intoImageView decodes the file
 * at an index to fit the given width and height, and download copies that file into the
 * application's image save directory. GIFs, and any exception during decoding, go through the
 * framework file loader instead of a decoded bitmap.
 */
package com.zendator.galnoto.media.activity.browser

import android.content.Context
import android.graphics.Matrix
import android.graphics.Bitmap
import android.widget.ImageView
import com.zendator.framework.image.loader.FileImageLoader
import com.zendator.framework.image.loader.ImageLoader
import com.zendator.library.storage.file.FileUtils
import com.zendator.library.tools.BitmapMath
import com.zendator.library.views.photo.PhotoView
import com.zendator.galnoto.GalnoToApplication
import java.io.File

class ImageDataFile(private val imageFiles: MutableList<File>,private val onIntoImageDataListener: IImageData.OnIntoImageDataListener<File>): IImageData<File> {
    override fun setData(index: Int, t: File) {
        // Only an existing slot is replaced. An index at or past the end is ignored, so the list
        // never grows here.
        if(index < getCount()) imageFiles[index] = t
    }

    /**
     * Hands the file to the framework loader, which does its own sizing, and shows it with
     * FIT_CENTER. This path is used for GIFs and as the fallback after an exception.
     */
    private fun intoImageViewWithOrigin(mContext: Context, imageFile:File, photoView: PhotoView, width:Int,height:Int){
        val fileImageLoader: FileImageLoader? = ImageLoader.fileCreate(imageFile, mContext, photoView)
        fileImageLoader?.loadFile(width,height)
        photoView.scaleType = ImageView.ScaleType.FIT_CENTER
    }

    override fun download(context: Context, index: Int): String? {
        if(index < getCount()){
            val imageFile: File = imageFiles[index]
            val type: String? =
                BitmapMath.getImageType(imageFile.path)
            // The extension is gif only when the detected type contains "gif" in any letter case.
            // Otherwise it is jpg, including when detection returns null.
            var fileType = "jpg"
            if(type != null && type.lowercase().contains("gif")) fileType = "gif"
            // The name is the current time in milliseconds, appended directly to the save
            // directory string, so that string needs its own trailing separator.
            val savePath = String.format(
                "%s%s.$fileType",
                GalnoToApplication.getInstance().fileBrowser.getSaveImageFilePath(),
                System.currentTimeMillis().toString()
            )
            val success = FileUtils.copyFile(imageFile, File(savePath))
            return if(success) savePath else null
        }else{
            return null
        }
    }

    override fun getCount(): Int {
        return imageFiles.size
    }

    override fun intoImageView(context: Context, index: Int, imageView: PhotoView,width:Int,height:Int) {
        // An index past the end, or a path that is missing or not a regular file, returns without
        // touching the view, so any earlier image stays.
        if(index>=getCount() || !imageFiles[index].exists() || !imageFiles[index].isFile)return
        try {
            val type: String? = BitmapMath.getImageType(imageFiles[index].path)
            if(type != null && type.lowercase().contains("gif")){
                intoImageViewWithOrigin(context,imageFiles[index],imageView,width,height)
                return
            }
            val bitmap:Bitmap? = BitmapMath.decodeFile(imageFiles[index].path,width,height)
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
            intoImageViewWithOrigin(context,imageFiles[index],imageView,width,height)
        }
    }
}
