package host

import action.SignUpFlowResult
import com.zendator.galnoto.base.mvi.MviHost
import com.zendator.galnoto.signup.model.SignUpFlowSubmitInfo

/**
 * What the sign-up flow's route hands to the page that hosts it: the photo pickers, the location
 * request, the submit and closing the page.
 */
interface SignUpFlowHost : MviHost {
    suspend fun pickPhotos(maxCount: Int, isFresh: Boolean, gender: Int): List<String>

    suspend fun replacePhoto(position: Int, gender: Int): String?

    suspend fun requestLocation(): SignUpFlowResult

    fun close()

    fun submit(info: SignUpFlowSubmitInfo, showProgress: Boolean)
}
