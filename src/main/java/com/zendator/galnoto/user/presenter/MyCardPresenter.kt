package com.zendator.galnoto.user.presenter

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.os.Environment
import com.zendator.library.storage.file.FileUtils
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.user.model.MyCardModel
import com.zendator.galnoto.user.view.IMyCardView
import java.io.File

class MyCardPresenter(baseView: IBaseView, iView: IMyCardView) :
    BaseMvpPresenter<MyCardModel, IMyCardView>(baseView, iView, MyCardModel()) {
    /**
     * Never reset, even after a success, so the three retries are shared by every getQrCode call
     * on this presenter.
     */
    var failTime = 0

    fun getQrCode() {
        getModel().getQrCode(object : HttpListener<Bitmap>() {
            override fun requestSuccess(entity: Bitmap?) {
                entity?.let { getIView()?.onGetCode(it) }
            }

            override fun requestFailed(code: Int, msg: String) {
                failTime++
                if (failTime <= 3) {
                    // Retries at once, with no delay. After four failures in a row, the fourth
                    // shows a toast instead of retrying.
                    getQrCode()
                } else {
                    getBaseView()?.showToast(msg)
                }
            }

        })
    }

    /**
     * The timestamp keeps file names unique. The media scan makes the image visible to galleries.
     */
    fun saveCardImage(context: Context, card: Bitmap) {
        val paths = arrayOfNulls<String>(1)
        val fileName = "card" + System.currentTimeMillis() + ".jpg"
        try {
            FileUtils.saveBitmap(card, GalnoToApplication.getInstance().fileBrowser.getSaveImageFilePath() + fileName, 90)
            paths[0] = GalnoToApplication.getInstance().fileBrowser.getSaveImageFilePath() + fileName
            MediaScannerConnection.scanFile(context, paths, null, null)
            // The toast shows the path relative to external storage, e.g. "<root>/Pictures/x/"
            // becomes "Pictures/x/".
            val path = GalnoToApplication.getInstance().fileBrowser.getSaveImageFilePath().replace(
                Environment.getExternalStorageDirectory().absolutePath + File.separator,
                ""
            )
            getBaseView()?.showToast(context.getString(R.string.save_ok_tip, path))
        } catch (e: Exception) {
            e.printStackTrace()
            getBaseView()?.showToast(R.string.save_error_tip)
        }
    }
}
