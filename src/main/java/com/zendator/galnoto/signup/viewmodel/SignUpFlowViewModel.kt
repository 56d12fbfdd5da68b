/*
 * Drives a multi-step sign-up form as an MVI view model: the screen sends events to handleIntent,
 * and each handler writes a new immutable UiState through copy. Some handlers also send one-shot
 * effects that ask the host to act (open the album, check faces, request location, submit), and
 * the host reports back as further events such as PhotosPicked, PhotoFaceCheckFinished and
 * LocationRequestFinished. Initialize is expected first; it stores the launch data that
 * buildSubmitInfo later copies into the submission. Each form-field edit also writes a draft
 * through SignUpFlowBridgeCenter. Steps advance in enum order through nextStepOf, and the flow
 * ends by switching the stage to WELCOME.
 */
package com.zendator.galnoto.signup.viewmodel

import androidx.lifecycle.viewModelScope
import action.CheckPhotoFace
import action.OpenAddPhotos
import action.OpenAppSettings
import action.OpenReplacePhoto
import action.RequestLocationPermission
import action.SignUpFlowEvent
import action.SignUpFlowResult
import action.SignUpOverlay
import action.Submit
import app.format.GenderFormatter
import app.format.TimeFormatter
import app.view3.takeGraphemes
import com.zendator.galnoto.base.mvi.BaseMviViewModel
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.signup.bridge.SignUpFlowBridgeCenter
import com.zendator.galnoto.signup.model.SignUpFlowBirthdayField
import com.zendator.galnoto.signup.model.SignUpFlowDraft
import com.zendator.galnoto.signup.model.SignUpFlowLaunchData
import com.zendator.galnoto.signup.model.SignUpFlowPhoto
import com.zendator.galnoto.signup.model.SignUpFlowStage
import com.zendator.galnoto.signup.model.SignUpFlowStep
import com.zendator.galnoto.signup.model.SignUpFlowSubmitInfo
import com.zendator.galnoto.signup.model.SignUpFlowUiState
import java.util.Calendar
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import livephoto.LivePhotoCache

/**
 * 注册流程 ViewModel。
 *
 * 完成页负责初始化、每步字段校验、草稿同步、照片上传动作、受控系统能力动作，
 * 最终把完整表单交给宿主提交。
 */
class SignUpFlowViewModel : BaseMviViewModel<SignUpFlowUiState>() {

    /** 发起注册时由宿主传入的登录上下文。 */
    private var launchData: SignUpFlowLaunchData? = null

    /** 人像检测未通过时已展示提醒的次数。 */
    private var photoFaceReminderCount = 0

    /** 注册页首次需要打开照片引导弹窗。 */
    private var photoGuideShown = false

    /** 本地照片路径转照片列表项时使用的内部 id 种子。 */
    private var photoIdSeed = 0L

    /**
     * Starts from the UiState defaults; the Initialize event later fills it from the draft and the
     * launch data.
     */
    override fun initialState(): SignUpFlowUiState = SignUpFlowUiState()

    /**
     * 收集提交裸表单需要的参数并提交数据到宿主。
     */
    private fun advanceToWelcome() {
        // This guard means a repeated Location confirmation or skip confirmation sends at most one
        // early Submit effect after the stage has become WELCOME.
        val state = uiState.value
        if (state.stage == SignUpFlowStage.WELCOME) return
        // The info is built from the snapshot taken before the stage switch, which is safe because
        // the switch changes only stage, locationRequesting and overlay, none of which the info
        // reads.
        val submitInfo = buildSubmitInfo(state)
        updateUiState {
            it.copy(
                stage = SignUpFlowStage.WELCOME,
                locationRequesting = false,
                overlay = null,
            )
        }
        // showProgress is false here. The join click later rebuilds the info from the current state
        // and sends it with showProgress true.
        sendEffect(Submit(info = submitInfo, showProgress = false))
    }

    /**
     * 从当前完成页状态组装提交给宿主的完整注册信息。
     */
    private fun buildSubmitInfo(state: SignUpFlowUiState): SignUpFlowSubmitInfo {
        // Without an earlier Initialize, the login fields come from a default
        // SignUpFlowLaunchData. The name is trimmed and a blank name becomes null, so " Ann " is
        // sent as "Ann" and "   " is sent as null.
        val launch = launchData ?: SignUpFlowLaunchData()
        return SignUpFlowSubmitInfo(
            loginId = launch.loginId,
            loginToken = launch.loginToken,
            fromWechat = launch.fromWechat,
            gender = state.gender,
            peerGender = state.peerGender,
            aim = state.aim,
            birthday = state.birthday,
            name = state.name.trim().ifBlank { null },
            photos = state.photos.map { it.path },
            posOption = 0,
            location = state.location,
        )
    }

