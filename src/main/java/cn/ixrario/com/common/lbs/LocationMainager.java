/*
 * Process-wide singleton that holds the latest known location: city code and name, province,
 * district and coordinates. It has no logic of its own. Callers write each field through its
 * setter and read the fields from any page. The strings start as null and the coordinates as 0.0
 * until something sets them.
 */
package cn.ixrario.com.common.lbs;

/**
 * 当前位置（最近一次定位的结果），各页面共用
 */
public class LocationMainager {

    /**
     * Created when the class loads, and the private constructor keeps it the only instance.
     */
    private static final LocationMainager INSTANCE = new LocationMainager();

    private String cityCode;
    private String cityName;
    private String proviceName;
    private String districtName;
    /**
     * 0.0 until set. No flag records whether coordinates have been stored, so an unset value and a
     * real 0.0 look the same.
     */
    private double latitude;
    private double longitude;

    private LocationMainager() {
    }

    public static LocationMainager getInstance() {
        return INSTANCE;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getProviceName() {
        return proviceName;
    }

    public void setProviceName(String proviceName) {
        this.proviceName = proviceName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
