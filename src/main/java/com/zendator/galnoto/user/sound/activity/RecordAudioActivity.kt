/*
 * Runs a screen that records one voice clip of up to thirty seconds, lets the user play it back,
 * and sets the file path and rounded duration as the activity result. The record button checks the
 * microphone permission, takes transient audio focus and starts a recorder that is created once
 * through AudioFactory. A recorder callback then switches the layout to recording mode and starts
 * a one-second timer handler that advances the counter and progress bar. When the recorder reports
 * a saved clip or the time limit, finishRecording either rejects the clip and resets the layout,
 * or shows the playback, redo and confirm buttons. Pausing, losing audio focus and tapping the
 * stop button all go through releaseAudio, which completes an active recording and gives up focus.
 */
package com.zendator.galnoto.user.sound.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.view.View
import android.view.WindowManager
import app.audio2.AudioFactory
import audioplayer.AudioPlayObserver
import audioplayer.AudioPlayer
import app.audio.LegacyRecordController
import app.audio.RecordCallback
import app.audio.RecordController
import audioutil.AudioUtils
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.views.ConfirmDialog2
import com.zendator.galnoto.views.SimpleDialog
import app.binding.ProgressLottieBinding
import permission.PermissionManager
import app.recordaudio.RecordAudioPresenter
import app.recordaudio.view.RecordAudioView
import app.util2.ResourceUtils
import app.view3.gone
import app.view3.goneAll
import app.view3.visible
import weakhandler.WeakMainHandler
import java.io.File

/**
 * Routes clicks on the six views registered in initEvent through onClick. The layout moves between
 * an idle state, a recording state and a finished state only by toggling which views are visible.
 */
class RecordAudioActivity : BaseActivityViewBinding<RecordAudioPresenter, ProgressLottieBinding>(), RecordAudioView {
    /**
     * Created on the first record tap and reused for later takes; released in onPreDestroy.
     */
    private var recorder: RecordController? = null
    /**
     * Holds the generated base name right after a recording starts, then the absolute path passed
     * to onRecordDiscarded; playback and the returned result both read it.
     */
    private var filePath: String? = null
    /**
     * Clip length in whole seconds, set only when finishRecording accepts a clip; null until then.
     */
    private var audioDuration: Int? = null
    /**
     * Created on the first playback tap and reused after that.
     */
    private var player: AudioPlayer? = null
    private var audioManager: AudioManager? = null
    /**
     * Lazy, so the dialog is built only when a denied permission needs the settings prompt;
     * onPreRestart dismisses this same instance.
     */
    private val dialog: ConfirmDialog2 by lazy { ConfirmDialog2(this) }

    /**
     * Its ticks use message code 0; finishRecording removes that code to stop the counter.
     */
    private val handler = RecordTimerHandler(this)
    /**
     * Lazy, so the same listener instance is passed to both requestAudioFocus and
     * abandonAudioFocus. Any loss of focus, whether permanent, transient or duckable, ends the
     * recording through releaseAudio.
     */
    private val focusChangeListener: AudioManager.OnAudioFocusChangeListener by lazy {
        AudioManager.OnAudioFocusChangeListener { focusChange ->
            when (focusChange) {
                AudioManager.AUDIOFOCUS_LOSS,
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT,
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> releaseAudio()
            }
        }
    }

    override fun createPresenter(): RecordAudioPresenter = RecordAudioPresenter(this, this)

    override fun createBinding(): ProgressLottieBinding {
        return ProgressLottieBinding.inflate(layoutInflater)
    }

