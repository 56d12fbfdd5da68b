/*
 * Stateless singleton that turns two longitude-then-latitude pairs, given in degrees, into a
 * distance along the Earth's surface, using a radius of 6371000 m.
 */
package app.provider.factory;

public final class GeoDistance {
    public static final GeoDistance INSTANCE = new GeoDistance();

    private GeoDistance() {
    }

    private final double toRadians(double degrees) {
        return (degrees * 3.141592653589793d) / 180;
    }

    // Haversine distance in meters between two points, rounded to four decimal places.
    public final double distanceMeters(double lng1, double lat1, double lng2, double lat2) {
        double lat1Rad = toRadians(lat1);
        double lat2Rad = toRadians(lat2);
        // The order of subtraction does not matter because the half-angle sine is squared.
        double deltaLngRad = toRadians(lng1) - toRadians(lng2);
        // Scaling by 10000 before Math.round and then dividing back keeps four decimals, so
        // 12.34567 becomes 12.3457.
        return Math.round(2 * Math.asin(Math.sqrt(Math.pow(Math.sin((lat1Rad - lat2Rad) / 2.0d), 2.0d) + (Math.cos(lat1Rad) * Math.cos(lat2Rad) * Math.pow(Math.sin(deltaLngRad / 2.0d), 2.0d)))) * 6371000 * 10000) / 10000.0d;
    }
}
