/*
 * Base for recorder wrappers that keeps the callback passed in, so subclasses can report through
 * observer.
 */
package app.audio

abstract class RecordController(iAudioRecordObserver: RecordCallback) {
    protected val observer: RecordCallback

    init {
        observer = iAudioRecordObserver
    }

    abstract fun startRecording(path:String)
    abstract fun isRecording():Boolean
    abstract fun requestStop()
    abstract fun completeRecording()
    abstract fun release()
}