    /** 首次进入时保存宿主传入的基础参数，并应用本地草稿。 */
    private fun initialize(data: SignUpFlowLaunchData) {
        // Only the first Initialize counts, so later Initialize events cannot overwrite launch
        // data or fields the user has already edited.
        if (launchData != null) return
        launchData = data
        val draft = SignUpFlowBridgeCenter.instance.getDraft()
        // 草稿里的昵称优先于微信昵称
        val initialName = when {
            draft?.name.orEmpty().isNotBlank() -> draft?.name.orEmpty()
            data.fromWechat -> data.wechatName.orEmpty()
            else -> ""
        }
        // A draft birthday of "1990-05-07" fills the year, month and day boxes with "1990", "05"
        // and "07".
        val birthdayParts = splitBirthday(draft?.birthday)
        // The name is cut to 10 graphemes. The random-name button is shown only when no draft name
        // and no WeChat name was found, and aim falls back to 0 when there is no draft.
        updateUiState {
            it.copy(
                gender = draft?.gender,
                peerGender = draft?.peerGender,
                aim = draft?.aim ?: 0,
                year = birthdayParts[0],
                month = birthdayParts[1],
                day = birthdayParts[2],
                birthday = draft?.birthday?.takeIf { it.isNotBlank() },
                name = initialName.takeGraphemes(10),
                randomNameVisible = initialName.isEmpty(),
                mergePhoto374 = data.mergePhoto374,
            )
        }
    }

    /** 生成本地照片列表项的稳定 id。 */
    private fun nextPhotoId(): Long = photoIdSeed++

    /** 计算下一步；照片步骤合并时跳过“更多照片”，直接进入定位。 */
    private fun nextStepOf(current: SignUpFlowStep): SignUpFlowStep {
        // The next ordinal is clamped, so calling this on the last step returns that same step.
        // When the following entry is PHOTO_MORE and mergePhoto374 is set, the result jumps
        // straight to LOCATION.
        val next = SignUpFlowStep.entries[(current.ordinal + 1).coerceAtMost(SignUpFlowStep.entries.lastIndex)]
        return if (next == SignUpFlowStep.PHOTO_MORE && uiState.value.mergePhoto374) SignUpFlowStep.LOCATION else next
    }

    /** 返回键：弹窗打开时只关闭弹窗，不返回上一页。 */
    private fun onBackClick() {
        // With no overlay open, this does nothing here; the view model never steps back to an
        // earlier step.
        if (uiState.value.overlay != null) {
            updateUiState { it.copy(overlay = null) }
        }
    }

    /** 生日字段变化：校验完整生日是否合法，合法时拼出提交用日期串。 */
    private fun onBirthdayChange(event: SignUpFlowEvent.BirthdayChange) {
        // Only the field that changed is sanitized. The other two parts come from the current
        // state, and all three are then validated together.
        val state = uiState.value
        val value = event.field.sanitize(event.value)
        val year = if (event.field == SignUpFlowBirthdayField.YEAR) value else state.year
        val month = if (event.field == SignUpFlowBirthdayField.MONTH) value else state.month
        val day = if (event.field == SignUpFlowBirthdayField.DAY) value else state.day
        val validation = validateBirthday(year, month, day)
        updateUiState {
            it.copy(
                year = year,
                month = month,
                day = day,
                birthday = validation.birthday,
                birthdayErrorRes = validation.errorRes,
                birthdayFieldsInvalid = validation.fieldsInvalid,
            )
        }
        // The draft stores only the validated birthday string, or null when the date is incomplete
        // or invalid, so a restart restores the three boxes only for a valid date.
        saveDraft()
    }

    /** 定位开启点击：标记请求中并请求定位权限。 */
    private fun onLocationEnableClick() {
        // This flag stops a second permission request while one is pending. It is cleared by a
        // location result or by advanceToWelcome.
        if (uiState.value.locationRequesting) return
        updateUiState { it.copy(locationRequesting = true) }
        sendEffect(RequestLocationPermission)
    }

