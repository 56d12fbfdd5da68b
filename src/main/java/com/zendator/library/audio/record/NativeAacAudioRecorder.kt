/*
 * Adapts AacRecorder to AbsAudioRecord by forwarding each call. It fixes the maximum duration at
 * 59000 ms.
 */
package com.zendator.library.audio.record

import android.content.Context
import com.example.myapp.AacRecorder

class NativeAacAudioRecorder(
    context: Context,
    iAudioRecordObserver: IAudioRecordObserver
) : AbsAudioRecord(iAudioRecordObserver) {

    companion object {
        private const val MAX_RECORD_DURATION_MS = 59_000
    }
    private val aacRecorder = AacRecorder(context, iAudioRecordObserver)

    override fun start(path: String) {
        aacRecorder.startRecord(path, MAX_RECORD_DURATION_MS)
    }

     override fun cancel() {
        // cancel and complete both call stopRecord, so the two are not distinguished here.
        aacRecorder.stopRecord()
    }

     override fun complete() {
        aacRecorder.stopRecord()
    }

     override fun isRecoding(): Boolean = aacRecorder.recording

     override fun destroy() {
        aacRecorder.destroyRecord()
    }

    val audioMaxDb: Double?
        get() = aacRecorder.getDbMax()

    override var volumeChangeListener: VolumeChangeListener? = null
        set(value){
            field = value
            // Every assignment, including null, is forwarded to AacRecorder.
            aacRecorder.setVolumeChangeListener(field)
        }
}
