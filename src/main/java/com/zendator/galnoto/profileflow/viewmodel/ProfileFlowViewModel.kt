/*
 * Runs a multi-step profile editing flow as an MVI view model. handleIntent routes each intent to
 * a UI state update, an effect sent to the screen, or a call on ProfileFlowBridgeCenter.
 * initialize must run first: it loads the saved draft, builds the ordered step list and seeds the
 * state, and any later call to it is ignored. Navigation moves stepIndex with nextStepIndex and
 * previousStepIndex, skipping steps that isSkippedStep rejects, and moving past the last step
 * submits. Edits are saved through a debounced draft job, and step changes flush that draft at
 * once.
 */
package com.zendator.galnoto.profileflow.viewmodel

import androidx.lifecycle.viewModelScope
import app.format.TimeFormatter
import app.format.GenderFormatter
import app.photos.state.AddPhotos
import app.photos.state.CheckPhotoFace
import app.photos.state.DismissEffect
import app.photos.state.EditAnswer
import app.photos.state.EditPhotoPrompt
import app.photos.state.FinishEffect
import app.photos.state.FinishFlow
import app.photos.state.PreviewPhotoCover
import app.photos.state.ProfileFlowIntent
import app.photos.state.ProfileFlowOverlay
import app.photos.state.ReplacePhoto
import app.photos.state.Submit
import app.view3.takeGraphemes
import com.zendator.galnoto.base.mvi.BaseMviViewModel
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.profileflow.bridge.ProfileFlowBridgeCenter
import com.zendator.galnoto.profileflow.model.ProfileFlowBirthdayField
import com.zendator.galnoto.profileflow.model.ProfileFlowDraft
import com.zendator.galnoto.profileflow.model.ProfileFlowLaunchData
import com.zendator.galnoto.profileflow.model.ProfileFlowMode
import com.zendator.galnoto.profileflow.model.ProfileFlowPhoto
import com.zendator.galnoto.profileflow.model.ProfileFlowStep
import com.zendator.galnoto.profileflow.model.ProfileFlowSubmitInfo
import com.zendator.galnoto.profileflow.model.ProfileFlowUiState
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Calendar

class ProfileFlowViewModel : BaseMviViewModel<ProfileFlowUiState>() {

    /**
     * Set once by initialize; a non-null value marks the flow as started. buildSubmitInfo falls
     * back to a default ProfileFlowLaunchData when it is still null.
     */
    private var launchData: ProfileFlowLaunchData? = null
    /**
     * Pending debounced draft save. scheduleSaveDraft replaces it, and flushSaveDraft cancels and
     * clears it before saving immediately.
     */
    private var saveDraftJob: Job? = null
    /**
     * Pending debounced school search. It is cancelled on every new input and when a suggestion is
     * picked, so a late result cannot refill a list that was just cleared.
     */
    private var schoolSearchJob: Job? = null
    /**
     * Delayed auto-advance after photos are added on the COMPLETE-mode PHOTO step. A new schedule
     * cancels the previous one, so several quick picks advance only once.
     */
    private var autoNextJob: Job? = null
    /**
     * Private guard, separate from the UI state's submitting field. submit sets it, and the
     * submit-result intents clear it. While it is true, back sends DismissEffect, next and skip do
     * nothing, and auto-advance does not move.
     */
    private var submitting = false
    /**
     * Keeps the photo guide from opening automatically more than once. Opening the guide through
     * help also sets it.
     */
    private var photoGuideShown = false
    /**
     * Counts the no-face dialogs shown. The count decides whether the dialog offers a confirm
     * button, and after two dialogs checkFaceBeforeLeavePhoto stops running the face check.
     */
    private var photoFaceReminderCount = 0
    /**
     * Source of local photo ids. Each loaded or picked photo takes the next value, while a
     * replaced photo keeps the id of its slot.
     */
    private var photoIdSeed = 0L
    /**
     * Set when goNext leaves PHOTO in COMPLETE mode without mergePhoto374. From then on
     * isSkippedStep treats PHOTO as skipped, so back from PHOTO_MORE goes straight to WISH.
     * Nothing in this class resets it.
     */
    private var photoPageJumped = false

    protected override fun initialState(): ProfileFlowUiState = ProfileFlowUiState()

