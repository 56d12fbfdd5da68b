/*
 * Stores the file picked at index 0 as the bean's local file and adds it to
 * CompletePhotoFaceDetector; picks at any other index and index changes do nothing.
 */
package user.edit

import app.callback3.Callback2
import com.zendator.galnoto.tools.CompletePhotoFaceDetector
import com.zendator.galnoto.user.beans.UploadPromptFileBean

class PhotoUploadCallback(private val bean: UploadPromptFileBean) : Callback2 {
    override fun onIndexChanged(index: Int) {}
    override fun onItemSelected(index: Int, fileName: String) {
        if (index == 0) {
            bean.localFile = fileName
            CompletePhotoFaceDetector.addImage(fileName)
        }
    }
}