    /** 定位结果返回：仅在定位步骤处理；成功时写入位置，权限被拒时提示去设置。 */
    private fun onLocationRequestFinished(result: SignUpFlowResult) {
        val state = uiState.value
        // A result that arrives outside the LOCATION step of the FLOW stage is dropped, and
        // locationRequesting is left unchanged.
        if (state.stage != SignUpFlowStage.FLOW || state.step != SignUpFlowStep.LOCATION) return
        when (result) {
            is SignUpFlowResult.LocationFound -> updateUiState {
                it.copy(location = result.location, locationRequesting = false, overlay = null)
            }
            SignUpFlowResult.PermissionBlocked -> updateUiState {
                it.copy(locationRequesting = false, overlay = SignUpOverlay.LocationPermissionSetting)
            }
            else -> updateUiState { it.copy(locationRequesting = false) }
        }
    }

    /** 底部主按钮点击：根据当前分态决定校验、提示或推进下一步。 */
    private fun onNextClick() {
        // The checks run in order: the WELCOME stage, then an open birthday confirmation, then the
        // nextEnabled gate, then the current step. The birthday step therefore needs two clicks,
        // one to open the confirmation and one to accept it.
        val state = uiState.value
        if (state.stage == SignUpFlowStage.WELCOME) {
            onWelcomeJoinClick()
            return
        }
        // While the birthday confirmation is open, this button acts as its confirm. It closes the
        // dialog and skips the nextEnabled check.
        if (state.overlay is SignUpOverlay.BirthdayConfirm) {
            updateUiState { it.copy(overlay = null) }
            if (state.step == SignUpFlowStep.BIRTHDAY) {
                updateStep(nextStepOf(state.step))
            }
            return
        }
        if (!state.nextEnabled) {
            return
        }
        when (state.step) {
            SignUpFlowStep.BIRTHDAY -> showBirthdayConfirm()
            // In merged mode, PHOTO is the only photo step, so it runs the face check. Otherwise
            // it moves on to PHOTO_MORE without any check.
            SignUpFlowStep.PHOTO -> {
                if (state.mergePhoto374) {
                    onPhotoNext()
                } else {
                    updateStep(nextStepOf(state.step))
                }
            }
            SignUpFlowStep.PHOTO_MORE -> onPhotoNext()
            SignUpFlowStep.LOCATION -> advanceToWelcome()
            else -> updateStep(nextStepOf(state.step))
        }
    }

    /** 添加照片：照片步骤首次点击且未展示过引导时只打开引导弹窗，不直接打开相册。 */
    private fun onPhotoAddClick() {
        // Clicks outside the photo steps, or with the list already full, are ignored.
        val state = uiState.value
        if (state.step != SignUpFlowStep.PHOTO && state.step != SignUpFlowStep.PHOTO_MORE) return
        if (state.photos.size >= state.maxPhotoCount) return
        // The guide opens in place of the album only once per view model, and only on PHOTO when
        // mergePhoto374 is off. Its openAlbumOnConfirm flag makes PhotoGuideConfirmClick open the
        // album afterwards.
        if (state.step == SignUpFlowStep.PHOTO && !state.mergePhoto374 && !photoGuideShown) {
            photoGuideShown = true
            updateUiState {
                it.copy(
                    overlay = SignUpOverlay.PhotoGuide(
                        male = state.gender == 0,
                        openAlbumOnConfirm = true,
                    )
                )
            }
            return
        }
        openAddPhotos()
    }

    /** 删除当前 PhotoActions 弹窗指向的照片。 */
    private fun onPhotoDeleteClick() {
        // The position comes from the open PhotoActions dialog. An out-of-range position removes
        // nothing, but the dialog is still closed.
        val actions = uiState.value.overlay as? SignUpOverlay.PhotoActions
            ?: return
        updateUiState {
            val updated = it.photos.toMutableList()
            if (actions.position in updated.indices) {
                updated.removeAt(actions.position)
            }
            it.copy(photos = updated, overlay = null)
        }
    }

