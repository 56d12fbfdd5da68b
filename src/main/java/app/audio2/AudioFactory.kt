/*
 * Picks and builds the recording and playback implementations for the audio feature. Each call
 * returns a newly built object, and nothing is cached or shared between calls, so callers own the
 * lifetime of what they get.
 */
package app.audio2

import android.content.Context
import audioplayer.AudioPlayObserver
import audioplayer.AudioPlayer
import audioplayer.AudioPlayerImpl
import app.audio.LegacyRecordController
import app.audio.Mp3RecordController
import app.audio.RecordCallback
import app.audio.RecordController

/**
 * Creates audio players and recorders.
 */
class AudioFactory : AudioCompanionHolder() {

    /**
     *
     * Creates the recorder for [recordType]: 2 uses [AudioRecorderImpl] limited to 30 seconds,
     * 1 uses [Mp3RecordController], anything else [LegacyRecordController].
     *
     */
    fun createAudioRecorder(
        recordType: Int,
        context: Context,
        audioRecordObserver: RecordCallback
    ): RecordController {
        return when (recordType) {
            2 -> {
                // The 30 becomes the maxDuration of the SDK recorder, and the SDK's limit event is
                // relayed to the observer's onRecordReachedMaxTime.
                AudioRecorderImpl(context, audioRecordObserver, 30)
            }
            1 -> {
                Mp3RecordController(context, audioRecordObserver)
            }
            else -> {
                LegacyRecordController(context, audioRecordObserver)
            }
        }
    }

    /**
     *
     * Create [AudioPlayerImpl].
     *
     */
    fun createAudioPlayer(context: Context, audioPlayObserver: AudioPlayObserver): AudioPlayer {
        return AudioPlayerImpl(context, audioPlayObserver)
    }

}
