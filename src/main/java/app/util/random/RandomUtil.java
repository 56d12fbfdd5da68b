/*
 * Hands out bounded random integers from one shared Random, created on first use and reseeded from
 * the clock at intervals.
 */
package app.util.random;

import java.util.Random;

public abstract class RandomUtil {
    public static int nextInt(final int maxValue) {
        if (random == null) {
            random = new Random();
        }

        // Reseed the generator every RESET_CALLS_COUNT calls.
        if (++callCount >= RESET_CALLS_COUNT) {
            random.setSeed(System.currentTimeMillis());
            callCount = 0;
        }

        // Returns a value from 0 to maxValue - 1; Random.nextInt throws IllegalArgumentException
        // when maxValue is not positive.
        return random.nextInt(maxValue);
    }

    private static final int RESET_CALLS_COUNT = 100;
    private static int callCount = 0;
    private static Random random;

}
