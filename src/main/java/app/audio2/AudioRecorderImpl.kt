/*
 * Adapts the messaging SDK's AudioRecorder to the app's RecordController interface. Controller
 * calls go straight to the SDK recorder, and the SDK's callbacks come back through a private
 * adapter that forwards each event to the observer held by the base class. The adapter holds the
 * controller only weakly, so once the controller is collected every event is dropped. Calling
 * release at the end stops any active take and destroys the SDK recorder.
 */
package app.audio2

import android.content.Context
import app.audio.RecordCallback
import app.audio.RecordController
import com.netease.nimlib.sdk.media.record.AudioRecorder
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback
import com.netease.nimlib.sdk.media.record.RecordType
import java.io.File
import java.lang.ref.WeakReference

/**
 *
 * Records AAC audio through [AudioRecorder].
 *
 */
class AudioRecorderImpl(
    context: Context,
    observer: RecordCallback,
    maxDuration: Int
) : RecordController(observer) {

    private class WeakRecordCallback(recorder: AudioRecorderImpl) : IAudioRecordCallback {

        private val recorderRef: WeakReference<AudioRecorderImpl?> = WeakReference(recorder)

        override fun onRecordFail() {

            if (recorderRef.get() != null) {
                recorderRef.get()!!.observer.onRecordFail()
            }
        }

        override fun onRecordSuccess(audioFile: File, audioLength: Long, recordType: RecordType) {

            if (recorderRef.get() != null) {
                // The SDK's Long length is narrowed with toInt, so a value above Int.MAX_VALUE
                // would wrap.
                recorderRef.get()!!.observer.onRecordSaved(audioFile, audioLength.toInt())
            }
        }

        override fun onRecordReachedMaxTime(maxTime: Int) {

            if (recorderRef.get() != null) {
                recorderRef.get()!!.observer.onRecordReachedMaxTime(maxTime)
            }
        }

        override fun onRecordReady() {

            if (recorderRef.get() != null) {
                recorderRef.get()!!.observer.onRecordReady()
            }
        }

        override fun onRecordCancel() {

            if (recorderRef.get() != null) {
                recorderRef.get()!!.observer.onRecordCancel()
            }
        }

        override fun onRecordStart(audioFile: File, recordType: RecordType) {

            if (recorderRef.get() != null) {
                recorderRef.get()!!.observer.onRecordDiscarded(audioFile)
            }
        }
    }

    /**
     * This must stay above recorder: properties initialize in declaration order, and the recorder
     * constructor receives this callback.
     */
    private val callback: WeakRecordCallback = WeakRecordCallback(this)

    private val recorder: AudioRecorder = AudioRecorder(
        context,
        RecordType.AAC,
        maxDuration,
        callback
    )

    override fun isRecording(): Boolean {
        return recorder.isRecording
    }

    override fun startRecording(path: String) {
        if (recorder.isRecording) {
            // first, stop current recording
            recorder.completeRecord(false)
        }

        // start new recording
        recorder.startRecord()
    }


    override fun requestStop() {
        // This differs from completeRecording only in passing true rather than false to
        // completeRecord.
        recorder.completeRecord(true)
    }

    override fun completeRecording() {

        recorder.completeRecord(false)
    }

    override fun release() {
        if (recorder.isRecording) {
            recorder.completeRecord(false)
        }
        recorder.destroyAudioRecorder()
    }


}