    /** 人像检测结果返回：检测到人像时推进，未检测到时展示提醒弹窗。 */
    private fun onPhotoFaceCheckFinished(hasFace: Boolean) {
        // The first time no face is found, the dialog gets false, because the count is still 0;
        // the second time it gets true. The count rises after each no-face dialog.
        val state = uiState.value
        if (state.step != SignUpFlowStep.PHOTO && state.step != SignUpFlowStep.PHOTO_MORE) return
        if (hasFace) {
            updateStep(nextStepOf(state.step))
        } else {
            updateUiState { it.copy(overlay = SignUpOverlay.PhotoNoFace(state.photos, photoFaceReminderCount > 0)) }
            photoFaceReminderCount++
        }
    }

    /** 拖拽排序照片。 */
    private fun onPhotoMove(from: Int, to: Int) {
        updateUiState {
            // Indices are checked inside the update, against the latest list. For example, moving
            // index 0 to 2 in [a, b, c] removes a to give [b, c] and then inserts it at 2, giving
            // [b, c, a].
            if (from == to || from !in it.photos.indices || to !in it.photos.indices) return@updateUiState it
            val updated = it.photos.toMutableList()
            val moved = updated.removeAt(from)
            updated.add(to, moved)
            it.copy(photos = updated)
        }
    }

    /** 照片步骤的下一步：人像提醒次数已满时直接推进，否则交给宿主做人像检测。 */
    private fun onPhotoNext() {
        val state = uiState.value
        // This close report is sent on every Next press on a photo step, even when the face check
        // that follows fails. It pairs with the open report sent in updateStep.
        SignUpFlowBridgeCenter.instance.reportPageClose(PHOTO_UPLOAD_TYPE_REGISTER)
        // After two no-face reminders, further Next presses skip the host check and advance
        // directly.
        if (photoFaceReminderCount >= MAX_FACE_REMINDERS) {
            updateStep(nextStepOf(state.step))
            return
        }
        sendEffect(CheckPhotoFace(state.photos.map { it.path }))
    }

    /** 替换照片：关闭操作弹窗，并让宿主打开替换照片的入口。 */
    private fun onPhotoReplaceClick() {
        // The position is read from the dialog before the dialog is closed. A null gender is sent
        // as 0.
        val action = uiState.value.overlay as? SignUpOverlay.PhotoActions ?: return
        updateUiState { it.copy(overlay = null) }
        sendEffect(OpenReplacePhoto(action.position, uiState.value.gender ?: 0))
    }

    /** 用宿主返回的照片路径替换指定位置的照片。 */
    private fun onPhotoReplaced(position: Int, path: String?) {
        // A null or empty path leaves the photo unchanged.
        if (path.isNullOrEmpty()) return
        val state = uiState.value
        if (state.step != SignUpFlowStep.PHOTO && state.step != SignUpFlowStep.PHOTO_MORE) return
        SignUpFlowBridgeCenter.instance.savePhotoPaths(listOf(path))
        updateUiState {
            if (position !in it.photos.indices) return@updateUiState it
            val updated = it.photos.toMutableList()
            // The old id is kept so the list item stays the same entry; only the path and the live
            // flag are refreshed.
            updated[position] = SignUpFlowPhoto(
                path = path,
                live = LivePhotoCache.isLivePhoto(path),
                id = it.photos[position].id,
            )
            it.copy(photos = updated)
        }
    }

    /** 添加完照片：按可用数量截断，并触发宿主上传。 */
    private fun onPhotosPicked(list: List<String>) {
        // An empty pick does nothing, and so does a pick that arrives outside the photo steps.
        if (list.isEmpty()) return
        val state = uiState.value
        if (state.step != SignUpFlowStep.PHOTO && state.step != SignUpFlowStep.PHOTO_MORE) return
        val picked = list.map {
            SignUpFlowPhoto(
                path = it,
                live = LivePhotoCache.isLivePhoto(it),
                id = nextPhotoId(),
            )
        }
        updateUiState {
            // Overflow is cut off at the end of the list. For example, with a maximum of 6 and 5
            // photos held, picking 3 keeps only the first new one.
            it.copy(photos = (it.photos + picked).take(it.maxPhotoCount))
        }
        SignUpFlowBridgeCenter.instance.savePhotoPaths(picked.map { it.path })
        scheduleAutoAdvanceFromFirstPhoto()
    }

    /** Welcome 页点击“加入”，触发提交动作。 */
    private fun onWelcomeJoinClick() {
        val state = uiState.value
        if (state.stage != SignUpFlowStage.WELCOME) return
        sendEffect(Submit(info = buildSubmitInfo(state), showProgress = true))
    }

