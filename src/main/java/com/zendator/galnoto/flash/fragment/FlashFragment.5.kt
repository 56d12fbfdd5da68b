package com.zendator.galnoto.flash.fragment

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import com.zendator.framework.image.loader.ImageLoader
import com.zendator.framework.utils.StringUtils
import com.zendator.library.image.loader.ImageEngine
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.invisible
import com.zendator.library.tools.extension.invisibleViews
import com.zendator.library.tools.extension.visible
import com.zendator.library.tools.extension.visibleViews
import com.zendator.shared.data.message.SessionUserBean
import com.zendator.galnoto.R
import com.zendator.galnoto.flash.FlashGate
import com.zendator.galnoto.flash.listener.IFlashProvider
import com.zendator.galnoto.flash.presenter.FlashPresenter
import com.zendator.galnoto.flash.presenter.FlashStatusController
import com.zendator.galnoto.flash.view.IFlashView
import com.zendator.galnoto.main.fragment.BaseMainFragment
import com.zendator.galnoto.main.listener.IFragmentVisible
import com.zendator.galnoto.tools.ext.getPixelSize
import com.zendator.galnoto.tools.ext.dpf
import databinding.FlashFragmentBinding
import databinding.FlashLayoutMatchBinding

/**
 * 闪聊页面
 */
@StabilityInferred(parameters = 0)
class FlashFragment : BaseMainFragment<FlashPresenter, FlashFragmentBinding>(),IFlashView, FlashStatusController.OnFlashStatusListener, IFlashProvider ,IFragmentVisible{

    private var flashLayoutMatchBinding: FlashLayoutMatchBinding? = null

