/*
 * Provides shared color helpers for this package under a D65 white point: sRGB channel
 * linearization, ARGB to XYZ or Y, and conversions between L*, Y and grey ARGB. Y is scaled so
 * that white is 100.
 */
package color;

import android.graphics.Color;
import colors.ColorUtils;

abstract class ColorSpace {

    /**
     * Applied to XYZ in computeCam16; LMS_TO_RGB is the matrix toIntIn uses to go back.
     */
    static final float[][] RGB_TO_LMS =
            new float[][]{{0.401288f, 0.650173f, -0.051461f},
                    {-0.250268f, 1.204414f, 0.045854f},
                    {-0.002079f, 0.048952f, 0.953127f}};
    static final float[][] LMS_TO_RGB =
            new float[][]{{1.8620678f, -1.0112547f, 0.14918678f},
                    {0.38752654f, 0.62144744f, -0.00897398f},
                    {-0.0158415f, -0.03412294f, 1.0499644f}};

    /**
     * Standard white point; white on a sunny day.
     */
    static final float[] WHITE_POINT_D65 = new float[]{95.047f, 100.0f, 108.883f};

    /**
     * Matrix for linear RGB to CIE XYZ.
     *
     * <pre>
     * [ X ]   [ m00 m01 m02 ] [ r ]
     * [ Y ] = [ m10 m11 m12 ] [ g ]
     * [ Z ]   [ m20 m21 m22 ] [ b ]
     * </pre>
     *
     * <code>RGB_TO_XYZ[row][column]</code>
     */
    static final float[][] RGB_TO_XYZ = {
            {0.41233894f, 0.35762063f, 0.18051042f},
            {0.2126f, 0.7152f, 0.0722f},
            {0.01932141f, 0.11916382f, 0.9503448f}
    };

    /**
     * Returns opaque black below 1 and opaque white above 99; between these it builds a neutral
     * grey, with X, Y and Z all derived from the same L* and scaled by the D65 white.
     */
    static int lstarToArgb(float lstar) {
        if (lstar < 1) {
            return 0xff000000;
        } else if (lstar > 99) {
            return 0xffffffff;
        }
        // L* to XYZ
        final float y = (lstar + 16.0f) / 116.0f;
        final float x = y;
        final float z = y;
        // L* up to 8 uses the linear segment and higher values use the cube.
        final float yf = (lstar > 8.0f ? (y * y * y) : lstar / 903.2963f);
        final float y3 = y * y * y;
        final float xf = y3 > 0.008856452f ? y3 : (116f * x - 16f) / 903.2963f;
        final float zf = y3 > 0.008856452f ? y3 : (116f * z - 16f) / 903.2963f;
        final float d65x = xf * WHITE_POINT_D65[0];
        final float d65y = yf * WHITE_POINT_D65[1];
        final float d65z = zf * WHITE_POINT_D65[2];
        return ColorUtils.xyzToArgb(d65x, d65y, d65z);
    }

    static float argbToLstar(int argb) {
        float afterGamma = argbToY(argb);
        return yToLstar(afterGamma);
    }

    static float yToLstar(float afterGamma) {
        final float yNormalized = afterGamma / 100.0f;
        // Y = 100 gives cbrt(1)*116 - 16 = 100, and Y = 0 gives 0 from the linear branch.
        if (yNormalized <= 0.008856452f) {
            return yNormalized * 903.2963f;
        } else {
            return (float) Math.cbrt(yNormalized) * 116.0f - 16.0f;
        }
    }

    /**
     * Amount 0 returns start and 1 returns stop; the amount is not clamped, so values outside 0..1
     * extrapolate.
     */
    static float lerp(float start, float stop, float amount) {
        return start + (stop - start) * amount;
    }

    /**
     * Maps a 0..255 channel to 0..100 linear light, for example 255 gives 100 and 0 gives 0.
     */
    static float linearizeChannel(int channel) {
        float r = (float) channel / 255.0f;
        r = r <= 0.04045f ? r / 12.92f : (float) Math.pow(((r + 0.055f) / 1.055f), 2.4f);
        return 100.0f * r;
    }

    /**
     * Writes X, Y, Z into slots 0..2 of the array, which must hold 3; the first local holds linear
     * red, the second green and the third blue, and alpha is ignored.
     */
    static void argbToXyzInto(int argb, float[] xyzx) {
        final float xyzy = linearizeChannel(Color.red(argb));
        final float xyzz = linearizeChannel(Color.green(argb));
        final float fromABx = linearizeChannel(Color.blue(argb));
        xyzx[0] =
                (RGB_TO_XYZ[0][0] * xyzy + RGB_TO_XYZ[0][1] * xyzz + RGB_TO_XYZ[0][2] * fromABx);
        xyzx[1] =
                (RGB_TO_XYZ[1][0] * xyzy + RGB_TO_XYZ[1][1] * xyzz + RGB_TO_XYZ[1][2] * fromABx);
        xyzx[2] =
                (xyzy * RGB_TO_XYZ[2][0] + xyzz * RGB_TO_XYZ[2][1] + fromABx * RGB_TO_XYZ[2][2]);
    }

    /**
     * Uses only the middle matrix row, so it returns Y alone with alpha ignored.
     */
    static float argbToY(int argb) {
        final float rTop = linearizeChannel(Color.red(argb));
        final float gTop = linearizeChannel(Color.green(argb));
        final float bTop = linearizeChannel(Color.blue(argb));
        return rTop * RGB_TO_XYZ[1][0]
                + gTop * RGB_TO_XYZ[1][1]
                + bTop * RGB_TO_XYZ[1][2];
    }

    /**
     * Inverse of yToLstar on the same 0..100 scale, so an L* of 100 gives Y 100.
     */
    static float lstarToY(float lstar) {
        return (lstar > 8.0f
                ? (float) Math.pow((lstar + 16.0) / 116.0, 3.0)
                : lstar / 903.2963f) * 100.0f;
    }
}
