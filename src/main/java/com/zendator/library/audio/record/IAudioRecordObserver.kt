/*
 * Callbacks for each recording stage; start and success may pass a null file.
 */
package com.zendator.library.audio.record

import java.io.File

interface IAudioRecordObserver {
    fun onRecordReady()
    fun onRecordStart(audioFile: File?)
    fun onRecordSuccess(audioFile: File?, audioLength: Int)
    fun onRecordCancel()
    fun onRecordFail()
    fun onRecordReachedMaxTime(maxTime: Int)
}
