package com.javabaas.javasdk;

/**
 * Stand-in for the JavaBaas client's geo point. On the wire and in stored objects it is the pair
 * [longitude, latitude].
 */
public class JBGeoPoint {

    private final double latitude;
    private final double longitude;

    public JBGeoPoint(double latitude, double longitude) {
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
