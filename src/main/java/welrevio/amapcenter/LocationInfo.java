/*
 * Immutable latitude and longitude pair that OnceLocationBusiness builds from a system Location
 * and hands to its listener.
 */
package welrevio.amapcenter;

/**
 * 一次定位的结果
 */
public class LocationInfo {

    private double latitude;
    private double longitude;

    public LocationInfo(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