    /**
     * Intents not matched below fall to the else branch and are ignored. Most field edits update
     * the state and then schedule a debounced draft save.
     */
    override fun handleIntent(intent: MviIntent) {
        when (intent) {
            is ProfileFlowIntent.Initialize -> initialize(intent.launchData)
            ProfileFlowIntent.BackClick -> onBackClick()
            ProfileFlowIntent.NextClick -> onNextClick()
            ProfileFlowIntent.SkipClick -> onSkipClick()
            is ProfileFlowIntent.NameChange -> {
                // takeGraphemes caps the name at 10 graphemes, counted as user-visible characters
                // rather than chars.
                updateUiState { copy(name = intent.name.takeGraphemes(10)) }
                scheduleSaveDraft()
            }
            ProfileFlowIntent.NameRandomClick -> {
                updateUiState { copy(name = ProfileFlowBridgeCenter.pickRandomName()) }
                scheduleSaveDraft()
            }
            is ProfileFlowIntent.BirthdayChange -> onBirthdayChange(intent)
            // Behaves like pressing Next while the BirthdayConfirm overlay is showing: the overlay
            // closes and the flow advances.
            ProfileFlowIntent.BirthdayConfirmClick -> {
                updateUiState { copy(overlay = null) }
                goNext()
            }
            is ProfileFlowIntent.AimClick -> onAimClick(intent.value)
            ProfileFlowIntent.LoveAimPickerClick -> {
                // The picker opens preloaded with the current loveType, which may be null.
                updateUiState { copy(overlay = ProfileFlowOverlay.LoveAimPicker(loveType)) }
            }
            is ProfileFlowIntent.LoveAimSelected -> onLoveAimSelected(intent.loveType)
            is ProfileFlowIntent.LoveAimPicked -> {
                // Picking the type that is already selected clears it, and values outside 1..3 are
                // ignored. Example: with loveType 2, picking 2 gives null, picking 3 gives 3, and
                // picking 5 keeps 2. Unlike onLoveAimSelected, this does not touch the aim bits.
                updateUiState {
                    copy(
                        loveType = when {
                            loveType == intent.loveType -> null
                            intent.loveType in 1..3 -> intent.loveType
                            else -> loveType
                        },
                    )
                }
                scheduleSaveDraft()
            }
            is ProfileFlowIntent.RelationshipClick -> onRelationshipClick(intent.value)
            ProfileFlowIntent.RelationshipHelpClick -> {
                updateUiState { copy(overlay = ProfileFlowOverlay.RelationshipObjective) }
            }
            is ProfileFlowIntent.RelationshipOpenChange -> {
                updateUiState { copy(relationshipOpen = intent.open) }
                scheduleSaveDraft()
            }
            is ProfileFlowIntent.HeightChange -> {
                // Height is clamped to 140..220, so 250 is stored as 220 and 100 as 140.
                updateUiState { copy(height = intent.height.coerceIn(140, 220)) }
                scheduleSaveDraft()
            }
            is ProfileFlowIntent.RegionChange -> {
                updateUiState {
                    // provinceIndex follows the position of the province name in cities. An
                    // unknown name keeps the previous index.
                    val cityIndex = cities.indexOfFirst { it.name == intent.province }
                    copy(
                        region = listOf(intent.province, intent.city),
                        provinceIndex = cityIndex.takeIf { it >= 0 } ?: provinceIndex,
                    )
                }
                scheduleSaveDraft()
            }
            is ProfileFlowIntent.SchoolChange -> onSchoolChange(intent.school)
            is ProfileFlowIntent.SchoolSuggestionClick -> {
                // The pending search is cancelled first, so its result cannot overwrite the empty
                // suggestion list set here.
                schoolSearchJob?.cancel()
                updateUiState { copy(school = intent.school.takeGraphemes(40), schoolSuggestions = emptyList()) }
                scheduleSaveDraft()
            }
            is ProfileFlowIntent.OccupationChange -> {
                updateUiState { copy(occupation = intent.occupation.takeGraphemes(20)) }
                scheduleSaveDraft()
            }
            is ProfileFlowIntent.EmployerChange -> {
                updateUiState { copy(employer = intent.employer.takeGraphemes(20)) }
                scheduleSaveDraft()
            }
            is ProfileFlowIntent.DailyChange -> {
                // replaceAt ignores out-of-range indices, which relies on daily and wish being
                // padded to ANSWER_COUNT at initialize.
                updateUiState { copy(daily = replaceAt(daily, intent.index, intent.text)) }
                scheduleSaveDraft()
            }
            is ProfileFlowIntent.WishChange -> {
                updateUiState { copy(wish = replaceAt(wish, intent.index, intent.text)) }
                scheduleSaveDraft()
            }
            is ProfileFlowIntent.AnswerEditClick -> {
                // Changes no state. It reads the current answer, using an empty string for a
                // missing index, and hands it to the screen through the EditAnswer effect.
                val list = if (intent.daily) uiState.value.daily else uiState.value.wish
                val text = list.getOrElse(intent.index) { "" }
                sendEffect(EditAnswer(intent.daily, intent.index, text))
            }
            is ProfileFlowIntent.AnswerHelpClick -> {
                // The second flag passed to AnswerHelp is true only when gender is 1.
                updateUiState { copy(overlay = ProfileFlowOverlay.AnswerHelp(intent.daily, gender == 1)) }
            }
            ProfileFlowIntent.PhotoAddClick -> onPhotoAddClick()
            is ProfileFlowIntent.PhotoClick -> onPhotoClick(intent.position)
            is ProfileFlowIntent.PhotoEditClick -> {
                // The overlay records the tapped position, and the replace and delete handlers
                // read it back from the overlay.
                updateUiState { copy(overlay = ProfileFlowOverlay.PhotoActions(intent.position)) }
            }
            is ProfileFlowIntent.PhotoMove -> onPhotoMove(intent.from, intent.to)
            ProfileFlowIntent.PhotoReplaceClick -> onPhotoReplaceClick()
            ProfileFlowIntent.PhotoDeleteClick -> onPhotoDeleteClick()
            ProfileFlowIntent.PhotoGuideConfirmClick -> {
                // The guide is read before the overlay is cleared. openAlbumOnConfirm is true only
                // for the guide opened by onPhotoAddClick, so only then does confirming continue
                // into the album.
                val guide = uiState.value.overlay as? ProfileFlowOverlay.PhotoGuide
                updateUiState { copy(overlay = null) }
                if (guide?.openAlbumOnConfirm == true) openAddPhotos()
            }
            ProfileFlowIntent.PhotoHelpClick -> {
                val state = uiState.value
                // Marks the guide as shown so that a later add click skips it. The false flag
                // means confirming this guide does not open the album.
                photoGuideShown = true
                updateUiState { copy(overlay = ProfileFlowOverlay.PhotoGuide(state.gender == 0, false)) }
            }
            is ProfileFlowIntent.PhotosPicked -> onPhotosPicked(intent.photos)
            is ProfileFlowIntent.PhotoReplaced -> onPhotoReplaced(intent.position, intent.photo)
            is ProfileFlowIntent.PhotoPromptChanged -> onPhotoPromptChanged(intent.position, intent.prompt)
            is ProfileFlowIntent.PhotoFaceCheckFinished -> onPhotoFaceCheckFinished(intent.hasFace)
            // Closes the no-face dialog and leaves the user on the photo step to change photos.
            ProfileFlowIntent.PhotoFaceEditClick -> {
                updateUiState { copy(overlay = null) }
            }
            // Confirming the no-face dialog advances anyway, but only while the flow is on a photo
            // step. Anywhere else it just closes the overlay.
            ProfileFlowIntent.PhotoFaceConfirmClick -> {
                val current = uiState.value
                if (current.step != ProfileFlowStep.PHOTO && current.step != ProfileFlowStep.PHOTO_MORE) {
                    updateUiState { copy(overlay = null) }
                    return
                }
                updateUiState { copy(overlay = null) }
                goNext()
            }
            ProfileFlowIntent.DismissOverlay -> {
                updateUiState { copy(overlay = null) }
            }
            ProfileFlowIntent.SubmitProgressStart -> {
                // Only the UI flag is set here. The private submitting flag was already set by
                // submit.
                updateUiState { copy(submitting = true, overlay = ProfileFlowOverlay.SubmitProgress(progress = 0)) }
            }
            is ProfileFlowIntent.SubmitProgressChange -> {
                updateUiState { copy(overlay = ProfileFlowOverlay.SubmitProgress(progress = intent.progress)) }
            }
            ProfileFlowIntent.SubmitProgressDismiss -> {
                // Each submit outcome clears both the private flag and the UI flag, so that
                // navigation works again.
                submitting = false
                updateUiState { copy(submitting = false, overlay = null) }
            }
            is ProfileFlowIntent.SubmitToast -> {
                submitting = false
                updateUiState { copy(submitting = false, overlay = null) }
                showToast(intent.message)
            }
            ProfileFlowIntent.SubmitSucceeded -> {
                submitting = false
                updateUiState { copy(submitting = false, overlay = null) }
            }
            // Only asks the screen to dismiss. No state or flag changes here.
            ProfileFlowIntent.CancelSubmit -> sendEffect(DismissEffect)
            ProfileFlowIntent.ShowCertifyGuide -> {
                // After release, the final certify guide is shown. onBackClick ignores back
                // presses while this overlay is up.
                ProfileFlowBridgeCenter.release()
                updateUiState { copy(overlay = ProfileFlowOverlay.FinalCertifyGuide) }
            }
            ProfileFlowIntent.CertifyGuideConfirmClick -> {
                // Confirm resets the bridge flow and sends FinishEffect. Close sends
                // FinishFlow(true) without resetting.
                ProfileFlowBridgeCenter.resetFlow()
                updateUiState { copy(overlay = null) }
                sendEffect(FinishEffect)
            }
            ProfileFlowIntent.CertifyGuideCloseClick -> {
                updateUiState { copy(overlay = null) }
                sendEffect(FinishFlow(true))
            }
            ProfileFlowIntent.CertifyFinished -> sendEffect(FinishFlow(true))
            else -> Unit
        }
    }

