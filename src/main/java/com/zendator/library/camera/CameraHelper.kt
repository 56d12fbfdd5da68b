package com.zendator.library.camera

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import androidx.core.content.FileProvider
import java.io.File

/**
 * Opens the system camera, which writes the picture to the given file; the answer comes back to
 * the activity under requestCode.
 */
object CameraHelper {
    fun takePhoto(activity: Activity, path: String, requestCode: Int) {
        val uri = FileProvider.getUriForFile(activity, "com.zendator.galnoto.fileprovider", File(path))
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        activity.startActivityForResult(intent, requestCode)
    }
}
