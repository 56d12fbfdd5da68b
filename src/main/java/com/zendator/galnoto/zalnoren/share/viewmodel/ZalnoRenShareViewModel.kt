/*
 * A view model for a story-sharing screen that turns each MviIntent into a copy of the immutable
 * ZalnoRenShareUiState or into a one-off ZalnoRenShareEvent effect such as tracking, photo
 * picking, preview or exit. Photos are capped at nine and get ids from a counter that only grows.
 * While the sample request in sampleJob is active, target picking, photo adding, preview, deletion
 * and submission are all refused. Submitting uploads the photo paths first and sends the story
 * request only when the upload succeeds. On success the share is recorded in shareStore, which
 * Initialize reads later to start in the success state.
 */
package com.zendator.galnoto.zalnoren.share.viewmodel

import androidx.lifecycle.viewModelScope
import com.zendator.core.network.NetworkResult
import com.zendator.core.network.upload.FeedbackUploader
import com.zendator.core.runtime.ZalnoRenShareStore
import com.zendator.galnoto.base.mvi.BaseMviViewModel
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.zalnoren.share.model.ZalnoRenPhoto
import com.zendator.galnoto.zalnoren.share.model.ZalnoRenShareEvent
import com.zendator.galnoto.zalnoren.share.model.ZalnoRenShareIntent
import com.zendator.galnoto.zalnoren.share.model.ZalnoRenShareOverlay
import com.zendator.galnoto.zalnoren.share.model.ZalnoRenShareUiState
import com.zendator.galnoto.zalnoren.share.model.request.ZalnoRenShareRequest
import com.zendator.galnoto.zalnoren.share.model.response.StorySampleResponse
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import app.zalnoren.api.ZalnoRenUpdateApi
import app.zalnoren.api.StorySampleApi
import com.zendator.galnoto.zalnoren.share.model.ZalnoRenShareIntent.BackClick
import com.zendator.galnoto.zalnoren.share.model.ZalnoRenShareIntent.ClearContent
import com.zendator.galnoto.zalnoren.share.model.ZalnoRenShareIntent.CloseClick
import com.zendator.galnoto.zalnoren.share.model.ZalnoRenShareIntent.ConfirmDeletePhoto
import com.zendator.galnoto.zalnoren.share.model.ZalnoRenShareIntent.ConfirmDiscard
import com.zendator.galnoto.zalnoren.share.model.ZalnoRenShareIntent.DismissOverlay
import com.zendator.galnoto.zalnoren.share.model.ZalnoRenShareEvent.PickTarget
import com.zendator.galnoto.zalnoren.share.model.ZalnoRenShareIntent.TargetClick
import com.zendator.galnoto.zalnoren.share.model.ZalnoRenShareIntent.ExampleClick
import com.zendator.galnoto.zalnoren.share.model.ZalnoRenShareIntent.AddPhotosClick
import com.zendator.galnoto.zalnoren.share.model.ZalnoRenShareIntent.SubmitClick
import app.view3.offsetOfGraphemes

/**
 * Network and storage work comes in as suspend functions whose defaults call the feedback
 * uploader, the update API and the sample API. Only the Success or Failure shape of the submit
 * result is used, never its data.
 */
