/*
 * Adapts Mp3Recorder to AbsAudioRecord with a 58-second limit. start ignores path, because
 * Mp3Recorder names its own file.
 */
package com.zendator.library.audio.record

import android.content.Context

class NativeMp3AudioRecorder(
        context: Context,
        iAudioRecordObserver: IAudioRecordObserver
) : AbsAudioRecord(iAudioRecordObserver) {

    private val mp3Recorder = Mp3Recorder(context, 58, iAudioRecordObserver)
     override fun start(path: String) {
        this.mp3Recorder.start()
    }

     override fun cancel() {
        this.mp3Recorder.cancel()
    }

     override fun complete() {
        this.mp3Recorder.complete()
    }

     override fun isRecoding(): Boolean = this.mp3Recorder.isRecoding

     override fun destroy() {
        this.mp3Recorder.destroy()
    }
}
