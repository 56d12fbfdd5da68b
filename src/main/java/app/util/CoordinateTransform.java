/*
 * Converts coordinates between the WGS-84, GCJ-02 and BD-09 systems, always taking and returning
 * latitude first. The forward WGS-84 to GCJ-02 shift comes from the two polynomial-plus-sine
 * helpers, evaluated relative to latitude 35 and longitude 105. Those results are scaled into
 * degrees with the ellipsoid constants, and the shift is skipped for points outOfChina rejects.
 * The reverse direction applies the forward shift once as an approximation instead of inverting it
 * exactly.
 */
package app.util;

public abstract class CoordinateTransform {

    public static double pi=3.141592653589793;

    public static double semiMajorAxis=6378245.0;

    public static double eccentricitySquared=0.006693421622965943;

    /**
     * Treats the input as if it were WGS-84, shifts it forward to f(p), and returns 2·p − f(p).
     * For a point outside the box, calcDelta returns the point itself, so the result equals the
     * input.
     */
    public static double[] gcj02ToWgs84(double lat,double lon){
        double[] shifted = calcDelta(lat, lon);
        return new double[]{
                lat*2 - shifted[0],
                lon*2 - shifted[1]
        };
    }

    /**
     * Outside the box the input is returned unchanged; otherwise the computed offsets are added to
     * it.
     */
    public static double[] wgs84ToGcj02(double lat,double lon){
        if(outOfChina(lat,lon)){
            return new double[]{lat,lon};
        }

        double dLat = transformLat(lon - 105.0,lat - 35.0);
        double dLon = transformLon(lon - 105.0,lat - 35.0);
        // magic becomes 1 − e²·sin²(lat), the latitude-dependent term used below to turn the
        // helper outputs into degree offsets.
        double radiansLat = lat / 180.0 * pi;
        double magic = Math.sin(radiansLat);
        magic = 1 - eccentricitySquared * magic * magic;

        double sqrtMagic = Math.sqrt(magic);
        // The latitude offset is divided by the meridian radius a(1−e²)/magic^1.5 and the
        // longitude offset by the parallel radius a/√magic·cos(lat), each converted with 180/π.
        dLat = (dLat * 180.0) / ((semiMajorAxis * (1 - eccentricitySquared)) / (magic * sqrtMagic) * pi);
        dLon = (dLon * 180.0) / (semiMajorAxis / sqrtMagic * Math.cos(radiansLat) * pi);

        return new double[]{
                lat + dLat,
                lon + dLon
        };
    }

    /**
     * A plain rectangular box test. The comparisons are strict, so points exactly on a bound count
     * as inside.
     */
    public static boolean outOfChina(double lat,double lon){
        return lon<72.004||lon>137.8347||lat<0.8293||lat>55.8271;
    }

    /**
     * Returns the full shifted coordinate, computed the same way as wgs84ToGcj02, not only the
     * offset; gcj02ToWgs84 relies on this when it subtracts it from twice the input.
     */
    public static double[] calcDelta(double lat,double lon){
        if(outOfChina(lat,lon)){
            return new double[]{lat,lon};
        }

        double dLat = transformLat(lon - 105.0,lat - 35.0);
        double dLon = transformLon(lon - 105.0,lat - 35.0);
        double radiansLat = lat / 180.0 * pi;
        double magic = Math.sin(radiansLat);
        magic = 1 - eccentricitySquared * magic * magic;

        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((semiMajorAxis * (1 - eccentricitySquared)) / (magic * sqrtMagic) * pi);
        dLon = (dLon * 180.0) / (semiMajorAxis / sqrtMagic * Math.cos(radiansLat) * pi);

        return new double[]{
                lat + dLat,
                lon + dLon
        };
    }

    /**
     * x is longitude minus 105 and y is latitude minus 35, as the callers pass them. At x = 0 and
     * y = 0 every sine and square-root term is zero, so the result is −100.
     */
    public static double transformLat(double x,double y){
        double result = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        result += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        result += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
        result += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
        return result;
    }

    /**
     * Longitude counterpart of transformLat, whose periodic terms all depend on x only; at x = 0
     * and y = 0 it returns 300.
     */
    public static double transformLon(double x,double y){
        double result = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        result += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        result += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
        result += (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;
        return result;
    }

    /**
     * Baidu's BD-09 to GCJ-02, returned as {lat, lon}.
     */
    public static double[] bd09ToGcj02(double lat,double lon){
        double xPi = pi * 3000.0 / 180.0;
        // After the fixed offsets are removed, the point is handled in polar form (z, theta) so
        // the small radius and angle corrections can be undone. Since theta comes from atan2(lat,
        // lon), sin gives latitude and cos gives longitude.
        double x = lon - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);
        return new double[]{
                z * Math.sin(theta),
                z * Math.cos(theta)
        };
    }
}
