/*
 * Observer base that also holds a mutable recorder reference, which is null until assigned.
 */
package com.zendator.library.audio.record

internal abstract class AbsAudioRecordObserver : IAudioRecordObserver {
    var currentRecord: AbsAudioRecord? = null
}