    private fun initialize(launchData: ProfileFlowLaunchData) {
        // Repeat calls, such as one after a configuration change, return here and keep the current
        // state.
        if (this.launchData != null) return
        this.launchData = launchData
        val mode = launchData.flowMode
        // With no saved draft, the flow starts from an empty draft with gender 1.
        val draft = ProfileFlowBridgeCenter.loadDraft(mode) ?: ProfileFlowDraft(mode = mode, gender = 1)
        // The step list is fixed here for the whole flow. Skipping of individual steps happens at
        // navigation time.
        val steps = buildSteps(mode, draft, launchData.mergePhoto374)
        // splitBirthday always yields three strings, all empty when the stored birthday is not in
        // year-month-day form.
        val (year, month, day) = splitBirthday(draft.birthday)
        // Draft photos get fresh ids from photoIdSeed, so every id in the state comes from this
        // instance.
        val photos = draft.photos.map { it.copy(id = nextPhotoId()) }
        updateUiState {
            copy(
                mode = mode,
                steps = steps,
                stepIndex = 0,
                gender = draft.gender,
                name = draft.name,
                birthday = draft.birthday,
                birthdayYear = year,
                birthdayMonth = month,
                birthdayDay = day,
                aim = draft.aim,
                loveType = draft.loveType,
                relationship = draft.relationship,
                relationshipOpen = draft.relationshipOpen,
                height = draft.height ?: defaultHeight(draft.gender),
                region = draft.region,
                school = draft.school,
                occupation = draft.occupation,
                employer = draft.employer,
                daily = normalizeAnswers(draft.daily),
                wish = normalizeAnswers(draft.wish),
                photos = photos,
                cities = ProfileFlowBridgeCenter.loadDrafts(),
                mergePhoto374 = launchData.mergePhoto374,
                needVerifyAfterComplete = launchData.needVerifyAfterComplete,
                aimWithLoveType = draft.aimWithLoveType,
            )
        }
        // This runs as a second update because it needs cities and region from the first one.
        // provinceIndex falls back to 0 when the region is empty or its province is not in cities.
        updateUiState {
            val cityIndex = cities.indexOfFirst { it.name == region?.getOrNull(0) }
            copy(provinceIndex = if (cityIndex >= 0) cityIndex else 0)
        }
    }

