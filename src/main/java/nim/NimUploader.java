package nim;

/**
 * The value that the crop loader hands on beside the bitmap (image.loader.BitmapLoadCallback's second
 * parameter). No caller reads anything from it, so it holds nothing.
 */
public class NimUploader {
}
