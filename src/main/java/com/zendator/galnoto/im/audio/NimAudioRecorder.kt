/*
 * Adapts the NetEase NIM SDK's AAC AudioRecorder to the AbsAudioRecord interface. Control calls go
 * straight to the SDK recorder, and the SDK's events come back through a nested callback that
 * forwards each one to the observer held by the base class.
 */
package com.zendator.galnoto.im.audio

import android.content.Context

import com.zendator.library.audio.record.AbsAudioRecord
import com.zendator.library.audio.record.IAudioRecordObserver
import com.netease.nimlib.sdk.media.record.AudioRecorder
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback
import com.netease.nimlib.sdk.media.record.RecordType

import java.io.File
import java.lang.ref.WeakReference

class NimAudioRecorder(context: Context, audioRecordObserver: IAudioRecordObserver,
    maxSecond: Int) : AbsAudioRecord(audioRecordObserver)  {

    private val nimAudioRecordCallback = NimAudioRecordCallback(this)
    /**
     * The SDK recorder records AAC and is capped at maxSecond, and reaching that cap arrives as
     * onRecordReachedMaxTime.
     */
    private val recorder = AudioRecorder(context, RecordType.AAC, maxSecond, nimAudioRecordCallback)

    override fun cancel() {
        //取消录音
        recorder.completeRecord(true)
    }

    override fun complete() {
        recorder.completeRecord(false)
    }

    override fun destroy() {
        // A take in progress is completed normally rather than cancelled before the SDK recorder
        // is released.
        if (recorder.isRecording) {
            recorder.completeRecord(false)
        }
        recorder.destroyAudioRecorder()
    }

    override fun isRecoding(): Boolean {
        return recorder.isRecording
    }

    override fun start(path: String) {
        // Calling start while already recording first ends the current take as a normal completion
        // instead of discarding it.
        if (recorder.isRecording) {
            recorder.completeRecord(false)
        }

        recorder.startRecord()
    }

    private class NimAudioRecordCallback(nimAudioRecorder: NimAudioRecorder) : IAudioRecordCallback {
        /**
         * The wrapper is held weakly so the SDK's reference to this callback does not keep the
         * NimAudioRecorder alive, and once the wrapper is collected, events are silently dropped.
         */
        private val weakReference = WeakReference<NimAudioRecorder>(nimAudioRecorder)
        override fun onRecordCancel() {
            if (weakReference.get() != null) {
                weakReference.get()!!.iAudioRecordObserver.onRecordCancel()
            }
        }

        override fun onRecordFail() {
            if (weakReference.get() != null) {
                weakReference.get()!!.iAudioRecordObserver.onRecordFail()
            }
        }

        override fun onRecordReachedMaxTime(maxTime: Int) {
            if (weakReference.get() != null) {
                weakReference.get()!!.iAudioRecordObserver.onRecordReachedMaxTime(maxTime)
            }
        }

        override fun onRecordReady() {
            if (weakReference.get() != null) {
                weakReference.get()!!.iAudioRecordObserver.onRecordReady()
            }
        }

        override fun onRecordStart(audioFile: File, recordType: RecordType) {
            if (weakReference.get() != null) {
                weakReference.get()!!.iAudioRecordObserver.onRecordStart(audioFile)
            }
        }

        override fun onRecordSuccess(audioFile: File, audioLength: Long, recordType: RecordType) {
            if (weakReference.get() != null) {
                // The SDK's Long length is narrowed to the Int the observer takes, and recordType
                // is not passed on.
                weakReference.get()!!.iAudioRecordObserver.onRecordSuccess(audioFile, audioLength.toInt())
            }
        }
    }
}