    /**
     * Example: COMPLETE mode with every show flag set, aimWithLoveType false and mergePhoto374
     * false gives 13 steps, from NAME through WISH followed by PHOTO and PHOTO_MORE. Other modes
     * start at RELATIONSHIP and add PHOTO only when draft.showPhoto is set. LOVE_AIM can still be
     * skipped at runtime.
     */
    private fun buildSteps(
        mode: ProfileFlowMode,
        draft: ProfileFlowDraft,
        mergePhoto374: Boolean,
    ): List<ProfileFlowStep> = buildList {
        if (mode == ProfileFlowMode.COMPLETE) {
            if (draft.showName) add(ProfileFlowStep.NAME)
            if (draft.showBirthday) add(ProfileFlowStep.BIRTHDAY)
            if (draft.showAim) add(ProfileFlowStep.AIM)
        }
        add(ProfileFlowStep.RELATIONSHIP)
        if (!draft.aimWithLoveType) add(ProfileFlowStep.LOVE_AIM)
        add(ProfileFlowStep.HEIGHT)
        add(ProfileFlowStep.HOME)
        add(ProfileFlowStep.SCHOOL)
        add(ProfileFlowStep.WORK)
        add(ProfileFlowStep.DAILY)
        add(ProfileFlowStep.WISH)
        if (mode == ProfileFlowMode.COMPLETE) {
            add(ProfileFlowStep.PHOTO)
            if (!mergePhoto374) add(ProfileFlowStep.PHOTO_MORE)
        } else if (draft.showPhoto) {
            add(ProfileFlowStep.PHOTO)
        }
    }

    /**
     * Used only when the draft has no height: 170 for gender 0 and 160 for any other value.
     */
    private fun defaultHeight(gender: Int): Int = if (gender == 0) 170 else 160

    /**
     * Pads or truncates to ANSWER_COUNT entries. Example: ["a"] becomes ["a", "", ""], and five
     * answers keep only the first three.
     */
    private fun normalizeAnswers(list: List<String>): List<String> =
        List(ProfileFlowViewModel.ANSWER_COUNT) { list.getOrElse(it) { "" } }

    /**
     * Checks run in this order: while submitting, back dismisses; the final certify guide swallows
     * back; any other overlay is closed; otherwise the flow steps back. The draft is flushed
     * before leaving a step or the flow, and FinishFlow(false) is sent when no earlier step
     * remains.
     */
    private fun onBackClick() {
        val state = uiState.value
        if (submitting) {
            sendEffect(DismissEffect)
            return
        }
        if (state.overlay is ProfileFlowOverlay.FinalCertifyGuide) return
        if (state.overlay != null) {
            updateUiState { copy(overlay = null) }
            return
        }
        val previous = previousStepIndex(state.stepIndex)
        if (previous < 0) {
            flushSaveDraft()
            sendEffect(FinishFlow(false))
            return
        }
        flushSaveDraft()
        toStep(previous)
    }

    /**
     * The BirthdayConfirm check comes before nextEnabled, so confirming always advances. On
     * BIRTHDAY the first Next only opens that confirm overlay, and the second Next advances.
     */
    private fun onNextClick() {
        val state = uiState.value
        if (submitting) return
        if (state.overlay is ProfileFlowOverlay.BirthdayConfirm) {
            updateUiState { copy(overlay = null) }
            goNext()
            return
        }
        if (!state.nextEnabled) return
        when (state.step) {
            ProfileFlowStep.BIRTHDAY -> showBirthdayConfirm()
            ProfileFlowStep.RELATIONSHIP -> {
                // The love aim is dropped before the flush, so the saved draft already reflects
                // that change.
                clearLoveAimOnLeaveRelationship()
                flushSaveDraft()
                goNext()
            }
            ProfileFlowStep.PHOTO -> {
                // In COMPLETE mode without mergePhoto374, PHOTO advances to PHOTO_MORE without a
                // face check, and the check runs when leaving PHOTO_MORE. In every other case
                // PHOTO is the last photo step and is checked itself.
                if (state.mode == ProfileFlowMode.COMPLETE && !state.mergePhoto374) {
                    flushSaveDraft()
                    goNext()
                } else {
                    checkFaceBeforeLeavePhoto()
                }
            }
            ProfileFlowStep.PHOTO_MORE -> checkFaceBeforeLeavePhoto()
            else -> {
                flushSaveDraft()
                goNext()
            }
        }
    }

    /**
     * Skip runs only when skipVisible is set. It saves and advances without the step-specific
     * checks that Next performs.
     */
    private fun onSkipClick() {
        if (submitting) return
        val state = uiState.value
        if (!state.skipVisible) return
        flushSaveDraft()
        goNext()
    }

