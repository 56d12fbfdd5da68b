/*
 * Records 16 kHz mono 16-bit microphone audio and encodes it to an MP3 file in the cache
 * directory, using a record thread, an encode thread and the main looper for callbacks. A start
 * message on the record thread opens the file and AudioRecord, then switches to readLoop. readLoop
 * pushes copied PCM chunks into a shared queue and wakes the encoder, and its first chunk moves
 * the state to RECORDING and starts encodeLoop. encodeLoop drains the queue until recording ends,
 * then flushes and closes the file and reports it saved or cancelled. Atomic flags plus one lock
 * coordinate the threads, and release must come last because it quits both threads.
 */
package app.audio

import android.content.Context
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock
import app.log.AppLog
import com.zendator.library.audio.record.Mp3Encoder
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.Collections
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class Mp3Recorder(
    context: Context,
    maxDuration: Int,
    recordObserver: RecordCallback
) {
    companion object {
        private const val TAG = "mp3_recorder"

        private const val SAMPLE_RATE_INHZ = 16000

        private const val STATE_NONE = 0
        private const val STATE_READY = 1
        private const val STATE_RECORDING = 2
        private const val STATE_COMPLETE = 3

        private const val MSG_RECORD_START = 1
        private const val MSG_ENCODE_START = 2
        private const val MSG_RECORD_READY = 31
        private const val MSG_RECORD_START_FILE = 32
        private const val MSG_RECORD_COMPLETE = 33
        private const val MSG_RECORD_ERROR = 34
        private const val MSG_RECORD_STOPPED = 35
        private const val MSG_RECORD_MAX_TIME = 36
    }

    /**
     * True while readLoop should keep reading. It is cleared by requestStop, completeRecording and
     * handleFailure, and encodeLoop finishes once this is false and the queue is empty.
     */
    private val recording = AtomicBoolean(false)
    /**
     * When encoding drains after recording stops, this picks between cancel, which deletes the
     * file and calls onRecordCancel, and save, which calls onRecordSaved.
     */
    private val stopRequested = AtomicBoolean(false)
    /**
     * Set only by handleFailure and never cleared, so after a failure every later beginRecording
     * on this instance returns at once.
     */
    private val failed = AtomicBoolean(false)
    /**
     * Moves NONE to READY in beginRecording, READY to RECORDING on the first read chunk, and then
     * to COMPLETE at the end of encodeLoop or on failure. encodeLoop runs only while RECORDING.
     */
    private val state = AtomicInteger(STATE_NONE)

    private var encodeThread: HandlerThread? = null
    private var recordThread: HandlerThread? = null

    private var observer: RecordCallback? = null
    private var handler: Handler? = null
    private var callbackHandler: Handler? = null
    private var encodeHandler: Handler? = null


    private var outputFile: File? = null
    private var outputStream: OutputStream? = null
    private var outputDir = ""

    /**
     * Used only for wait/notify: encodeLoop waits here for chunks, and beginRecording waits here
     * for a previous session to leave RECORDING.
     */
    private val lock = Object()
    private lateinit var mp3Buffer: ByteArray
    private lateinit var audioRecorder: AudioRecord

    private var bufferSize = 0
    /**
     * Shared by the record and encode threads, which is why the list is synchronized. readLoop
     * appends to the tail and encodeLoop removes from the head, keeping samples in order.
     */
    private val pcmQueue = Collections.synchronizedList(LinkedList<PcmChunk>())
    private val audioManager: AudioManager
    /**
     * Both times are elapsedRealtime milliseconds. endTime is set by completeRecording, and
     * endTime minus startTime is the duration passed to onRecordSaved.
     */
    private var startTime: Long = 0
    private var endTime: Long = 0
    private val maxDurationMs: Int

    /**
     * Holds a copy of one read buffer plus how many samples of it are valid.
     */
    class PcmChunk(val rawData: ShortArray, val length: Int)

    init {

        recordThread = HandlerThread("record")
        recordThread!!.start()
        /**
         * MSG_ENCODE_START sent to this handler runs readLoop, not encoding. readLoop blocks this
         * thread until recording stops, so a new start message waits behind it.
         */
        handler = Handler(recordThread!!.looper, Handler.Callback { msg ->
            AppLog.debug(TAG, "handle msg = " + msg.what)
            when (msg.what) {
                MSG_RECORD_START -> beginRecording()

                MSG_ENCODE_START -> readLoop()
            }
            true
        })

        encodeThread = HandlerThread("encode")
        encodeThread!!.start()
        encodeHandler = Handler(encodeThread!!.looper, Handler.Callback { msg ->
            AppLog.debug(TAG, "handle msg = " + msg.what)
            when(msg.what){
                MSG_ENCODE_START-> encodeLoop()
            }
            true
        })
        this.observer = recordObserver
        /**
         * All observer callbacks run on the main thread. outputFile and the times are read when
         * each message is handled, not when it is sent.
         */
        callbackHandler = Handler(Looper.getMainLooper(), Handler.Callback { msg ->
            when (msg.what) {
                MSG_RECORD_READY -> observer?.onRecordReady()

                MSG_RECORD_START_FILE -> observer?.onRecordDiscarded(outputFile)

                MSG_RECORD_COMPLETE -> observer?.onRecordSaved(
                    outputFile, (endTime - startTime).toInt()
                )

                MSG_RECORD_ERROR -> observer?.onRecordFail()

                MSG_RECORD_STOPPED -> observer?.onRecordCancel()

                // The elapsed time is computed when the message is handled on the main thread.
                MSG_RECORD_MAX_TIME -> observer?.onRecordReachedMaxTime(
                    (SystemClock.elapsedRealtime() - startTime).toInt()
                )
            }
            true
        })
        /**
         * Prefers the external cache directory and falls back to the internal one, adding an audio
         * subfolder in both cases.
         */
        val cacheDir = context.externalCacheDir?.absolutePath
        outputDir = if(cacheDir.isNullOrEmpty()){
            context.cacheDir.absolutePath + "/audio"
        }else{
            cacheDir + "/audio"
        }
        /**
         * Used for the AudioRecord buffer, the length of each read array in readLoop, and the size
         * of mp3Buffer.
         */
        bufferSize = AudioRecord.getMinBufferSize(
            SAMPLE_RATE_INHZ, AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT
        )
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        /**
         * For example, a maxDuration of 58 gives 58000 ms.
         */
        maxDurationMs = maxDuration * 1000
    }


    /**
     * Writes the encoder's remaining output and then closes the stream. A failed write goes to
     * handleFailure, while a failed close is only logged.
     */
    private fun flushEncoder() {
        val flushResult = Mp3Encoder.flush(mp3Buffer)
        if (flushResult > 0) {
            try {
                outputStream?.write(mp3Buffer, 0, flushResult)
            } catch (e: Exception) {
                e.printStackTrace()
                handleFailure()
            }
        }
        try {
            outputStream?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Passes the same mono samples as both of the first two arguments. A positive result is the
     * number of bytes placed in mp3Buffer; on a write error the stream is flushed and closed
     * before failing.
     */
    private fun encodeChunk(chunk: PcmChunk) {
        val encodeResult: Int = Mp3Encoder.encode(
            chunk.rawData,
            chunk.rawData,
            chunk.length,
            mp3Buffer
        )
        if (encodeResult > 0) {
            try {
                outputStream?.write(mp3Buffer, 0, encodeResult)
            } catch (e: Exception) {
                e.printStackTrace()
                flushEncoder()
                handleFailure()
            }
        }
    }

    /**
     * Called from encodeLoop on the encode thread, so the file is closed before the main thread
     * hears of the cancel.
     */
    private fun notifyCancelled() {
        flushEncoder()
        callbackHandler!!.obtainMessage(MSG_RECORD_STOPPED).sendToTarget()
    }

    private fun notifyStopped() {
        flushEncoder()
        callbackHandler!!.obtainMessage(MSG_RECORD_COMPLETE).sendToTarget()
    }

    /**
     * Called from beginRecording only when no usable AudioRecord exists. The recorder uses the
     * same format that bufferSize was computed for.
     */
    private fun initAudioRecord() {
        audioRecorder = AudioRecord(
            MediaRecorder.AudioSource.MIC,
            SAMPLE_RATE_INHZ, AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT, bufferSize
        )
        Mp3Encoder.init(SAMPLE_RATE_INHZ, 1, SAMPLE_RATE_INHZ, 2 * 32)
    }

    /**
     * May run on the record thread, the encode thread or the caller's thread. State and the
     * recording flag are changed before notifyAll so that any waiting loop wakes and exits. The
     * recorder is then released, audio focus dropped, the partial file deleted and onRecordFail
     * posted.
     */
    private fun handleFailure() {
        AppLog.debug(TAG, "")
        state.set(STATE_COMPLETE)
        recording.set(false)
        synchronized(lock) { lock.notifyAll() }
        failed.set(true)
        try {
            if (::audioRecorder.isInitialized) {
                audioRecorder.stop()
                audioRecorder.release()
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
        audioManager.abandonAudioFocus(null)
        if (outputFile != null) {
            outputFile!!.delete()
        }
        callbackHandler!!.obtainMessage(MSG_RECORD_ERROR).sendToTarget()
    }

    /**
     * Runs on the record thread. If a previous session is still RECORDING, it is completed and
     * this waits until encodeLoop sets COMPLETE and notifies. A new file named by the current
     * milliseconds is then created and the recorder is started.
     */
    private fun beginRecording() {
        if (failed.get()) return
        audioManager.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL,
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
        if (state.get() == STATE_RECORDING) completeRecording()
        synchronized(lock) {
            while (state.get() == STATE_RECORDING) lock.wait()
        }
        state.set(STATE_NONE)
        outputFile = File(
            outputDir,
            System.currentTimeMillis().toString() + ".mp3"
        )
        AppLog.debug(TAG, "file = " + outputFile!!.absolutePath)
        try {
            if (outputFile!!.parentFile != null) {
                outputFile!!.parentFile!!.mkdirs()
            }
            outputFile!!.createNewFile()
            outputStream = FileOutputStream(outputFile!!)
        } catch (e: IOException) {
            handleFailure()
            return
        }
        // The AudioRecord is recreated when it was never built or has been released by readLoop or
        // release(), because a released recorder is no longer in STATE_INITIALIZED.
        if (!::audioRecorder.isInitialized || audioRecorder.state != AudioRecord.STATE_INITIALIZED) {
            if (failed.get()) {
                return
            }
            initAudioRecord()
        }
        stopRequested.set(false)
        startTime = 0
        endTime = 0
        if (!::mp3Buffer.isInitialized) {
            // Allocated once and reused. For example, a bufferSize of 1280 gives 7200 + 3200 =
            // 10400 bytes.
            mp3Buffer = ByteArray((7200 + bufferSize.toDouble() * 2.5).toInt())
        }
        try {
            AppLog.debug(TAG, "record state = " + audioRecorder.state)
            if (AudioRecord.STATE_INITIALIZED == audioRecorder.state) {
                if (failed.get()) {
                    return
                }
                state.set(STATE_READY)
                callbackHandler!!.obtainMessage(MSG_RECORD_READY).sendToTarget()

                // Removes leftover chunks from an earlier session before new samples arrive.
                pcmQueue.clear()
                audioRecorder.startRecording()
                // Catches the case where startRecording returns but the device is not actually
                // capturing.
                if (audioRecorder.recordingState != AudioRecord.RECORDSTATE_RECORDING) {
                    handleFailure()
                    return
                }
                startTime = SystemClock.elapsedRealtime()
                if (failed.get()) {
                    return
                }
                // The flag must be true before readLoop is queued; otherwise its loop would exit
                // immediately. readLoop then runs on this same thread after beginRecording
                // returns.
                recording.set(true)
                handler!!.obtainMessage(MSG_ENCODE_START).sendToTarget()

                callbackHandler!!.obtainMessage(MSG_RECORD_START_FILE).sendToTarget()
            }
        } catch (e: Exception) {
            handleFailure()
        }
    }

    /**
     * Started once per session on the encode thread by readLoop. Each pass either encodes one
     * chunk, finishes the session when reading has stopped and the queue is empty, or waits for
     * more data.
     */
    private fun encodeLoop() {
        AppLog.debug(TAG, "========= startEncoding =======")
        while (state.get() == STATE_RECORDING) {
            if (!pcmQueue.isEmpty()) {
                val chunk: PcmChunk = pcmQueue.removeAt(0)
                encodeChunk(chunk)
            } else if (!recording.get()) {
                if (stopRequested.get()) {
                    notifyCancelled()
                    if (outputFile != null) {
                        outputFile!!.delete()
                    }
                    state.set(STATE_COMPLETE)
                } else {
                    notifyStopped()
                    AppLog.debug(TAG, "state = STATE_COMPLETE")
                    state.set(STATE_COMPLETE)
                }
            } else {
                // Wait until the reader queues more PCM data.
                synchronized(lock) {
                    // Woken by readLoop's notify after each queued chunk, or when recording stops.
                    if (pcmQueue.isEmpty() && recording.get()) lock.wait()
                }
            }
        }
        // Wakes a beginRecording that is waiting for this session to reach COMPLETE.
        synchronized(lock) { lock.notifyAll() }
        AppLog.debug(TAG, "encoding end")
    }

    /**
     * Occupies the record thread until recording is false. Each chunk copies the reused buffer
     * before queueing it, and the notify wakes encodeLoop.
     */
    private fun readLoop() {
        AppLog.debug(TAG, "========== startReading")
        val buffer = ShortArray(bufferSize)
        while (recording.get()) {
            val readSize = audioRecorder.read(buffer, 0, buffer.size)
            if (readSize >= 0) {
                pcmQueue.add(PcmChunk(buffer.copyOf(), readSize))
                synchronized(lock) { lock.notify() }
                if (state.get() == STATE_READY) {
                    state.set(STATE_RECORDING)
                    encodeHandler!!.obtainMessage(MSG_ENCODE_START).sendToTarget()
                }
                // Once the limit is passed, the max-time message is posted again on every later
                // read until the caller stops recording.
                if (SystemClock.elapsedRealtime() - startTime >= maxDurationMs) {
                    AppLog.debug(
                        TAG,
                        "time max :" + (SystemClock.elapsedRealtime() - startTime)
                    )
                    callbackHandler!!.obtainMessage(MSG_RECORD_MAX_TIME)
                        .sendToTarget()
                }
            } else {
                AppLog.debug(
                    TAG,
                    "read = $readSize"
                )
                // handleFailure clears the recording flag, which ends this loop.
                handleFailure()
            }
        }

        AppLog.debug(TAG, "audioRecorder STOP")
        // Releasing here means the next beginRecording builds a fresh AudioRecord.
        if (audioRecorder.state == AudioRecord.STATE_INITIALIZED) {
            try {
                audioRecorder.stop()
                audioRecorder.release()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Cancels the session. Chunks already queued are still encoded, then encodeLoop deletes the
     * file and reports onRecordCancel.
     */
    fun requestStop() {
        AppLog.debug(TAG, "===========")
        stopRequested.set(true)
        recording.set(false)
        synchronized(lock) { lock.notifyAll() }
    }

    /**
     * Before the first chunk has moved the state to RECORDING, completing counts as a failure: the
     * file is deleted and onRecordFail is sent. Otherwise reading stops and endTime marks the
     * saved duration.
     */
    fun completeRecording() {
        AppLog.debug(TAG, "complete ===========state = " + state.get())
        if (state.get() == STATE_NONE || state.get() == STATE_READY) {
            handleFailure()
        } else {
            audioManager.abandonAudioFocus(null)
            recording.set(false)
            synchronized(lock) { lock.notifyAll() }
            endTime = SystemClock.elapsedRealtime()
        }
    }

    /**
     * Stops the recorder, drops queued chunks and pending messages, quits both threads and
     * detaches the observer. Messages sent to the quit threads afterwards are not handled, so this
     * instance cannot record again.
     */
    fun release() {
        AppLog.debug(TAG, "===========")
        try {
            if (::audioRecorder.isInitialized) {
                audioRecorder.stop()
                audioRecorder.release()
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }

        pcmQueue.clear()
        handler!!.removeCallbacksAndMessages(null)
        recordThread!!.quit()
        encodeHandler!!.removeCallbacksAndMessages(null)
        encodeThread!!.quit()
        callbackHandler!!.removeCallbacksAndMessages(null)
        this.observer = null
    }

    val isRecording: Boolean
        get() {
            return recording.get()
        }

    /**
     * Returns at once; every outcome arrives later through the observer on the main thread.
     */
    fun startRecording() {
        AppLog.debug(TAG, "===========")
        handler!!.obtainMessage(MSG_RECORD_START).sendToTarget()
    }


}
