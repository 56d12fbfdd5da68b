/*
 * Builds one received-greeting card from a RegardReceivedBean, choosing names, message text, date
 * and a status area from bean.reply, and wires three click areas to the caller's callbacks.
 */
package app.regard.view

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.binding.GuidelineGroupBinding
import app.gesture.fling.DebouncedClickListener
import app.util2.ResourceUtils
import app.view3.gone
import app.view3.visible
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R
import com.zendator.galnoto.regard.bean.RegardReceivedBean
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

object RegardReceivedViewBuilder {

    fun createView(
        context: Context,
        parent: ViewGroup,
        bean: RegardReceivedBean,
        onClick: (Boolean) -> Unit,
        onDismiss: () -> Unit
    ): View {
        val inflater = GuidelineGroupBinding.inflate(LayoutInflater.from(context), parent, false)
        val appState = RuntimeRegistry.get().runtimeStateReader.user
        val name = appState.name
        // When reply is 0, the greeting names bean.name and the signature below uses the current
        // user's name; any other reply swaps the two.
        inflater.label4.text =
            (if (bean.reply == 0) bean.name else name) + "，" + " 你好！\n\n" + bean.msg
        // Lets a long message scroll inside the label instead of being cut off.
        inflater.label4.movementMethod = ScrollingMovementMethod.getInstance()
        inflater.label5.text = if (bean.reply != 0) bean.name else name
        // sendAt is treated as epoch milliseconds and formatted with the device's default locale
        // and time zone.
        val dateFormat: DateFormat = SimpleDateFormat("yyyy / MM / dd")
        val date = Date(bean.sendAt)
        inflater.label3.text = dateFormat.format(date)
        // Status order: reply 0 hides label6. Otherwise userCancelled wins, then reply 1 or 2
        // shows group1, where the cancelled flag picks label2's text. Reply 3 shows the recall
        // string, and any other reply shows a fixed message.
        if (bean.reply == 0) {
            inflater.label6.gone()
        } else {
            if (bean.userCancelled == true) {
                inflater.group2.visible()
                inflater.label6.text = "很抱歉，对方已注销账号，无法进行匹配"
            } else {
                if (bean.reply == 1 || bean.reply == 2) {
                    inflater.group1.visible()
                    inflater.label2.text = if (bean.cancelled == true) {
                        "愿意沟通"
                    } else {
                        "愿意认识"
                    }
                } else {
                    inflater.group2.visible()
                    if (bean.reply == 3) {
                        inflater.label6.text = ResourceUtils.getStringRes(R.string.status_recall_success)
                    } else {
                        inflater.label6.text = "你委婉拒绝了交友请求"
                    }
                }
            }
        }
        // All three handlers are attached whichever group is visible: label2 passes true, label1
        // passes false, and the image dismisses.
        inflater.label2.setOnClickListener(DebouncedClickListener {
            onClick(true)
        })
        inflater.label1.setOnClickListener(
            DebouncedClickListener {
                onClick(false)
            }
        )
        inflater.image.setOnClickListener(
            DebouncedClickListener {
                onDismiss()
            }
        )
        // Stores the resolved white_two color value as a tag on the root view.
        inflater.root.setTag(R.id.listview_item_background_color_id, ContextCompat.getColor(inflater.root.context, R.color.white_two))
        return inflater.root
    }
}
