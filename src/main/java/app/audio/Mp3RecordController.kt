/*
 * Adapts Mp3Recorder to the RecordController contract. It builds the recorder with a 58-second
 * limit, which Mp3Recorder converts to milliseconds. Mp3Recorder chooses its own output file in
 * the cache directory.
 */
package app.audio

import android.content.Context

class Mp3RecordController(
    context: Context,
    iAudioRecordObserver: RecordCallback
):RecordController(iAudioRecordObserver) {

    private val recorder = Mp3Recorder(context, 58, iAudioRecordObserver)

    override fun startRecording(path: String) {
        recorder.startRecording()
    }

    override fun isRecording()= recorder.isRecording

    override fun requestStop() {
        recorder.requestStop()
    }

    override fun completeRecording() {
        recorder.completeRecording()
    }

    override fun release() {
        recorder.release()
    }
}
