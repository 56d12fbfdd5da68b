/*
 * Concrete factory in which the player is always an AudioPlayerImpl and the recorder is chosen by
 * the type code from AbsAudioFactory's companion constants.
 */
package com.zendator.galnoto.im.audio

import android.content.Context

import com.zendator.library.audio.record.AbsAudioRecord
import com.zendator.library.audio.record.IAudioRecordObserver
import com.zendator.library.audio.record.NativeAacAudioRecorder
import com.zendator.library.audio.record.NativeMp3AudioRecorder

import audioplayer.AudioPlayObserver
import audioplayer.AudioPlayer
import audioplayer.AudioPlayerImpl

class AudioFactoryImp : AbsAudioFactory() {
    override fun createAudioPlayer(
        context: Context,
        audioPlayObserver: AudioPlayObserver
    ): AudioPlayer {
        return AudioPlayerImpl(context, audioPlayObserver)
    }

    override fun createAudioRecorder(
        type: Int,
        context: Context,
        audioRecordObserver: IAudioRecordObserver
    ): AbsAudioRecord {
        // Any code other than RECORD_NIM_ACC or RECORD_NATIVE_ACC, including RECORD_MP3 and
        // unknown values, falls through to the MP3 recorder.
        return when(type) {
            // The SDK recorder gets a fixed 30 as its maxSecond limit.
            RECORD_NIM_ACC -> NimAudioRecorder(context, audioRecordObserver, 30)
            RECORD_NATIVE_ACC -> NativeAacAudioRecorder(context, audioRecordObserver)
            else -> NativeMp3AudioRecorder(context, audioRecordObserver)
        }
    }

}
