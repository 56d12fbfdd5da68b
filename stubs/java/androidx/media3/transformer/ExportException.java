/* Stand-in for media3-transformer (androidx.media3.transformer), which the registry does not serve at
 * any version tried. Transcoding needs the device's media codecs and is not rebuilt: an export is
 * refused with an ExportException, reported to the listener on the main looper. */
package androidx.media3.transformer;

public final class ExportException extends Exception {
    public static final int ERROR_CODE_ENCODER_INIT_FAILED = 4001;

    public final int errorCode;

    ExportException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }
}
