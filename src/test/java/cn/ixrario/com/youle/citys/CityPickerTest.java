/*
 * Drives the city picker through ARouter and Robolectric: it routes to the picker's path, builds
 * the screen from the intent the router started, waits for the city list, then taps cities through
 * their labels' parent rows. A refused city must leave the screen open with a toast, and an
 * accepted one must finish it with result 201 and a serialized city that is the very object
 * LeUserUtils holds. A second screen built from the same intent and finished without a pick must
 * leave that current city as it was.
 */
package cn.ixrario.com.youle.citys;

import static cn.ixrario.com.youle.lemain.HomeFeedTest.text;
import static cn.ixrario.com.youle.net.StandIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.ixrario.com.youle.login.LeUserUtils;
import cn.ixrario.com.youle.placeorder.model.TaleCityModel;

/**
 * The city picker: cities from the server, a city with talents is returned (201) and becomes the
 * current city; a city without is refused ("城市未开通"); leaving without a choice keeps the current city.
 */
@RunWith(RobolectricTestRunner.class)
public class CityPickerTest {

    @Test
    public void aCityWithTalentsIsPickedAnUnopenedOneIsRefused() throws Exception {
        ARouter.getInstance().build("/common/city/MeituanSelectCityActivity").navigation();
        // The router starts the screen from the application context, so the started intent is read
        // from the application's shadow and then replayed into Robolectric.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(MeituanSelectCityActivity.class, intent).setup().get();
        View root = picker.getWindow().getDecorView();
        // The cities arrive from the server after setup, so until keeps idling until the label is
        // in the view tree.
        until(() -> text(root, "广州市") != null);

        ((View) text(root, "广州市").getParent()).performClick();
        // The label's parent row takes the click; this city has no talents, so only a toast
        // answers and the screen must stay open.
        until(() -> "城市未开通".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(picker.isFinishing());

        ((View) text(root, "上海市").getParent()).performClick();
        until(picker::isFinishing);
        assertEquals(201, shadowOf(picker).getResultCode());
        TaleCityModel city = (TaleCityModel) shadowOf(picker).getResultIntent().getSerializableExtra("city");
        assertEquals("c310100", city.objectId);
        // Identity, not equality: the object put in the result is the same one stored as the
        // current city.
        assertTrue(LeUserUtils.INSTANCE.getCurrentCity() == city);

        // The same router intent builds a fresh picker, so leaving it exercises the path without
        // any pick.
        Activity left = Robolectric.buildActivity(MeituanSelectCityActivity.class, intent).setup().get();
        left.finish(); // leaving without a choice (Robolectric's back press skips the screen's finish())
        assertTrue(LeUserUtils.INSTANCE.getCurrentCity() == city);
    }
}