    private fun onBirthdayChange(intent: ProfileFlowIntent.BirthdayChange) {
        // Non-digits are stripped. The year keeps 4 digits, and month and day keep 2. A two-digit
        // month above 12 or day above 31 is cleared: month "13" becomes "", while "123" is cut to
        // "12" because only a length of exactly 2 is range-checked.
        val digits = intent.value.filter { it in '0'..'9' }
        val current = uiState.value
        val year: String
        val month: String
        val day: String
        when (intent.field) {
            ProfileFlowBirthdayField.YEAR -> {
                year = digits.take(4)
                month = current.birthdayMonth
                day = current.birthdayDay
            }
            ProfileFlowBirthdayField.MONTH -> {
                year = current.birthdayYear
                month = if (digits.length == 2 && digits.toInt() > 12) "" else digits.take(2)
                day = current.birthdayDay
            }
            ProfileFlowBirthdayField.DAY -> {
                year = current.birthdayYear
                month = current.birthdayMonth
                day = if (digits.length == 2 && digits.toInt() > 31) "" else digits.take(2)
            }
        }
        // birthday holds a value only when validation passes, and is empty otherwise. The three
        // raw fields are kept as typed.
        val validation = validateBirthday(year, month, day)
        updateUiState {
            copy(
                birthday = validation.birthday.orEmpty(),
                birthdayYear = year,
                birthdayMonth = month,
                birthdayDay = day,
                birthdayErrorRes = validation.errorRes,
                birthdayFieldsInvalid = validation.fieldsInvalid,
            )
        }
        scheduleSaveDraft()
    }

    private fun onAimClick(value: Int) {
        // The clicked aim bit is toggled; bit 0 is the love aim, which owns the love type.
        val newAim = value xor uiState.value.aim
        // Example: with aim 3 and value 1, newAim is 2. Bit 0 is now clear, so loveType becomes
        // null. Clicking 1 again gives 3, and loveType stays null until a type is picked.
        updateUiState {
            copy(
                aim = newAim,
                loveType = if (newAim and 1 == 0) null else loveType,
            )
        }
        scheduleSaveDraft()
    }

    /**
     * A missing or out-of-range type only shows a toast and leaves the picker open. A valid type
     * sets bit 0 of aim and closes the overlay.
     */
    private fun onLoveAimSelected(loveType: Int?) {
        if (loveType == null || loveType !in 1..3) {
            showToast(R.string.mine_home_edit_use_bottom_view_no_select)
            return
        }
        updateUiState {
            copy(
                aim = aim or 1,
                loveType = loveType,
                overlay = null,
            )
        }
        scheduleSaveDraft()
    }

    /**
     * Clicking the selected relationship again clears it to null. A different value replaces it.
     */
    private fun onRelationshipClick(value: Int) {
        updateUiState {
            copy(
                relationship = value.takeUnless { relationship == it },
            )
        }
        scheduleSaveDraft()
    }

    /**
     * The text is stored and saved right away, but the search waits SCHOOL_SEARCH_DEBOUNCE_MS.
     * Each keystroke cancels the previous search, so only the last input is searched. Blank text
     * clears suggestions without searching.
     */
    private fun onSchoolChange(school: String) {
        val text = school.takeGraphemes(40)
        updateUiState { copy(school = text) }
        scheduleSaveDraft()
        schoolSearchJob?.cancel()
        if (text.isBlank()) {
            updateUiState { copy(schoolSuggestions = emptyList()) }
            return
        }
        schoolSearchJob = viewModelScope.launch {
            delay(ProfileFlowViewModel.SCHOOL_SEARCH_DEBOUNCE_MS)
            val suggestions = ProfileFlowBridgeCenter.searchSchools(text)
            updateUiState { copy(schoolSuggestions = suggestions) }
        }
    }

    private fun onPhotoAddClick() {
        val state = uiState.value
        // Nothing happens once the list is full.
        if (state.photos.size >= state.maxPhotoCount) return
        // The first add in COMPLETE mode on the non-merged PHOTO step shows the guide first. Its
        // openAlbumOnConfirm flag makes the guide's confirm continue into the album.
        if (!state.mergePhoto374 && state.mode == ProfileFlowMode.COMPLETE && state.step == ProfileFlowStep.PHOTO && !photoGuideShown) {
            photoGuideShown = true
            updateUiState { copy(overlay = ProfileFlowOverlay.PhotoGuide(state.gender == 0, true)) }
            return
        }
        openAddPhotos()
    }

    /**
     * Tapping an empty slot acts as add. Existing photos react only in FILL mode when more than
     * one photo is present: position 0 previews the cover, and any other position edits its
     * prompt.
     */
    private fun onPhotoClick(position: Int) {
        val state = uiState.value
        val photo = state.photos.getOrNull(position)
        if (photo == null) {
            onPhotoAddClick()
            return
        }
        if (state.mode != ProfileFlowMode.FILL) return
        if (state.photos.size == 1) return
        if (position == 0) {
            sendEffect(PreviewPhotoCover(photo))
        } else {
            sendEffect(EditPhotoPrompt(position, photo))
        }
    }

    private fun onPhotoFaceCheckFinished(hasFace: Boolean) {
        val state = uiState.value
        // The check result can arrive after the user has left the photo steps, so it is dropped
        // there.
        if (state.step != ProfileFlowStep.PHOTO && state.step != ProfileFlowStep.PHOTO_MORE) return
        if (hasFace) {
            flushSaveDraft()
            goNext()
            return
        }
        updateUiState {
            copy(
                overlay = ProfileFlowOverlay.PhotoNoFace(
                    photos = state.photos,
                    showConfirm = photoFaceReminderCount > 0,
                ),
            )
        }
        // Incremented after the overlay is built, so the first no-face dialog has showConfirm
        // false and the second true. After two, checkFaceBeforeLeavePhoto stops checking.
        photoFaceReminderCount++
    }

