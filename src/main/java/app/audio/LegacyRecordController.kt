/*
 * Adapts an AacRecorder to the RecordController contract by forwarding start, stop, release and
 * state queries to it. Both requestStop and completeRecording end the recording the same way, by
 * calling stopRecording.
 */
package app.audio

import android.content.Context
import media.recording.AacRecorder

class LegacyRecordController(
    context:Context,
    iAudioRecordObserver: RecordCallback
):RecordController(iAudioRecordObserver) {
    private val recorder = AacRecorder(context,iAudioRecordObserver)
    private var listener:VolumeListener? = null
    override fun startRecording(path: String) {
        recorder.startRecording(path,59000)
    }

    fun getDuration()= recorder.maxAmplitude

    /**
     * set volume listener
     **/
    fun setListener(listener:VolumeListener){
        this.listener =listener
        // The listener is also handed to the recorder as its amplitude listener, so level updates
        // come from there.
        recorder.amplitudeListener = listener
    }

    override fun requestStop() {
        recorder.stopRecording()
    }

    override fun completeRecording() {
        recorder.stopRecording()
    }


    override fun release() {
        recorder.release()
    }

    override fun isRecording(): Boolean {
       return recorder.isRecording
    }


}
