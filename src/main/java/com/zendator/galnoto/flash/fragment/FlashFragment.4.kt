package com.zendator.galnoto.flash.fragment

import android.view.View
import androidx.core.content.ContextCompat
import com.zendator.framework.utils.StringUtils
import com.zendator.library.tools.UiUtils
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.visibleViews
import com.zendator.galnoto.R
import com.zendator.galnoto.flash.listener.IFlashProvider
import com.zendator.galnoto.flash.presenter.FlashPresenter
import com.zendator.galnoto.flash.presenter.FlashStatusController
import com.zendator.galnoto.flash.view.IFlashView
import com.zendator.galnoto.main.fragment.BaseMainFragment
import com.zendator.galnoto.main.listener.IFragmentVisible
import com.zendator.galnoto.tools.ext.getPixelSize
import com.zendator.galnoto.tools.ext.loadCircleAvatar
import databinding.FlashFragmentBinding
import databinding.FlashLayoutMatchBinding

class FlashFragment : BaseMainFragment<FlashPresenter, FlashFragmentBinding>(), IFlashView,
    FlashStatusController.OnFlashStatusListener, IFlashProvider,IFragmentVisible{
    private var flashLayoutMatchBinding: FlashLayoutMatchBinding? = null

    private fun matchOffline() {
        // With no match info nothing here runs and the views keep their state. The presenter must
        // be non-null, or this throws.
        val result = presenter!!.flashMatchUserInfo
        if (result != null) {
            initMatchView()

            visibleViews(
                flashLayoutMatchBinding?.headerView,
                flashLayoutMatchBinding?.emojiStatusText,
                flashLayoutMatchBinding?.profileCard,
                flashLayoutMatchBinding?.profileCardBackground,
                flashLayoutMatchBinding?.statusText,
                flashLayoutMatchBinding?.actionView,
                flashLayoutMatchBinding?.decorImage
            )

            flashLayoutMatchBinding?.onlineGroup?.gone()
            flashLayoutMatchBinding?.emojiStatusText?.gone()
            // 逃跑时，隐藏标题栏
            if (isResumed) {
                updateTabTitleHideState(true)
            }

            flashLayoutMatchBinding?.hintText?.gone()
            flashLayoutMatchBinding?.statusText?.setText(R.string.flash_has_gone)
            // The action view was made visible above, so it ends up hidden in this state.
            flashLayoutMatchBinding?.actionView?.visibility = View.GONE
            if (result.weather.isNullOrEmpty()) {
                flashLayoutMatchBinding?.weatherIcon?.visibility = View.GONE
            } else {
                // The weather value picks a drawable by name, "weather_" plus the value.
                // getIdentifier returns 0 when no such drawable exists, and the icon is then
                // hidden.
                val drawableId = requireActivity().resources.getIdentifier(
                    "weather_" + result.weather,
                    "drawable",
                    requireActivity().packageName
                )
                if (drawableId != 0) {
                    val drawable = ContextCompat.getDrawable(requireActivity(), drawableId)
                    if (drawable != null) {
                        flashLayoutMatchBinding?.weatherIcon?.visibility = View.VISIBLE
                        flashLayoutMatchBinding?.weatherIcon?.setImageDrawable(drawable)
                    } else {
                        flashLayoutMatchBinding?.weatherIcon?.visibility = View.GONE
                    }
                } else {
                    flashLayoutMatchBinding?.weatherIcon?.visibility = View.GONE
                }
            }

            // Only a temperature of exactly -1000 hides the text. Any other value, including 0 or
            // negatives, is formatted and shown.
            if (result.temperature == -1000) {
                flashLayoutMatchBinding?.temperatureText?.visibility = View.GONE
            } else {
                flashLayoutMatchBinding?.temperatureText?.visibility = View.VISIBLE
                flashLayoutMatchBinding?.temperatureText?.text =
                    String.format(
                        requireActivity().getString(R.string.user_temperature),
                        result.temperature
                    )
            }

            // This must stay after the weather and temperature steps, because it reads the
            // visibility those steps just set. The profile line shows whenever either of them is
            // visible.
            if (flashLayoutMatchBinding?.temperatureText?.visibility == View.GONE && flashLayoutMatchBinding?.weatherIcon?.visibility == View.GONE) {
                flashLayoutMatchBinding?.profileInfoText?.visibility = View.GONE
            } else {
                flashLayoutMatchBinding?.profileInfoText?.visibility = View.VISIBLE
                flashLayoutMatchBinding?.profileInfoText?.text = String.format(
                    requireActivity().getString(R.string.user_profile_info),
                    StringUtils.getGenderText(result.gender)
                )
            }

            // The avatar is loaded at dp_75 converted to pixels.
            flashLayoutMatchBinding?.avatarImage.loadCircleAvatar(
                context,
                url = result.avatar,
                gender = result.gender,
                size = getPixelSize(R.dimen.dp_75).toInt()
            )

            flashLayoutMatchBinding?.nameText?.text = result.name
            if (!result.position.isNullOrEmpty()) {
                // Spaces become middle dots, so "A B C" shows as "A·B·C". A null or empty position
                // falls back to the fixed text below.
                flashLayoutMatchBinding?.positionText?.text = result.position!!.replace(" ", "·")
            } else {
                flashLayoutMatchBinding?.positionText?.text = "未知地区"
            }
            flashLayoutMatchBinding?.lastUpdateText?.text =
                result.lastUpdateStr

            // The start offset is the dp_37 dimension plus half of dp_15. All three animations
            // fade from 0 to 1 and slide back to zero offset over 500 ms.
            val startTrans0Y =
                getAppDimen(R.dimen.dp_37) + getAppDimen(R.dimen.dp_15) / 2
            val startTransX =
                UiUtils.dp2pxFloat(activity, 100f)

            fadingTransY(
                0f,
                1F,
                startTrans0Y,
                0F,
                500,
                flashLayoutMatchBinding?.headerView,
                flashLayoutMatchBinding?.statusText,
                flashLayoutMatchBinding?.nameText,
                flashLayoutMatchBinding?.positionText,
                flashLayoutMatchBinding?.avatarImage,
                flashLayoutMatchBinding?.lastUpdateText,
                flashLayoutMatchBinding?.profileCard,
                flashLayoutMatchBinding?.profileCardBackground
            )

            fadingTransX(
                0f,
                1F,
                startTransX,
                0F,
                500,
                flashLayoutMatchBinding?.temperatureText,
                flashLayoutMatchBinding?.profileInfoText,
                flashLayoutMatchBinding?.weatherIcon
            )

            // Only when this 500 ms fade of the decor image ends do the root and offline group
            // become visible. The image moves vertically by the negative of the horizontal offset.
            fadingTransY(
                0f,
                1F,
                -startTransX,
                0F,
                500,
                flashLayoutMatchBinding?.decorImage,
                doEnd = {
                    flashLayoutMatchBinding?.root?.visibility = View.VISIBLE
                    flashLayoutMatchBinding?.offlineGroup?.visibility = View.VISIBLE
                }
            )
        }
    }

}
