package audioutil

import android.content.Context
import android.media.AudioManager

/** The device's media volume, on which recordings and voice answers play. */
object AudioUtils {
    fun getMediaVolume(context: Context): Int {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
    }
}
