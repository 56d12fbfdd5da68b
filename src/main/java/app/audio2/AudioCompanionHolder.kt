package app.audio2

/**
 * Base class of [AudioFactory].
 */
abstract class AudioCompanionHolder {

    /**
     * Subclasses such as AudioFactory share this single named companion object.
     */
    companion object PlayingAudioHolder

}
