/*
 * Records microphone audio to an AAC ADTS file with MediaRecorder and tracks its loudness.
 * startRecording starts a main-thread handler loop that samples the peak in decibels every 100 ms.
 * The loop keeps the largest sample in maxAmplitude and passes each one to amplitudeListener.
 * stopRecording, the max-duration callback and release each clear the flag and pending messages,
 * then stop and reset the recorder. The first two report the elapsed time to the RecordCallback.
 */
package media.recording

import android.content.Context
import android.media.MediaRecorder
import android.os.Build
import android.os.Message
import app.audio.RecordCallback
import app.audio.VolumeListener
import app.log.AppLog
import weakhandler.WeakMainHandler
import java.io.File
import kotlin.math.log10

class AacRecorder(context: Context, private val observer: RecordCallback) {

    /**
     * The handler reads this to decide whether to keep polling, and it is cleared before any stop.
     */
    private var recording = false
    private var outputPath: String? = null
    private var recorder: MediaRecorder
    var maxAmplitude: Double? = null
        private set
    var amplitudeListener: VolumeListener? = null
        set(value) {
            field = value
        }

    val isRecording: Boolean
        get() = recording

    private var startTime: Long = 0
    private var endTime: Long = 0

    /**
     * From API 31 (S) the recorder is built by RecorderFactory with the context; older releases
     * use the no-arg constructor.
     */
    init {
        recorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            RecorderFactory.createMediaRecorder(context)
        } else {
            MediaRecorder()
        }
    }

    /**
     * limit goes to setMaxDuration in milliseconds, and reaching it triggers onRecorderInfo.
     */
    fun startRecording(path: String, limit: Int) {
        outputPath = path
        maxAmplitude = null

        try {
            // MediaRecorder needs this order: source, then format, then encoder and output, then
            // prepare, then start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
            recorder.setAudioSamplingRate(44100)
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            recorder.setOutputFile(path)
            recorder.setMaxDuration(limit)
            recorder.setOnInfoListener { mr, what, extra -> onRecorderInfo(mr, what, extra) }
            recorder.prepare()

            recorder.start()
            recording = true
            startTime = System.currentTimeMillis()
            observer.onRecordDiscarded(File(path))
            // Starts the amplitude polling loop at once.
            handler.sendEmptyMessage(0)

            AppLog.debug("media_recorder", "startTime" + startTime)
        } catch (e: Exception) {
            AppLog.errorWithThrowable("media_recorder", "start record exception:", e)
            recording = false
            // Stop and reset each get their own try, so a failing stop still resets the recorder
            // for the next start.
            try {
                recorder.stop()
            } catch (ex: Exception) {
                AppLog.errorWithThrowable("media_recorder", "start record exception stop :", e)
            }
            try {
                recorder.reset()
            } catch (ex: Exception) {
                AppLog.errorWithThrowable("media_recorder", "start record exception reset :", ex)
            }
        }
    }

    /**
     * The observer call sits in finally, so it runs even if stop throws.
     */
    private fun onRecorderInfo(mr: MediaRecorder?, what: Int, extra: Int) {
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            recording = false
            endTime = System.currentTimeMillis()
            handler.removeMessages(0)
            try {
                recorder.stop()
                recorder.reset()
            } catch (ex: Exception) {
                AppLog.errorWithThrowable("media_recorder", "stop record exception :", ex)
            } finally {
                observer.onRecordReachedMaxTime((endTime - startTime).toInt())
            }
        }
    }

    fun release() {
        recording = false
        handler.removeMessages(0)
        try {
            recorder.stop()
        } catch (ex: Exception) {
            AppLog.errorWithThrowable("media_recorder", "stop record exception :", ex)
        }
        try {
            recorder.reset()
            // The recorder is never recreated, so this instance cannot record after release.
            recorder.release()
        } catch (ex: Exception) {
            AppLog.errorWithThrowable("media_recorder", "release record exception :", ex)
        }
    }

    fun stopRecording(): Long {
        recording = false
        handler.removeMessages(0)
        // Polling was just cancelled, so one last sample is taken here; a failing read counts as 0
        // dB.
        val amplitude = try { readAmplitudeDb() } catch (ex: Exception) { 0.0 }
        if (amplitude > (maxAmplitude ?: 0.0)) {
            maxAmplitude = amplitude
        }
        endTime = System.currentTimeMillis()
        AppLog.debug("media_recorder", "endTime" + endTime)
        try {
            recorder.stop()
            recorder.reset()
        } catch (ex: Exception) {
            AppLog.errorWithThrowable("media_recorder", "stop record exception :", ex)
        } finally {
            val path = outputPath
            observer.onRecordSaved(if (!path.isNullOrEmpty()) File(path) else null, (endTime - startTime).toInt())
        }
        AppLog.debug("media_recorder", "Time" + (endTime - startTime))
        // Wall-clock duration, e.g. a start at 1000 and a stop at 6500 give 5500 ms.
        return endTime - startTime
    }

    // Converts the peak amplitude since the last call into decibels
    private fun readAmplitudeDb(): Double {
        // Peaks at or below 1 give 0 dB; a peak of 1000 gives 20 * log10(1000) = 60 dB.
        var ratio = recorder.maxAmplitude.toDouble() / 1
        var db = 0.0
        if (ratio > 1) {
            db = 20 * log10(ratio)
        }
        AppLog.debug("media_recorder", "分贝值：" + db +" max amplitude $ratio max${MediaRecorder.getAudioSourceMax()}")
        return db
    }

    private val handler = TimerHandler(this)

    // Polls the volume every 100 ms while recording
    private class TimerHandler(recorder: AacRecorder) : WeakMainHandler<AacRecorder>(recorder) {
        override fun handleMessage(msg: Message) {
            val recorder = get()
            // get() may return null, and then the loop simply ends.
            if (recorder == null) return

            val amplitude = recorder.readAmplitudeDb()
            if (amplitude > (get()?.maxAmplitude ?: 0.0)) get()?.maxAmplitude = amplitude
            recorder.amplitudeListener?.onVolumeChanged(amplitude)
            if (recorder.isRecording) {
                recorder.handler.sendEmptyMessageDelayed(0, 100)
            }
        }
    }
}
