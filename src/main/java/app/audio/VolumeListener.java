package app.audio;

/**
 * Single-method listener that receives volume levels as a double.
 */
public interface VolumeListener {
    void onVolumeChanged(double d);
}
