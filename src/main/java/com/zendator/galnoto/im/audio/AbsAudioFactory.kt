/*
 * Declares the contract for building a voice player and a recorder, with integer codes that let a
 * subclass choose which recorder to build from the type argument.
 */
package com.zendator.galnoto.im.audio

import android.content.Context

import com.zendator.library.audio.record.AbsAudioRecord
import com.zendator.library.audio.record.IAudioRecordObserver

import audioplayer.AudioPlayObserver
import audioplayer.AudioPlayer

/**
 * 创建[AbsAudioRecord]和[AudioPlayer]的工厂
 */
abstract class AbsAudioFactory {
    /**
     * These are the type codes passed to createAudioRecorder, and AudioFactoryImp treats any other
     * value like RECORD_MP3.
     */
    companion object {
        /**
         * Native MP3语音
         */
        const val RECORD_MP3 = 0
        /**
         * native AAC语音
         */
        const val RECORD_NATIVE_ACC = 1
        /**
         * 网易云信SDK语音
         */
        const val RECORD_NIM_ACC = 2
    }

    /**
     * 创建播放语音工厂
     */
    abstract fun createAudioPlayer(context: Context, audioPlayObserver: AudioPlayObserver): AudioPlayer

    /**
     * 创建录音器
     */
    abstract fun createAudioRecorder(type: Int, context: Context, audioRecordObserver: IAudioRecordObserver): AbsAudioRecord
}
