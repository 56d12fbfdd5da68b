package dialogs

import android.app.Dialog
import android.content.Context
import com.zendator.galnoto.views.ConfirmDialog2

/** Dialogs that several screens show in the same form. */
object DialogFactory {

    val instance: DialogFactory = this

    /** Told when no face was found on the photo just taken; either button runs onClose. */
    fun takeFaceFailDialog(context: Context, onClose: () -> Unit): Dialog = ConfirmDialog2(context)
        .setTitleText("未检测到人脸")
        .setMessage("请正对镜头，在光线充足的地方重新拍摄")
        .setConfirmText("重新拍摄")
        .setButtonListener(object : ConfirmDialog2.ButtonClickListener {
            override fun onConfirm() = onClose()

            override fun onCancel() = onClose()
        })
}
