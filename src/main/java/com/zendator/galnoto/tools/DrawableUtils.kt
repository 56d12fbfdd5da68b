/*
 * Picks random avatar values from two fixed pools, one per gender, and renders a QR bitmap into an
 * inflated layout that is saved to the gallery. Saving inflates the layout off-screen, lays it out
 * at its natural size, draws it to a bitmap and writes that bitmap to a timestamped JPEG file. The
 * media scanner is then told about the file. The result is reported through IBaseView toasts.
 */
package com.zendator.galnoto.tools

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.MediaScannerConnection
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.zendator.library.storage.file.FileUtils
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.IBaseView
import java.io.File

object DrawableUtils {
    /**
     * Fixed pool read by randomAvatarDrawables when female is false. The female pool below serves
     * the other case.
     */
    val MALE_AVATAR_DRAWABLES = intArrayOf(
            2131231886,
            2131231897,
            2131231908,
            2131231910,
            2131231911,
            2131231912,
            2131231913,
            2131231914,
            2131231915,
            2131231887,
            2131231888,
            2131231889,
            2131231890,
            2131231891,
            2131231892,
            2131231893,
            2131231894,
            2131231895,
            2131231896,
            2131231898,
            2131231899,
            2131231900,
            2131231901,
            2131231902,
            2131231903,
            2131231904,
            2131231905,
            2131231906,
            2131231907,
            2131231909)
    val FEMALE_AVATAR_DRAWABLES = intArrayOf(
            2131231856,
            2131231867,
            2131231878,
            2131231880,
            2131231881,
            2131231882,
            2131231883,
            2131231884,
            2131231885,
            2131231857,
            2131231858,
            2131231859,
            2131231860,
            2131231861,
            2131231862,
            2131231863,
            2131231864,
            2131231865,
            2131231866,
            2131231868,
            2131231869,
            2131231870,
            2131231871,
            2131231872,
            2131231873,
            2131231874,
            2131231875,
            2131231876,
            2131231877,
            2131231879)

    /**
     * Draws random values from the chosen pool and skips any value already picked, so the result
     * holds targetSize distinct entries.
     */
    fun randomAvatarDrawables(female: Boolean, targetSize: Int = 3): List<Int> {
        val drawables = if (female) FEMALE_AVATAR_DRAWABLES else MALE_AVATAR_DRAWABLES
        val results = mutableListOf<Int>()
        while (results.size < targetSize) {
            drawables.random().let {
                if (!results.contains(it)) {
                    results.add(it)
                }
            }
        }
        return results
    }

    fun saveXiaotaQr(qrBitmap: Bitmap?, activity: Activity, baseView: IBaseView){
        if (qrBitmap == null) {
            baseView.showToast(R.string.failed_to_save_2_gallery)
            return
        }
        val fileNameImage = "service_qr_${System.currentTimeMillis()}.jpg"
        try {
            val path = GalnoToApplication.getInstance().fileBrowser.getSaveImageFilePath()
            // One-element array because MediaScannerConnection.scanFile takes an array of paths.
            val imgFilePath = Array<String>(1) {
                path + fileNameImage
            }
            val layout = LayoutInflater.from(activity).inflate(R.layout.view_xt_service, null)
            // UNSPECIFIED lets the layout size itself to its content. The layout call that follows
            // is needed because width and height stay 0 until then, and createBitmap would throw
            // on that size.
            layout.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            layout.layout(0, 0, layout.measuredWidth, layout.measuredHeight)
            val ivQr = layout.findViewById<ImageView>(R.id.iv_xt_qr)
            ivQr.setImageBitmap(qrBitmap)
            // Any failure from here to the scan, including the save, falls into the catch and
            // shows the failure toast instead.
            val bitmap = Bitmap.createBitmap(layout.width, layout.height, Bitmap.Config.ARGB_4444)
            val canvas = Canvas(bitmap)
            layout.draw(canvas)
            FileUtils.saveBitmap(bitmap, imgFilePath[0], 100)
            bitmap.recycle()
            // Makes the new file visible to gallery apps without waiting for a full media scan.
            MediaScannerConnection.scanFile(activity,
                    imgFilePath,
                    null,
                    null)
            // Shows the save folder with the external storage root prefix removed, so the toast
            // displays a path relative to storage.
            baseView.showToast(GalnoToApplication.getInstance().getString(R.string.public_save_2_gallery,
                    GalnoToApplication.getInstance().fileBrowser.getSaveImageFilePath().replace(Environment.getExternalStorageDirectory().absolutePath + File.separator, "")))
        } catch (ignore: Exception) {
            baseView.showToast(R.string.failed_to_save_2_gallery)
        }
    }
}
