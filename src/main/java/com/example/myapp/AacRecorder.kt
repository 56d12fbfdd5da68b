/*
 * Records microphone audio to an AAC ADTS file through a single MediaRecorder and reports each
 * session to the given IAudioRecordObserver. startRecord configures, prepares and starts the
 * recorder, then starts a handler loop that samples the amplitude every 100 ms, keeps the peak in
 * dbMax and passes each reading to the volume listener. A session ends through stopRecord, through
 * the max-duration info callback, or through destroyRecord, which also releases the recorder so
 * the instance cannot record again.
 */
package com.example.myapp

import android.content.Context
import android.media.MediaRecorder
import android.os.Build
import android.os.Message
import com.zendator.library.audio.record.IAudioRecordObserver
import com.zendator.library.audio.record.VolumeChangeListener
import com.zendator.library.handler.UiHandler
import com.zendator.library.shslog.Logger
import java.io.File

/**
 * AAC录音
 */
class AacRecorder(
    context: Context,
    private val iAudioRecordObserver: IAudioRecordObserver
) {
    /**
     * Created once in init and reused across sessions; each stop path calls reset() so the next
     * startRecord can configure it again.
     */
    private var mMediaRecorder: MediaRecorder
    /**
     * True between a successful start() and any stop path; the handler loop reschedules itself
     * only while this is true.
     */
    var recording = false
        private set
    private var startTime: Long = 0
    private var endTime: Long = 0
    /**
     * Peak decibel reading of the current session; null until a sample above 0 dB is stored, and
     * cleared by each startRecord.
     */
    private var dbMax: Double? = null
    private var volumeChangeListener: VolumeChangeListener? = null
    /**
     * Output path of the last startRecord, handed back as a File in onRecordSuccess.
     */
    private var fileName: String? = null
    private val handler: MyHandler = MyHandler(this)
    private val db: Double
        private get() {
            // maxAmplitude gives the peak since its previous call, so each read covers the time
            // since the last sample; with BASE 1 the ratio is the raw amplitude, e.g. 1000 gives
            // 20 * log10(1000) = 60 dB.
            val ratio = mMediaRecorder.maxAmplitude.toDouble() / BASE
            var db = 0.0 //分贝
            // Amplitudes of 0 or 1 would give a log of zero or below, so they report 0 dB.
            if (ratio > 1) {
                db = 20 * Math.log10(ratio)
            }
            Logger.d(
                "media_recorder",
                "分贝值：" + db + " max amplitude " + ratio + " max" + MediaRecorder.getAudioSourceMax()
            )
            return db
        }

    /**
     * maxLength goes to setMaxDuration in milliseconds; when it is reached the info listener below
     * ends the session instead of stopRecord.
     */
    fun startRecord(path: String, maxLength: Int) {
        fileName = path
        dbMax = null
        try {
            // MediaRecorder needs source, then format, then encoder and output settings before
            // prepare() and start(); a wrong order throws and lands in the catch block.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
            mMediaRecorder.setAudioSamplingRate(SAMPLE_RATE_USER_INFO) //设置用于 MediaRecorder.setAudioEncoder() 的采样率
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            mMediaRecorder.setOutputFile(path)
            mMediaRecorder.setMaxDuration(maxLength)
            mMediaRecorder.setOnInfoListener { mediaRecorder: MediaRecorder, what: Int, extra: Int ->
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                    recording = false
                    endTime = System.currentTimeMillis()
                    // Ends the amplitude loop before the recorder is stopped.
                    handler.removeMessages(0)
                    try {
                        mMediaRecorder.stop()
                        mMediaRecorder.reset()
                    } catch (stopException: Exception) {
                        Logger.e("media_recorder", "stop record exception :", stopException)
                    } finally {
                        // In finally, so the observer hears of the limit even if stop() throws;
                        // the duration is wall-clock milliseconds since start.
                        iAudioRecordObserver.onRecordReachedMaxTime((endTime - startTime).toInt())
                    }
                }
            }
            mMediaRecorder.prepare()
            mMediaRecorder.start()
            // Set only after start() succeeds, so a failed start leaves the flag false and sends
            // no onRecordStart.
            recording = true
            startTime = System.currentTimeMillis()
            iAudioRecordObserver.onRecordStart(File(path))
            // The first tick runs at once; later ticks follow every 100 ms while recording stays
            // true.
            handler.sendEmptyMessage(0)
            Logger.d("media_recorder", "startTime$startTime")
        } catch (startException: Exception) {
            Logger.e("media_recorder", "start record exception:", startException)
            recording = false
            // stop() and reset() are tried separately, so a failing stop() on an unstarted
            // recorder still lets reset() return it to idle.
            try {
                mMediaRecorder.stop() //录音进行中发生错误，停止录音
            } catch (stopException: Exception) {
                Logger.e("media_recorder", "start record exception stop :", startException)
            }
            try {
                mMediaRecorder.reset()
            } catch (resetException: Exception) {
                Logger.e("media_recorder", "start record exception reset :", resetException)
            }
        }
    }

    fun stopRecord(): Long {
        recording = false
        handler.removeMessages(0)
        // Takes one last amplitude reading before stopping; any failure counts as 0 dB.
        val db = try { this.db } catch (ampException: Exception) { 0.0 }
        // A null dbMax compares as 0, so a final 0 dB reading leaves it null, while 45 dB over a
        // stored 30 replaces it.
        if (db > (if (dbMax == null) 0.0 else dbMax!!)) {
            dbMax = db
        }
        endTime = System.currentTimeMillis()
        Logger.d("media_recorder", "endTime$endTime")
        try {
            mMediaRecorder.stop()
            mMediaRecorder.reset()
        } catch (stopException: Exception) {
            Logger.e("media_recorder", "stop record exception :", stopException)
        } finally {
            // Runs in finally, so it follows even a failed stop(); the file is null when no path
            // was given or it was empty.
            iAudioRecordObserver.onRecordSuccess(
                if (fileName.isNullOrEmpty()) null else File(fileName.toString()),
                (endTime - startTime).toInt()
            )
        }
        Logger.d("media_recorder", "Time" + (endTime - startTime))
        // Returns the same wall-clock duration in milliseconds, as a Long.
        return endTime - startTime
    }

    /**
     * Final teardown: after release() the recorder cannot be configured again, so a later
     * startRecord falls into its catch block.
     */
    fun destroyRecord() {
        recording = false
        handler.removeMessages(0)
        try {
            mMediaRecorder.stop()
        } catch (stopException: Exception) {
            Logger.e("media_recorder", "stop record exception :", stopException)
        }
        try {
            mMediaRecorder.reset()
            mMediaRecorder.release()
        } catch (releaseException: Exception) {
            Logger.e("media_recorder", "release record exception :", releaseException)
        }
    }

    fun getDbMax(): Double? {
        return dbMax
    }

    fun getVolumeChangeListener(): VolumeChangeListener? {
        return volumeChangeListener
    }

    fun setVolumeChangeListener(volumeChangeListener: VolumeChangeListener?) {
        this.volumeChangeListener = volumeChangeListener
    }

    private class MyHandler(mediaRecorder: AacRecorder) :
        UiHandler<AacRecorder?>(mediaRecorder) {
        /**
         * Each tick samples the decibel level, raises dbMax when it is exceeded, notifies the
         * listener and reschedules after 100 ms while recording; when getWRef() returns null the
         * tick does nothing and the loop stops.
         */
        override fun handleMessage(msg: Message) {
            val mediaRecorder = getWRef()
            if (mediaRecorder != null) {
                val db = mediaRecorder.db
                val dbMax = getWRef()?.getDbMax() ?: 0.0
                if (db > dbMax) {
                    getWRef()?.dbMax = db
                }
                if (mediaRecorder.volumeChangeListener != null) {
                    mediaRecorder.volumeChangeListener!!.onVolumeChanged(db)
                }
                if (mediaRecorder.recording) {
                    mediaRecorder.handler.sendEmptyMessageDelayed(0, 100)
                }
            }
        }
    }

    companion object {
        /**
         * A divisor of 1 leaves the amplitude unscaled before the log.
         */
        private const val BASE = 1
        private const val SPACE = 100 //间隔取样时间
        private const val SAMPLE_RATE_USER_INFO = 44100
    }

    init {
        // The Context constructor exists from Android S on; older releases use the no-argument
        // constructor.
        mMediaRecorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            MediaRecorder(context)
        } else {
            MediaRecorder()
        }
    }
}
