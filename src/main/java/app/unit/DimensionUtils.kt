package app.unit

import android.content.res.Resources
import androidx.compose.ui.unit.Dp

/** Sizes in dp: as Compose Dp values, or as pixels of the device's density. */
object DimensionUtils {
    @JvmStatic
    fun dp(value: Float): Dp = Dp(value)

    @JvmStatic
    fun dpToPx(value: Int): Int = (value * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