class ZalnoRenShareViewModel(
    private val uploader: suspend (String, List<String>) -> NetworkResult<List<String>> = { token: String, paths: List<String> ->
        FeedbackUploader.upload(
            token,
            paths,
            false
        )
    },
    private val submit: suspend (String, ZalnoRenShareRequest) -> NetworkResult<*> = { token: String, request: ZalnoRenShareRequest ->
        ZalnoRenUpdateApi(
            token,
            request
        ).await()
    },
    private val shareStore: ZalnoRenShareStore = ZalnoRenShareStore(),
    private val loadSamples: suspend (String) -> NetworkResult<StorySampleResponse> = { token ->
        StorySampleApi(token).await()
    },
) : BaseMviViewModel<ZalnoRenShareUiState>() {

    // Guards Initialize so a repeated intent keeps the first source and does not track the show
    // event again.
    private var initialized = false
    // Passed back unchanged in the Exit effect.
    private var source = 0
    // Never reset or reused, so ids stay unique after deletions. For example, adding two photos
    // gives ids 1 and 2; deleting 2 and adding one more gives id 3.
    private var nextPhotoId = 0L
    private var submitJob: Job? = null
    private var sampleJob: Job? = null

    override fun initialState(): ZalnoRenShareUiState = ZalnoRenShareUiState()

    override fun handleIntent(intent: MviIntent) {
        when (intent) {
            is ZalnoRenShareIntent.Initialize -> {
                if (!initialized) {
                    initialized = true
                    source = intent.source
                    updateUiState { it.copy(isSuccess = shareStore.isSharedRecently(true)) }
                    // Reads back the flag just written to choose which show event to track.
                    if (uiState.value.isSuccess) {
                        sendEffect(ZalnoRenShareEvent.Track("story_success_show"))
                    } else {
                        sendEffect(
                            ZalnoRenShareEvent.Track(
                                "share_story_show",
                                mapOf("source" to intent.trackingSource)
                            )
                        )
                    }
                }
            }

            is ZalnoRenShareIntent.ContentChanged -> updateUiState {
                // Keeps only the prefix whose length offsetOfGraphemes(600) reports for the new
                // text.
                it.copy(content = intent.content.take(intent.content.offsetOfGraphemes(600)))
            }

            ClearContent -> updateUiState { it.copy(content = "") }
            TargetClick -> {
                // The `!= true` test treats a null job the same as a finished one.
                if (sampleJob?.isActive != true) {
                    sendEffect(PickTarget)
                }
            }

            is ZalnoRenShareIntent.TargetSelected -> updateUiState { it.copy(target = intent.target) }
            AddPhotosClick -> {
                // With 7 photos already added, 2 more may be picked, and no picker opens at 9.
                val availableCount = 9 - uiState.value.photos.size
                if (availableCount > 0 && sampleJob?.isActive != true) {
                    sendEffect(ZalnoRenShareEvent.SelectPhotos(availableCount))
                }
            }

            is ZalnoRenShareIntent.PhotosSelected -> updateUiState { state ->
                val selectedItems = intent.paths.filter(String::isNotEmpty)
                    .take(9 - state.photos.size)
                // Empty paths are dropped and the rest trimmed to the free slots. For example,
                // with 8 photos and 3 paths, only the first path is added.
                state.copy(
                    photos = state.photos + selectedItems.map { path ->
                        nextPhotoId += 1
                        ZalnoRenPhoto(nextPhotoId, path)
                    }
                )
            }

            is ZalnoRenShareIntent.PhotoClick -> {
                val currentPhotos = uiState.value.photos
                // A missing id gives -1, and then no preview is sent.
                val initialIndex = currentPhotos.indexOfFirst { it.id == intent.id }
                if (initialIndex >= 0 && sampleJob?.isActive != true) {
                    sendEffect(
                        ZalnoRenShareEvent.PreviewPhotos(
                            currentPhotos.map { it.path },
                            initialIndex
                        )
                    )
                }
            }

            is ZalnoRenShareIntent.MovePhoto -> updateUiState { state ->
                val photos = state.photos.toMutableList()
                val from = photos.indexOfFirst { it.id == intent.fromId }
                val to = photos.indexOfFirst { it.id == intent.toId }
                if (from >= 0 && to >= 0 && from != to) {
                    // Removes the photo and inserts it at the target's original index. For
                    // [A,B,C], moving A onto C gives [B,C,A], and moving C onto A gives [C,A,B].
                    photos.add(to, photos.removeAt(from))
                }
                state.copy(photos = photos)
            }

            is ZalnoRenShareIntent.DeletePhotoClick -> {
                if (sampleJob?.isActive != true) {
                    updateUiState { it.copy(overlay = ZalnoRenShareOverlay.DeletePhoto(intent.id)) }
                }
            }

            // The id comes from the open overlay. If that overlay is not DeletePhoto, targetId is
            // null, no photo matches, and only the overlay is cleared.
            ConfirmDeletePhoto -> updateUiState { state ->
                val targetId = (state.overlay as? ZalnoRenShareOverlay.DeletePhoto)?.id
                state.copy(
                    photos = state.photos.filterNot { photo -> photo.id == targetId },
                    overlay = null
                )
            }

            DismissOverlay -> updateUiState { it.copy(overlay = null) }
            BackClick -> {
                // Back is ignored while a submission is running.
                if (!uiState.value.isSubmitting) {
                    cancelSampleRequest()
                    // Leaves at once after a success or when hasEditedContent is false; otherwise
                    // it asks for confirmation through the Discard overlay.
                    if (uiState.value.isSuccess || !uiState.value.hasEditedContent) {
                        exit()
                    } else {
                        updateUiState { it.copy(overlay = ZalnoRenShareOverlay.Discard) }
                    }
                }
            }

            ConfirmDiscard -> {
                updateUiState { it.copy(overlay = null) }
                exit()
            }

            CloseClick -> exit()
            SubmitClick -> submitStory()
            ExampleClick -> showSamples()
            else -> Unit
        }
    }

    private fun showSamples() {
        val state = uiState.value
        // Refuses to start a second request, and also refuses while submitting, after a success,
        // or while any overlay is shown.
        if ((sampleJob?.isActive == true) || state.isSubmitting || state.isSuccess || state.overlay != null) return
        sendEffect(ZalnoRenShareEvent.Track("see_storycase_click"))
        showLoadingDialog()
        // Starting lazily makes sure sampleJob holds this job before the body runs. The identity
        // check in finally depends on that, even if loadSamples returns without suspending.
        sampleJob = viewModelScope.launch(start = CoroutineStart.LAZY) {
            try {
                val result = loadSamples(tag)
                // After cancelSampleRequest this throws CancellationException, so no toast or
                // overlay appears for a request the user abandoned.
                coroutineContext.ensureActive()
                when (result) {
                    is NetworkResult.Success -> {
                        if (result.data.stories.isEmpty()) {
                            // An empty sample list is reported with the same message as a network
                            // failure.
                            showToast(R.string.message_ai_network_poor)
                        } else {
                            updateUiState {
                                it.copy(overlay = ZalnoRenShareOverlay.Samples(result.data.stories))
                            }
                        }
                    }

                    is NetworkResult.Failure -> {
                        // Failures marked handled get no extra toast.
                        if (!result.handled) showToast(R.string.message_ai_network_poor)
                    }
                }
            } finally {
                // Only the still-current request clears the job and its loading dialog.
                if (sampleJob === coroutineContext[Job]) {
                    sampleJob = null
                    dismissLoadingDialog()
                }
            }
        }
        sampleJob?.start()
    }

    private fun submitStory() {
        val state = uiState.value
        // Besides canSubmit, a running submission or sample request blocks a second submit.
        if (!state.canSubmit || submitJob?.isActive == true || sampleJob?.isActive == true) return
        updateUiState { it.copy(isSubmitting = true) }
        showLoadingDialog()
        sendEffect(ZalnoRenShareEvent.Track("story_submit_click"))
        submitJob = viewModelScope.launch {
            try {
                // Uses the state captured before launch, so edits made while uploading do not
                // change what is sent.
                val uploadResult = uploader(tag, state.photos.map(ZalnoRenPhoto::path))
                coroutineContext.ensureActive()
                when (uploadResult) {
                    is NetworkResult.Failure -> if (!uploadResult.handled) showToast(uploadResult.message)
                    is NetworkResult.Success -> {
                        // The request carries the content, the target uid (null when no target is
                        // chosen) and the values the upload returned.
                        val request = ZalnoRenShareRequest(
                            state.content,
                            state.target?.uid,
                            uploadResult.data
                        )
                        val submitResult = submit(tag, request)
                        // A cancellation here skips marking the share and changing the state.
                        coroutineContext.ensureActive()
                        when (submitResult) {
                            is NetworkResult.Success -> {
                                // Records the share so that a later Initialize can start in the
                                // success state through isSharedRecently.
                                shareStore.markShared(true)
                                updateUiState { it.copy(isSuccess = true, overlay = null) }
                                sendEffect(ZalnoRenShareEvent.Track("story_success_show"))
                            }

                            is NetworkResult.Failure -> if (!submitResult.handled) {
                                showToast(submitResult.message)
                            }
                        }
                    }
                }
            } finally {
                // Runs on success, failure, exception or cancellation, so the dialog is closed and
                // isSubmitting is reset every time.
                dismissLoadingDialog()
                updateUiState { it.copy(isSubmitting = false) }
            }
        }
    }

    private fun exit() {
        // Any pending sample request is dropped before leaving, so its result cannot open an
        // overlay afterwards.
        cancelSampleRequest()
        sendEffect(ZalnoRenShareEvent.Exit(source))
    }

    private fun cancelSampleRequest() {
        val job = sampleJob ?: return
        // The field is cleared before cancelling so that the job's own finally block fails its
        // identity check. The dialog is then dismissed here instead of being dismissed twice.
        sampleJob = null
        job.cancel()
        dismissLoadingDialog()
    }
}
