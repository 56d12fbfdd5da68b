package profileflowhost

import com.zendator.galnoto.base.mvi.MviHost
import com.zendator.galnoto.profileflow.model.ProfileFlowPhoto
import com.zendator.galnoto.profileflow.model.ProfileFlowSubmitInfo
import com.zendator.galnoto.profileflow.strategy.ProfileFlowAnswerEditOutcome
import com.zendator.galnoto.profileflow.strategy.ProfileFlowPhotoPromptOutcome

/**
 * What the profile flow's route hands to the page that hosts it: the pickers and editors that
 * open other pages and give back their result, the submit, and the ways out of the flow.
 */
interface ProfileFlowCallbacks : MviHost {
    suspend fun pickPhotos(maxCount: Int, isFresh: Boolean, gender: Int, fromComplete: Boolean): List<ProfileFlowPhoto>

    suspend fun replacePhoto(position: Int, gender: Int, fromComplete: Boolean): ProfileFlowPhoto?

    fun previewPhoto(photo: ProfileFlowPhoto)

    suspend fun editPhotoPrompt(photo: ProfileFlowPhoto): ProfileFlowPhotoPromptOutcome

    suspend fun editAnswer(title: String, content: String, index: Int): ProfileFlowAnswerEditOutcome

    fun submit(info: ProfileFlowSubmitInfo)

    fun finish()

    /** Cancels the submit that is running. */
    fun dismiss()

    fun finishFlow(afterSubmit: Boolean)
}