    override fun initData() {
        // Cached for releaseAudio; requestAudioFocus fetches its own instance instead.
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    override fun initEvent() {
        setWrappedClickListeners(
            binding?.icon,
            binding?.image3,
            binding?.image4,
            binding?.divider,
            binding?.image2,
            binding?.image1
        )
    }

    override fun onAfterSuperCreate(savedInstanceState: Bundle?) {
        // Only API level 26 leaves the orientation unspecified; every other level locks the screen
        // to portrait.
        requestedOrientation =
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun initView() {
        initStatusBar(true)
    }

    override fun onPreDestroy() {
        super.onPreDestroy()
        // Frees the recorder when the screen is destroyed; a null recorder means no recording was
        // ever started.
        recorder?.release()
    }

    override fun onPauseHook() {
        super.onPauseHook()
        // Leaving the foreground completes any recording in progress instead of letting it run in
        // the background.
        releaseAudio()
    }

    override fun onPreRestart() {
        super.onPreRestart()
        // 0 marks a return from the system settings opened for the microphone permission
        if(getRecycleCache().contains(0)){
            // The marker is removed first, so later restarts that did not come from settings skip
            // this check.
            getRecycleCache().remove(0)
            // The settings dialog closes only if the permission was actually granted there;
            // otherwise it stays up so the user can try again.
            if(PermissionManager.getLazyInstance().checkSelfPermission(this@RecordAudioActivity,Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                dialog.dismiss()
            }
        }
    }

    override fun onPreStop() {
        super.onPreStop()
        // Stops playback once the screen is no longer visible.
        if(player?.isPlaying() == true){
            player?.stop()
        }
    }

    override fun initState(savedInstanceState: Bundle?) {}

    override fun onClick(view: View?) {
        view?.let {
            when (it) {
                binding?.icon -> finish()
                binding?.image3 -> {
                    // Recording starts at once when the microphone is already granted; otherwise
                    // the runtime request below runs first, and onGranted repeats the same two
                    // steps. Focus is requested before the recorder starts.
                    val permissionStatus = PermissionManager.getLazyInstance().checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                    if (permissionStatus ==  PackageManager.PERMISSION_GRANTED) {
                        requestAudioFocus()
                        startRecording()
                    } else {
                        val authorizationTitle = ResourceUtils.getStringFromContext(R.string.authorization_title,this)
                        val deniedTipOfPermission = ResourceUtils.getStringFromContext(R.string.permission_tip,this)
                        requestPermissions(authorizationTitle,deniedTipOfPermission,
                            arrayOf(Manifest.permission.RECORD_AUDIO),
                            104,object : PermissionManager.PermissionListener {
                                override fun onGranted(permissions: Array<String>, requestCode: Int) {
                                    requestAudioFocus()
                                    startRecording()
                                }
                                override fun onDenied(permissions: Array<String>, requestCode: Int, isPermanentlyDenied: Boolean) {
                                    // If the permanent-denial flag or the rationale flag is set,
                                    // only a toast is shown; otherwise the dialog offers a
                                    // shortcut to the app's system settings page.
                                    if (isPermanentlyDenied || PermissionManager.getLazyInstance().shouldShowRationale(this@RecordAudioActivity, Manifest.permission.RECORD_AUDIO)) {
                                        showToast("没有录音（麦克风），请授权录音权限")
                                    } else {
                                        dialog.run {
                                            setTitleText("请开启麦克风使用权限")
                                                .setHint("去系统设置开启，就能使用语音和录音功能啦")
                                                .setConfirmText("去开启").setCancelText(ResourceUtils.getStringRes(R.string.cancel))
                                                .setButtonListener(object : ConfirmDialog2.ButtonClickListener {
                                                    override fun onCancel() {
                                                        dialog.dismiss()
                                                    }
                                                    override fun onConfirm() {
                                                        PermissionManager.getLazyInstance().openAppDetailsSettings(this@RecordAudioActivity)
                                                        // Marks the trip to settings so onPreRestart
                                                        // rechecks the permission when the user comes back.
                                                        getRecycleCache().add(0)
                                                    }

                                                })
                                        }
                                        dialog.show()
                                    }
                                }
                            })
                    }
                }
                binding?.image4 -> {
                    // Stopping by hand takes the same path as a pause or a loss of focus.
                    releaseAudio()
                }
                binding?.divider -> {
                    // Tapping the playback area works as a toggle. With an existing player it
                    // stops a clip that is playing, or otherwise plays the clip again; without a
                    // player it builds one first.
                    player?.let { player ->
                        if(player.isPlaying()){
                            player.stop()
                        } else {
                            // Playback needs a non-empty path and a media volume above zero; at
                            // volume 0 only a toast appears.
                            filePath?.takeIf { path -> path.isNotEmpty() }?.let {
                                if(AudioUtils.getMediaVolume(this) == 0){
                                    showToast("请调大音量后播放")
                                } else {
                                    if(this.player == null){
                                        this.player = AudioFactory().createAudioPlayer(this, object : AudioPlayObserver {

                                            override fun onPlaying(position: Long) {

                                            }

                                            // The animation runs from preparation until an
                                            // interrupt, error or completion, and each of those
                                            // rewinds it to progress 0 and pauses it.
                                            override fun onPrepared() {
                                                binding?.animation?.playAnimation()
                                            }

                                            override fun onInterrupt() {
                                                binding?.animation?.setProgress(0F)
                                                binding?.animation?.pauseAnimation()
                                            }

                                            override fun onError(errorMsg: String) {
                                                binding?.animation?.setProgress(0F)
                                                binding?.animation?.pauseAnimation()
                                            }

                                            override fun onCompletion() {
                                                binding?.animation?.setProgress(0F)
                                                binding?.animation?.pauseAnimation()
                                            }

                                        })
                                    }
                                    this.player?.play(File(it))
                                }
                            }
                        }
                    } ?: kotlin.run {
                        // On first playback the player and its animation callbacks are created
                        // here, then reused by the branch above on later taps.
                        filePath?.takeIf { path -> path.isNotEmpty() }?.let {
                        if(AudioUtils.getMediaVolume(this) == 0){
                            showToast("请调大音量后播放")
                        } else {
                            if(this.player == null){
                                this.player = AudioFactory().createAudioPlayer(this, object : AudioPlayObserver {
                                    override fun onPrepared() {
                                        binding?.animation?.playAnimation()
                                    }

                                    override fun onInterrupt() {
                                        binding?.animation?.setProgress(0F)
                                        binding?.animation?.pauseAnimation()
                                    }

                                    override fun onPlaying(position: Long) {

                                    }
                                    override fun onCompletion() {
                                        binding?.animation?.setProgress(0F)
                                        binding?.animation?.pauseAnimation()
                                    }

                                    override fun onError(errorMsg: String) {
                                        binding?.animation?.setProgress(0F)
                                        binding?.animation?.pauseAnimation()
                                    }

                                })
                            }
                            this.player?.play(File(it))
                        }

                        }
                    }
                }
                binding?.image2 -> {
                    // Stops any playback before the layout goes back to the idle recording state.
                    if(player?.isPlaying() == true){
                        player?.stop()
                    }
                    resetRecordingView()
                }
                binding?.image1 -> {
                    if(player?.isPlaying() == true){
                        player?.stop()
                    }
                    // The result is set before finish, so the caller receives the path and
                    // duration.
                    returnRecordingResult()
                    finish()
                }
                else -> {
                    // Views not listed here fall through to the base class handler.
                    super.onClick(it)
                }
            }
        }
    }

    /**
     * Each call names the clip with the user id followed by the current time in milliseconds, so
     * each take gets a new name; the recorder itself is built only on the first call.
     */
    private fun startRecording() {
        if (recorder == null) {
            // The saved and max-time callbacks both end in finishRecording with the reported
            // length in milliseconds; the ready, fail and cancel callbacks do nothing.
            recorder = AudioFactory().createAudioRecorder(2, this, object : RecordCallback {
                override fun onRecordReady() {

                }

                override fun onRecordFail() {

                }

                override fun onRecordCancel() {

                }

                override fun onRecordReachedMaxTime(timeLength: Int) {
                    finishRecording(timeLength)
                }

                override fun onRecordSaved(file: File?, duration: Int) {
                    finishRecording(duration)
                }

                // This callback puts the screen into recording mode: it stores the file path,
                // shows the stop button and progress bar, sets the counter to 0 and posts the
                // first one-second tick.
                override fun onRecordDiscarded(saveFile: File?) {
                    filePath = saveFile?.absolutePath

                    binding?.titleText?.setText(R.string.recording_title)
                    binding?.image3?.gone()
                    binding?.image4?.visible()
                    binding?.progress?.visible()
                    binding?.subtitleText?.text = "0/30s"
                    binding?.progress?.setProgress(0)
                    // Reset before the first tick; otherwise a second take would keep counting
                    // from where the previous one stopped.
                    handler.setElapsedSeconds(0)
                    handler.sendEmptyMessageDelayed(0,1000L)
                    // Keeps the display on while recording; finishRecording clears the flag.
                    window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
            })
        }
        // For example, user id u1 at time 1234 gives the name u11234.
        val audioFileName = "${GalnoToApplication.getGalnoToData().userId}${System.currentTimeMillis()}"
        filePath = audioFileName
        recorder?.startRecording(audioFileName)
    }

    /**
     * Requests transient focus on the music stream and registers focusChangeListener, which ends
     * the recording on any later loss of focus.
     */
    private fun requestAudioFocus() {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.requestAudioFocus(
            focusChangeListener, AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
        )
    }

    /**
     * Receives the clip length in milliseconds. A clip shorter than 1000 ms, or one from a legacy
     * recorder whose getDuration() is below 70, is rejected with a non-cancelable dialog and the
     * idle layout; any other clip is accepted.
     */
    private fun finishRecording(timeLength: Int) {
        // Stops the timer first, so the counter freezes at the value it showed when recording
        // ended, whichever callback arrived.
        handler.removeMessages(0)

        // Only a LegacyRecordController provides this extra check; for any other recorder the
        // value is null and the check is skipped.
        val dura = (recorder as? LegacyRecordController)?.getDuration()
        if (timeLength < 1000 || (dura != null && dura < 70)) {

            SimpleDialog(this).run {
                // The message tells the two rejections apart: too short when under one second,
                // otherwise no voice detected.
                setMessage(if (timeLength < 1000) "音频不足1秒，太短啦，请重新录制" else "没有检测到你的声音，请重新录制")
                setPositiveText(ResourceUtils.getStringRes(R.string.confirm_del_text))
                setPositiveListener { v -> dismissDialog(this, v) }
                setCancelableFlag(false)
                show()
            }

            resetRecordingView()
        } else {
            // Rounds to whole seconds and rounds up only when the remainder is strictly above 500
            // ms: 2600 gives 2 + 1 = 3, while 2500 gives 2.
            audioDuration = timeLength / 1000 + if((timeLength % 1000) > 500) 1 else 0
            binding?.divider?.visible()
            binding?.animation?.visible()
            binding?.image2?.visible()
            binding?.image1?.visible()
            binding?.subtitleText?.text = "${audioDuration}s"
            binding?.titleText?.setText(R.string.recording_completed)
        }

        // Cleared on both branches, matching the flag that was set when recording began.
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }


    private fun dismissDialog(dialog: SimpleDialog, view: View) {
        dialog.dismiss()
    }

    /**
     * Returns to the idle layout: the record button is visible, every recording and playback
     * control is hidden, and the counter text reads 0/30s again. The progress value and elapsed
     * count are reset only when the next recording starts.
     */
    private fun resetRecordingView() {
        binding?.titleText?.setText(R.string.click_to_stop_recording)
        binding?.image3?.visible()
        goneAll(binding?.image4,binding?.progress,binding?.divider,binding?.animation,binding?.image2,binding?.image1)
        binding?.subtitleText?.text = "0/30s"
    }

    /**
     * Sets RESULT_OK only when a path exists; with no path the result is left untouched. The
     * duration falls back to 0 if no clip was accepted.
     */
    private fun returnRecordingResult() {
        if (!filePath.isNullOrEmpty()) {
            Intent().apply {
                putExtra("file_path", filePath)
                putExtra(
                    "audio_duration",
                    audioDuration?.toInt() ?: 0
                )
                setResult(RESULT_OK, this)
            }
        }
    }

    /**
     * Reaches the activity through getTarget(); when that returns null, a tick does nothing and
     * the chain of ticks ends.
     */
    class RecordTimerHandler(recordAudioActivity: RecordAudioActivity): WeakMainHandler<RecordAudioActivity>(
        recordAudioActivity
    ) {

        private var elapsedSeconds: Int = 0

        fun setElapsedSeconds(elapsedSeconds: Int) {
            this.elapsedSeconds = elapsedSeconds
        }
        /**
         * Each tick adds one second, updates the counter and posts the next tick one second later;
         * at 30 it stops without posting again.
         */
        override fun handleMessage(msg: Message) {
            getTarget()?.let {
                elapsedSeconds++
                it.binding?.subtitleText?.setText("${elapsedSeconds}/30s")
                if (elapsedSeconds == 30) {
                    it.binding?.progress?.setProgress(100)
                } else {
                    // Each second adds about 3.33 percent, so 29 seconds shows 96; the thirtieth
                    // tick sets exactly 100 in the branch above.
                    it.binding?.progress?.setProgress((elapsedSeconds * 3.3333333F).toInt())
                    it.handler.sendEmptyMessageDelayed(0,1000L)
                }
            }
        }
    }

    /**
     * Completes an active recording and then abandons focus; if nothing is recording, only the
     * focus is abandoned.
     */
    private fun releaseAudio() {
        if (recorder?.isRecording() == true) {
            recorder?.completeRecording()
        }
        audioManager?.abandonAudioFocus(focusChangeListener)
    }
}