    /**
     * Example: for [A, B, C], moving 0 to 2 removes A to give [B, C], then inserts it at 2 to give
     * [B, C, A]. Equal or out-of-range positions return the state unchanged.
     */
    private fun onPhotoMove(from: Int, to: Int) {
        updateUiState {
            if (from == to || from !in photos.indices || to !in photos.indices) return@updateUiState this
            val list = photos.toMutableList()
            list.add(to, list.removeAt(from))
            copy(photos = list, photosEdited = true)
        }
    }

    private fun onPhotoReplaceClick() {
        // Works only while a PhotoActions overlay is open. The position is read from the overlay
        // before the overlay is cleared.
        val action = uiState.value.overlay as? ProfileFlowOverlay.PhotoActions ?: return
        updateUiState { copy(overlay = null) }
        sendEffect(ReplacePhoto(action.position, uiState.value.gender, uiState.value.mode == ProfileFlowMode.COMPLETE))
    }

    private fun onPhotoDeleteClick() {
        val action = uiState.value.overlay as? ProfileFlowOverlay.PhotoActions ?: return
        // removePhotoAt also closes the actions overlay.
        removePhotoAt(action.position)
    }

    private fun onPhotosPicked(photos: List<ProfileFlowPhoto>) {
        // An empty pick and results arriving off the photo steps are ignored.
        if (photos.isEmpty()) return
        val state = uiState.value
        if (state.step != ProfileFlowStep.PHOTO && state.step != ProfileFlowStep.PHOTO_MORE) return
        val pickedPhotos = photos.map { it.copy(id = nextPhotoId()) }
        // Appends and then truncates. Example: with 4 photos, a max of 6 and 3 picked, only the
        // first 2 picked photos are kept.
        updateUiState { copy(photos = (this.photos + pickedPhotos).take(maxPhotoCount), photosEdited = true) }
        schedulePhotoAutoNext()
    }

    private fun onPhotoReplaced(position: Int, photo: ProfileFlowPhoto?) {
        // A null photo, meaning nothing was chosen, leaves the state untouched.
        if (photo == null) return
        val state = uiState.value
        if (state.step != ProfileFlowStep.PHOTO && state.step != ProfileFlowStep.PHOTO_MORE) return
        updateUiState {
            if (position !in photos.indices) return@updateUiState this
            val list = photos.toMutableList()
            // The slot keeps its old id, so the replacement takes over that photo's identity.
            list[position] = photo.copy(id = list[position].id)
            copy(photos = list, photosEdited = true)
        }
        schedulePhotoAutoNext()
    }

    /**
     * The prompt may be null. Like the other photo results, it is ignored off the photo steps or
     * for an invalid position.
     */
    private fun onPhotoPromptChanged(position: Int, prompt: String?) {
        val step = uiState.value.step
        if (step != ProfileFlowStep.PHOTO && step != ProfileFlowStep.PHOTO_MORE) return
        updateUiState {
            if (position !in photos.indices) return@updateUiState this
            val list = photos.toMutableList()
            list[position] = list[position].copy(prompt = prompt)
            copy(photos = list, photosEdited = true)
        }
    }

    private fun openAddPhotos() {
        val state = uiState.value
        // The effect carries the number of free slots, whether this is the first photo, the gender
        // and whether the mode is COMPLETE.
        val remain = state.maxPhotoCount - state.photos.size
        if (remain <= 0) return
        sendEffect(
            AddPhotos(
                remain,
                state.photos.isEmpty(),
                state.gender,
                state.mode == ProfileFlowMode.COMPLETE,
            ),
        )
    }

    /**
     * With no photos, the flow advances without a check. After two no-face dialogs, it advances
     * without a check too. Otherwise only photos with a non-empty localFile are sent for checking,
     * and the answer comes back as PhotoFaceCheckFinished.
     */
    private fun checkFaceBeforeLeavePhoto() {
        val state = uiState.value
        if (state.photos.isEmpty()) {
            flushSaveDraft()
            goNext()
            return
        }
        ProfileFlowBridgeCenter.logEvent(photoUploadType())
        if (photoFaceReminderCount >= 2) {
            flushSaveDraft()
            goNext()
            return
        }
        sendEffect(CheckPhotoFace(state.photos.filter { it.localFile.isNotEmpty() }))
    }

    private fun removePhotoAt(position: Int) {
        updateUiState {
            // An invalid position still closes the actions overlay.
            if (position !in photos.indices) return@updateUiState copy(overlay = null)
            val list = photos.toMutableList()
            list.removeAt(position)
            copy(photos = list, photosEdited = true, overlay = null)
        }
    }

    private fun schedulePhotoAutoNext() {
        val state = uiState.value
        // Only the COMPLETE-mode, non-merged PHOTO step with at least two photos auto-advances.
        if (state.mode == ProfileFlowMode.COMPLETE && !state.mergePhoto374 && state.step == ProfileFlowStep.PHOTO && state.photos.size >= 2) {
            autoNextJob?.cancel()
            autoNextJob = viewModelScope.launch {
                delay(ProfileFlowViewModel.PHOTO_AUTO_NEXT_DELAY_MS)
                val current = uiState.value
                // The state is re-checked after the delay, because a deletion, a submit or
                // navigation may have happened in between.
                if (!submitting && current.step == ProfileFlowStep.PHOTO && current.photos.size >= 2) {
                    flushSaveDraft()
                    goNext()
                }
            }
        }
    }

