/*
 * Models a color in the CAM16 appearance model, keeping hue, chroma, lightness J, brightness Q,
 * colorfulness M, saturation s and the J*, a*, b* values used for color difference. fromInt turns
 * ARGB into these values through computeCam16, and toIntIn runs the same model in reverse to get
 * ARGB back. solveToInt finds an ARGB for a requested hue, chroma and L*: an outer bisection over
 * chroma calls solveForLightness, which bisects J until L* matches, and a candidate is kept only
 * if it converts back close to the requested hue. Instances are immutable once built.
 */
package color;

import colors.ColorUtils;

/**
 * CAM16颜色外观模型下的颜色。
 */
public class Cam16Color {

    /**
     * Hue in CAM16
     */
    private final float hue;

    /**
     * Chroma in CAM16
     */
    private final float chroma;

    /**
     * Lightness in CAM16
     */
    private final float lightness;

    /**
     * Brightness in CAM16
     */
    private final float brightness;

    /**
     * Colorfulness in CAM16
     */
    private final float colorfulness;

    /**
     * Saturation in CAM16
     */
    private final float saturation;

    /**
     * 计算色差所需数据 CAM16 lightness
     */
    private final float jStar;

    /**
     * 计算色差所需数据 CAM16 a
     */
    private final float aStar;

    /**
     * 计算色差所需数据 CAM16 b
     */
    private final float bStar;

    /**
     * Stores every value exactly as given with no checks, so an instance from fromJchIn need not
     * match any displayable ARGB.
     */
    Cam16Color(
            float hue,
            float chroma,
            float lightness,
            float brightness,
            float colorfulness,
            float saturation,
            float jStar,
            float aStar,
            float bStar) {
        this.hue = hue;
        this.chroma = chroma;
        this.lightness = lightness;
        this.brightness = brightness;
        this.colorfulness = colorfulness;
        this.saturation = saturation;
        this.jStar = jStar;
        this.aStar = aStar;
        this.bStar = bStar;
    }

    /**
     * Bisects J over 0 to 100 until the interval is under 0.01, about 14 steps since 100 / 2^14 is
     * roughly 0.006. A step is accepted when its L* is within 0.2 of the target and the color,
     * rebuilt with its own J and C but the requested hue, lies within distance 1, so hue drift is
     * rejected. The most recently accepted step is returned, or null if none was accepted.
     */
    private static Cam16Color solveForLightness(float hueDegrees, float chroma, float lstar) {
        float left = 0.0f;
        float right = 100.0f;
        float leftDiff = 1000.0f;
        float mid;
        Cam16Color bestCam = null;
        float bestCamDistance = 1000.0f;
        // 二分查找与目标L*最接近的J
        while (Math.abs(left - right) > 0.01f) {
            mid = left + (right - left) / 2.0f;
            final int midInt = fromJch(mid, chroma, hueDegrees).toInt();
            final float midLstar = ColorSpace.argbToLstar(midInt);
            final float diff = Math.abs(lstar - midLstar);
            if (diff < 0.2f) {
                Cam16Color cam = fromInt(midInt);
                float camDistance = cam.distanceTo(
                        fromJch(cam.getLightness(), cam.getChroma(), hueDegrees));
                if (camDistance <= 1.0f) {
                    leftDiff = diff;
                    bestCam = cam;
                    bestCamDistance = camDistance;
                }
            }
            // Stops early only on an exact match of both L* and distance; otherwise the search
            // runs until the interval closes.
            if (leftDiff == 0f && bestCamDistance == 0f) {
                break;
            } else {
                // L* rises with J, so a result darker than the target moves the lower bound up.
                if (midLstar < lstar) {
                    left = mid;
                } else {
                    right = mid;
                }
            }
        }
        return bestCam;
    }

    /**
     * The snd array ends up holding hue and chroma, and cam16All holds J, Q, M, s, J*, a*, b* in
     * the order the constructor takes them.
     */
    static Cam16Color fromInt(int argb) {
        final float[] cam16All = new float[7];
        final float[] snd = new float[3];
        computeCam16(argb, ViewingConditions.DEFAULT, cam16All, snd);
        return new Cam16Color(snd[0], snd[1], cam16All[0], cam16All[1], cam16All[2], cam16All[3],
                cam16All[4], cam16All[5], cam16All[6]);
    }

