package guide

import com.zendator.galnoto.GalnoToData

/**
 * The text of the tutorial's submit buttons. It names the step that a tap opens when the app data
 * can tell it, in the order that TutorialActivity checks them; otherwise the tap goes on.
 */
object TutorialTextFormatter {
    fun getSubmitText(data: GalnoToData): String {
        return when {
            !data.hasBasicInformation() -> "完善资料"
            data.needFillInfo() -> "补充资料"
            else -> "继续"
        }
    }
}