    /**
     * Applies only when leaving RELATIONSHIP with relationship 2 or 3 and the love bit set. Bit 0
     * and loveType are then cleared and a toast explains why. Example: aim 3 becomes 2.
     */
    private fun clearLoveAimOnLeaveRelationship() {
        val state = uiState.value
        if (state.step != ProfileFlowStep.RELATIONSHIP) return
        if (state.relationship != ProfileFlowViewModel.RELATIONSHIP_IN_LOVE &&
            state.relationship != ProfileFlowViewModel.RELATIONSHIP_MARRIED
        ) return
        if (state.aim and 1 == 0) return
        updateUiState {
            copy(
                aim = aim and 1.inv(),
                loveType = null,
            )
        }
        showToast(R.string.profile_flow_relationship_love_cancel_toast)
    }

    private fun goNext() {
        val state = uiState.value
        // The flag is set before the next index is computed, so PHOTO counts as skipped from this
        // point on.
        if (state.step == ProfileFlowStep.PHOTO && state.mode == ProfileFlowMode.COMPLETE && !state.mergePhoto374) {
            photoPageJumped = true
        }
        val next = nextStepIndex(state.stepIndex)
        // A negative index means no step remains, so the flow submits instead of moving.
        if (next < 0) submit() else toStep(next)
    }

    /**
     * An index without a step is a no-op. Every step change closes the overlay, and an event is
     * logged only when a photo step is entered from a different step.
     */
    private fun toStep(index: Int) {
        val old = uiState.value.step
        val new = uiState.value.steps.getOrNull(index) ?: return
        updateUiState { copy(stepIndex = index, overlay = null) }
        if (old != new && (new == ProfileFlowStep.PHOTO || new == ProfileFlowStep.PHOTO_MORE)) {
            ProfileFlowBridgeCenter.logErrorEvent(photoUploadType())
        }
    }

    /**
     * Walks back past skipped steps and returns -1 when none remains. Example: in [RELATIONSHIP,
     * LOVE_AIM, HEIGHT] with loveAimNeeded false, back from 2 skips 1 and lands on 0.
     */
    private fun previousStepIndex(from: Int): Int {
        val state = uiState.value
        var index = from - 1
        while (index >= 0 && isSkippedStep(state.steps[index])) index--
        return index
    }

    /**
     * Walks forward past skipped steps. A result of -1 marks the end of the flow and makes goNext
     * submit.
     */
    private fun nextStepIndex(from: Int): Int {
        val state = uiState.value
        var index = from + 1
        while (index < state.steps.size && isSkippedStep(state.steps[index])) index++
        return if (index >= state.steps.size) -1 else index
    }

    /**
     * LOVE_AIM depends on loveAimNeeded from the UI state. PHOTO is skipped once photoPageJumped
     * is set.
     */
    private fun isSkippedStep(step: ProfileFlowStep): Boolean = when (step) {
        ProfileFlowStep.LOVE_AIM -> !uiState.value.loveAimNeeded
        ProfileFlowStep.PHOTO -> photoPageJumped
        else -> false
    }

    private fun submit() {
        // The flag is set before the effect is sent, so repeated Next presses cannot submit twice.
        // The draft is flushed first so it matches what is submitted.
        if (submitting) return
        submitting = true
        flushSaveDraft()
        sendEffect(Submit(buildSubmitInfo(uiState.value)))
    }

    /**
     * The name is trimmed, and blank optional texts become null. loveType is sent only when
     * loveAimNeeded. The pointFrom and routeFrom fields come from launchData or from a default
     * ProfileFlowLaunchData.
     */
    private fun buildSubmitInfo(state: ProfileFlowUiState): ProfileFlowSubmitInfo {
        val data = launchData ?: ProfileFlowLaunchData()
        return ProfileFlowSubmitInfo(
            mode = state.mode,
            name = state.name.trim(),
            birthday = state.birthday,
            aim = state.aim,
            loveType = state.loveType.takeIf { state.loveAimNeeded },
            relationship = state.relationship,
            relationshipOpen = state.relationshipOpen,
            height = state.height,
            region = state.region,
            school = state.school?.trim()?.ifBlank { null },
            occupation = state.occupation?.trim()?.ifBlank { null },
            employer = state.employer?.trim()?.ifBlank { null },
            daily = state.daily,
            wish = state.wish,
            photos = state.photos,
            photosEdited = state.photosEdited,
            needVerifyAfterComplete = state.needVerifyAfterComplete,
            pointFrom = data.pointFrom,
            routeFrom = data.routeFrom,
        )
    }

    private fun showBirthdayConfirm() {
        val state = uiState.value
        // Returns without showing anything if any birthday field does not parse as an integer.
        val year = state.birthdayYear.toIntOrNull() ?: return
        val month = state.birthdayMonth.toIntOrNull() ?: return
        val day = state.birthdayDay.toIntOrNull() ?: return
        val age = TimeFormatter.yearsSince(year, month, day)
        val constellation = GenderFormatter.constellationName(TimeFormatter.zodiacIndex(month, day))
        updateUiState { copy(overlay = ProfileFlowOverlay.BirthdayConfirm(age = age, constellation = constellation)) }
    }

