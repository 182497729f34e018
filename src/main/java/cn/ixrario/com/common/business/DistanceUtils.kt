/*
 * Turns a longitude and latitude into display text for its distance from the current location held
 * by LocationMainager, using the haversine great-circle formula on a spherical Earth.
 */
package cn.ixrario.com.common.business

import cn.ixrario.com.common.lbs.LocationMainager
import java.util.Locale

/**
 * 与我（LocationMainager里的当前位置）的距离
 */
object DistanceUtils {

    /**
     * Mean Earth radius in metres, so distance() returns metres.
     */
    private const val EARTH_RADIUS = 6371000.0

    /**
     * 距离文字：不到1公里为米（如"850m"），否则为公里保留一位小数（如"3.2km"）；还没有定位时为空
     */
    fun getDistanceWithMe(longitude: Double, latitude: Double): String {
        val me = LocationMainager.getInstance()
        // A position of exactly 0,0 is treated as having no location yet.
        if (me.latitude == 0.0 && me.longitude == 0.0) {
            return ""
        }
        val meters = distance(me.latitude, me.longitude, latitude, longitude)
        // Example: 850.7 m gives "850m", because toInt truncates; 3249 m gives "3.2km".
        return if (meters < 1000) {
            "${meters.toInt()}m"
        } else {
            // Locale.US keeps the decimal mark a dot in any device locale.
            String.format(Locale.US, "%.1fkm", meters / 1000)
        }
    }

    /** 两点间的球面距离（米） */
    private fun distance(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLng = Math.toRadians(lng2 - lng1)
        val a = Math.sin(dLat / 2) * Math.sin(dLat / 2) +
                Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2)
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(a))
    }
}
