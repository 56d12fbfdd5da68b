/*
 * Callback that receives a volume level in decibels.
 */
package com.zendator.library.audio.record

interface VolumeChangeListener {
 fun onVolumeChanged(db: Double)
}
