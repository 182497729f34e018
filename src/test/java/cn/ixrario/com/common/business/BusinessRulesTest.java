/*
 * Robolectric tests that pin down LeUtils' level thresholds and progress, its pay method names and
 * its age in whole years. They also cover the area picker's filtering in DistrictHelperKt and the
 * distance text DistanceUtils builds from the position stored in LocationMainager. The tests call
 * shared singletons directly, so within a test the stored location and the district options carry
 * over from one call to the next.
 */
package cn.ixrario.com.common.business;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;

import cn.ixrario.com.common.lbs.LocationMainager;
import cn.ixrario.com.youle.placeorder.DistrictHelperKtKt;
import cn.ixrario.com.youle.placeorder.model.TaleCityModel;
import cn.ixrario.com.youle.placeorder.model.TaleDistrictModel;
import cn.ixrario.com.youle.placeorder.model.TaleProvinceModel;

/**
 * The level, pay method, city and age rules of LeUtils, and the distance text.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessRulesTest {

    @Test
    public void levelsStartAtOneAndProgressRunsWithinTheLevel() {
        // null points count as level 1. getUserLevel reaches level 2 at 100, while
        // getNormalUserLevel reaches it at 50, so the two are separate scales.
        assertEquals(1, LeUtils.INSTANCE.getUserLevel(null));
        assertEquals(1, LeUtils.INSTANCE.getUserLevel(99));
        assertEquals(2, LeUtils.INSTANCE.getUserLevel(100));
        assertEquals(10, LeUtils.INSTANCE.getUserLevel(30000));
        assertEquals(10, LeUtils.INSTANCE.getUserLevel(99999));
        assertEquals(1, LeUtils.INSTANCE.getNormalUserLevel(49));
        assertEquals(2, LeUtils.INSTANCE.getNormalUserLevel(50));

        // 450 lies in the 300..600 band, so the goal is 600 and the progress is (450 − 300) / (600
        // − 300) = 0.5.
        assertEquals(600, LeUtils.INSTANCE.getLevelProgressPoints(450, true));
        assertEquals(0.5, LeUtils.INSTANCE.getLevelProgress(450, true), 1e-9);
        // 50 is exactly where level 2 of the user scale begins, so the progress is 0.0 toward that
        // level's goal of 200.
        assertEquals(200, LeUtils.INSTANCE.getLevelProgressPoints(50, false));
        assertEquals(0.0, LeUtils.INSTANCE.getLevelProgress(50, false), 1e-9);
        // at the top level the bar is full and the goal is the top level's points
        assertEquals(30000, LeUtils.INSTANCE.getLevelProgressPoints(40000, true));
        assertEquals(1.0, LeUtils.INSTANCE.getLevelProgress(40000, true), 1e-9);
    }

    @Test
    public void payMethodsAreNamedByTheTransactionsPayMethod() {
        assertEquals("微信支付", LeUtils.INSTANCE.getPayMethod(1));
        assertEquals("卡券支付", LeUtils.INSTANCE.getPayMethod(4));
        // An unnamed pay method and null both give an empty string rather than null.
        assertEquals("", LeUtils.INSTANCE.getPayMethod(2));
        assertEquals("", LeUtils.INSTANCE.getPayMethod(null));
    }

    @Test
    public void theAreaPickerLeavesOutProvincesWithoutCities() {
        // One province has a city and is kept. The other has an empty city list and is dropped, so
        // exactly one option remains.
        TaleProvinceModel beijing = new TaleProvinceModel();
        beijing.name = "北京";
        beijing.city.add(new TaleCityModel());
        TaleProvinceModel empty = new TaleProvinceModel();
        empty.name = "台湾";
        TaleDistrictModel model = new TaleDistrictModel();
        model.districts.addAll(Arrays.asList(empty, beijing));

        // initJsonData fills shared static option lists, and getOptions1Items reads them back.
        DistrictHelperKtKt.initJsonData(model);
        assertEquals(1, DistrictHelperKtKt.getOptions1Items().size());
        assertEquals("北京", DistrictHelperKtKt.getOptions1Items().get(0).name);
    }

    @Test
    public void ageCountsFullYearsFromTheBirthday() {
        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.YEAR, -20);
        // A birthday exactly 20 years ago counts as 20. Moving it one day later means the birthday
        // has not come yet, giving 19.
        assertEquals("20", LeUtils.INSTANCE.getAge(birth.getTimeInMillis()));
        birth.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals("19", LeUtils.INSTANCE.getAge(birth.getTimeInMillis()));
        // With no birthday, the age is "0" rather than an empty string.
        assertEquals("0", LeUtils.INSTANCE.getAge(null));
    }

    @Test
    public void distanceFromWhereTheAppLocatedAtItsStart() {
        LocationMainager me = LocationMainager.getInstance();
        // A stored position of 0,0 yields an empty distance text, as if no location were known.
        me.setLatitude(0);
        me.setLongitude(0);
        assertEquals("", DistanceUtils.INSTANCE.getDistanceWithMe(116.4074, 39.9042));

        // the app asked for the position when it started; the answer comes on the main thread
        shadowOf(Looper.getMainLooper()).idle();
        // After the looper runs, the stored latitude and city name come from the location reported
        // at start, not from the zeros set above.
        assertEquals(39.9042, me.getLatitude(), 1e-9);
        assertEquals("北京市", me.getCityName());
        // The arguments are longitude then latitude. 0.0045 degrees of latitude north of 39.9042
        // is about 500 m, shown in metres. 0.05 degrees is about 5.56 km, shown as km with one
        // decimal, 5.6km.
        assertEquals("500m", DistanceUtils.INSTANCE.getDistanceWithMe(116.4074, 39.9087));
        assertEquals("5.6km", DistanceUtils.INSTANCE.getDistanceWithMe(116.4074, 39.9542));
    }
}