    /** 打开相册；剩余可用数量小于等于 0 时不触发系统相册。 */
    private fun openAddPhotos() {
        // For example, with a maximum of 6 and 4 photos held, remain is 2. The second argument
        // tells the host whether this is the first photo being added.
        val state = uiState.value
        val remain = state.maxPhotoCount - state.photos.size
        if (remain <= 0) return
        sendEffect(
            OpenAddPhotos(
                remain,
                state.photos.isEmpty(),
                state.gender ?: 0,
            )
        )
    }

    /** 保存表单草稿 */
    private fun saveDraft() {
        // The draft holds only gender, peerGender, aim, name and birthday, not photos or location.
        // Each caller saves after updating the state, so this reads the value just written.
        val state = uiState.value
        SignUpFlowBridgeCenter.instance.saveDraft(
            SignUpFlowDraft(
                gender = state.gender,
                peerGender = state.peerGender,
                aim = state.aim,
                name = state.name,
                birthday = state.birthday,
            )
        )
    }

    /** 照片步骤已有至少两张照片时，延迟推进到更多照片步骤。 */
    private fun scheduleAutoAdvanceFromFirstPhoto() {
        val state = uiState.value
        // The advance is scheduled only on PHOTO with mergePhoto374 off and at least two photos.
        // Each qualifying pick launches its own job.
        if (state.mergePhoto374 || state.step != SignUpFlowStep.PHOTO || state.photos.size < 2) return
        viewModelScope.launch {
            delay(AUTO_ADVANCE_DELAY_MS)
            // The state is checked again after the delay, so a step change or a deletion that
            // leaves fewer than two photos cancels the advance. A job that finds the step already
            // PHOTO_MORE does nothing.
            val current = uiState.value
            if (current.step == SignUpFlowStep.PHOTO && !current.mergePhoto374 && current.photos.size >= 2) {
                updateStep(SignUpFlowStep.PHOTO_MORE)
            }
        }
    }

    /** 显示生日确认弹窗。 */
    private fun showBirthdayConfirm() {
        // If the birthday or any numeric part is missing, the method returns without opening the
        // dialog. The dialog shows the age from yearsSince and the sign name looked up by
        // zodiacIndex.
        val state = uiState.value
        val birthday = state.birthday ?: return
        val year = state.year.toIntOrNull() ?: return
        val month = state.month.toIntOrNull() ?: return
        val day = state.day.toIntOrNull() ?: return
        if (birthday.isEmpty()) return
        val age = TimeFormatter.instance.yearsSince(year, month, day)
        val sign = GenderFormatter.instance.constellationName(
            TimeFormatter.instance.zodiacIndex(month, day)
        )
        updateUiState { it.copy(overlay = SignUpOverlay.BirthdayConfirm(age, sign)) }
    }

    /**
     * 把 `yyyy-MM-dd` 字符串拆成三个输入框初始值；为空或解析失败时返回三个空串。
     */
    private fun splitBirthday(birthday: String?): List<String> {
        // Any string that does not split into exactly three parts, such as "1990-5", gives three
        // empty boxes. The parts themselves are not checked.
        if (birthday.isNullOrBlank()) return listOf("", "", "")
        return birthday.split("-").takeIf { it.size == 3 } ?: listOf("", "", "")
    }

    /** 更新当前步骤，切换步骤时清理弹窗；进入照片步骤时通知宿主。 */
    private fun updateStep(step: SignUpFlowStep) {
        // Every step change closes the open overlay. The photo-page open report is sent only when
        // the PHOTO step is entered.
        updateUiState { it.copy(step = step, overlay = null) }
        if (step == SignUpFlowStep.PHOTO) {
            SignUpFlowBridgeCenter.instance.reportPageOpen(PHOTO_UPLOAD_TYPE_REGISTER)
        }
    }

