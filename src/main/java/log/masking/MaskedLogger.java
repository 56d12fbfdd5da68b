/*
 * Writes error and info lines to the Android log, skipping empty input. Only logErrorPair masks:
 * it masks the value and leaves the prefix as given. logError and logInfo pass false to
 * maskIfNeeded, so their text is logged unchanged.
 */
package log.masking;

import android.text.TextUtils;
import android.util.Log;

import java.util.regex.Pattern;

public abstract class MaskedLogger {

    private static final Pattern WORD_PATTERN = Pattern.compile("[0-9]*[a-z|A-Z]*[\u4e00-\u9fa5]*");

    /**
     * Returns null or empty input as is, and any single character becomes "*". Otherwise each
     * character is tested alone against WORD_PATTERN. A counter starting at 1 advances only on
     * matching characters, so every even-numbered match is starred. For example, "ab-cd" gives
     * "a*-c*": '-' fails the test and is skipped by the count.
     */
    private static String maskString(String input) {
        if (TextUtils.isEmpty(input)) {
            return input;
        }
        int length = input.length();
        if (1 == length) {
            return String.valueOf('*');
        }
        StringBuilder sb = new StringBuilder(length);
        int index = 1;

        // Replace every second matching character with '*'
        for (int i = 0; i < length; ++i) {
            char ch = input.charAt(i);
            String word = String.valueOf(ch);
            if (WORD_PATTERN.matcher(word).matches()) {
                if (index % 2 == 0) {
                    ch = '*';
                }
                ++index;
            }
            sb.append(ch);
        }
        return sb.toString();
    }

    /**
     * An empty prefix or value adds nothing, so both empty yields "", which the caller screens out
     * first.
     */
    private static String concatMasked(String prefix, String value) {
        StringBuilder sb = new StringBuilder(512);
        if (!TextUtils.isEmpty(prefix)) {
            sb.append(prefix);
        }
        if (!TextUtils.isEmpty(value)) {
            sb.append(maskString(value));
        }
        return sb.toString();
    }

    private static String maskIfNeeded(String message, boolean shouldMask) {
        StringBuilder sb = new StringBuilder(512);
        if (!TextUtils.isEmpty(message)) {
            if (shouldMask) {
                sb.append(maskString(message));
            } else {
                sb.append(message);
            }
        }
        return sb.toString();
    }

    public static void logError(String tag, String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        String logMessage = maskIfNeeded(message, false);
        Log.e(tag, logMessage);
    }

    public static void logErrorPair(String tag, String prefix, String value) {
        // Returns only when both parts are empty, so one part is enough to write a line.
        if (TextUtils.isEmpty(prefix) && TextUtils.isEmpty(value)) {
            return;
        }
        String logMessage = concatMasked(prefix, value);
        Log.e(tag, logMessage);
    }

    public static void logInfo(String tag, String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        String logMessage = maskIfNeeded(message, false);
        Log.i(tag, logMessage);
    }
}
