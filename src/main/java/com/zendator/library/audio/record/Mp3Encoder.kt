package com.zendator.library.audio.record

import de.sciss.jump3r.lowlevel.LameEncoder
import javax.sound.sampled.AudioFormat

/**
 * The MP3 encoder that the recorders feed with 16-bit PCM: init once per recording, encode each
 * chunk into the caller's buffer, flush the rest at the end. The LAME calls it is written for are
 * served by jump3r, LAME's Java port, so the encoding is real.
 */
object Mp3Encoder {
    private var encoder: LameEncoder? = null
    private var channels = 1

    /**
     * inSampleRate and channels describe the PCM that encode receives; bitRate is in kbit/s. The
     * MP3 keeps the input rate (the recorders pass the same value for outSampleRate).
     */
    @JvmStatic
    fun init(inSampleRate: Int, channels: Int, outSampleRate: Int, bitRate: Int) {
        encoder?.close()
        this.channels = channels
        val format = AudioFormat(inSampleRate.toFloat(), 16, channels, true, false)
        val mode = if (channels == 1) LameEncoder.CHANNEL_MODE_MONO else LameEncoder.CHANNEL_MODE_JOINT_STEREO
        encoder = LameEncoder(format, bitRate, mode, LameEncoder.QUALITY_MIDDLE, false)
    }

    /**
     * Encodes the first samples of left (and right, for two channels) into mp3Buffer and returns
     * the number of MP3 bytes written; 0 before init.
     */
    @JvmStatic
    fun encode(left: ShortArray, right: ShortArray, samples: Int, mp3Buffer: ByteArray): Int {
        val current = encoder ?: return 0
        val pcm = ByteArray(samples * channels * 2)
        var index = 0
        for (i in 0 until samples) {
            index = putSample(pcm, index, left[i])
            if (channels == 2) {
                index = putSample(pcm, index, right[i])
            }
        }
        return current.encodeBuffer(pcm, 0, pcm.size, mp3Buffer)
    }

    /**
     * Writes the encoder's last frames into mp3Buffer and returns their size; the encoder is
     * released, so the next recording starts with init.
     */
    @JvmStatic
    fun flush(mp3Buffer: ByteArray): Int {
        val current = encoder ?: return 0
        val written = current.encodeFinish(mp3Buffer)
        current.close()
        encoder = null
        return written
    }

    // 16-bit little-endian, as the AudioFormat above declares.
    private fun putSample(pcm: ByteArray, index: Int, sample: Short): Int {
        pcm[index] = (sample.toInt() and 0xff).toByte()
        pcm[index + 1] = (sample.toInt() shr 8 and 0xff).toByte()
        return index + 2
    }
}
