/*
 * Picks distinct random QR share icons and saves a QR bitmap as an image file in the app's save
 * folder. The object holds no mutable state. pickRandomIcons draws from one of two fixed drawable
 * arrays. saveAndShareQrCode renders the bitmap inside an inflated layout, writes the result
 * through FileUtils and asks the media scanner to index it. It then reports success or failure
 * with a toast on the given PlayerView.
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
import app.player.PlayerView
import java.io.File

object QrShareUtil {

    /**
     * Thirty drawable ids; ICON_IDS_ALTERNATE uses the same numbering, so the two arrays line up
     * position by position.
     */
    private val ICON_IDS_DEFAULT = intArrayOf(
        R.drawable.ic_share_qr_default_1, R.drawable.ic_share_qr_default_2, R.drawable.ic_share_qr_default_3,
        R.drawable.ic_share_qr_default_5, R.drawable.ic_share_qr_default_6, R.drawable.ic_share_qr_default_7,
        R.drawable.ic_share_qr_default_8, R.drawable.ic_share_qr_default_9, R.drawable.ic_share_qr_default_10,
        R.drawable.ic_share_qr_default_14, R.drawable.ic_share_qr_default_15, R.drawable.ic_share_qr_default_16,
        R.drawable.ic_share_qr_default_17, R.drawable.ic_share_qr_default_18, R.drawable.ic_share_qr_default_19,
        R.drawable.ic_share_qr_default_20, R.drawable.ic_share_qr_default_21, R.drawable.ic_share_qr_default_22,
        R.drawable.ic_share_qr_default_23, R.drawable.ic_share_qr_default_25, R.drawable.ic_share_qr_default_26,
        R.drawable.ic_share_qr_default_27, R.drawable.ic_share_qr_default_28, R.drawable.ic_share_qr_default_29,
        R.drawable.ic_share_qr_default_30, R.drawable.ic_share_qr_default_31, R.drawable.ic_share_qr_default_32,
        R.drawable.ic_share_qr_default_33, R.drawable.ic_share_qr_default_34, R.drawable.ic_share_qr_default_36
    )

    private val ICON_IDS_ALTERNATE = intArrayOf(
        R.drawable.ic_share_qr_alternate_1, R.drawable.ic_share_qr_alternate_2, R.drawable.ic_share_qr_alternate_3,
        R.drawable.ic_share_qr_alternate_5, R.drawable.ic_share_qr_alternate_6, R.drawable.ic_share_qr_alternate_7,
        R.drawable.ic_share_qr_alternate_8, R.drawable.ic_share_qr_alternate_9, R.drawable.ic_share_qr_alternate_10,
        R.drawable.ic_share_qr_alternate_14, R.drawable.ic_share_qr_alternate_15, R.drawable.ic_share_qr_alternate_16,
        R.drawable.ic_share_qr_alternate_17, R.drawable.ic_share_qr_alternate_18, R.drawable.ic_share_qr_alternate_19,
        R.drawable.ic_share_qr_alternate_20, R.drawable.ic_share_qr_alternate_21, R.drawable.ic_share_qr_alternate_22,
        R.drawable.ic_share_qr_alternate_23, R.drawable.ic_share_qr_alternate_25, R.drawable.ic_share_qr_alternate_26,
        R.drawable.ic_share_qr_alternate_27, R.drawable.ic_share_qr_alternate_28, R.drawable.ic_share_qr_alternate_29,
        R.drawable.ic_share_qr_alternate_30, R.drawable.ic_share_qr_alternate_31, R.drawable.ic_share_qr_alternate_32,
        R.drawable.ic_share_qr_alternate_33, R.drawable.ic_share_qr_alternate_34, R.drawable.ic_share_qr_alternate_36
    )

    // 随机选择 ICON 资源
    fun pickRandomIcons(alternate: Boolean, count: Int = 3): List<Int> {
        // count must not exceed 30, the array length, because the loop below only ends once that
        // many distinct ids have been collected.
        val icons = if (alternate) ICON_IDS_ALTERNATE else ICON_IDS_DEFAULT
        val list = ArrayList<Int>()
        while (list.size < count) {
            // A repeated draw is discarded and retried, so the result holds count different ids in
            // draw order; with the default of 3, drawing an id already taken just costs one more
            // pass.
            icons.random().let { id -> if (id !in list) list.add(id) }
        }
        return list
    }

    // 保存二维码图片并提示保存路径
    fun saveAndShareQrCode(bitmap: Bitmap?, activity: Activity, baseView: PlayerView) {
        // A null bitmap ends here with the failure toast, and nothing is written.
        if (bitmap == null) return baseView.showToast(R.string.qr_save_fail)
        // scanFile takes an array of paths, so the single path is kept in a one-slot array that is
        // filled inside the try.
        arrayOfNulls<String>(1).let { paths ->
            val fileName = "service_qr_${System.currentTimeMillis()}.jpg"
            try {
                // The directory string is joined to the name with no separator added; the
                // millisecond timestamp gives each save its own file name.
                val path = GalnoToApplication.getInstance().fileBrowser.getSaveImageFilePath() + fileName
                paths[0] = path
                // The layout is inflated without a parent, measured with UNSPECIFIED specs so it
                // takes its natural size, and laid out at the origin; it is then drawn into a
                // bitmap of exactly that size.
                val viewBitmap = LayoutInflater.from(activity).inflate(R.layout.item_gallery_writing, null).apply {
                    measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                    layout(0, 0, measuredWidth, measuredHeight)
                    findViewById<ImageView>(R.id.image_view_general).setImageBitmap(bitmap)
                }.let { Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_4444).also { bmp -> it.draw(Canvas(bmp)) } }

                FileUtils.saveBitmap(viewBitmap, path, 100)
                // Only the rendered copy is recycled once written; the caller's bitmap is left
                // alone.
                viewBitmap.recycle()
                // Scanning makes the new file visible to apps that read the media store.
                MediaScannerConnection.scanFile(activity, paths, null, null)
                // The toast shows the save folder relative to external storage, so
                // /storage/emulated/0/Pictures/x/ is shown as Pictures/x/.
                baseView.showToast(GalnoToApplication.getInstance().getString(R.string.qr_save_success, GalnoToApplication.getInstance().fileBrowser.getSaveImageFilePath().replace(Environment.getExternalStorageDirectory().absolutePath + File.separator, "")))
            } catch (e: Exception) { baseView.showToast(R.string.qr_save_fail) }
        }
    }
}
