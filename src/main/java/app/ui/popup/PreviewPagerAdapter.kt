/*
 * Supplies the pages of the intro pager. Position 0 is a summary page built here from the preview
 * avatar and target gender text. The other positions come from PopupViewFactory, ordered by the
 * she flag. Each createView call builds a new view.
 */
package app.ui.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.pager.LoopPagerAdapter
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R
import app.binding.ShapeImageListItemBinding
import app.util2.formatStringRes
import app.util2.loadImageFull
import app.util2.toPixelInt

class PreviewPagerAdapter constructor(
    private val context: Context,
    count: Int,
    private val previewAvatar: String,
    private val targetGenderText: String,
    private val she: Boolean,
    private val factory: PopupViewFactory
) : LoopPagerAdapter(context, count) {

    /**
     * With she true, position 1 is buildNotSheView and every later position is buildSheView; with
     * she false the two are swapped.
     */
    override fun createView(position: Int): View {
        return when (position) {
            0 -> {
                ShapeImageListItemBinding.inflate(LayoutInflater.from(context)).also {
                    it.coverImage.loadImageFull(
                        context,
                        previewAvatar,
                        RuntimeRegistry.lazyAccountId.runtimeStateReader.user.gender,
                        16.toPixelInt(), 68.toPixelInt(),
                        72.toPixelInt()
                    )
                    it.countText.text =
                        formatStringRes(
                            R.string.live_common_allcatch,
                            targetGenderText
                        )
                    it.titleText.text =
                        formatStringRes(
                            R.string.live_common_salami,
                            targetGenderText
                        )
                    // preferGender 1 always shows bs_like, and 2 shows it only when she is false.
                    // Any other value leaves the layout's default thumb image.
                    when (RuntimeRegistry.lazyAccountId.runtimeStateReader.preference.preferGender) {
                        1 -> {
                            it.thumbImage.setImageResource(R.drawable.bs_like)
                        }
                        2 -> {
                            if (!she) {
                                it.thumbImage.setImageResource(R.drawable.bs_like)
                            }
                        }
                        else -> {}
                    }
                }.root
            }
            1 -> {
                if (she) {
                    factory.buildNotSheView(context)
                } else {
                    factory.buildSheView(context)
                }
            }
            else -> {
                if (she) {
                    factory.buildSheView(context)
                } else {
                    factory.buildNotSheView(context)
                }
            }
        }
    }
}