    /**
     * The snd array first receives XYZ and is then overwritten with hue and chroma, so it needs at
     * least 3 slots; cam16All may be null when only hue and chroma are wanted, and otherwise needs
     * at least 7.
     */
    static void computeCam16(int argb, ViewingConditions vc, float[] cam16All, float[] snd) {
        ColorSpace.argbToXyzInto(argb, snd);
        float rT = snd[0] * ColorSpace.RGB_TO_LMS[0][0]
                + snd[1] * ColorSpace.RGB_TO_LMS[0][1]
                + snd[2] * ColorSpace.RGB_TO_LMS[0][2];
        float gT = snd[0] * ColorSpace.RGB_TO_LMS[1][0]
                + snd[1] * ColorSpace.RGB_TO_LMS[1][1]
                + snd[2] * ColorSpace.RGB_TO_LMS[1][2];
        float bT = snd[0] * ColorSpace.RGB_TO_LMS[2][0]
                + snd[1] * ColorSpace.RGB_TO_LMS[2][1]
                + snd[2] * ColorSpace.RGB_TO_LMS[2][2];
        // Each cone response is scaled by the matching white-point factor of the viewing
        // conditions before compression.
        float rD = vc.getWhitePoint()[0] * rT;
        float gD = vc.getWhitePoint()[1] * gT;
        float bD = vc.getWhitePoint()[2] * bT;
        // The compression works on magnitudes, and the signum in the next step restores the sign
        // of negative responses.
        float rAF = (float) Math.pow(vc.getScale() * Math.abs(rD) / 100.0, 0.42);
        float gAF = (float) Math.pow(vc.getScale() * Math.abs(gD) / 100.0, 0.42);
        float bAF = (float) Math.pow(vc.getScale() * Math.abs(bD) / 100.0, 0.42);
        float rA = (Math.signum(rD) * 400.0f * rAF) / (rAF + 27.13f);
        float gA = (Math.signum(gD) * 400.0f * gAF) / (gAF + 27.13f);
        float bA = (Math.signum(bD) * 400.0f * bAF) / (bAF + 27.13f);
        float a = (float) (rA * 11.0 + gA * -12.0 + bA) / 11.0f;
        float b = (float) (rA + gA - bA * 2.0) / 9.0f;
        float u = (20.0f * rA + 20.0f * gA + 21.0f * bA) / 20.0f;
        float p2 = (40.0f * rA + 20.0f * gA + bA) / 20.0f;
        // atan2 yields -180 to 180 degrees, which the next step wraps into 0 to 360, for example
        // -30 becomes 330.
        float atanDegrees = (float) Math.atan2(b, a) * 180.0f / (float) Math.PI;
        float hue =
                atanDegrees < 0
                        ? atanDegrees + 360.0f
                        : atanDegrees >= 360 ? atanDegrees - 360.0f : atanDegrees;
        float hueRadians = hue * (float) Math.PI / 180.0f;
        float ac = p2 * vc.getRatio();
        // J is the achromatic response relative to the white response, raised to the slope times
        // the exponent of the viewing conditions.
        float j = 100.0f * (float) Math.pow(ac / vc.getWhiteResponse(), vc.getSlope() * vc.getExponent());
        float q =
                (4.0f / vc.getSlope())
                        * (float) Math.sqrt(j / 100.0f)
                        * (vc.getWhiteResponse() + 4.0f)
                        * vc.getFactor();
        // Hues below 20.14 are shifted up by 360 before the eccentricity term is computed.
        float huePrime = (hue < 20.14) ? hue + 360 : hue;
        float eHue = 0.25f * (float) (Math.cos(huePrime * Math.PI / 180.0 + 2.0) + 3.8);
        float p1 = eHue * (50000.0f / 13.0f) * vc.getCountA() * vc.getCountB();
        float t = p1 * (float) Math.sqrt(a * a + b * b) / (u + 0.305f);
        float alpha = (float) Math.pow(1.64 - Math.pow(0.29, vc.getDecay()), 0.73) * (float) Math.pow(t, 0.9);
        float c = alpha * (float) Math.sqrt(j / 100.0);
        float m = c * vc.getFactor();
        float s =
                50.0f
                        * (float) Math.sqrt((alpha * vc.getSlope()) / (vc.getWhiteResponse() + 4.0f));
        // J* and M* are compressed forms of J and M; a* and b* place M* on the hue angle, giving
        // the space that distanceTo measures.
        float jstar = (1.7f * j) / (1.0f + 0.007f * j);
        float mstar = (float) Math.log(1.0f + 0.0228f * m) * 43.85965f;
        float astar = mstar * (float) Math.cos(hueRadians);
        float bstar = mstar * (float) Math.sin(hueRadians);
        snd[0] = hue;
        snd[1] = c;
        if (cam16All != null) {
            cam16All[0] = j;
            cam16All[1] = q;
            cam16All[2] = m;
            cam16All[3] = s;
            cam16All[4] = jstar;
            cam16All[5] = astar;
            cam16All[6] = bstar;
        }
    }

