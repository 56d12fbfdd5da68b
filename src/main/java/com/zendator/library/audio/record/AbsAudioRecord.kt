/*
 * Base for recorders. start takes a file path, and cancel, complete and destroy end the recording.
 * The observer passed to the constructor is kept for subclasses.
 */
package com.zendator.library.audio.record

abstract class AbsAudioRecord(protected val iAudioRecordObserver: IAudioRecordObserver) {
    abstract fun start(path: String)
    abstract fun isRecoding(): Boolean
    abstract fun cancel()
    abstract fun complete()
    abstract fun destroy()

    open var volumeChangeListener: VolumeChangeListener? = null
}