    /**
     * Each edit restarts the DRAFT_SAVE_DEBOUNCE_MS timer. saveDraft reads uiState when it runs,
     * so a burst of edits produces a single save of the latest state.
     */
    private fun scheduleSaveDraft() {
        saveDraftJob?.cancel()
        saveDraftJob = viewModelScope.launch {
            delay(ProfileFlowViewModel.DRAFT_SAVE_DEBOUNCE_MS)
            saveDraft()
        }
    }

    /**
     * Cancels the pending save and writes now, so edits made just before a step change or exit are
     * not lost.
     */
    private fun flushSaveDraft() {
        saveDraftJob?.cancel()
        saveDraftJob = null
        saveDraft()
    }

    /**
     * Stores a snapshot of the state. Navigation and UI-only fields such as stepIndex, overlay and
     * photosEdited are not part of the draft.
     */
    private fun saveDraft() {
        val state = uiState.value
        ProfileFlowBridgeCenter.saveDraft(
            ProfileFlowDraft(
                mode = state.mode,
                gender = state.gender,
                name = state.name,
                birthday = state.birthday,
                aim = state.aim,
                loveType = state.loveType,
                relationship = state.relationship,
                relationshipOpen = state.relationshipOpen,
                height = state.height,
                region = state.region,
                school = state.school,
                occupation = state.occupation,
                employer = state.employer,
                daily = state.daily,
                wish = state.wish,
                photos = state.photos,
            ),
        )
    }

    /**
     * Text is capped at 60 graphemes. An out-of-range index returns the original list unchanged.
     */
    private fun replaceAt(list: List<String>, index: Int, text: String): List<String> {
        if (index !in list.indices) return list
        return list.toMutableList().also { it[index] = text.takeGraphemes(60) }
    }

    /**
     * Example: "1995-07-04" gives ["1995", "07", "04"]. A value shorter than 10 characters, or one
     * that does not split into exactly three parts, gives three empty strings.
     */
    private fun splitBirthday(value: String): List<String> {
        if (value.length < 10) return listOf("", "", "")
        val parts = value.split("-")
        return if (parts.size == 3) parts else listOf("", "", "")
    }

    private fun validateBirthday(
        year: String,
        month: String,
        day: String,
    ): BirthdayValidation {
        // Incomplete input gives no birthday and no error, so nothing is flagged while the user is
        // still typing.
        if (year.length != 4 || month.isEmpty() || day.isEmpty()) return BirthdayValidation(birthday = null)
        val yearValue = year.toIntOrNull() ?: return BirthdayValidation(birthday = null)
        val monthValue = month.toIntOrNull() ?: return BirthdayValidation(birthday = null)
        val dayValue = day.toIntOrNull() ?: return BirthdayValidation(birthday = null)
        // A year after the current calendar year, or one that is zero or below, is flagged as
        // invalid.
        if (yearValue > Calendar.getInstance().get(Calendar.YEAR) || yearValue <= 0) {
            return BirthdayValidation(birthday = null, errorRes = R.string.signup_info_birthday_invalid, fieldsInvalid = true)
        }
        // A zero month or day is flagged only once both fields have two digits. Example: month "0"
        // with day "1" is still in progress, while "00" with "15" is an error.
        if (monthValue <= 0 || dayValue <= 0) {
            return if (month.length == 2 && day.length == 2) {
                BirthdayValidation(birthday = null, errorRes = R.string.signup_info_birthday_invalid, fieldsInvalid = true)
            } else {
                BirthdayValidation(birthday = null)
            }
        }
        // Days past the end of the month are rejected, for example day 31 in a 30-day month.
        if (dayValue > TimeFormatter.daysInMonth(yearValue, monthValue)) {
            return BirthdayValidation(birthday = null, errorRes = R.string.signup_info_birthday_invalid, fieldsInvalid = true)
        }
        val age = TimeFormatter.yearsSince(yearValue, monthValue, dayValue)
        // The age errors leave fieldsInvalid false, so they do not mark the fields themselves as
        // invalid.
        if (age < 18) return BirthdayValidation(birthday = null, errorRes = R.string.signup_info_birthday_below_18)
        if (age > 60) return BirthdayValidation(birthday = null, errorRes = R.string.signup_info_birthday_above_60)
        // A valid date is zero-padded: 1995, 7, 4 becomes "1995-07-04", the same form that
        // splitBirthday reads back.
        return BirthdayValidation(birthday = "%04d-%02d-%02d".format(yearValue, monthValue, dayValue))
    }

    /**
     * Returns the same constant in every mode. It is used as the name for both photo log events.
     */
    private fun photoUploadType(): String {
        return ProfileFlowViewModel.PHOTO_UPLOAD_TYPE_FILL
    }

    /**
     * Post-increment, so the first id handed out is 0.
     */
    private fun nextPhotoId(): Long = photoIdSeed++

    private data class BirthdayValidation(
        val birthday: String?,
        val errorRes: Int? = null,
        val fieldsInvalid: Boolean = false,
    )

    private companion object {
        const val ANSWER_COUNT = 3
        const val SCHOOL_SEARCH_DEBOUNCE_MS = 500L
        const val PHOTO_AUTO_NEXT_DELAY_MS = 300L
        const val DRAFT_SAVE_DEBOUNCE_MS = 2000L
        // Relationship codes for which leaving RELATIONSHIP drops the love aim.
        const val RELATIONSHIP_IN_LOVE = 2
        const val RELATIONSHIP_MARRIED = 3
        const val PHOTO_UPLOAD_TYPE_FILL = "补填流程"
    }
}
