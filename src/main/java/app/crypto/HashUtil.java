/*
 * Turns a string into a 32-character lowercase hex MD5 digest of its default-charset bytes, two
 * characters per digest byte. Null or empty input, or no MD5 provider, yields an empty string, and
 * stringToMD5 simply delegates to md5.
 */
package app.crypto;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class HashUtil {

    public static String md5(String input) {
        if (TextUtils.isEmpty(input)) return "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] result = digest.digest(input.getBytes());
            StringBuilder hash = new StringBuilder();
            for (byte b : result) {
                // Masking turns a negative byte such as -1 into 255, giving "ff" where
                // toHexString(-1) would give eight f's.
                int v = b & 0xff;
                String h = Integer.toHexString(v);
                if (h.length() == 1) {
                    h = "0" + h;
                }
                hash.append(h);
            }
            return hash.toString();
        } catch (NoSuchAlgorithmException ignored) {
            return "";
        }
    }

    public static String stringToMD5(String input) {
        return md5(input);
    }
}