    /**
     * 校验生日三段输入：长度、日期范围与 18/60 岁边界。
     */
    private fun validateBirthday(y: String, m: String, d: String): BirthdayValidation {
        // While the date is still incomplete, such as a three-digit year or an empty month or day,
        // the result is a null birthday with no error, so nothing is flagged during typing.
        if (y.length != 4 || m.isEmpty() || d.isEmpty()) {
            return BirthdayValidation(birthday = null)
        }
        val year = y.toIntOrNull() ?: return BirthdayValidation(birthday = null)
        val month = m.toIntOrNull() ?: return BirthdayValidation(birthday = null)
        val day = d.toIntOrNull() ?: return BirthdayValidation(birthday = null)
        // The current year is read from the device calendar, so a four-digit year after it, or 0
        // or below, is flagged as invalid.
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        if (year > currentYear || year <= 0) {
            return BirthdayValidation(birthday = null, errorRes = R.string.signup_info_birthday_invalid, fieldsInvalid = true)
        }
        // 月或日为 0 时，仅在两段都填满两位后才提示错误
        if (month <= 0 || day <= 0) {
            return if (m.length == 2 && d.length == 2) {
                BirthdayValidation(birthday = null, errorRes = R.string.signup_info_birthday_invalid, fieldsInvalid = true)
            } else {
                BirthdayValidation(birthday = null)
            }
        }
        // A day beyond the month's length is flagged; for example, 2023-02-30 fails because
        // February 2023 has 28 days.
        if (day > TimeFormatter.instance.daysInMonth(year, month)) {
            return BirthdayValidation(birthday = null, errorRes = R.string.signup_info_birthday_invalid, fieldsInvalid = true)
        }
        // The age limits set an error text but leave fieldsInvalid false, so the boxes are not
        // marked.
        val age = TimeFormatter.instance.yearsSince(year, month, day)
        if (age < MIN_AGE) {
            return BirthdayValidation(birthday = null, errorRes = R.string.signup_info_birthday_below_18)
        }
        if (age > MAX_AGE) {
            return BirthdayValidation(birthday = null, errorRes = R.string.signup_info_birthday_above_60)
        }
        // The parts are zero-padded, so 1990, 5 and 7 become "1990-05-07".
        return BirthdayValidation(
            birthday = String.format("%04d-%02d-%02d", year, month, day),
        )
    }