    private static Cam16Color fromJch(float j, float c, float h) {
        return fromJchIn(j, c, h, ViewingConditions.DEFAULT);
    }

    /**
     * Derives Q, M, s and the J*, a*, b* values from J, C and hue alone, using the same formulas
     * as computeCam16, with no gamut check.
     */
    private static Cam16Color fromJchIn(float j, float c, float h, ViewingConditions environment) {

        final float q =
                (4.0f / environment.getSlope())
                        * (float) Math.sqrt(j / 100.0)
                        * (environment.getWhiteResponse() + 4.0f)
                        * environment.getFactor();
        final float m = c * environment.getFactor();
        final float s =
                50.0f * (float) Math.sqrt(c / (float) Math.sqrt(j / 100.0) * environment.getSlope() / (environment.getWhiteResponse() + 4.0f));
        final float hueRadians = h * (float) Math.PI / 180.0f;
        final float jstar = 1.7f * j / (1.0f + 0.007f * j);
        final float mstar = (float) Math.log(m * 0.0228 + 1.0) * 43.85965f;
        final float astar = mstar * (float) Math.cos(hueRadians);
        final float bstar = mstar * (float) Math.sin(hueRadians);
        return new Cam16Color(h, c, j, q, m, s, jstar, astar, bstar);
    }

    /**
     * Uses the default viewing conditions; the result is an ARGB int.
     */
    public static int solveToInt(float hueDegrees, float chroma, float lstar) {
        return solveToIntIn(hueDegrees, chroma, lstar, ViewingConditions.DEFAULT);
    }

    static int solveToIntIn(
            float hueDegrees, float chroma, float lstar, ViewingConditions environment) {
        // Low chroma or an L* that rounds to 0 or 100 skips the search and returns the grey of
        // that L*; for example, 99.6 rounds to 100 and gives white.
        if (chroma < 1.0 || Math.round(lstar) <= 0.0 || Math.round(lstar) >= 100.0) {
            return ColorSpace.lstarToArgb(lstar);
        }
        // Clamps the hue to 0..360 so the inner search always gets a hue in range.
        hueDegrees = hueDegrees < 0 ? 0 : Math.min(360, hueDegrees);
        float high = chroma;
        float mid = chroma;
        float low = 0.0f;
        boolean isFirstLoop = true;
        Cam16Color answer = null;
        final float accuracy = 0.4f;
        // The first pass tries the full requested chroma and returns at once if it works.
        // Otherwise chroma is bisected between 0 and the request, keeping the highest chroma that
        // worked, until the bounds are within 0.4. For chroma 48: 48 fails and mid becomes 24; if
        // 24 works, low becomes 24 and mid 36; if 36 fails, high becomes 36 and mid 30.
        while (Math.abs(low - high) >= accuracy) {
            final Cam16Color possibleAnswer = solveForLightness(hueDegrees, mid, lstar);
            if (isFirstLoop) {
                if (possibleAnswer != null) {
                    return possibleAnswer.toIntIn(environment);
                } else {
                    isFirstLoop = false;
                    mid = low + (high - low) / 2.0f;
                    continue;
                }
            }
            if (possibleAnswer == null) {
                high = mid;
            } else {
                answer = possibleAnswer;
                low = mid;
            }
            mid = low + (high - low) / 2.0f;
        }
        // If no chroma worked, it falls back to the grey of the requested L*.
        if (answer == null) {
            return ColorSpace.lstarToArgb(lstar);
        } else {
            return answer.toIntIn(environment);
        }
    }

    /**
     * Takes the Euclidean distance in J*, a*, b*, then applies 1.41 * d^0.63; a raw distance of 1
     * gives 1.41.
     */
    float distanceTo(Cam16Color other) {
        final float dJStar = this.getJStar() - other.getJStar();
        final float dAStar = this.getAStar() - other.getAStar();
        final float dBStar = this.getBStar() - other.getBStar();
        final double dEPrime = Math.sqrt(dJStar * dJStar + dAStar * dAStar + dBStar * dBStar);
        final double dE = 1.41 * Math.pow(dEPrime, 0.63);
        return (float) dE;
    }

