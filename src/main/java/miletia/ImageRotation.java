/*
 * Reorders camera frames for a requested angle. rotate dispatches on that angle: 90, 180 and 270
 * have their own routines, and any other value only swaps the bytes inside each chroma pair. For
 * even widths, every path leaves the two bytes of each chroma pair in the opposite order to the
 * input. For 180 and for other angles, ClientConfigUtil.c() decides between writing into the input
 * and returning it, or returning a new array; 90 and 270 always allocate.
 */
package miletia;

import com.dtf.face.utils.ClientConfigUtil;

// Frames are YUV 4:2:0: a full luma plane followed by an interleaved chroma plane of half its size.
public abstract class ImageRotation {

    /**
     * Reverses both planes byte by byte, swapping from both ends toward the middle. The luma loop
     * runs chromaStart/2 times, exactly half the luma plane, and each chroma step swaps two pairs
     * over the first half of the chroma plane. Example: for a 4x2 frame, chromaStart is 8 and
     * chromaLength is 4; luma swaps 0 with 7, 1 with 6, 2 with 5 and 3 with 4, and chroma swaps 8
     * with 11 and 9 with 10.
     */
    public static void rotate180InPlace(byte[] input, int width, int height) {
        int chromaStart = width * height;
        int chromaLength = chromaStart / 2;
        for (int i = 0; i < chromaLength; i++) {
            byte tmp = input[i];
            input[i] = input[chromaStart - 1 - i];
            input[chromaStart - 1 - i] = tmp;
        }
        for (int i = 0; i < chromaLength / 2; i += 2) {
            byte tmp = input[chromaStart + i];
            input[chromaStart + i] = input[chromaStart + chromaLength - 2 - i + 1];
            input[chromaStart + chromaLength - 2 - i + 1] = tmp;

            tmp = input[chromaStart + i + 1];
            input[chromaStart + i + 1] = input[chromaStart + chromaLength - 2 - i];
            input[chromaStart + chromaLength - 2 - i] = tmp;
        }
    }

    public static byte[] rotate(byte[] input, int width, int height, int rotate) {
        if (rotate == 270) {
            return rotate270(input, width, height);
        }
        if (rotate == 180) {
            // The in-place and copying routes produce the same bytes; they differ only in whether
            // the caller's array is modified.
            if (ClientConfigUtil.c()) {
                rotate180InPlace(input, width, height);
                return input;
            }
            return rotate180Copy(input, width, height);
        }
        if (rotate == 90) {
            return rotate90(input, width, height);
        }
        if (ClientConfigUtil.c()) {
            int chromaStart = width * height;
            // 3*chromaStart/2 - chromaStart is the chroma plane size. For 640x480 that is 460800 -
            // 307200 = 153600.
            int chromaLength = 3 * chromaStart / 2 - chromaStart;
            // swap the two bytes of every chroma pair in place
            for (int i = 0; i < chromaLength; i += 2) {
                byte tmp = input[chromaStart + i];
                input[chromaStart + i] = input[chromaStart + i + 1];
                input[chromaStart + i + 1] = tmp;
            }
            return input;
        }
        return copyWithSwappedChroma(input, width, height);
    }

    /**
     * Copies the luma plane unchanged and writes each chroma pair into the new array with its two
     * bytes exchanged, leaving the input untouched.
     */
    private static byte[] copyWithSwappedChroma(byte[] bytes, int width, int height) {
        int frameSize = width * height;
        int chromaSize = frameSize / 2;
        byte[] result = new byte[frameSize + chromaSize];
        System.arraycopy(bytes, 0, result, 0, frameSize);
        for (int i = frameSize; i < frameSize + chromaSize; i += 2) {
            result[i] = bytes[i + 1];
            result[i + 1] = bytes[i];
        }
        return result;
    }

    /**
     * Writes the luma plane in reverse byte order. It then walks the chroma plane from its last
     * byte to its first, two bytes per step, so the chroma plane is also reversed byte by byte and
     * each pair's bytes trade places. Example: chroma bytes A B C D become D C B A.
     */
    private static byte[] rotate180Copy(byte[] bytes, int width, int height) {
        int frameSize = width * height;
        byte[] result = new byte[frameSize + frameSize / 2];
        int index = 0;
        for (int i = frameSize - 1; i >= 0; i--) {
            result[index] = bytes[i];
            ++index;
        }
        for (int i = frameSize + frameSize / 2 - 1; i >= frameSize; i -= 2) {
            result[index++] = bytes[i];
            result[index++] = bytes[i - 1];
        }
        return result;
    }

    // Transposes the frame, then turns the result by 180 degrees.
    public static byte[] rotate270(byte[] input, int width, int height) {
        int imgSize = width * height;
        byte[] output = new byte[imgSize * 3 / 2];
        int k = 0, i;
        int cameraHeightBefore;
        if (width == 0 && height == 0) {
            imgSize = 0;
            cameraHeightBefore = 0;
        } else {
            cameraHeightBefore = height >> 1;
        }
        for (i = 0; i < width; i++) {
            int nPos = 0;
            for (int j = 0; j < height; j++) {
                output[k] = input[nPos + i];
                k++;
                nPos += width;
            }
        }
        for (i = 0; i < width; i += 2) {
            int nPos = imgSize;
            for (int j = 0; j < cameraHeightBefore; j++) {
                if (nPos + i + 1 < imgSize + (imgSize / 2)) {
                    output[k] = input[nPos + i];
                    output[k + 1] = input[nPos + i + 1];
                    k += 2;
                    nPos += width;
                }
            }
        }
        return rotate180Copy(output, width, height);
    }

    /**
     * Output row i holds source column i read from the bottom row up, so result[i*height + m] =
     * bytes[(height-1-m)*width + i]. Example: width 4 and height 2 give result[0]=bytes[4] and
     * result[1]=bytes[0]. Chroma is filled from the last byte backward, taking columns from the
     * right, and each pair's two bytes are written in exchanged order.
     */
    private static byte[] rotate90(byte[] bytes, int width, int height) {
        int frameSize = width * height;
        byte[] result = new byte[frameSize + frameSize / 2];
        int uvStart = frameSize;
        int index = 0;
        int pos = width * (height - 1);
        for (int i = 0; i < width; i++) {
            int n2 = pos;
            for (int j = height - 1; j >= 0; j--) {
                result[index++] = bytes[n2 + i];
                n2 -= width;
            }
        }
        int k = frameSize + frameSize / 2 - 1;
        for (int i = width - 1; i > 0; i -= 2) {
            int n2 = uvStart;
            for (int j = 0; j < height / 2; j++) {
                result[k--] = bytes[n2 + i - 1];
                result[k--] = bytes[n2 + i];
                n2 += width;
            }
        }
        return result;
    }

}
