/*
 * Loads the user's QR code into an AvatarView and saves a card bitmap to the gallery. If loading
 * fails, it retries on its own up to a limit kept in retryCount. When it saves, it writes a JPEG,
 * asks the media scanner to index the file, and shows a toast with the path relative to external
 * storage.
 */
package app.home.presenter

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.os.Environment
import app.player.PlayerView
import com.zendator.library.storage.file.FileUtils
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.user.model.MyCardModel
import purchase.AvatarView
import java.io.File

class MyCardPresenter(
    baseView: PlayerView,
    iView: AvatarView
) : BaseMvpPresenter<MyCardModel?, AvatarView>(
    baseView, iView, MyCardModel()
) {
    /**
     * Counts failed QR loads; the increment in onError decides whether another attempt is made.
     */
    private var retryCount = 0

    fun getRetryCount(): Int {
        return retryCount
    }

    fun loadQrCode() {
        (model as MyCardModel).getQrCode(object : HttpCallback<Bitmap?> {
            override fun onSuccess(reponseData: Bitmap?) {
                (mvpView as AvatarView?)?.setAvatar(reponseData)
            }

            override fun onError(errorCode: Int, msg: String) {
                setRetryCount(getRetryCount() + 1)
                // 失败后自动重试
                if (getRetryCount() <= 3) {
                    loadQrCode()
                } else {
                    baseView?.showToast(msg)
                }
            }
        })
    }

    fun saveCardToGallery(context: Context, card: Bitmap) {
        // scanFile takes an array, so the single entry is filled with the saved path after the
        // write succeeds.
        val paths = arrayOf("")
        // The millisecond timestamp gives each save its own file name.
        val name = "card" + System.currentTimeMillis() + ".jpg"
        try {
            FileUtils.instance.saveBitmap(
                card,
                GalnoToApplication.getInstance().fileBrowser.getSaveImageFilePath() + name,
                90
            )
            paths[0] = GalnoToApplication.getInstance().fileBrowser.getSaveImageFilePath() + name
            // Scanning lets gallery apps see the new file without waiting for a full media rescan.
            MediaScannerConnection.scanFile(context, paths, null, null)
            // Removing the external storage root and separator leaves a shorter relative path for
            // the toast.
            val showPath: String =
                GalnoToApplication.getInstance().fileBrowser.getSaveImageFilePath().replace(
                    Environment.getExternalStorageDirectory().getAbsolutePath() +
                            File.separator, ""
                )
            baseView?.showToast(context.getString(2131822937, showPath))
        } catch (e: Exception) {
            e.printStackTrace()
            baseView?.showToastRes(2131822936)
        }
    }

    fun setRetryCount(retryCount: Int) {
        this.retryCount = retryCount
    }
}