    float getAStar() {
        return aStar;
    }

    float getBStar() {
        return bStar;
    }

    float getChroma() {
        return chroma;
    }

    float getHue() {
        return hue;
    }

    float getLightness() {
        return lightness;
    }

    float getJStar() {
        return jStar;
    }

    /**
     * Reverses computeCam16: it recovers t from chroma and J, the achromatic response from J, and
     * a and b from the hue. It then rebuilds the compressed cone responses, undoes the compression
     * and the white-point scaling, and maps the result through LMS_TO_RGB to XYZ and then ARGB.
     */
    int toIntIn(ViewingConditions environment) {
        // Alpha is forced to 0 when chroma or J is zero, which avoids dividing by sqrt(0) when J
        // is 0.
        final float alpha =
                (getChroma() == 0.0 || getLightness() == 0.0)
                        ? 0.0f
                        : getChroma() / (float) Math.sqrt(getLightness() / 100.0);
        final float t =
                (float) Math.pow(alpha / Math.pow(1.64 - Math.pow(0.29, environment.getDecay()), 0.73), 1.0 / 0.9);
        final double hRad = getHue() * (float) Math.PI / 180.0f;
        final float ee = (float) (Math.cos(2.0 + hRad) + 3.8) * 0.25f;
        final float af = environment.getWhiteResponse()
                * (float) Math.pow(getLightness() / 100.0, 1.0 / environment.getSlope() / environment.getExponent());
        final float p1 = ee * (50000.0f / 13.0f) * environment.getCountA() * environment.getCountB();
        final float p2 = af / environment.getRatio();
        final float vSin = (float) Math.sin(hRad);
        final float uCos = (float) Math.cos(hRad);
        final float gamma = (0.305f + p2) * 23.0f * t / (p1 * 23.0f + 11.0f * t * uCos + t * 108.0f * vSin);
        final float a = uCos * gamma;
        final float b = gamma * vSin;
        final float k = p2 * 460.0f;
        final float rA = (451.0f * a + k + 288.0f * b) / 1403.0f;
        final float gA = (k - 891.0f * a - 261.0f * b) / 1403.0f;
        final float bA = (k - 220.0f * a - 6300.0f * b) / 1403.0f;
        // Clamps at 0 so a negative quotient never reaches the fractional power.
        final float rCBase = (float) Math.max(0.0, Math.abs(rA) * 27.13 / (400.0 - Math.abs(rA)));
        final float rC = Math.signum(rA) * (100.0f / environment.getScale()) * (float) Math.pow(rCBase, 1.0 / 0.42);
        final float gCBase = (float) Math.max(0.0, Math.abs(gA) * 27.13 / (400.0 - Math.abs(gA)));
        final float gC = Math.signum(gA) * (100.0f / environment.getScale()) * (float) Math.pow(gCBase, 1.0 / 0.42);
        final float bCBase = (float) Math.max(0.0, Math.abs(bA) * 27.13 / (400.0 - Math.abs(bA)));
        final float bC = Math.signum(bA) * (100.0f / environment.getScale()) * (float) Math.pow(bCBase, 1.0 / 0.42);
        final float rF = rC / environment.getWhitePoint()[0];
        final float gF = gC / environment.getWhitePoint()[1];
        final float bF = bC / environment.getWhitePoint()[2];
        final float x =
                rF * ColorSpace.LMS_TO_RGB[0][0]
                        + gF * ColorSpace.LMS_TO_RGB[0][1]
                        + bF * ColorSpace.LMS_TO_RGB[0][2];
        final float y =
                rF * ColorSpace.LMS_TO_RGB[1][0]
                        + gF * ColorSpace.LMS_TO_RGB[1][1]
                        + bF * ColorSpace.LMS_TO_RGB[1][2];
        final float z =
                rF * ColorSpace.LMS_TO_RGB[2][0]
                        + gF * ColorSpace.LMS_TO_RGB[2][1]
                        + bF * ColorSpace.LMS_TO_RGB[2][2];
        return ColorUtils.xyzToArgb(x, y, z);
    }

    /**
     * Same as toIntIn under the default viewing conditions.
     */
    int toInt() {
        return toIntIn(ViewingConditions.DEFAULT);
    }
}