    /**
     * 开始开启闪聊，展示匹配动画
     */
    private fun matchOnline(){
        // Later steps call requireActivity() and dereference the presenter with !!, so both must
        // be present before any view work starts.
        if(presenter == null || activity == null){
            return
        }
        // Every binding call below is null-safe, so if flashLayoutMatchBinding is still null they
        // all do nothing instead of throwing.
        initMatchView()
        flashLayoutMatchBinding?.groupBeforeMatch?.gone()
        if(isResumed) {
            updateTabTitleHideState(true)
        }
        // Shared slide offset. The weather row moves in from 120dp to the right (X from +space to
        // 0). The profile block drops in from 120dp above (Y from -space to 0).
        val space = dpf(120f)
        var weatherResourceName : String? = null
        // flashMatchUserInfo must be non-null from here on, or the !! throws.
        if (presenter!!.flashMatchUserInfo!!.weather.isNullOrEmpty()) {
            flashLayoutMatchBinding?.ivWeather?.gone()
        } else {
            weatherResourceName = "weather_" + presenter!!.flashMatchUserInfo!!.weather
            val resId = requireActivity().resources.getIdentifier(
                weatherResourceName, "drawable",
                requireActivity().packageName
            )
            // getIdentifier returns 0 when no drawable has that name. For example, weather "rain"
            // looks up "weather_rain", and an unknown value hides the icon.
            if (resId != 0) {
                val drawable = ContextCompat.getDrawable(requireActivity(), resId)
                if(drawable != null){
                    flashLayoutMatchBinding?.ivWeather?.visible()
                    flashLayoutMatchBinding?.ivWeather?.setImageDrawable(drawable)
                }else{
                    flashLayoutMatchBinding?.ivWeather?.gone()
                }
            } else {
                flashLayoutMatchBinding?.ivWeather?.gone()
            }
        }

        // -1000 means the temperature is unknown
        if (presenter!!.flashMatchUserInfo!!.temperature == -1000) {
            flashLayoutMatchBinding?.tvTemperature?.gone()
        } else {
            flashLayoutMatchBinding?.tvTemperature?.visible()
            flashLayoutMatchBinding?.tvTemperature?.text =
                String.format(requireActivity().getString(R.string.flash_temperature), presenter!!.flashMatchUserInfo!!.temperature)
        }

        // This must run after the weather and temperature blocks, because it reads the visibility
        // they set. The gender label is hidden only when both of them are gone.
        if (flashLayoutMatchBinding?.tvTemperature?.visibility == View.GONE && flashLayoutMatchBinding?.ivWeather?.visibility == View.GONE) {
            flashLayoutMatchBinding?.tvGender?.gone()
        } else {
            flashLayoutMatchBinding?.tvGender?.visible()
            flashLayoutMatchBinding?.tvGender?.text =
                String.format(requireActivity().getString(R.string.flash_gender_text), StringUtils.getGenderText(presenter!!.flashMatchUserInfo!!.gender))
        }

        fadingTransX(
            fromAlpha = 0f,
            toAlpha = 1f,
            from = space,
            to = 0f,
            duration = 500,
            views = arrayOf(flashLayoutMatchBinding?.tvTemperature, flashLayoutMatchBinding?.tvGender, flashLayoutMatchBinding?.ivWeather)
        )
        if(presenter!!.flashMatchUserInfo?.avatar.isNullOrEmpty()){
            ImageEngine.loadCirclePortraitWithEmpty(context,
                flashLayoutMatchBinding?.ivAvatar, presenter!!.flashMatchUserInfo!!.gender == 1,
                    R.drawable.ic_username_man,
                R.drawable.ic_username_woman,getPixelSize(R.dimen.dp_52).toInt(),0)
        }else{
            ImageLoader.urlCreate(presenter?.flashMatchUserInfo?.avatar,context,flashLayoutMatchBinding?.ivAvatar)?.loadCircleBlurPortrait(false,getPixelSize(R.dimen.dp_52).toInt(),R.drawable.ic_default_portrait)
        }
        flashLayoutMatchBinding?.tvName?.text = presenter!!.flashMatchUserInfo!!.name
        val flashMatchUserInfo = presenter!!.flashMatchUserInfo!!
        if (flashMatchUserInfo.position.isNullOrEmpty()) {
            // Placeholder text for an empty position; it reads "unknown region".
            flashLayoutMatchBinding?.tvPosition?.text = "未知地区"
        } else {
            // Spaces become middle dots, so "Province City" shows as "Province·City".
            flashLayoutMatchBinding?.tvPosition?.text =
                presenter!!.flashMatchUserInfo!!.position!!.replace(" ", "·")
        }
        fadingTransY(
            fromAlpha = 0f,
            toAlpha = 1f,
            from = -space,
            to = 0f,
            duration = 500,
            views = arrayOf(flashLayoutMatchBinding?.tvName, flashLayoutMatchBinding?.tvPosition, flashLayoutMatchBinding?.ivAvatar, flashLayoutMatchBinding?.ivProfileTag),
            onStart = {
                if (presenter?.flashMatchUserInfo?.hasLike == true) {
                    // The divider is shown only when hasLike is true.
                    flashLayoutMatchBinding?.topicDivider?.visible()
                } else {
                    flashLayoutMatchBinding?.topicDivider?.gone()
                }
            }, onEnd = {
                if(presenter?.flashMatchUserInfo?.hasLike == true) {
                    // When hasLike is true the tag is made invisible rather than gone, so it keeps
                    // its layout space.
                    flashLayoutMatchBinding?.ivProfileTag?.invisible()
                }else{
                    val tempNames = arrayListOf<String>()
                    if (!presenter?.flashMatchUserInfo?.education.isNullOrEmpty()) {
                        // Education gets the suffix "人" appended before it is added.
                        tempNames.add(presenter?.flashMatchUserInfo?.education+"人")
                    }

                    if (!presenter?.flashMatchUserInfo?.occupation.isNullOrEmpty()) {
                        tempNames.add(presenter?.flashMatchUserInfo?.occupation!!)
                    }

                    if (!presenter?.flashMatchUserInfo?.employer.isNullOrEmpty()) {
                        tempNames.add(presenter?.flashMatchUserInfo?.employer!!)
                    }
                    // The tag is shown only if at least one of education, occupation or employer
                    // is non-empty.
                    if(tempNames.isNullOrEmpty()){
                        flashLayoutMatchBinding?.ivProfileTag?.gone()
                    }else{
                        flashLayoutMatchBinding?.ivProfileTag?.visible()
                    }
                }
            })

        // An empty sid means there is no session yet, so the waiting topic is shown. Otherwise the
        // screen moves to the message transition.
        if(presenter?.flashStatusController?.flashStateInfo?.session?.sid.isNullOrEmpty()){
            visibleViews(flashLayoutMatchBinding?.topicTitle,flashLayoutMatchBinding?.tvTopic,
                flashLayoutMatchBinding?.topicItemFirst,flashLayoutMatchBinding?.topicItemSecond,flashLayoutMatchBinding?.tvMatchStatus,
                flashLayoutMatchBinding?.topicDivider, flashLayoutMatchBinding?.ivProfileTag)
            flashLayoutMatchBinding?.tvMatchHint?.gone()
            flashLayoutMatchBinding?.tvTopic?.text = presenter!!.flashMatchTopic
            flashLayoutMatchBinding?.tvMatchStatus?.setText(R.string.flash_wait_pair)
            // The divider is hidden again right after visibleViews made it visible, so on this
            // path only the animation callbacks can show it.
            flashLayoutMatchBinding?.topicDivider?.gone()
            val appDimen = getAppDimen(R.dimen.dp_100)
            fadingTransY(
                fromAlpha = 0f,
                toAlpha = 1f,
                from = appDimen,
                to = 0f,
                duration = 500,
                views = arrayOf(flashLayoutMatchBinding?.topicTitle,flashLayoutMatchBinding?.tvMatchStatus, flashLayoutMatchBinding?.topicItemFirst,flashLayoutMatchBinding?.topicItemSecond,flashLayoutMatchBinding?.tvTopic, flashLayoutMatchBinding?.topicDivider))

        }else{
            // Invisible rather than gone, so the layout does not shift while the next screen
            // opens.
            invisibleViews(flashLayoutMatchBinding?.topicTitle,flashLayoutMatchBinding?.tvTopic,
                flashLayoutMatchBinding?.topicItemFirst,flashLayoutMatchBinding?.topicItemSecond,flashLayoutMatchBinding?.tvMatchStatus,
                flashLayoutMatchBinding?.topicDivider, flashLayoutMatchBinding?.ivProfileTag)

            // The match user's fields are copied so the message screen receives them as a
            // SessionUserBean.
            val sessionUser = SessionUserBean()
            sessionUser.avatar = presenter!!.flashMatchUserInfo!!.avatar
            sessionUser.name = presenter!!.flashMatchUserInfo!!.name
            sessionUser.gender = presenter!!.flashMatchUserInfo!!.gender
            sessionUser.uid = presenter!!.flashMatchUserInfo!!.uid
            sessionUser.education = presenter!!.flashMatchUserInfo!!.education
            sessionUser.employer = presenter!!.flashMatchUserInfo!!.employer
            sessionUser.occupation = presenter!!.flashMatchUserInfo!!.occupation

            // flashMatchSession must be non-null here, or the !! throws.
            FlashGate.showFlashIntoMessageAnimatorActivity(requireActivity(),
                presenter!!.flashMatchSession!!.sid,sessionUser,presenter!!.flashMatchUserInfo!!.answer,
                presenter!!.flashStateInfo,presenter!!.flashEndTime,presenter!!.flashPairTime,
                activityResultLauncherMap["result_message"])
        }
    }

}