    /**
     * This is the single entry point for screen and host events. Each branch either updates the
     * state directly or calls one of the handlers above.
     */
    override fun handleIntent(intent: MviIntent) {
        when (intent) {
            is SignUpFlowEvent.Initialize -> initialize(intent.launchData)
            SignUpFlowEvent.BackClick -> onBackClick()
            SignUpFlowEvent.NextClick -> onNextClick()

            is SignUpFlowEvent.GenderClick -> {
                updateUiState { it.copy(gender = intent.gender) }
                saveDraft()
            }

            is SignUpFlowEvent.PeerGenderClick -> {
                updateUiState { it.copy(peerGender = intent.peerGender) }
                saveDraft()
            }

            is SignUpFlowEvent.PurposeClick -> {
                // XOR toggles the chosen bits of aim, so an aim of 0b011 with an event aim of
                // 0b010 becomes 0b001.
                updateUiState { it.copy(aim = it.aim xor intent.aim) }
                saveDraft()
            }

            is SignUpFlowEvent.BirthdayChange -> onBirthdayChange(intent)

            is SignUpFlowEvent.NameChange -> {
                // The stored name is cut to 10 graphemes. The random-name button returns only when
                // the raw input is empty.
                updateUiState {
                    it.copy(
                        name = intent.name.takeGraphemes(10),
                        randomNameVisible = intent.name.isEmpty(),
                    )
                }
                saveDraft()
            }

            // The default name comes from the bridge and hides the random-name button.
            SignUpFlowEvent.NameRandomClick -> {
                updateUiState {
                    it.copy(
                        name = SignUpFlowBridgeCenter.instance.pickDefaultName(),
                        randomNameVisible = false,
                    )
                }
                saveDraft()
            }

            // Guards and the one-time guide are handled in onPhotoAddClick.
            SignUpFlowEvent.PhotoAddClick -> onPhotoAddClick()
            is SignUpFlowEvent.PhotoEditClick ->
                updateUiState { it.copy(overlay = SignUpOverlay.PhotoActions(intent.position)) }

            is SignUpFlowEvent.PhotoMove -> onPhotoMove(intent.from, intent.to)
            // This acts on the position held by the open PhotoActions dialog.
            SignUpFlowEvent.PhotoReplaceClick -> onPhotoReplaceClick()
            SignUpFlowEvent.PhotoDeleteClick -> onPhotoDeleteClick()

            // The guide is read before the overlay is cleared, because its openAlbumOnConfirm flag
            // decides afterwards whether the album opens.
            SignUpFlowEvent.PhotoGuideConfirmClick -> {
                val guide = uiState.value.overlay as? SignUpOverlay.PhotoGuide
                updateUiState { it.copy(overlay = null) }
                if (guide?.openAlbumOnConfirm == true) {
                    openAddPhotos()
                }
            }

            // Opening help also marks the guide as shown, so a later add click goes straight to
            // the album. This guide does not open the album when confirmed.
            SignUpFlowEvent.PhotoHelpClick -> {
                val state = uiState.value
                photoGuideShown = true
                updateUiState {
                    it.copy(
                        overlay = SignUpOverlay.PhotoGuide(
                            male = state.gender == 0,
                            openAlbumOnConfirm = false,
                        )
                    )
                }
            }

            is SignUpFlowEvent.PhotoFaceCheckFinished -> onPhotoFaceCheckFinished(intent.hasFace)
            // This closes the no-face dialog and stays on the step. The reminder count has already
            // been raised.
            SignUpFlowEvent.PhotoFaceEditClick -> updateUiState { it.copy(overlay = null) }

            // Confirming moves on even without a detected face. Outside the photo steps, it only
            // closes the dialog.
            SignUpFlowEvent.PhotoFaceConfirmClick -> {
                val step = uiState.value.step
                if (step != SignUpFlowStep.PHOTO && step != SignUpFlowStep.PHOTO_MORE) {
                    updateUiState { it.copy(overlay = null) }
                    return
                }
                updateUiState { it.copy(overlay = null) }
                updateStep(nextStepOf(step))
            }

            is SignUpFlowEvent.PhotosPicked -> onPhotosPicked(intent.paths)
            is SignUpFlowEvent.PhotoReplaced -> onPhotoReplaced(intent.position, intent.path)
            // Skipping clears every photo and jumps straight to LOCATION. The event is ignored
            // outside the photo steps.
            SignUpFlowEvent.PhotoSkipClick -> {
                val step = uiState.value.step
                if (step == SignUpFlowStep.PHOTO || step == SignUpFlowStep.PHOTO_MORE) {
                    updateUiState { it.copy(photos = emptyList()) }
                    updateStep(SignUpFlowStep.LOCATION)
                }
            }

            SignUpFlowEvent.LocationEnableClick -> onLocationEnableClick()
            is SignUpFlowEvent.LocationRequestFinished -> onLocationRequestFinished(intent.outcome)
            // Skipping only opens a confirmation; location is cleared once
            // LocationSkipConfirmClick arrives.
            SignUpFlowEvent.LocationSkipClick ->
                updateUiState { it.copy(overlay = SignUpOverlay.SkipLocation) }

            // The location is cleared before advanceToWelcome, so the early Submit carries a null
            // location.
            SignUpFlowEvent.LocationSkipConfirmClick -> {
                updateUiState { it.copy(location = null, overlay = null) }
                advanceToWelcome()
            }

            // The overlay is closed first so that the settings dialog is gone when the user
            // returns.
            SignUpFlowEvent.OpenAppSettingsClick -> {
                updateUiState { it.copy(overlay = null) }
                sendEffect(OpenAppSettings)
            }

            SignUpFlowEvent.DismissOverlay -> updateUiState { it.copy(overlay = null) }
            SignUpFlowEvent.WelcomeJoinClick -> onWelcomeJoinClick()
        }
    }

    /** 生日校验结果：提交用日期串、错误文案资源与输入框是否标错。 */
    private data class BirthdayValidation(
        val birthday: String?,
        val errorRes: Int? = null,
        val fieldsInvalid: Boolean = false,
    )

    /**
     * These limits drive the auto-advance delay, the age checks, the reminder count and the page
     * report tag.
     */
    private companion object {
        const val AUTO_ADVANCE_DELAY_MS = 300L
        const val MAX_AGE = 60
        /**
         * This is the number of no-face reminders after which onPhotoNext stops asking the host to
         * check.
         */
        const val MAX_FACE_REMINDERS = 2
        const val MIN_AGE = 18
        /**
         * The same tag is passed to both the page open and the page close reports.
         */
        const val PHOTO_UPLOAD_TYPE_REGISTER = "注册流程"
        const val POS_OPTION_REAL = 0
    }

}
