/*
 * Looks up the system vibrator once at construction and plays a single 500 ms buzz at the default
 * amplitude on each vibrate call. The buzz is skipped on devices that report no vibrator hardware.
 */
package device;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

public class VibrateHelper {

    private Vibrator vibrator;

    public VibrateHelper(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void vibrate() {

        final int duration = 500;
        final int amplitude = VibrationEffect.DEFAULT_AMPLITUDE;
        VibrationEffect effect = VibrationEffect.createOneShot(duration, amplitude);
        if (vibrator.hasVibrator()) {
            vibrator.vibrate(effect);
        }
    }
}
